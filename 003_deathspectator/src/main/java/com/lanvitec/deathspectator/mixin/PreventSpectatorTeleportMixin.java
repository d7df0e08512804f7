/*
 * Intercepts the handler's method_12073 for class_2884 spectator teleport requests and cancels it
 * unless the target is an online player the sender may spectate. Players holding field_63197 may
 * spectate anyone; everyone else is refused for targets whose ghostsBlocked flag is set through
 * /ghostblock.
 */
package com.lanvitec.deathspectator.mixin;

import com.lanvitec.deathspectator.ModPlayerDataAccessor;

import java.util.UUID;

import net.minecraft.class_12087;
import net.minecraft.class_12094;
import net.minecraft.class_2884;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
public abstract class PreventSpectatorTeleportMixin {

    @Inject(at = @At("HEAD"), method = "method_12073", cancellable = true)
    private void preventTeleport(class_2884 packet, CallbackInfo ci) {
        class_3244 handler = (class_3244)(Object)this;
        class_3222 spectator = handler.field_14140;
        // The target UUID is read through SpectatorTeleportC2SPacketAccessor.
        UUID targetUuid = ((SpectatorTeleportC2SPacketAccessor) packet).getTargetUuid();
        // The lookup covers only online players, so the UUID of an offline player yields null and
        // the teleport is cancelled.
        class_3222 target = spectator.method_51469().method_8503().method_3760().method_14602(targetUuid);
        
        // cancel if target is invalid or not allowed to spectate
        if (target == null || !isAllowedToSpectate(spectator, target)) {
            ci.cancel();
        }
    }

    // spectate permission
    private boolean isAllowedToSpectate(class_3222 spectator, class_3222 target) {

        // allow players with the permission to spectate anyone
        if (spectator.method_75004().hasPermission(new class_12087.class_12089(class_12094.field_63197)))
            return true;

        // The flag is checked only after the permission test, so it never stops a permitted
        // spectator.
        var targetData = (ModPlayerDataAccessor) target;

        // disallow others to spectate a player with block ghost enabled
        if (targetData.hasGhostsBlocked()) return false;

        return true;

    }

}
