// Stand-in for Minecraft 1.21.11's PlayerManager (class_3324): the online players, their saved data
// (<world>/playerdata/<uuid>.dat) and the ban list.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final class_3335 banList = new class_3335();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public List<class_3222> method_14571() { return players; }

    public class_3222 method_14602(UUID id) {
        for (class_3222 player : players) if (player.method_5667().equals(id)) return player;
        return null;
    }

    public class_3222 getPlayer(String name) {
        // Names match case-sensitively here, while Minecraft's lookup by name ignores case.
        for (class_3222 player : players) if (player.method_7334().name().equals(name)) return player;
        return null;
    }

    public class_3335 method_14563() { return banList; }

    /**
     * The overlay flag is ignored, and the text only goes to the console, where Minecraft sends it
     * to every player, above the hotbar when overlay is set.
     */
    public void method_43514(class_2561 message, boolean overlay) {
        server.print("[broadcast] " + message.getString());
    }

    /** Offline mode: the id comes from the name. */
    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private Path dataFile(UUID id) {
        return server.method_27050(class_5218.field_24182).resolve(id + ".dat");
    }

    public class_3222 join(String name) throws IOException {
        GameProfile profile = new GameProfile(offlineUuid(name), name);
        server.method_73550().comp_4407().add(new class_11560(profile.id(), name));
        class_3222 player = new class_3222(server, server.method_30002(), profile, class_8791.method_53821());
        Path file = dataFile(profile.id());
        if (Files.exists(file)) player.method_5749(new class_11368(class_2507.method_30613(file, class_2505.method_53898())));
        else player.method_33574(server.method_74945().method_74897().method_61082());
        player.method_73183().method_8649(player);
        players.add(player);
        server.print(name + " joined the game");
        return player;
    }

    public void remove(class_3222 player) {
        save(player);
        players.remove(player);
        player.method_73183().entities.remove(player);
        server.print(player.method_7334().name() + " left the game");
    }

    public void save(class_3222 player) {
        class_2487 nbt = new class_2487();
        player.method_5652(new class_11372(nbt));
        Path file = dataFile(player.method_5667());
        try {
            Files.createDirectories(file.getParent());
            try (OutputStream out = Files.newOutputStream(file)) {
                class_2507.method_10634(nbt, out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
