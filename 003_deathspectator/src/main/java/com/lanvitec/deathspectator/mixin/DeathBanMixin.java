/*
 * Hooks the start of a connection handler's method_52396, which takes a text component. When the
 * handler is a class_3244 whose player is reported by method_14650 on the server's method_14563
 * list, it kills that player with the mod's BAN_KILL damage type. The kill happens before the rest
 * of the hooked method runs. Handlers of other types pass through untouched.
 */
package com.lanvitec.deathspectator.mixin;

import com.lanvitec.deathspectator.DSDamageTypes;

import net.minecraft.class_1282;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_8110;
import net.minecraft.class_8609;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_8609.class)
public class DeathBanMixin {

    // kill banned player
    @Inject(at = @At("HEAD"), method = "method_52396")
    private void killBeforeBanDisconnect(class_2561 component, CallbackInfo ci) {
        class_8609 self = (class_8609)(Object)this;
        // Only class_3244 handlers carry a player, so every other handler returns before any
        // lookup.
        if (!(self instanceof class_3244)) return;

        class_3244 handler = (class_3244) self;
        class_3222 player = handler.method_32311();
        MinecraftServer server = player.method_51469().method_8503();

        // kill player
        if (server.method_3760().method_14563().method_14650(player.method_72498())) {
            class_6880<class_8110> damageTypeEntry = server.method_30611().method_30530(class_7924.field_42534).method_10223(DSDamageTypes.BAN_KILL.method_29177()).orElseThrow();
            if (damageTypeEntry == null) return;
            class_1282 dmgSrc = new class_1282(damageTypeEntry);
            // Float.MAX_VALUE exceeds any finite health value, so the hit is lethal whatever the
            // player's current health.
            player.method_64397(player.method_51469(), dmgSrc, Float.MAX_VALUE);
        }
    }

}
