// Stand-in for Minecraft 1.21.11's ItemStack (class_1799): an item, a count and data components.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.AIR, 0);
    /** Saved as the fields "id" and "count". */
    public static final MapCodec<class_1799> field_55709 = MapCodec.of((stack, nbt) -> {
        // Data components are not saved or read; Minecraft's codec also stores them under
        // "components".
        nbt.method_10582("id", stack.item.id().toString());
        nbt.method_10569("count", stack.count);
    }, nbt -> new class_1799(class_1792.of(class_2960.method_60654(nbt.method_10558("id").orElseThrow())), nbt.method_68083("count", 1)));

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() { return method_7960() ? class_1802.AIR : item; }

    public boolean method_7960() { return item == class_1802.AIR || count <= 0; }

    public void decrement(int amount) { count -= amount; }

    public boolean method_31574(class_1792 item) { return method_7909() == item; }

    /**
     * An empty stack is copied as is; Minecraft returns the shared empty stack.
     */
    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) { return (T) components.put(type, value); }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<T> type) { return (T) components.get(type); }

    @Override
    public String toString() { return count + " " + item.id(); }
}
