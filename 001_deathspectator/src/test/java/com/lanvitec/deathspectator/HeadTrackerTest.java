/*
 * Checks the stands that follow dropped player heads for a player holding a recovery compass.
 * start boots a server that writes its console to a buffer and joins Alice and Bob. Bob drops
 * player heads at x=3 and x=200 and a diamond, then ends at x=50. run clears the buffer first, so
 * it returns only the output of its own lines, and stands and head query the overworld afresh on
 * each call.
 */
package com.lanvitec.deathspectator;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1531;
import net.minecraft.class_1542;
import net.minecraft.class_3218;
import net.minecraft.class_5134;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HeadTrackerTest {
    @TempDir
    Path world;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    MinecraftServer server;
    class_3218 overworld;

    @BeforeEach
    void start() throws Exception {
        server = Main.start(world, new PrintStream(out, true));
        overworld = server.method_30002();
        run("join Alice", "join Bob", "tp Bob 3 64 0", "drop Bob player_head", "tp Bob 200 64 0", "drop Bob player_head", "drop Bob diamond", "tp Bob 50 64 0");
    }

    String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) Main.run(server, line);
        return out.toString();
    }

    List<class_1531> stands() {
        return overworld.getEntities().stream().filter(e -> e instanceof class_1531).map(e -> (class_1531) e).toList();
    }

    class_1542 head(double x) {
        return overworld.getEntities().stream().filter(e -> e instanceof class_1542 i && i.method_23317() == x).map(e -> (class_1542) e).findFirst().get();
    }

    @Test
    void compassHolderSeesHeadsOnTheLocatorBar() throws Exception {
        run("give Alice recovery_compass offhand", "tick");
        class_1531 stand = stands().get(0);
        assertEquals(1, stands().size());
        // With the compass in her offhand, only the head at x=3 gets a stand, placed at that
        // head's position; the head at x=200 gets none.
        assertEquals(head(3.0).method_73189(), stand.method_73189());
        assertTrue(stand.isInvisible() && stand.isMarker() && stand.isSmall() && stand.isSilent() && stand.isInvulnerable() && stand.hasNoGravity());
        assertEquals(96.0, stand.method_5996(class_5134.field_59672).getValue());
        // The stand carries the headTracker tag and Alice's UUID, and only Alice's locator lists
        // it.
        assertEquals(Set.of("headTracker", server.method_3760().getPlayer("Alice").method_5667().toString()), stand.method_5752());
        assertEquals("Alice locator: Armor Stand at 3.0 64.0 0.0\n", run("locator Alice"));
        assertEquals("", run("locator Bob"));

        head(3.0).method_33574(head(3.0).method_73189().method_1031(2, 0, 0));
        run("tick");
        assertEquals(5.0, stand.method_23317());
        // Once method_31472 is called on the stand, the next tick still leaves a stand at x=5.
        stand.method_31472();
        run("tick");
        assertEquals(5.0, stands().get(0).method_23317());
        // Moving the head on to x=105 leaves no stand at all.
        head(5.0).method_33574(head(5.0).method_73189().method_1031(100, 0, 0));
        run("tick");
        assertTrue(stands().isEmpty());

        // A compass in the main hand works too; from x=150 both heads, at x=105 and x=200, get
        // stands.
        run("give Alice recovery_compass", "tp Alice 150 64 0", "tick");
        assertEquals(2, stands().size());
        run("give Alice diamond offhand", "give Alice diamond", "tick");
        assertTrue(stands().isEmpty());
    }

    @Test
    void standsGoWithThePickupTheLeaveAndTheStop() throws Exception {
        // Alice, and Bob at x=50, each get a stand on the head at x=3, which is why picking that
        // head up leaves none.
        run("give Alice recovery_compass", "give Bob recovery_compass", "tick");
        assertEquals(2, stands().size());
        run("tp Bob 3 64 0");
        assertEquals("Bob picked up 1 minecraft:player_head\n", run("pickup Bob"));
        assertTrue(stands().isEmpty());
        run("tp Bob 200 64 0", "drop Alice player_head", "tick");
        assertEquals(2, stands().size());
        // Leaving removes that player's stand, and stopping removes the rest.
        run("leave Alice");
        assertEquals(1, stands().size());
        run("stop");
        assertTrue(stands().isEmpty());
    }
}
