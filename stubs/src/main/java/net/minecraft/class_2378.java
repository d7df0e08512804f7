// Stand-in for Minecraft 1.21.11's Registry (class_2378): values by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880<T>> entries = new LinkedHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    public T register(class_2960 id, T value) {
        // A second value for the same id replaces the first; Minecraft's registry throws instead.
        entries.put(id, new class_6880<>(class_5321.method_29179(key, id), value));
        return value;
    }

    public Optional<class_6880<T>> method_10223(class_2960 id) {
        return Optional.ofNullable(entries.get(id));
    }

    public T method_63535(class_2960 id) {
        return method_10223(id).map(class_6880::value).orElse(null);
    }
}
