/*
 * Registers /respawn and /forcerespawn, each optionally naming a target player, and both run the
 * same execute routine with a different force flag. Execute brings a player back to life at their
 * own respawn point when it passes two checks, and otherwise at the server's default spawn. It
 * restores health, hunger and the game mode saved in DeathData, then clears that data. It fires
 * ReviveEventCallback before teleporting, so listeners see the revived player at the old location.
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
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5322;
import net.minecraft.class_5454;

public class RespawnCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // respawn command
        dispatcher.register(class_2170.method_9247("respawn").requires(source -> Main.hasPermissionLevel(source, Main.server.method_3754() ? 2 : 0))
            .executes(ctx -> execute(ctx.getSource(), ctx.getSource().method_9207(), false))
            .then(class_2170.method_9244("player", class_2186.method_9305())
                .executes(ctx -> execute(ctx.getSource(), class_2186.method_9315(ctx, "player"), false))
            )
        );

        // forcerespawn command
        dispatcher.register(class_2170.method_9247("forcerespawn").requires(source -> Main.hasPermissionLevel(source, 2))
            .executes(ctx -> execute(ctx.getSource(), ctx.getSource().method_9207(), true))
            .then(class_2170.method_9244("player", class_2186.method_9305())
                .executes(ctx -> execute(ctx.getSource(), class_2186.method_9315(ctx, "player"), true))
            )
        );
    }

    /**
     * Returns 1 on success and 0 when a non-forced call targets a player who is not dead; force
     * skips only that check.
     */
    private static int execute(class_2168 source, class_3222 player, boolean force) throws CommandSyntaxException {

        // Decides whether feedback speaks to the executor about another player or to a player who
        // targeted themselves.
        boolean pself = source.method_44023() == player;

        // check if dead
        if (!force && player.method_43122().isEmpty()) {

            // A player counts as dead here only while method_43122() holds a value, which both
            // revive commands empty through method_43120(Optional.empty()).
            if (!pself) source.method_9213(class_2561.method_43469("command.deathspectator.executor.notdead", player.method_74861()));
            else source.method_9213(class_2561.method_43471("command.deathspectator.self.notdead"));

            return 0;

        }

        var playerData = ((ModPlayerDataAccessor) player);

        // default spawn point
        var respawnInfo = source.method_9211().method_74945();
        // The world, position and angle start from the server-wide spawn; they are replaced
        // together below only when the player's own respawn point passes both checks.
        var respawnDimension = respawnInfo.method_74894();
        var respawnWorld = source.method_9211().method_3847(respawnDimension);
        class_243 respawnPos = respawnInfo.method_74897().method_61082();
        float respawnAngle = respawnInfo.comp_4916();

        // player spawn point
        class_3222.class_10766 playerRespawn = player.method_67564();

        // A personal respawn point is used only if method_60590 reports comp_2825() as false and
        // SafetyLocation returns a position for it, passing 1 as the last argument where
        // ReviveCommand passes 0; otherwise the server default from above stays.
        if (playerRespawn != null) {

            var tempInfo = playerRespawn.comp_4913();
            var tempDimension = tempInfo.method_74894();
            var tempWorld = source.method_9211().method_3847(tempDimension);
            class_2338 tempPos = tempInfo.method_74897();
            float tempAngle = tempInfo.comp_4916();

            // check if bed or anchor is obstructed
            class_5454 findRespawnResult = player.method_60590(true, null);
            // A null result means no safe position was found, which keeps the default spawn.
            class_243 safePos = SafetyLocation.findSafePosition(tempWorld, tempPos.method_46558(), 1);

            if (!findRespawnResult.comp_2825() && safePos != null) {
                respawnInfo = tempInfo;
                respawnDimension = tempDimension;
                respawnWorld = tempWorld;
                respawnPos = safePos;
                respawnAngle = tempAngle;
            }

        } else {
            // Without a personal respawn point, the default position comes from a future;
            // method_18857 receives f::isDone as its stop condition before join reads the result.
            var f = class_5322.method_72259(respawnWorld, respawnInfo.method_74897());
            source.method_9211().method_18857(f::isDone);
            respawnPos = f.join();
        }

        // respawn
        player.method_6012();
        // Health is set to 20.0f, whereas ReviveCommand restores only 1.0f.
        player.method_6033(20.0f);

        // Restores the game mode saved in DeathData when one is present; otherwise falls back to
        // the server's method_3790 mode.
        if (playerData.getDeathData().isPresent() && playerData.getDeathData().get().getGameMode() != null) player.method_7336(playerData.getDeathData().get().getGameMode());
        else player.method_7336(source.method_9211().method_3790());

        // Both hunger values are reset to 20.
        player.method_7344().method_7580(20);
	    player.method_7344().method_7581(20.0f);
        // Clearing the death position and DeathData makes the check at the top of execute refuse a
        // second /respawn unless it is forced.
        player.method_43120(Optional.empty());
        playerData.clearDeathData();

        // Listeners run before the teleport below, while the player is still at the old location.
        ReviveEventCallback.EVENT.invoker().onRevive(player);

        // teleport player
        player.method_48105(respawnWorld, respawnPos.method_10216(), respawnPos.method_10214(), respawnPos.method_10215(), Collections.emptySet(), respawnAngle, 0.0f, true);

        // send message
        if (!pself) source.method_9226(() -> class_2561.method_43469("command.respawn.executor", player.method_74861()), true);

        // The target is always told, even after running the command on themselves; only other
        // executors receive the broadcast feedback above.
        player.method_64398(class_2561.method_43471("command.respawn.target"));

        return 1;

    }

}
