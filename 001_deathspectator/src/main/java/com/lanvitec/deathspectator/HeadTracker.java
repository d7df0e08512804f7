/*
 * Keeps one class_1531 stand at each field_8575 item entity near a player while that player's
 * method_6047 or method_6079 stack is field_38747, and removes the stands otherwise. tick finds
 * the items, moves known stands and summons missing ones; removeDummy, clearDummies and
 * onHeadPickup remove stands. All state sits in the static tracker map, keyed by player UUID then
 * item UUID, with the stand UUID as value.
 */
package com.lanvitec.deathspectator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1531;
import net.minecraft.class_1542;
import net.minecraft.class_1802;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

public class HeadTracker {
    private static final Map<UUID, Map<UUID, UUID>> tracker = new HashMap<>(); // PlayerID:[HeadID,ArmourStandID]
    /**
     * Used both as the amount the player's box is grown for the item search and as each stand's
     * field_59672 base value.
     */
    private static final double TRANSMIT_RANGE = 96.0;

    public static void tick(class_3222 player) {
        if (player.method_6047().method_31574(class_1802.field_38747) || player.method_6079().method_31574(class_1802.field_38747)) {
            class_3218 level = player.method_51469();
            List<class_1542> heads = level.method_8390(class_1542.class, player.method_5829().method_1014(TRANSMIT_RANGE),
                    head -> head.method_6983().method_31574(class_1802.field_8575) && !head.method_31481());
            Map<UUID, UUID> current = tracker.computeIfAbsent(player.method_5667(), uuid -> new HashMap<>());
            // Starts with every tracked item, and each item found this tick is struck off. What
            // remains are items the search no longer matches, such as ones out of range or
            // removed.
            List<UUID> undetectedHeads = new ArrayList<>(current.keySet());

            for (class_1542 head : heads) {
                UUID headId = head.method_5667();
                undetectedHeads.remove(headId);
                // If the stand lookup in this world returns null, a new stand is summoned and the
                // put overwrites the old stand UUID.
                if (current.containsKey(headId)) {
                    class_1297 stand = level.method_66347(current.get(headId));
                    if (stand != null) {
                        stand.method_48105(level, head.method_23317(), head.method_23318(), head.method_23321(), Set.of(), 0, 0, false);
                        continue;
                    }
                }
                current.put(headId, summonDummy(player, head));
            }
            for (UUID id : undetectedHeads) {
                // removeDummy must run before the entry is removed, because it reads the stand
                // UUID from this map.
                removeDummy(player, id);
                current.remove(id);
            }

        } else if (!tracker.getOrDefault(player.method_5667(), new HashMap<>()).isEmpty())
            clearDummies(player);
    }

    private static UUID summonDummy(class_3222 player, class_1542 head) {
        class_3218 level = player.method_51469();
        class_1531 stand = new class_1531(level, head.method_23317(), head.method_23318(), head.method_23321());
        stand.method_5648(true);
        stand.method_6902(true);
        stand.method_5875(true);
        stand.method_5684(true);
        stand.method_6922(true);
        stand.method_5803(true);
        stand.method_5996(class_5134.field_59672).method_6192(TRANSMIT_RANGE);
        stand.method_5780("headTracker");
        // DisablePlayerTransmitMixin reads these two tags: "headTracker" marks the stand, and the
        // UUID string ties it to this player.
        stand.method_5780(player.method_5667().toString());
        level.method_8649(stand);
        return stand.method_5667();
    }

    private static void removeDummy(class_3222 player, UUID headId) {
        Map<UUID, UUID> current = tracker.get(player.method_5667());
        // The map entry itself is left for the caller to drop.
        if (current == null) return;
        UUID standId = current.get(headId);
        if (standId != null) {
            // The stand stays in the world it was spawned in, which may no longer be the player's own.
            for (class_3218 world : player.method_51469().method_8503().method_3738()) {
                class_1297 dummy = world.method_66347(standId);
                if (dummy != null)
                    dummy.method_31472();
            }
        }
    }

    public static void clearDummies(class_3222 player) {
        Map<UUID, UUID> current = tracker.get(player.method_5667());
        if (current == null) return;
        // The explicit iterator lets each entry be removed inside the loop without a
        // ConcurrentModificationException; removeDummy only reads the map.
        Iterator<Map.Entry<UUID, UUID>> iterator = current.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, UUID> entry = iterator.next();
            removeDummy(player, entry.getKey());
            iterator.remove();
        }
    }

    public static void onHeadPickup(class_1542 item) {
        // The item's UUID is checked against every player's map, since several players may each
        // have a stand for the same item.
        for (class_3222 player : item.method_73183().method_8503().method_3760().method_14571()) {
            removeDummy(player, item.method_5667());
            if (tracker.containsKey(player.method_5667())) {
                Map<UUID, UUID> current = tracker.get(player.method_5667());
                if (current != null)
                    current.remove(item.method_5667());
            }
        }
    }
}
