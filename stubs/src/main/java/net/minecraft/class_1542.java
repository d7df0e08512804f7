// Stand-in for Minecraft 1.21.11's ItemEntity (class_1542): an item stack lying in the world.
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;
    private int pickupDelay;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(class_1299.ITEM, world);
        // No random velocity or yaw is given, unlike Minecraft's ItemEntity.
        method_33574(new class_243(x, y, z));
        this.stack = stack;
    }

    public class_1799 method_6983() { return stack; }

    public void method_6988() { pickupDelay = 10; }
}
