/*
 * Overrides the result of class_11212.method_70796 for two kinds of source. Any class_1657 gets
 * true. A stand tagged by HeadTracker gets false only for the receiver whose UUID it carries. All
 * other sources reach the original method.
 */
package com.lanvitec.deathspectator.mixin;

import net.minecraft.class_11212;
import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_1657;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_11212.class)
public interface DisablePlayerTransmitMixin {
    @Inject(
            method = "method_70796(Lnet/minecraft/class_1309;Lnet/minecraft/class_3222;)Z",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void ignoreOtherPlayers(class_1309 source, class_3222 receiver, CallbackInfoReturnable<Boolean> cir) {
        if (source instanceof class_1657) cir.setReturnValue(true);
        // Tracker stands carry the UUID of the player they were summoned for as a command tag
        if (source instanceof class_1531 && source.method_5752().contains("headTracker"))
            cir.setReturnValue(!source.method_5752().contains(receiver.method_5667().toString()));
    }
}
