// Stand-in for Minecraft 1.21.11's TextCodecs (class_8824): a text is saved as the string it shows.
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_8824 {
    public static final Codec<class_2561> field_46597 = Codec.of(text -> class_2520.of(text.getString()),
            element -> class_2561.method_43470((String) ((class_2520.Value) element).value()));
}
