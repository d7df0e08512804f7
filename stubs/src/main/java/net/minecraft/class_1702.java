// Stand-in for Minecraft 1.21.11's HungerManager (class_1702).
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20;
    private float saturationLevel = 5.0f;

    public void method_7580(int foodLevel) { this.foodLevel = foodLevel; }

    public int getFoodLevel() { return foodLevel; }

    public void method_7581(float saturationLevel) { this.saturationLevel = saturationLevel; }
}
