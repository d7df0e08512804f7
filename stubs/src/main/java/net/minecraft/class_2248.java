// Stand-in for Minecraft 1.21.11's Block (class_2248).
package net.minecraft;

public final class class_2248 {
    final boolean solid;
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(boolean solid) {
        this.solid = solid;
    }

    public class_2680 method_9564() { return defaultState; }
}
