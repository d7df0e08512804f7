// Stand-in for Minecraft 1.21.11's BannedPlayerList (class_3335), kept in memory.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class class_3335 {
    private final Set<UUID> banned = new HashSet<>();

    public boolean method_74006(class_3336 entry) {
        return banned.add(((class_11560) entry.method_14626()).comp_4422());
    }

    public boolean method_14650(class_11560 player) {
        return banned.contains(player.comp_4422());
    }
}
