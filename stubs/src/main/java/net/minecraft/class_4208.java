// Stand-in for Minecraft 1.21.11's GlobalPos (class_4208): a block position in a dimension.
package net.minecraft;

import com.mojang.serialization.Codec;

public record class_4208(class_5321<class_1937> comp_2207, class_2338 comp_2208) {
    public static final Codec<class_4208> field_25066 = Codec.of(pos -> {
        class_2487 nbt = new class_2487();
        nbt.method_10582("dimension", pos.comp_2207().method_29177().toString());
        // The position is written as a list of three int tags, while Minecraft's codec stores it
        // as an int array.
        class_2499 xyz = new class_2499();
        for (int v : new int[]{pos.comp_2208().method_10263(), pos.comp_2208().method_10264(), pos.comp_2208().method_10260()})
            xyz.add(class_2520.of(v));
        nbt.method_10566("pos", xyz);
        return nbt;
    }, element -> {
        class_2487 nbt = (class_2487) element;
        class_2499 xyz = nbt.method_68569("pos");
        return new class_4208(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(nbt.method_10558("dimension").orElseThrow())),
                new class_2338((int) xyz.method_68574(0, 0), (int) xyz.method_68574(1, 0), (int) xyz.method_68574(2, 0)));
    });

    public static class_4208 method_19443(class_5321<class_1937> dimension, class_2338 pos) {
        return new class_4208(dimension, pos);
    }
}
