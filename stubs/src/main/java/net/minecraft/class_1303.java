// Stand-in for Minecraft 1.21.11's ExperienceOrbEntity (class_1303).
package net.minecraft;

public class class_1303 extends class_1297 {
    public final int amount;

    public class_1303(class_1937 world, double x, double y, double z, int amount) {
        super(class_1299.EXPERIENCE_ORB, world);
        // Unlike Minecraft's orb, this one gets no random yaw or velocity.
        method_33574(new class_243(x, y, z));
        this.amount = amount;
    }
}
