/*
 * Hooks HeadTracker into the server lifecycle. At the start of every tick, each listed player is
 * updated. A player's stands are cleared when that player disconnects or when the server stops.
 */
package com.lanvitec.deathspectator;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DSHeads implements ModInitializer {
	public static final String MOD_ID = "deathspectator-heads";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		ServerTickEvents.START_SERVER_TICK.register(server -> {
			for (class_3222 player : server.method_3760().method_14571())
				HeadTracker.tick(player);
		});

		// Stands are cleared before shutdown, while their UUIDs are still held in HeadTracker's
		// static in-memory map, which nothing refills later.
		ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
			for (class_3222 player : server.method_3760().method_14571())
				HeadTracker.clearDummies(player);
		});

		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> HeadTracker.clearDummies(handler.method_32311()));
	}
}
