// Stand-in for Minecraft 1.21.11's Blocks (class_2246).
package net.minecraft;

public final class class_2246 {
    public static final class_2248 AIR = new class_2248(false);
    public static final class_2248 STONE = new class_2248(true);
    public static final class_2248 field_10092 = new class_2248(true);
    public static final class_2248 field_10164 = new class_2248(false);
    public static final class_2248 field_10036 = new class_2248(false);
}
