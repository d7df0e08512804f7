/*
 * Exposes the field_13129 UUID of class_2884 so PreventSpectatorTeleportMixin can find the
 * requested spectate target.
 */
package com.lanvitec.deathspectator.mixin;

import java.util.UUID;

import net.minecraft.class_2884;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2884.class)
public interface SpectatorTeleportC2SPacketAccessor {

    @Accessor("field_13129")
    UUID getTargetUuid();

}
