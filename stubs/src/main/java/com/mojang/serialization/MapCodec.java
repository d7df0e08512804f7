// Stand-in for DataFixerUpper's MapCodec (not served here): reads and writes a value as fields of an NBT compound.
package com.mojang.serialization;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.class_2487;

public interface MapCodec<A> {
    void encode(A value, class_2487 into);

    A decode(class_2487 from);

    static <A> MapCodec<A> of(BiConsumer<A, class_2487> encoder, Function<class_2487, A> decoder) {
        return new MapCodec<>() {
            public void encode(A value, class_2487 into) { encoder.accept(value, into); }
            public A decode(class_2487 from) { return decoder.apply(from); }
        };
    }
}
