// Stand-in for Minecraft 1.21.11's WriteView (class_11372): writes an entity's saved data into a compound.
package net.minecraft;

import com.mojang.serialization.Codec;

public record class_11372(class_2487 nbt) {
    public <T> void method_71468(String key, Codec<T> codec, T value) {
        nbt.method_67494(key, codec, value);
    }

    public void method_71472(String key, boolean value) {
        nbt.method_10566(key, class_2520.of((byte) (value ? 1 : 0)));
    }
}
