// Stand-in for Minecraft 1.21.11's Style (class_2583): bold and click action; unset values come from the parent.
package net.minecraft;

public record class_2583(Boolean bold, class_2558 clickEvent) {
    public static final class_2583 field_24360 = new class_2583(null, null);

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(bold, clickEvent);
    }

    public class_2583 method_10958(class_2558 clickEvent) {
        return new class_2583(bold, clickEvent);
    }

    public boolean method_10984() {
        return bold == Boolean.TRUE;
    }

    public class_2583 withParent(class_2583 parent) {
        return new class_2583(bold != null ? bold : parent.bold, clickEvent != null ? clickEvent : parent.clickEvent);
    }
}
