// Stand-in for Minecraft 1.21.11's RegistryKeys (class_7924).
package net.minecraft;

/**
 * Holds only four keys; Minecraft's RegistryKeys declares one for every registry.
 */
public final class class_7924 {
    private static final class_2960 ROOT = class_2960.method_60654("root");
    public static final class_5321<class_2378<class_8110>> field_42534 = new class_5321<>(ROOT, class_2960.method_60654("damage_type"));
    public static final class_5321<class_2378<class_1937>> field_41223 = new class_5321<>(ROOT, class_2960.method_60654("dimension"));
    public static final class_5321<class_2378<class_1299<?>>> ENTITY_TYPE = new class_5321<>(ROOT, class_2960.method_60654("entity_type"));
    public static final class_5321<class_2378<class_1320>> ATTRIBUTE = new class_5321<>(ROOT, class_2960.method_60654("attribute"));
}
