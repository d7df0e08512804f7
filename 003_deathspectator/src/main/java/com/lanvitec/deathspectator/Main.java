/*
 * Mod entry point: registers two game rules, stores the server when it starts, registers three
 * commands and hooks the allow-death event. With the enable rule on, a lethal hit on a server
 * player is cancelled. The player is healed and fed, a DeathData is stored on the player through
 * ModPlayerDataAccessor, and the game mode is switched to field_9219. The usual effects of dying
 * are then replayed by hand: drops, advancement trigger, particles, scores, mob anger reset, death
 * message and the AFTER_DEATH event. The static server field is shared state that other classes
 * read, and it stays null until SERVER_STARTING fires.
 */
package com.lanvitec.deathspectator;

import com.lanvitec.deathspectator.command.GhostBlockCommand;
import com.lanvitec.deathspectator.command.RespawnCommand;
import com.lanvitec.deathspectator.command.ReviveCommand;
import com.lanvitec.deathspectator.mixin.LivingEntityAccessor;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleBuilder;
import net.minecraft.class_12087;
import net.minecraft.class_12094;
import net.minecraft.class_12279;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1661;
import net.minecraft.class_174;
import net.minecraft.class_1802;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_274;
import net.minecraft.class_2960;
import net.minecraft.class_2995;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4208;
import net.minecraft.class_5354;
import net.minecraft.class_8111;
import net.minecraft.class_9014;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Main implements ModInitializer {

	public static final String MOD_ID = "deathspectator";
	public static final Logger LOGGER = LoggerFactory.getLogger(Main.MOD_ID);
	public static MinecraftServer server = null;

	public static final class_12279<Boolean> deathSpectatorEnabled = GameRuleBuilder.forBoolean(false).buildAndRegister(class_2960.method_60655(Main.MOD_ID, "enable_death_spectator"));
	/**
	 * Default 32; SafetyLocation falls back to this rule when it is called with a radius of 0 or
	 * less.
	 */
	public static final class_12279<Integer> reviveRadius = GameRuleBuilder.forInteger(32).buildAndRegister(class_2960.method_60655(Main.MOD_ID, "revive_radius"));

	@Override
	public void onInitialize() {
		ServerLifecycleEvents.SERVER_STARTING.register(server -> Main.server = server);

		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			GhostBlockCommand.register(dispatcher);
			RespawnCommand.register(dispatcher);
			ReviveCommand.register(dispatcher);
		});

		ServerLivingEntityEvents.ALLOW_DEATH.register(this::onAllowDeath);
	}
	/**
	 * Returning true lets the death go ahead unchanged, and false cancels it. Only server players
	 * in a world with the enable rule set are handled.
	 */
	private boolean onAllowDeath(class_1309 entity, class_1282 source, float amount) {
		if (entity instanceof class_3222 player) {
			if (((class_3218) entity.method_73183()).method_64395().method_76185(deathSpectatorEnabled)) {
				class_3218 world = player.method_51469();
				class_1661 playerInv = player.method_31548();

				// Unless the damage type is field_42347 or BAN_KILL, a player holding item
				// field_8288 in the selected slot or in slot 40 is left to the normal death path.
				if (!source.method_49708(class_8111.field_42347) && !source.method_49708(DSDamageTypes.BAN_KILL) &&
						(playerInv.method_5438(playerInv.method_67532()).method_7909() == class_1802.field_8288 || playerInv.method_5438(40).method_7909() == class_1802.field_8288)) {
					return true;
				}

				class_243 playerPos = player.method_73189();
				// Players at or below the world bottom are moved to a fixed height just under it
				if (playerPos.method_10214() <= world.method_31607()) {
					player.method_48105(world, playerPos.method_10216(), world.method_31607() - 2, playerPos.method_10215(), Collections.emptySet(), player.method_5791(), player.method_36455(), true);
					playerPos = player.method_73189();
				}

				// Health is restored before the game mode check. Even when method_8388 is false
				// and the death is cancelled with nothing recorded, the player stays alive at 20
				// health.
				player.method_6033(20.0f);
				if (!player.method_68876().method_8388())
					return false;
				player.method_7344().method_7580(20);
				player.method_7344().method_7581(20.0F);
				class_2338 deathBlockPos = player.method_24515();
				class_4208 deathGlobalPos = class_4208.method_19443(player.method_51469().method_27983(), deathBlockPos);
				player.method_43120(Optional.of(deathGlobalPos));
				// The message is read from the damage tracker before any state changes and is
				// reused for the stored DeathData and for the broadcast.
				class_2561 deathMessage = player.method_6066().method_5548();

				ModPlayerDataAccessor deathAccessor = (ModPlayerDataAccessor) player;
				// The game mode is read here, before the switch below, so DeathData keeps the mode
				// the player had at death.
				DeathData playerDeathData = new DeathData(source, deathMessage, world.method_75260(), player.method_68876());
				deathAccessor.setDeathData(playerDeathData);
				player.method_7336(class_1934.field_9219);

				Main.LOGGER.info(class_2561.method_43469("console.death", player.method_5477().getString(), player.method_23317(), player.method_23318(), player.method_23321(), world.method_27983().method_29177().toString()).getString());

				// Only when rule field_19389 is off: the inventory call, loot and experience drops
				// through the accessor's invokers, then two player values set to 0.
				if (!world.method_64395().method_76185(class_1928.field_19389)) {
					player.method_31548().method_7388();
					((LivingEntityAccessor) player).invokeDropLoot(world, source, true);
					((LivingEntityAccessor) player).invokeDropExperience(world, source.method_5529());
					player.method_14252(0);
					player.method_14228(0);
				}
				// The criterion fires only when a player caused the damage.
				if (source.method_5529() instanceof class_3222 attacker) {
					class_174.field_1192.method_8990(attacker, entity, source);
				}
				// Ten particles at half the player's height, with a spread of 0.2 on each axis.
				world.method_65096(class_2398.field_11203, player.method_23317(), player.method_23318() + player.method_17682() / 2.0f, player.method_23321(), 10, 0.2, 0.2, 0.2, 0.0);
				class_2995 scoreboard = world.method_8503().method_3845();

				// Each objective with criterion field_1456 adds 1 to the victim. Otherwise, when a
				// different player caused the damage, objectives with field_1463 or field_1457 add
				// 1 to that player, so a self-caused death never scores a kill.
				for (class_266 scoreboardObjective : scoreboard.method_1151()) {
					class_274 criterion = scoreboardObjective.method_1116();
					if (criterion == class_274.field_1456) {
						class_9014 deathScore = scoreboard.method_1180(player, scoreboardObjective);
						deathScore.method_55410(deathScore.method_55409() + 1);
					} else if (source.method_5529() instanceof class_3222 attackerPlayer && (attackerPlayer != player && (criterion == class_274.field_1463 || criterion == class_274.field_1457))) {
						class_9014 killScore = scoreboard.method_1180(attackerPlayer, scoreboardObjective);
						killScore.method_55410(killScore.method_55409() + 1);
					}
				}
				UUID playerUUID = player.method_5667();
				// Living entities within 128 blocks on each axis are calmed. Angerable ones angry
				// at this player's UUID get method_29922, and hostile ones targeting the player
				// lose their target. An entity that is both takes only the angerable branch.
				class_238 entityBox = new class_238(player.method_73189().method_1031(-128.0, -128.0, -128.0), player.method_73189().method_1031(128.0, 128.0, 128.0));
				List<class_1309> nearbyEntities = world.method_8390(class_1309.class, entityBox, (e) -> {
					return e.method_5805();
				});
				for (class_1309 nearbyEntity : nearbyEntities) {
					if (nearbyEntity instanceof class_5354 angerable) {
						if (playerUUID.equals(angerable.method_29508())) {
							angerable.method_29922();
						}
					} else if (nearbyEntity instanceof class_1588 hostileEntity) {
						if (hostileEntity.method_5968() == player) {
							hostileEntity.method_5980(null);
						}
					}
				}
				// The death message is broadcast, and AFTER_DEATH is invoked by hand because
				// returning false stops the normal death.
				world.method_8503().method_3760().method_43514(deathMessage, false);
				ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(entity, source);
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks the command source's permissions against the given numeric level.
	 */
	public static boolean hasPermissionLevel(class_2168 source, int permissionLevel) {
		return source.method_75037().hasPermission(new class_12087.class_12089(class_12094.method_75027(permissionLevel)));
	}
}
