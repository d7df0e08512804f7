// Part of the Minecraft stand-in: reads "<root>/<namespace>/<folder>/<name>.json" from every jar and
// folder on the class path, as the game reads the resources of mods and of itself.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public final class Resources {
    public static Map<class_2960, JsonObject> json(String root, String folder) {
        Map<class_2960, JsonObject> found = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources(root))) {
                URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) {
                    try {
                        FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException e) {
                        // opened for an earlier read
                    }
                }
                Path base = Path.of(uri);
                try (Stream<Path> files = Files.walk(base)) {
                    for (Path file : files.toList()) {
                        Path rel = base.relativize(file);
                        // Files in subfolders of the folder are skipped, whereas the game also
                        // loads them, with ids such as sub/name.
                        if (rel.getNameCount() != 3 || !rel.getName(1).toString().equals(folder)) continue;
                        String name = rel.getFileName().toString();
                        if (name.endsWith(".json"))
                            found.put(class_2960.method_60655(rel.getName(0).toString(), name.substring(0, name.length() - 5)),
                                    new JsonParser().parse(Files.readString(file)).getAsJsonObject());
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + root + " resources", e);
        }
        return found;
    }
}
