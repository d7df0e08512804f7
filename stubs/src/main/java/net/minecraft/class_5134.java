// Stand-in for Minecraft 1.21.11's EntityAttributes (class_5134).
package net.minecraft;

public final class class_5134 {
    /** How far an entity shows on locator bars; nothing shows by default. */
    public static final class_6880<class_1320> field_59672 = new class_6880<>(
            class_5321.method_29179(class_7924.ATTRIBUTE, class_2960.method_60654("waypoint_transmit_range")), new class_1320(0.0));
}
