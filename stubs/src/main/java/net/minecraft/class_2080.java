// Stand-in for Minecraft 1.21.11's OnKilledCriterion (class_2080).
package net.minecraft;

public class class_2080 {
    /** Grants the advancements waiting on this kill; the stand-in loads none. */
    public void method_8990(class_3222 player, class_1297 entity, class_1282 source) {
    }
}
