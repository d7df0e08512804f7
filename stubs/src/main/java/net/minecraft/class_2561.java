// Stand-in for Minecraft 1.21.11's Text (class_2561).
package net.minecraft;

public interface class_2561 extends class_5348 {
    static class_5250 method_43470(String text) {
        return new class_5250(text, null);
    }

    /**
     * A null string stays null here; Minecraft gives an empty text.
     */
    static class_2561 method_30163(String text) {
        return method_43470(text);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    class_5250 method_27661();
}
