/*
 * Tests what a death does while the deathspectator:enable_death_spectator gamerule is on: the
 * player stays as a ghost in game mode field_9219 and holds a DeathData. It also covers how
 * /respawn, /forcerespawn, /revive, /ghostblock and bans act on that state. start joins Alice and
 * Bob and turns the rule on, and run clears the output buffer first so each call returns only its
 * own lines. death reads the stored DeathData through ModPlayerDataAccessor, and saved reads a
 * player's file from disk.
 */
package com.lanvitec.deathspectator;

import static org.junit.jupiter.api.Assertions.*;

import com.lanvitec.deathspectator.event.OfflineKillCallback;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1493;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_266;
import net.minecraft.class_274;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_4208;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DeathSpectatorTest {
    @TempDir
    Path world;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    MinecraftServer server;

    @BeforeEach
    void start() throws Exception {
        server = Main.start(world, new PrintStream(out, true));
        run("join Alice", "join Bob", "gamerule deathspectator:enable_death_spectator true");
    }

    String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) Main.run(server, line);
        return out.toString();
    }

    class_3222 player(String name) {
        return server.method_3760().getPlayer(name);
    }

    DeathData death(String name) {
        // Null when no DeathData is stored, as after a respawn.
        return ((ModPlayerDataAccessor) player(name)).getDeathData().orElse(null);
    }

    class_2487 saved(String name) throws Exception {
        // The file is named by the offline UUID, so this shows only what has been saved to disk.
        return class_2507.method_30613(world.resolve("playerdata/" + class_3324.offlineUuid(name) + ".dat"), class_2505.method_53898());
    }

    List<class_1542> items() {
        // The class_1542 entities around Bob, found through method_8390; the tests use it to check
        // what a death dropped.
        return server.method_30002().method_8390(class_1542.class, player("Bob").method_5829().method_1014(500), e -> true);
    }

    @Test
    void deathMakesAGhost() throws Exception {
        class_3222 alice = player("Alice");
        alice.experienceLevel = 5;
        // A score for criterion field_1456 and two mobs set against Alice check that a ghost's
        // death still counts and clears their hostility.
        class_266 deaths = server.method_3845().addObjective("deaths", class_274.field_1456);
        class_1588 zombie = new class_1588(server.method_30002());
        zombie.method_5980(alice);
        class_1493 wolf = new class_1493(server.method_30002());
        wolf.setAngryAt(alice.method_5667());
        server.method_30002().method_8649(zombie);
        server.method_30002().method_8649(wolf);
        int[] afterDeath = {0};
        // Counts AFTER_DEATH, which must fire once for a death that ends in a ghost.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> afterDeath[0]++);
        // Three ticks make the game time recorded for the death 3.
        run("tp Alice 5 64 5", "tick 3", "give Alice diamond");

        assertEquals("[broadcast] Alice died\n", run("kill Alice"));
        // Instead of respawning, she stays in field_9219 with 20 health, and method_43122 keeps
        // the block 5 64 5 where she died.
        assertEquals(class_1934.field_9219, alice.method_68876());
        assertEquals(20.0f, alice.getHealth());
        assertEquals(new class_2338(5, 64, 5), alice.method_43122().get().comp_2208());
        assertEquals("Alice died", death("Alice").getDeathMessage().getString());
        assertEquals(3, death("Alice").getGameTime());
        // The stored mode is the one she had before death.
        assertEquals(class_1934.field_9215, death("Alice").getGameMode());
        // The diamond is dropped, experience goes from level 5 to 0, and the deaths score goes to
        // 1.
        assertEquals("1 minecraft:diamond", items().get(0).method_6983().toString());
        assertEquals(0, alice.experienceLevel);
        assertEquals(1, server.method_3845().method_1180(alice, deaths).method_55409());
        // The zombie's method_5968 and the wolf's method_29508 are both cleared.
        assertNull(zombie.method_5968());
        assertNull(wolf.method_29508());
        assertEquals(1, afterDeath[0]);
    }

    @Test
    void deathRulesAroundTheGhost() throws Exception {
        // With keep_inventory on, nothing is dropped, and the out_of_world death leaves Bob at y
        // -66.0 rather than at -80.
        run("gamerule keep_inventory true", "give Bob diamond", "tp Bob 0 -80 0", "kill Bob out_of_world");
        assertTrue(items().isEmpty());
        assertEquals(-66.0, player("Bob").method_23318());
        run("gamerule keep_inventory false");

        // A totem in the offhand saves Alice and is used up; a totem in the main hand does not
        // stop an out_of_world kill.
        run("give Alice totem_of_undying offhand", "kill Alice");
        assertEquals(class_1934.field_9215, player("Alice").method_68876());
        assertTrue(player("Alice").method_6079().method_7960());
        run("give Alice totem_of_undying", "kill Alice out_of_world");
        assertEquals(class_1934.field_9219, player("Alice").method_68876());
        assertEquals("Alice fell out of the world", death("Alice").getDeathMessage().getString());
        // a ghost is only healed
        player("Alice").method_6033(5);
        // Killing a ghost again prints no death message and only restores health from 5 to 20.
        assertEquals("", run("kill Alice out_of_world"));
        assertEquals(20.0f, player("Alice").getHealth());

        // With the gamerule off, Carol dies the normal way: she keeps field_9215, is moved to 0.5
        // 64 0.5 and drops her diamond.
        run("gamerule deathspectator:enable_death_spectator false", "join Carol", "give Carol diamond", "tp Carol 9 64 9");
        assertEquals("[broadcast] Carol died\n", run("kill Carol"));
        assertEquals(class_1934.field_9215, player("Carol").method_68876());
        assertEquals(new class_243(0.5, 64, 0.5), player("Carol").method_73189());
        assertTrue(items().stream().anyMatch(item -> item.method_6983().toString().equals("1 minecraft:diamond")));
    }

    @Test
    void ghostBlockStopsSpectators() throws Exception {
        run("kill Alice", "tp Bob 30 64 30");
        // With ghosts blocked, spectate leaves Alice where she was instead of taking her to Bob at
        // 30 64 30.
        assertEquals("Bob <- Ghosts can no longer teleport to you\n", run("Bob /ghostblock"));
        assertEquals("Alice is at 0.5 64.0 0.5\n", run("spectate Alice Bob"));
        run("leave Bob", "join Bob");
        assertTrue(((ModPlayerDataAccessor) player("Bob")).hasGhostsBlocked());
        assertEquals("Alice is at 0.5 64.0 0.5\n", run("spectate Alice Bob"));
        // An operator ghost reaches Bob despite the block.
        run("op Alice");
        assertEquals("Alice is at 30.0 64.0 30.0\n", run("spectate Alice Bob"));
        // With Bob offline, spectate moves nobody, so Alice stays at 1 64 1.
        run("leave Bob");
        assertEquals("Alice is at 1.0 64.0 1.0\n", run("tp Alice 1 64 1", "spectate Alice Bob"));
        run("join Bob", "tp Bob 30 64 30");
        assertEquals("Bob <- Ghosts can teleport to you again\n", run("Bob /ghostblock"));
        // After the block is lifted, a new ghost can reach Bob.
        run("join Carol", "kill Carol");
        assertEquals("Carol is at 30.0 64.0 30.0\n", run("spectate Carol Bob"));
    }

    @Test
    void respawnBringsGhostsBack() throws Exception {
        // Alice dies at 20 64 20; Bob gets spawn point 7 64 7 and then dies too.
        run("tp Alice 20 64 20", "kill Alice", "spawnpoint Bob 7 64 7", "tp Bob 20 64 20", "kill Bob");
        assertEquals("Alice <- You have been respawned\n", run("Alice /respawn"));
        // /respawn brings Alice back at 0.5 64 0.5, not at her death spot, with full food, no
        // death location and no DeathData.
        class_3222 alice = player("Alice");
        assertEquals(class_1934.field_9215, alice.method_68876());
        assertEquals(new class_243(0.5, 64, 0.5), alice.method_73189());
        assertEquals(20, alice.method_7344().getFoodLevel());
        assertTrue(alice.method_43122().isEmpty());
        assertNull(death("Alice"));
        assertEquals("Alice <- You are not dead\n", run("Alice /respawn"));
        // Any player may respawn another ghost; Bob comes back at his spawn point, 7.5 64.5 7.5.
        assertEquals("Alice <- Respawned Bob\nBob <- You have been respawned\n", run("Alice /respawn Bob"));
        assertEquals(new class_243(7.5, 64.5, 7.5), player("Bob").method_73189());
        assertEquals("Alice <- Bob is not dead\n", run("Alice /respawn Bob"));
        // forcerespawn is unknown to non-operators, and for an operator it succeeds even on a Bob
        // who is not dead.
        assertEquals("Alice <- Unknown or incomplete command\n", run("Alice /forcerespawn Bob"));
        run("op Alice");
        assertEquals("Alice <- Respawned Bob\nBob <- You have been respawned\n", run("Alice /forcerespawn Bob"));
        // In hardcore, /respawn is not available at all.
        server.hardcore = true;
        assertEquals("Bob <- Unknown or incomplete command\n", run("Bob /respawn"));
    }

    @Test
    void reviveBringsGhostsBackWhereTheyDied() throws Exception {
        run("op Bob", "tp Alice 10 100 10", "kill Alice");
        // Revive puts Alice back in her death column at 10.5 64 10.5 rather than at y 100, with 1
        // health and game mode field_9215.
        assertEquals("Bob <- Revived Alice\nAlice <- You have been revived\n", run("Bob /revive Alice"));
        assertEquals(new class_243(10.5, 64, 10.5), player("Alice").method_73189());
        assertEquals(1.0f, player("Alice").getHealth());
        assertEquals(class_1934.field_9215, player("Alice").method_68876());
        assertEquals("Bob <- Alice is not dead\n", run("Bob /revive Alice"));
        // With no name given, revive targets the sender.
        assertEquals("Bob <- You are not dead\n", run("Bob /revive"));

        // With a field_10164 block under the death spot at 3 63 3, the revive lands one block
        // over, at 3 64 4.
        server.method_30002().setBlockState(new class_2338(3, 63, 3), class_2246.field_10164.method_9564());
        run("tp Alice 3 64 3", "kill Alice", "Bob /revive Alice");
        assertEquals(new class_2338(3, 64, 4), player("Alice").method_24515());

        run("tp Alice 0 -80 0", "kill Alice out_of_world");
        // A death below the world leaves no spot to revive at, and a death location in a dimension
        // that is not loaded is refused.
        assertEquals("Bob <- No safe place was found near the death\n", run("Bob /revive Alice"));
        player("Alice").method_43120(Optional.of(class_4208.method_19443(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("moon")), new class_2338(0, 64, 0))));
        assertEquals("Bob <- The world of that death is not loaded\n", run("Bob /revive Alice"));
        // Revive needs operator rights.
        assertEquals("Alice <- Unknown or incomplete command\n", run("Alice /revive"));
    }

    @Test
    void banKillsAnOnlinePlayer() throws Exception {
        // An online ban kills the player with its own message before disconnecting them; the file
        // then holds game type 3 and that message.
        assertTrue(run("ban Alice").startsWith("Banned Alice\n[broadcast] Alice was struck down by the ban hammer\nAlice lost connection"));
        assertEquals(3, saved("Alice").method_68083("playerGameType", 0));
        assertEquals("Alice was struck down by the ban hammer", saved("Alice").method_10558("DeathMessage").get());
    }

    @Test
    void banOfAnOfflinePlayerRewritesTheirFile() throws Exception {
        List<UUID> killed = new ArrayList<>();
        // Collects the UUIDs that the offline-kill event reports.
        OfflineKillCallback.EVENT.register((id, data) -> killed.add(id));
        player("Alice").experienceLevel = 4;
        run("give Alice diamond", "tp Alice 12 64 -3", "leave Alice");
        // For an offline player the death broadcast comes before Banned Alice, the reverse of the
        // online order.
        assertEquals("[broadcast] Alice was struck down by the ban hammer\nBanned Alice\n", run("ban Alice"));
        class_2487 nbt = saved("Alice");
        // The file is rewritten: the inventory moves to BackupInventory, XpLevel drops to 0, game
        // type becomes 3 and a death location is added.
        assertTrue(nbt.method_68569("Inventory").isEmpty());
        assertEquals(1, nbt.method_68569("BackupInventory").size());
        assertEquals(0, nbt.method_68083("XpLevel", -1));
        assertEquals(3, nbt.method_68083("playerGameType", 0));
        assertTrue(nbt.method_10545("LastDeathLocation"));
        // The diamond appears at her saved position as 12, 64.5, -3, and the event fires once with
        // her offline UUID.
        assertEquals(new class_243(12, 64.5, -3), items().get(0).method_73189());
        assertEquals(List.of(class_3324.offlineUuid("Alice")), killed);

        run("op Bob", "join Alice");
        assertEquals(class_1934.field_9219, player("Alice").method_68876());
        // Banning her again while she is already a ghost fires no second event, and revive still
        // works on her.
        run("leave Alice", "ban Alice", "join Alice");
        assertEquals(1, killed.size());
        assertEquals("Bob <- Revived Alice\nAlice <- You have been revived\n", run("Bob /revive Alice"));
    }

    @Test
    void deathAndFlagAreSavedWithThePlayer() throws Exception {
        // The ghost-block flag and the death both survive a stop and restart.
        run("Alice /ghostblock", "kill Alice", "stop");
        server = Main.start(world, new PrintStream(out, true));
        run("join Alice");
        assertTrue(((ModPlayerDataAccessor) player("Alice")).hasGhostsBlocked());
        assertEquals("Alice died", death("Alice").getDeathMessage().getString());
        assertEquals(class_1934.field_9215, death("Alice").getGameMode());

        // An older tag layout with damage type, attacker and position is still read, and
        // getDeathMessage(player) builds the slain-by-Rotter message from it.
        class_2487 legacy = new class_2487();
        legacy.method_10582("DamageType", "minecraft:mob_attack");
        legacy.method_10582("AttackerUUID", UUID.randomUUID().toString());
        legacy.method_10582("AttackerType", "minecraft:zombie");
        legacy.method_10582("AttackerName", "Rotter");
        for (String axis : new String[]{"PosX", "PosY", "PosZ"}) legacy.putDouble(axis, 1);
        legacy.method_10544("GameTime", 42);
        DeathData old = DeathData.readFromNbtLegacy(legacy).get();
        assertEquals("Alice was slain by Rotter", old.getDeathMessage(player("Alice")).getString());
        // An unknown damage type makes the legacy read return an empty Optional.
        legacy.method_10582("DamageType", "minecraft:nothing");
        assertTrue(DeathData.readFromNbtLegacy(legacy).isEmpty());
    }
}
