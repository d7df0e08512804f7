// Stand-in for Minecraft 1.21.11's dedicated server: three flat worlds, the players, the game rules,
// the scoreboard, commands and the start, tick and stop the mods hook into. Console output goes to `out`.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_11561;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2995;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_4208;
import net.minecraft.class_5217;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_5455;

public class MinecraftServer {
    public PrintStream out = System.out;
    public boolean hardcore;
    private final Path worldDir;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324(this);
    private final class_2995 scoreboard = new class_2995();
    private final class_1928 gameRules = new class_1928();
    private final class_5455 registryManager = new class_5455();
    private final ApiServices apiServices;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final class_5217.SpawnPoint spawnPoint = new class_5217.SpawnPoint(new class_4208(class_1937.field_25179, new class_2338(0, 64, 0)), 0.0f);

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        worldDir.toFile().mkdirs();
        class_11561 names = new class_11561(worldDir.resolve("usernames.properties"));
        this.apiServices = new ApiServices(names, names);
    }

    /** Mods' entrypoints, command registration, SERVER_STARTING, then the worlds load. */
    public void start() throws Exception {
        FabricLoaderImpl.runMainEntrypoints();
        gameRules.load(worldDir.resolve("gamerules.properties"));
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, registryManager, class_2170.class_5364.DEDICATED);
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
        // No SERVER_STARTED event is fired after the worlds load, unlike Fabric on a real server.
        for (class_5321<class_1937> key : List.of(class_1937.field_25179, class_1937.field_25180, class_1937.field_25181)) {
            class_3218 world = new class_3218(this, key);
            worlds.put(key, world);
            ServerWorldEvents.LOAD.invoker().onWorldLoad(this, world);
        }
    }

    public void tick() {
        // Only START_SERVER_TICK is fired here; Fabric also fires END_SERVER_TICK after each
        // server tick.
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        for (class_3218 world : worlds.values()) world.tick();
    }

    public void stop() throws IOException {
        // Stopping fires no SERVER_STOPPED and no world UNLOAD events, which Fabric fires when a
        // real server shuts down.
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        for (class_3222 player : new ArrayList<>(playerManager.method_14571())) playerManager.save(player);
        gameRules.save(worldDir.resolve("gamerules.properties"));
    }

    public void execute(class_2168 source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(net.minecraft.class_2561.method_43470(e.getMessage()));
        }
    }

    public CommandDispatcher<class_2168> getCommandDispatcher() { return dispatcher; }

    public void print(String line) { out.println(line); }

    public class_3324 method_3760() { return playerManager; }

    public class_2995 method_3845() { return scoreboard; }

    public class_1928 getGameRules() { return gameRules; }

    public class_5455 method_30611() { return registryManager; }

    public ApiServices method_73550() { return apiServices; }

    public boolean method_3754() { return hardcore; }

    /**
     * Always the same game mode here; the real server returns the default game mode set in its
     * properties.
     */
    public class_1934 method_3790() { return class_1934.field_9215; }

    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }

    public Collection<class_3218> method_3738() { return worlds.values(); }

    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); }

    public class_3218 method_74944() { return method_3847(spawnPoint.method_74894()); }

    public class_5217.SpawnPoint method_74945() { return spawnPoint; }

    public Path method_27050(class_5218 path) { return worldDir.resolve(path.relativePath()); }

    /** Runs queued tasks until stopCondition holds; the stand-in runs everything at once, so nothing is queued. */
    public void method_18857(BooleanSupplier stopCondition) {
        while (!stopCondition.getAsBoolean()) Thread.onSpinWait();
    }

    /** The name cache, which is also the profile resolver. */
    public record ApiServices(class_11561 comp_4407, class_11561 comp_4624) {
    }
}
