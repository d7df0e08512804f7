// Stand-in for Minecraft 1.21.11's GameRule (class_12279): a rule's id, default and how a typed value reads.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public record class_12279<T>(class_2960 id, T defaultValue, Function<String, T> parser) {
    private static final Map<class_2960, class_12279<?>> RULES = new ConcurrentHashMap<>();

    public static <T> class_12279<T> register(class_12279<T> rule) {
        RULES.put(rule.id, rule);
        return rule;
    }

    public static class_12279<?> byId(class_2960 id) {
        return RULES.get(id);
    }
}
