/*
 * Lets other code call two methods of class_1309 by casting an instance of it to this interface,
 * which Mixin applies to that class.
 */
package com.lanvitec.deathspectator.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1309.class)
public interface LivingEntityAccessor {
    /**
     * Mixin generates this body to forward the call, with its arguments, to the target method
     * method_16077, so the parameter types must match that method's signature.
     */
    @Invoker("method_16077")
    void invokeDropLoot(class_3218 world, class_1282 source, boolean causedByPlayer);

    @Invoker("method_23883")
    void invokeDropExperience(class_3218 world, class_1297 attacker);
}
