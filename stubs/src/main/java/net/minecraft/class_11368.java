// Stand-in for Minecraft 1.21.11's ReadView (class_11368): reads an entity's saved data from a compound.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.Optional;

public record class_11368(class_2487 nbt) {
    public <T> Optional<T> method_71426(String key, Codec<T> codec) {
        return nbt.method_67492(key, codec, class_2509.field_11560);
    }

    public boolean method_71433(String key, boolean fallback) {
        return nbt.method_68083(key, fallback ? 1 : 0) != 0;
    }
}
