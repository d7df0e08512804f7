// Stand-in for Minecraft 1.21.11's WolfEntity (class_1493), an angerable mob.
package net.minecraft;

import java.util.UUID;

public class class_1493 extends class_1309 implements class_5354 {
    private UUID angryAt;

    public class_1493(class_1937 world) {
        super(class_1299.WOLF, world);
    }

    public void setAngryAt(UUID angryAt) { this.angryAt = angryAt; }

    @Override
    public UUID method_29508() { return angryAt; }

    /**
     * Only the UUID is cleared here; Minecraft's stopping of anger also drops the target and the
     * anger timer.
     */
    @Override
    public void method_29922() { angryAt = null; }
}
