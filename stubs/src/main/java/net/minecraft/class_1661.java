// Stand-in for Minecraft 1.21.11's PlayerInventory (class_1661): slots 0-35, armour 36-39, offhand 40.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    public static final int OFF_HAND_SLOT = 40;
    private final class_1657 player;
    private final class_1799[] stacks = new class_1799[41];
    private int selectedSlot;

    public class_1661(class_1657 player) {
        this.player = player;
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public int size() { return stacks.length; }

    public class_1799 method_5438(int slot) { return stacks[slot]; }

    public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; }

    public int method_67532() { return selectedSlot; }

    /** Puts the stack into the first empty main slot; false when all are full. */
    public boolean insertStack(class_1799 stack) {
        // Never merges into a matching stack, which Minecraft's inventory tries before an empty
        // slot.
        for (int i = 0; i < 36; i++) {
            if (stacks[i].method_7960()) {
                stacks[i] = stack;
                return true;
            }
        }
        return false;
    }

    /** Every stack falls as an item entity at the player's feet. */
    public void method_7388() {
        for (int i = 0; i < stacks.length; i++) {
            if (!stacks[i].method_7960()) {
                class_1542 item = new class_1542(player.method_73183(), player.method_23317(), player.method_23318(), player.method_23321(), stacks[i]);
                item.method_6988();
                player.method_73183().method_8649(item);
            }
            stacks[i] = class_1799.field_8037;
        }
    }
}
