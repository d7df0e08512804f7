/*
 * After method_29499 runs on a class_3222, an item entity holding a field_8575 stack is passed to
 * HeadTracker.onHeadPickup, which removes every player's stand for it.
 */
package com.lanvitec.deathspectator.mixin;

import com.lanvitec.deathspectator.HeadTracker;

import net.minecraft.class_1542;
import net.minecraft.class_1802;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public class PlayerPickupMixin {

    /**
     * TAIL puts the call before the method's final return, so it runs after the original body.
     */
    @Inject(
            method = "method_29499(Lnet/minecraft/class_1542;)V",
            at = @At("TAIL")
    )
    public void pickupHead(class_1542 entity, CallbackInfo ci) {
        if (entity.method_6983().method_31574(class_1802.field_8575)) HeadTracker.onHeadPickup(entity);
    }

}
