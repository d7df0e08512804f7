// Stand-in for Minecraft 1.21.11's GameRules (class_1928): the server's values of the registered rules,
// kept in a file of the world folder.
package net.minecraft;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class class_1928 {
    public static final class_12279<Boolean> field_19389 = class_12279.register(new class_12279<>(class_2960.method_60654("keep_inventory"), false, Boolean::parseBoolean));

    private final Map<class_12279<?>, Object> values = new HashMap<>();
    private final Properties typed = new Properties();

    @SuppressWarnings("unchecked")
    public <T> T method_76185(class_12279<T> rule) {
        return (T) values.getOrDefault(rule, rule.defaultValue());
    }

    /** False for an unknown rule id. */
    public boolean set(String id, String value) {
        class_12279<?> rule = class_12279.byId(class_2960.method_60654(id));
        if (rule == null) return false;
        // Any text but "true" gives false, since Boolean.parseBoolean rejects nothing; Minecraft
        // refuses values it can't parse.
        values.put(rule, rule.parser().apply(value));
        typed.setProperty(id, value);
        return true;
    }

    public void load(Path file) throws IOException {
        if (!Files.exists(file)) return;
        try (Reader in = Files.newBufferedReader(file)) {
            typed.load(in);
        }
        typed.forEach((id, value) -> set((String) id, (String) value));
    }

    public void save(Path file) throws IOException {
        try (Writer out = Files.newBufferedWriter(file)) {
            typed.store(out, "game rules");
        }
    }
}
