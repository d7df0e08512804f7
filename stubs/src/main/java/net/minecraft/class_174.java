// Stand-in for Minecraft 1.21.11's Criteria (class_174).
package net.minecraft;

public final class class_174 {
    public static final class_2080 field_1192 = new class_2080();
}
