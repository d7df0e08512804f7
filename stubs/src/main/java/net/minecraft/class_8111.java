// Stand-in for Minecraft 1.21.11's DamageTypes (class_8111): keys of the vanilla damage types the code names.
package net.minecraft;

public final class class_8111 {
    public static final class_5321<class_8110> field_42347 = class_5321.method_29179(class_7924.field_42534, class_2960.method_60654("out_of_world"));
    public static final class_5321<class_8110> field_42348 = class_5321.method_29179(class_7924.field_42534, class_2960.method_60654("generic"));
}
