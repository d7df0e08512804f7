/*
 * Tests the obituary kept in ObituaryMain.deaths, keyed by UUID, and the /obituary command. The
 * command shows one named entry as a chat line or every entry as a paged book. start joins Alice
 * and Bob, makes Bob an operator and turns the death-spectator gamerule on. run clears the output
 * buffer first, so it returns only its own lines.
 */
package com.lanvitec.deathspectator;

import static org.junit.jupiter.api.Assertions.*;

import com.lanvitec.deathspectator.command.ObituaryCommand;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1934;
import net.minecraft.class_2168;
import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3324;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ObituaryTest {
    @TempDir
    Path world;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    MinecraftServer server;

    @BeforeEach
    void start() throws Exception {
        server = Main.start(world, new PrintStream(out, true));
        run("join Alice", "join Bob", "op Bob", "gamerule deathspectator:enable_death_spectator true");
    }

    String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) Main.run(server, line);
        return out.toString();
    }

    @Test
    void obituaryListsDeathsAcrossARestart() throws Exception {
        // Alice and Carol are killed and Bob is banned while online; Dave only joins and leaves,
        // so his saved file is edited next.
        run("join Carol", "join Dave", "leave Dave", "give Bob diamond", "tick", "kill Alice", "tick", "kill Carol", "tick", "ban Bob");
        class_2487 dave = class_2507.method_30613(world.resolve("playerdata/" + class_3324.offlineUuid("Dave") + ".dat"), class_2505.method_53898());
        // Game type 3 and an empty LastDeathLocation are enough for Dave to be listed after the
        // restart, with the plain message Dave died.
        dave.method_10569("playerGameType", 3);
        dave.method_10566("LastDeathLocation", new class_2487());
        try (FileOutputStream file = new FileOutputStream(world.resolve("playerdata/" + class_3324.offlineUuid("Dave") + ".dat").toFile())) {
            class_2507.method_10634(dave, file);
        }
        // An unreadable file for Eve does not stop the restart, and Eve is later answered as not
        // dead.
        Files.writeString(world.resolve("playerdata/" + class_3324.offlineUuid("Eve") + ".dat"), "not nbt");
        run("stop");

        server = Main.start(world, new PrintStream(out, true));
        // After the restart the entries come back in the order Dave, Alice, Carol, Bob, and each
        // UUID still resolves to its name.
        assertEquals(List.of("Dave", "Alice", "Carol", "Bob"), ObituaryMain.deaths.keySet().stream()
                .map(id -> server.method_73550().comp_4624().method_73290(id).get().name()).toList());
        assertEquals("Bob joined the game\nBob <- [Obituary] Carol died\nBob <- [Obituary] Bob was struck down by the ban hammer\nBob <- Eve is not dead\n",
                run("join Bob", "give Bob diamond", "Bob /obituary Carol", "Bob /obituary Bob", "Bob /obituary Eve"));
        // The book has a header line, then each message followed by two blank lines.
        assertEquals("[Bob reads Obituary, page 1/1]\n<< == Obituary == >>\nDave died\n\n\nAlice died\n\n\nCarol died\n\n\n"
                + "Bob was struck down by the ban hammer\n\n\n", run("Bob /obituary"));
        // Reading the book leaves Bob's method_6047 stack as the diamond, both here and after the
        // failed display below.
        assertEquals("1 minecraft:diamond", server.method_3760().getPlayer("Bob").method_6047().toString());
        // Throwing on the line that contains " reads " makes showing the book fail, and Bob is
        // told the exception's message.
        server.out = new PrintStream(out, true) {
            @Override
            public void println(String line) {
                if (line.contains(" reads ")) throw new IllegalStateException("connection lost");
                super.println(line);
            }
        };
        assertEquals("Bob <- Error displaying book: connection lost\n", run("Bob /obituary"));
        assertEquals("1 minecraft:diamond", server.method_3760().getPlayer("Bob").method_6047().toString());
        // With no player as the source, /obituary prints nothing.
        assertEquals("", run("/obituary"));
        // Only Bob, the one player online, is suggested, not the three offline players who are
        // also listed as dead.
        assertEquals(List.of("Bob"), server.getCommandDispatcher().getCompletionSuggestions("obituary ", new class_2168(server, null, null)).get().getList());
    }

    @Test
    void deathsRevivesAndOfflineBansUpdateTheBook() throws Exception {
        assertEquals("[Bob reads Obituary, page 1/1]\n<< == Obituary == >>\n\n", run("Bob /obituary"));
        run("join Carol", "kill Alice", "tick", "kill Carol", "Bob /revive Alice", "tick", "kill Alice");
        // Alice's second death comes after Carol's, not in the place of her first one.
        assertEquals(List.of("Carol", "Alice"), ObituaryMain.deaths.values().stream().map(d -> d.getDeathMessage().getString().split(" ")[0]).toList());
        run("Bob /respawn Carol", "join Dave", "leave Dave", "ban Dave");
        // Respawning Carol removes her entry, and banning Dave while he is offline adds one.
        assertEquals(List.of("Alice", "Dave"), ObituaryMain.deaths.values().stream().map(d -> d.getDeathMessage().getString().split(" ")[0]).toList());
        assertTrue(run("Bob /obituary").contains("Alice died\n\n\nDave was struck down"));

        // four to a page, fewer when the messages run long
        ObituaryMain.deaths.clear();
        // Each message is entryN plus five runs of a space and 18 letters, 101 characters in all,
        // so only three fit on page one of two.
        for (int i = 0; i < 4; i++)
            ObituaryMain.deaths.put(java.util.UUID.randomUUID(), new DeathData(class_2561.method_43470("entry" + i + (" " + "a".repeat(18)).repeat(5)), 9, class_1934.field_9215));
        // Reset along with the map, since these entries were put in directly and not through
        // deaths.
        ObituaryMain.obituary = null;
        String[] pages = run("Bob /obituary").split("\\[Bob reads Obituary, page ./2]");
        assertTrue(pages[1].contains("entry2") && !pages[2].contains("entry2") && pages[2].contains("entry3"));
    }

    @Test
    void linesInABookPage() {
        // Empty text counts zero lines, text ending in a newline counts one, and a, two newlines,
        // b counts three.
        assertEquals(0, ObituaryCommand.getLinesInBookPage(class_2561.method_43470("")));
        assertEquals(1, ObituaryCommand.getLinesInBookPage(class_2561.method_43470("ab\n")));
        assertEquals(3, ObituaryCommand.getLinesInBookPage(class_2561.method_43470("a\n\nb")));
        // Width decides the wrap: 58 narrow i or 19 a fit on one line, while bold 19 a, 20 a, or
        // 10 a, a space and 10 a take two.
        assertEquals(1, ObituaryCommand.getLinesInBookPage(class_2561.method_43470("i".repeat(58))));
        assertEquals(1, ObituaryCommand.getLinesInBookPage(class_2561.method_43470("a".repeat(19))));
        assertEquals(2, ObituaryCommand.getLinesInBookPage(class_2561.method_43470("a".repeat(19)).method_10862(class_2583.field_24360.method_10982(true))));
        assertEquals(2, ObituaryCommand.getLinesInBookPage(class_2561.method_43470("a".repeat(10) + " " + "a".repeat(10))));
        assertEquals(2, ObituaryCommand.getLinesInBookPage(class_2561.method_43470("a".repeat(20))));
    }
}
