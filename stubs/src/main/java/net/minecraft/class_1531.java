// Stand-in for Minecraft 1.21.11's ArmorStandEntity (class_1531).
package net.minecraft;

public class class_1531 extends class_1309 {
    /**
     * These flags are plain fields here; in Minecraft they live in the entity's tracked data,
     * which is synced to clients.
     */
    private boolean marker, small;

    public class_1531(class_1937 world, double x, double y, double z) {
        super(class_1299.ARMOR_STAND, world);
        method_33574(new class_243(x, y, z));
    }

    public void method_6902(boolean marker) { this.marker = marker; }

    public boolean isMarker() { return marker; }

    public void method_6922(boolean small) { this.small = small; }

    public boolean isSmall() { return small; }
}
