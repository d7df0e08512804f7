// Stand-in for Minecraft 1.21.11's NbtOps (class_2509): the NBT format, which every stand-in codec writes.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public final class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();
}
