// Stand-in for Minecraft 1.21.11's BlockState (class_2680); each block has one state here.
package net.minecraft;

public record class_2680(class_2248 method_26204) {
    public boolean method_26215() { return method_26204 == class_2246.AIR; }

    public boolean method_27852(class_2248 block) { return method_26204 == block; }

    public boolean method_26212(class_1937 world, class_2338 pos) { return method_26204.solid; }
}
