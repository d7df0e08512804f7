// Stand-in for Minecraft 1.21.11's Registries (class_7923): the static registries the mods read.
package net.minecraft;

import java.util.List;

public final class class_7923 {
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>(class_7924.ENTITY_TYPE);

    static {
        // Only these six types are registered here, while vanilla registers every type.
        for (class_1299<?> type : List.of(class_1299.PLAYER, class_1299.ARMOR_STAND, class_1299.ITEM, class_1299.EXPERIENCE_ORB, class_1299.ZOMBIE, class_1299.WOLF))
            field_41177.register(type.id(), type);
    }
}
