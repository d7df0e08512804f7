// Stand-in for Minecraft 1.21.11's GameRules (class_1928): the server's values of the registered rules.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
    public static final class_12279<Boolean> field_19389 = class_12279.register(new class_12279<>(class_2960.method_60654("keep_inventory"), false, Boolean::parseBoolean));

    private final Map<class_12279<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T method_76185(class_12279<T> rule) {
        return (T) values.getOrDefault(rule, rule.defaultValue());
    }

    /** False for an unknown rule id. */
    public boolean set(String id, String value) {
        class_12279<?> rule = class_12279.byId(class_2960.method_60654(id));
        if (rule == null) return false;
        values.put(rule, rule.parser().apply(value));
        return true;
    }
}
