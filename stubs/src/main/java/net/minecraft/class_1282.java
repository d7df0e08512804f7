// Stand-in for Minecraft 1.21.11's DamageSource (class_1282).
package net.minecraft;

public class class_1282 {
    private final class_6880<class_8110> type;
    private final class_1297 source;
    private final class_1297 attacker;
    private final class_243 position;

    public class_1282(class_6880<class_8110> type, class_1297 source, class_1297 attacker, class_243 position) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
        this.position = position;
    }

    public class_1282(class_6880<class_8110> type, class_1297 attacker) {
        this(type, attacker, attacker, null);
    }

    public class_1282(class_6880<class_8110> type, class_243 position) {
        this(type, null, null, position);
    }

    public class_1282(class_6880<class_8110> type) {
        this(type, null, null, null);
    }

    public class_1297 method_5529() {
        return attacker;
    }

    public boolean method_49708(class_5321<class_8110> key) {
        return type.key().equals(key);
    }

    /** "death.attack.<msgId>" with the killed entity's name, and the killer's when there is one. */
    public class_2561 method_5506(class_1309 killed) {
        String key = "death.attack." + type.value().msgId();
        class_1297 killer = attacker != null ? attacker : source;
        // Never gives the ".item" message for a killer holding a custom-named item, as the game
        // does, and uses plain names where the game uses display names.
        return killer == null ? class_2561.method_43469(key, killed.method_5477()) : class_2561.method_43469(key, killed.method_5477(), killer.method_5477());
    }
}
