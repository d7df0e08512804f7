// Stand-in for Minecraft 1.21.11's Items (class_1802).
package net.minecraft;

public final class class_1802 {
    public static final class_1792 AIR = class_1792.of(class_2960.method_60654("air"));
    public static final class_1792 field_8288 = class_1792.of(class_2960.method_60654("totem_of_undying"));
    public static final class_1792 field_8360 = class_1792.of(class_2960.method_60654("written_book"));
    public static final class_1792 field_8575 = class_1792.of(class_2960.method_60654("player_head"));
    public static final class_1792 field_38747 = class_1792.of(class_2960.method_60654("recovery_compass"));
}
