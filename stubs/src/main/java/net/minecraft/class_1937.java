// Stand-in for Minecraft 1.21.11's World (class_1937): a flat world, solid stone below y = 64 and air
// above, down to y = -64; blocks set later are kept on top of that. It holds the spawned entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("overworld"));
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("the_nether"));
    public static final class_5321<class_1937> field_25181 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("the_end"));

    private final MinecraftServer server;
    private final class_5321<class_1937> key;
    final List<class_1297> entities = new ArrayList<>();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    long time;

    protected class_1937(MinecraftServer server, class_5321<class_1937> key) {
        this.server = server;
        this.key = key;
    }

    public MinecraftServer method_8503() { return server; }

    public class_5321<class_1937> method_27983() { return key; }

    public long method_75260() { return time; }

    /**
     * Every dimension has its bottom at -64 here; Minecraft reads it from the dimension type,
     * giving 0 for the Nether and the End.
     */
    public int method_31607() { return -64; }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        if (state != null) return state;
        return (pos.method_10264() < 64 && pos.method_10264() >= method_31607() ? class_2246.STONE : class_2246.AIR).method_9564();
    }

    public void setBlockState(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
    }

    /** The first free block above the highest non-air block of the column. */
    public class_2338 method_8598(class_2902.class_2903 type, class_2338 pos) {
        // The heightmap type is ignored and any non-air block counts; in Minecraft each type
        // counts different blocks, such as fluids or leaves.
        for (int y = 319; y >= method_31607(); y--) {
            class_2338 at = new class_2338(pos.method_10263(), y, pos.method_10260());
            if (!method_8320(at).method_26215()) return at.method_10084();
        }
        return new class_2338(pos.method_10263(), method_31607(), pos.method_10260());
    }

    public List<class_1297> getEntities() { return List.copyOf(entities); }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> box.intersects(e.method_5829()) && predicate.test(e)).toList();
    }

    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || entities.contains(entity)) return false;
        entity.world = this;
        return entities.add(entity);
    }

    public class_1297 method_66347(UUID id) {
        for (class_1297 entity : entities) if (entity.method_5667().equals(id)) return entity;
        return null;
    }
}
