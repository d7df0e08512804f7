/*
 * Builds a register of dead players, keyed by UUID, from each saved player .dat file when the
 * server's main world loads, then keeps it current through death, revive and offline-kill events.
 * The register (deaths) and the cached book (obituary) are static state shared with
 * ObituaryCommand. Every change to the register sets obituary to null so that the command builds a
 * fresh book on its next run.
 */
package com.lanvitec.deathspectator;

import com.lanvitec.deathspectator.command.ObituaryCommand;
import com.lanvitec.deathspectator.event.OfflineKillCallback;
import com.lanvitec.deathspectator.event.ReviveEventCallback;

import java.io.File;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_7924;
import net.minecraft.class_8111;
import net.minecraft.class_8791;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ObituaryMain implements ModInitializer {
    public static final String MOD_ID = "deathspectator-obituary";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // Written book item
    public static class_1799 obituary = null;

    // A hash map to store the death messages
    public static LinkedHashMap<UUID, DeathData> deaths = new LinkedHashMap<>();

    public void onInitialize() {
        // Register overworld load event
        ServerWorldEvents.LOAD.register((server, world) -> {

            // Load events fire once per world, so only the world returned by this call rebuilds
            // the register; this avoids rebuilding it once per dimension.
            if (world != server.method_74944()) {
                return;
            }

            Path playerDir = server.method_27050(class_5218.field_24182);

            // Entries are first gathered here without order, then sorted by gameTime into a
            // LinkedHashMap so the earliest death comes first. Entries built with gameTime 0 lead,
            // and ties keep no defined order.
            Map<UUID, DeathData> deathMap = new HashMap<>();

            if (playerDir.toFile().exists() && playerDir.toFile().isDirectory()) {
                File[] playerFiles = playerDir.toFile().listFiles((dir, name) ->
                        name.endsWith(".dat")
                );

                // listFiles returns null on an I/O error; returning here skips the final
                // assignment, so the old register stays and nothing is logged.
                if (playerFiles == null) {
                    return;
                }

                for (File file : playerFiles) {
                    String fileName = file.getName();

                    if (fileName.endsWith(".dat")) {
                        // Strips the four-character ".dat" suffix, and the next check keeps only
                        // names of exactly 36 characters, the length of a hyphenated UUID string.
                        // Other files are skipped silently, while a malformed 36-character name
                        // throws and is caught below.
                        String uuidStr = fileName.substring(0, fileName.length() - 4);

                        if (uuidStr.length() == 36) {
                            try {
                                UUID uuid = UUID.fromString(uuidStr);
                                Path playerPath = playerDir.resolve(fileName);
                                boolean resavePlayerData = false;

                                // Load playerData into NBTCompound
                                class_2487 nbt = class_2507.method_30613(playerPath, class_2505.method_53898());

                                // Get the player's gamemode
                                int gameMode = nbt.method_68083("playerGameType", 0);

                                // Check if player has DeathData NBT
                                Optional<DeathData> optionalDeathData = DeathData.readFromCompound(nbt);

                                if (optionalDeathData.isPresent()) {
                                    DeathData deathData = optionalDeathData.get();

                                    // Check if the death message is null
                                    if (deathData.getDeathMessage() == null && deathData.getSource() != null) {
                                        // A stored record with a source but no message gets its
                                        // message rebuilt against a temporary player made from the
                                        // cached profile. If no profile is found, the record is
                                        // kept with a null message, and ObituaryCommand skips null
                                        // messages when it builds pages.
                                        server.method_73550().comp_4624().method_73290(uuid).ifPresent(profile -> {
                                            class_3222 player = new class_3222(server, world, profile, class_8791.method_53821());
                                            deathData.setDeathMessage(deathData.getSource().method_5506(player));
                                        });
                                    }

                                    deathMap.put(uuid, deathData);
                                } else if (nbt.method_10545("LastDeathLocation") && gameMode == class_1934.field_9219.method_8379()) {
                                    // Get the player's profile
                                    server.method_73550().comp_4624().method_73290(uuid).ifPresent(profile -> {
                                        // No record is stored, but the file has a last death
                                        // location and the compared game mode. A record is
                                        // synthesized from a fresh damage source with gameTime 0,
                                        // and it is added only when a profile is found.
                                        class_3222 player = new class_3222(server, world, profile, class_8791.method_53821());
                                        // Make a fake damage source
                                        class_1282 fakeSource = new class_1282(
                                                server.method_30611().method_46759(class_7924.field_42534).get()
                                                        .method_10223(class_8111.field_42348.method_29177()).get()
                                        );
                                        // Generate the death message from the fake damage source
                                        DeathData newDeathData = new DeathData(fakeSource, fakeSource.method_5506(player), 0L, class_1934.field_9215);
                                        deathMap.put(uuid, newDeathData);
                                    });
                                }
                            } catch (Exception e) {
                                // Only the message is logged; this file is skipped and the loop
                                // goes on with the rest.
                                LOGGER.error("Failed to process " + fileName + ": " + e.getMessage());
                            }
                        }
                    }
                }
            }

            // Sort by gameTime ascending
            deaths = deathMap.entrySet().stream()
                    .sorted(Map.Entry.comparingByValue(Comparator.comparingLong(DeathData::getGameTime)))
                    .collect(Collectors.toMap(
                            Map.Entry::getKey,
                            Map.Entry::getValue,
                            (e1, e2) -> e1,
                            LinkedHashMap::new
                    ));

            LOGGER.info("Loaded " + ObituaryMain.deaths.size() + " deaths for DeathSpectator");
        });

        // Register command event
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> ObituaryCommand.register(dispatcher));

        // Register death event
        ServerLivingEntityEvents.AFTER_DEATH.register(this::onAfterDeath);

        // Register revive event
        ReviveEventCallback.EVENT.register(this::onRevive);

        // Register offline kill event
        OfflineKillCallback.EVENT.register(this::onOfflineKill);
    }

    /**
     * Only players count, and only while the boolean read from the player's world for
     * Main.deathSpectatorEnabled is true.
     */
    private void onAfterDeath(class_1309 entity, class_1282 source) {
        if (!(entity instanceof class_3222 player))
            return;
        if (!((class_3218) player.method_73183()).method_64395().method_76185(Main.deathSpectatorEnabled))
            return;
        var deathAccessor = (ModPlayerDataAccessor) player;
        if (deathAccessor.getDeathData().isPresent()) {
            // Putting an existing key keeps its original position in the LinkedHashMap, so a
            // repeat death does not move. A new key is appended, which keeps the order
            // chronological for live deaths.
            ObituaryMain.deaths.put(player.method_5667(), deathAccessor.getDeathData().get());
            // Clearing the cache makes the next obituary command rebuild the book, so the book
            // includes this death.
            obituary = null;
        }
    }

    private void onRevive(class_3222 player) {
        // Removing an absent UUID does nothing, but the cache is cleared either way.
        ObituaryMain.deaths.remove(player.method_5667());
        ObituaryMain.obituary = null;
    }

    private void onOfflineKill(UUID uuid, DeathData deathData) {
        // Overwrites any earlier record for this UUID in place and clears the cached book, as
        // onAfterDeath does.
        ObituaryMain.deaths.put(uuid, deathData);
        ObituaryMain.obituary = null;
    }
}
