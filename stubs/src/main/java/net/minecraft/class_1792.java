// Stand-in for Minecraft 1.21.11's Item (class_1792): one item per id, made on first use.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_1792 {
    private static final Map<class_2960, class_1792> ITEMS = new ConcurrentHashMap<>();
    private final class_2960 id;

    private class_1792(class_2960 id) {
        this.id = id;
    }

    public static class_1792 of(class_2960 id) {
        // Any id makes an item here, whereas Minecraft knows only registered ones.
        return ITEMS.computeIfAbsent(id, class_1792::new);
    }

    public class_2960 id() { return id; }
}
