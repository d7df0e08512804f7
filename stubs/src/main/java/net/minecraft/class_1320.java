// Stand-in for Minecraft 1.21.11's EntityAttribute (class_1320): its value when nothing sets one.
package net.minecraft;

public record class_1320(double fallback) {
}
