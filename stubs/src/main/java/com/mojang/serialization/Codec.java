// Stand-in for DataFixerUpper's Codec (not served here): turns a value into an NBT element and back.
package com.mojang.serialization;

import java.util.function.Function;

import net.minecraft.class_2520;

/**
 * Tied to NBT and returning plain values, unlike DataFixerUpper's Codec, which works in any
 * DynamicOps and returns a DataResult.
 */
public interface Codec<A> {
    class_2520 encode(A value);

    A decode(class_2520 element);

    static <A> Codec<A> of(Function<A, class_2520> encoder, Function<class_2520, A> decoder) {
        return new Codec<>() {
            public class_2520 encode(A value) { return encoder.apply(value); }
            public A decode(class_2520 element) { return decoder.apply(element); }
        };
    }
}
