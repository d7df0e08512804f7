// Stand-in for Minecraft 1.21.11's EntityAttributeInstance (class_1324): one entity's value of an attribute.
package net.minecraft;

public class class_1324 {
    private double baseValue;

    public class_1324(double baseValue) {
        this.baseValue = baseValue;
    }

    public void method_6192(double baseValue) { this.baseValue = baseValue; }

    /**
     * Only the base value; Minecraft's instance also applies its modifiers.
     */
    public double getValue() { return baseValue; }
}
