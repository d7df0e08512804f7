/*
 * Registers a /ghostblock command with no arguments that flips the executing player's
 * ghostsBlocked flag, stored through ModPlayerDataAccessor, and replies with an on or off message.
 * PreventSpectatorTeleportMixin reads the same flag to refuse spectator teleports onto that
 * player.
 */
package com.lanvitec.deathspectator.command;

import com.lanvitec.deathspectator.ModPlayerDataAccessor;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public class GhostBlockCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("ghostblock")
            .executes((ctx) -> execute(ctx.getSource()))
        );
    }

    private static int execute(class_2168 source) throws CommandSyntaxException {

        // A source without a player returns 1 without toggling anything or sending a message.
        if (source.method_44023() == null) return 1;

        var playerData = (ModPlayerDataAccessor) source.method_44023();
        boolean oldValue = playerData.hasGhostsBlocked();
        playerData.setGhostsBlocked(!oldValue);

        // The message reflects the new state: a previous value of true means blocking was just
        // turned off.
        if (oldValue) {
            source.method_9226(() -> class_2561.method_43471("command.ghostblock.off"), false);
        } else {
            source.method_9226(() -> class_2561.method_43471("command.ghostblock.on"), false);
        }

        return 1;
    }

}
