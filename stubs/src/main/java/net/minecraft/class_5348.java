// Stand-in for Minecraft 1.21.11's StringVisitable (class_5348): text visited piece by piece with its style.
package net.minecraft;

import java.util.Optional;

public interface class_5348 {
    <T> Optional<T> method_27658(class_5246<T> visitor, class_2583 style);

    default String getString() {
        StringBuilder out = new StringBuilder();
        method_27658((style, text) -> {
            out.append(text);
            return Optional.empty();
        }, class_2583.field_24360);
        return out.toString();
    }

    interface class_5246<T> {
        Optional<T> accept(class_2583 style, String text);
    }
}
