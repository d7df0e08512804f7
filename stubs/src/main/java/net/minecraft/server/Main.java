// Stand-in for the dedicated server's main class and console: starts the server with the mods on a
// world folder (default "world") and reads console lines from standard input until "stop". A line
// is what a real server would get from a client or a vanilla command; see the README for the list.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_11212;
import net.minecraft.class_11560;
import net.minecraft.class_12094;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2884;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_3336;
import net.minecraft.class_4208;
import net.minecraft.class_5217;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_8110;

public class Main {
    public static void main(String[] args) throws Exception {
        // Only the first argument is read, as the world folder; the dedicated server's real main
        // parses named options such as --world and --nogui instead.
        MinecraftServer server = start(Path.of(args.length > 0 ? args[0] : "world"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank() && !run(server, line)) return;
        }
        server.stop();
    }

    public static MinecraftServer start(Path world, PrintStream out) throws Exception {
        MinecraftServer server = new MinecraftServer(world);
        server.out = out;
        server.start();
        return server;
    }

    /** Carries out one console line; false once the server has stopped. */
    public static boolean run(MinecraftServer server, String line) throws IOException {
        String[] w = line.trim().split(" +");
        class_3324 players = server.method_3760();
        if (w[0].startsWith("/")) {
            server.execute(new class_2168(server, null, class_12094.field_63200), line.trim().substring(1));
            return true;
        }
        class_3222 player = players.getPlayer(w.length > 1 && w[1].startsWith("/") ? w[0] : w.length > 1 ? w[1] : "");
        if (w.length > 1 && w[1].startsWith("/") && player != null) {
            server.execute(new class_2168(server, player, player.method_75004()), line.substring(line.indexOf('/') + 1));
            return true;
        }
        switch (w[0]) {
            case "join" -> players.join(w[1]);
            case "stop" -> {
                server.stop();
                return false;
            }
            case "tick" -> {
                // Ticks run only when this line asks for them, all on the console thread; a real
                // server ticks by itself about twenty times a second.
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) server.tick();
            }
            case "save" -> players.method_14571().forEach(players::save);
            case "gamerule" -> {
                if (!server.getGameRules().set(w[1], w[2])) server.print("Unknown game rule " + w[1]);
            }
            case "ban" -> {
                class_11560 entry = server.method_73550().comp_4407().method_14515(w[1]).orElse(new class_11560(class_3324.offlineUuid(w[1]), w[1]));
                players.method_14563().method_74006(new class_3336(entry));
                server.print("Banned " + w[1]);
                if (player != null) player.field_13987.method_52396(class_2561.method_43471("multiplayer.disconnect.banned"));
            }
            default -> {
                if (player == null) server.print(w.length > 1 ? "No player named " + w[w[1].startsWith("/") ? 0 : 1] + " is online" : "Unknown console line: " + line);
                else playerLine(server, player, w);
            }
        }
        return true;
    }

    private static void playerLine(MinecraftServer server, class_3222 player, String[] w) {
        class_3218 world = player.method_51469();
        String name = player.method_7334().name();
        switch (w[0]) {
            case "leave" -> player.field_13987.onDisconnected(class_2561.method_43470("Disconnected"));
            case "op" -> player.setPermissions(class_12094.field_63200);
            case "give" -> player.method_31548().method_5447(w.length > 3 && w[3].equals("offhand") ? class_1661.OFF_HAND_SLOT : player.method_31548().method_67532(), new class_1799(item(w[2])));
            case "tp" -> player.method_48105(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Set.of(), player.method_36454(), player.method_36455(), true);
            case "kill" -> {
                Optional<class_6880<class_8110>> type = server.method_30611().method_30530(class_7924.field_42534).method_10223(class_2960.method_60654(w.length > 2 ? w[2] : "generic"));
                if (type.isEmpty()) server.print("Unknown damage type " + w[2]);
                else player.method_64397(world, new class_1282(type.get()), Float.MAX_VALUE);
            }
            case "drop" -> world.method_8649(new class_1542(world, player.method_23317(), player.method_23318(), player.method_23321(), new class_1799(item(w[2]))));
            case "pickup" -> {
                if (player.method_68876() == class_1934.field_9219) return;
                // Items are picked up only through this line, from the player's box grown by 1.5;
                // in Minecraft players pick up items they touch by themselves during ticks.
                for (class_1542 item : world.method_8390(class_1542.class, player.method_5829().method_1014(1.5), e -> true)) {
                    if (!player.method_31548().insertStack(item.method_6983())) continue;
                    player.method_29499(item);
                    item.method_31472();
                    server.print(name + " picked up " + item.method_6983());
                }
            }
            case "spectate" -> {
                player.field_13987.method_12073(new class_2884(class_3324.offlineUuid(w[2])));
                server.print(name + " is at " + player.method_73189());
            }
            case "locator" -> {
                for (class_1297 entity : world.getEntities())
                    if (entity instanceof class_1309 living && !class_11212.method_70796(living, player))
                        server.print(name + " locator: " + entity.method_5477().getString() + " at " + entity.method_73189());
            }
            case "spawnpoint" -> player.setRespawn(new class_3222.class_10766(new class_5217.SpawnPoint(new class_4208(world.method_27983(),
                    new class_2338(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]))), 0.0f), true));
            default -> server.print("Unknown console line: " + String.join(" ", w));
        }
    }

    private static class_1792 item(String id) {
        return class_1792.of(class_2960.method_60654(id));
    }
}
