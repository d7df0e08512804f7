// Stand-in for Minecraft 1.21.11's EntityType (class_1299): the kinds of entity the stand-in has.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Function;

public record class_1299<T extends class_1297>(class_2960 id, float width, float height, Function<class_1937, T> factory) {
    public static final class_1299<class_3222> PLAYER = new class_1299<>(class_2960.method_60654("player"), 0.6f, 1.8f, null);
    public static final class_1299<class_1531> ARMOR_STAND = new class_1299<>(class_2960.method_60654("armor_stand"), 0.5f, 1.975f, w -> new class_1531(w, 0, 0, 0));
    public static final class_1299<class_1542> ITEM = new class_1299<>(class_2960.method_60654("item"), 0.25f, 0.25f, w -> new class_1542(w, 0, 0, 0, class_1799.field_8037));
    public static final class_1299<class_1303> EXPERIENCE_ORB = new class_1299<>(class_2960.method_60654("experience_orb"), 0.5f, 0.5f, w -> new class_1303(w, 0, 0, 0, 0));
    public static final class_1299<class_1588> ZOMBIE = new class_1299<>(class_2960.method_60654("zombie"), 0.6f, 1.95f, class_1588::new);
    public static final class_1299<class_1493> WOLF = new class_1299<>(class_2960.method_60654("wolf"), 0.6f, 0.85f, class_1493::new);

    /** A new entity at the bottom middle of pos, not yet spawned; null for a kind that can't be made so (players). */
    public T method_5888(class_3218 world, Consumer<T> afterCreate, class_2338 pos, class_3730 reason, boolean alignPosition, boolean invertY) {
        // reason, alignPosition and invertY are ignored; Minecraft's EntityType shifts the spawn
        // height when alignPosition is set.
        if (factory == null) return null;
        T entity = factory.apply(world);
        entity.method_33574(pos.method_61082());
        if (afterCreate != null) afterCreate.accept(entity);
        return entity;
    }
}
