// Stand-in for Minecraft 1.21.11's Vec3d (class_243).
package net.minecraft;

public record class_243(double x, double y, double z) {
    /** The middle of a block's column, deltaY above its bottom. */
    public static class_243 method_26410(class_2382 pos, double deltaY) {
        return new class_243(pos.method_10263() + 0.5, pos.method_10264() + deltaY, pos.method_10260() + 0.5);
    }

    public double method_10216() { return x; }

    public double method_10214() { return y; }

    public double method_10215() { return z; }

    public class_243 method_1031(double dx, double dy, double dz) {
        return new class_243(x + dx, y + dy, z + dz);
    }

    @Override
    public String toString() {
        // Prints the three values split by spaces, where Minecraft's Vec3d prints them in
        // parentheses, split by commas.
        return x + " " + y + " " + z;
    }

    public double distanceTo(class_243 o) {
        return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
    }
}
