// Stand-in for Minecraft 1.21.11's NameToIdCache (class_11561): every player name seen, kept in a file
// of the world folder; it also resolves a profile from an id.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.Properties;
import java.util.UUID;

public class class_11561 {
    private final Path file;
    private final Properties names = new Properties();

    public class_11561(Path file) {
        this.file = file;
        if (Files.exists(file)) {
            try (Reader in = Files.newBufferedReader(file)) {
                names.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public void add(class_11560 entry) {
        names.setProperty(entry.comp_4423(), entry.comp_4422().toString());
        try (Writer out = Files.newBufferedWriter(file)) {
            names.store(out, "player names seen");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Optional<class_11560> method_14515(String name) {
        // Names match case-sensitively here, whereas the game's cache looks names up ignoring
        // case.
        return Optional.ofNullable(names.getProperty(name)).map(id -> new class_11560(UUID.fromString(id), name));
    }

    public Optional<GameProfile> method_73290(UUID id) {
        return names.stringPropertyNames().stream().filter(name -> names.getProperty(name).equals(id.toString()))
                .findFirst().map(name -> new GameProfile(id, name));
    }
}
