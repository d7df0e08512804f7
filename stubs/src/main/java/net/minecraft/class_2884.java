// Stand-in for Minecraft 1.21.11's SpectatorTeleportC2SPacket (class_2884): a spectator asks to go to an entity.
package net.minecraft;

import java.util.UUID;

public class class_2884 implements class_2596 {
    private final UUID field_13129;

    public class_2884(UUID targetUuid) {
        this.field_13129 = targetUuid;
    }

    public class_1297 getTarget(class_3218 world) {
        return world.method_66347(field_13129);
    }
}
