/*
 * Registers /revive, which needs permission level 2 and optionally names a target, and brings a
 * dead player back where they died rather than at a spawn point. The stored death position
 * supplies both the world and the spot. SafetyLocation must return a position for that spot before
 * anything changes, so a failed lookup leaves the player dead. Success restores the saved game
 * mode, clears the death markers and fires ReviveEventCallback.
 */
package com.lanvitec.deathspectator.command;

import com.lanvitec.deathspectator.Main;
import com.lanvitec.deathspectator.ModPlayerDataAccessor;
import com.lanvitec.deathspectator.SafetyLocation;
import com.lanvitec.deathspectator.event.ReviveEventCallback;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collections;
import java.util.Optional;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class ReviveCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // revive command
        dispatcher.register(class_2170.method_9247("revive").requires(source -> Main.hasPermissionLevel(source, 2))
            .executes(ctx -> execute(ctx.getSource(), ctx.getSource().method_9207()))
            .then(class_2170.method_9244("player", class_2186.method_9305())
                .executes(ctx -> execute(ctx.getSource(), class_2186.method_9315(ctx, "player")))
            )
        );
    }

    /**
     * Returns 0 with an error message when the player is not dead, the death world does not
     * resolve, or no safe position is found, and 1 otherwise.
     */
    private static int execute(class_2168 source, class_3222 player) throws CommandSyntaxException {

        boolean pself = source.method_44023() == player;

        // check if dead
        var deathPosO = player.method_43122();

        // An empty death position means the player is not dead, and the reply wording depends on
        // whether the executor targeted themselves.
        if (deathPosO.isEmpty()) {
            if (!pself) source.method_9213(class_2561.method_43469("command.deathspectator.executor.notdead", player.method_74861()));
            else source.method_9213(class_2561.method_43471("command.deathspectator.self.notdead"));
            return 0;
        }

        var playerData = ((ModPlayerDataAccessor) player);
        var deathPos = deathPosO.get();

        // find world
        class_3218 respawnWorld = source.method_9211().method_3847(deathPos.comp_2207());

        // A death position whose dimension does not resolve to a loaded world is refused before
        // any change is made.
        if (respawnWorld == null) {
            source.method_9213(class_2561.method_43471("command.revive.invalidworld"));
            return 0;
        }

        // find safe position
        class_243 respawnPos = SafetyLocation.findSafePosition(respawnWorld, deathPos.comp_2208().method_46558(), 0);

        // The search here passes 0 as its last argument, compared with 1 in RespawnCommand, and
        // null means nothing safe was found near the death spot.
        if (respawnPos == null) {
            source.method_9213(class_2561.method_43471("command.revive.notsafe"));
            return 0;
        }

        // respawn
        player.method_6012();
        // Only 1.0f health is restored, unlike the full 20.0f in RespawnCommand, and hunger is
        // left as it was.
        player.method_6033(1.0f);

        // teleport player
        player.method_48105(respawnWorld, respawnPos.method_10216(), (int)respawnPos.method_10214(), respawnPos.method_10215(), Collections.emptySet(), player.method_36454(), player.method_36455(), true);

        // The game mode is set after the teleport here, the reverse of RespawnCommand's order.
        if (playerData.getDeathData().isPresent() && playerData.getDeathData().get().getGameMode() != null) player.method_7336(playerData.getDeathData().get().getGameMode());
        else player.method_7336(source.method_9211().method_3790());

        // Clearing these makes later /revive or non-forced /respawn calls report the player as not
        // dead.
        player.method_43120(Optional.empty());
        playerData.clearDeathData();

        // Unlike RespawnCommand, listeners fire after the teleport, so they see the player at the
        // revive position.
        ReviveEventCallback.EVENT.invoker().onRevive(player);

        // send message
        if (!pself) source.method_9226(() -> class_2561.method_43469("command.revive.executor", player.method_74861()), true);

        player.method_64398(class_2561.method_43471("command.revive.target"));

        return 1;

    }

}
