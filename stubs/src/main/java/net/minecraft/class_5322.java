// Stand-in for Minecraft 1.21.11's SpawnLocating (class_5322).
package net.minecraft;

import java.util.concurrent.CompletableFuture;

public final class class_5322 {
    /** The top of the column at pos, where a player can stand. */
    public static CompletableFuture<class_243> method_72259(class_3218 world, class_2338 pos) {
        return CompletableFuture.completedFuture(world.method_8598(class_2902.class_2903.field_13203, pos).method_61082());
    }
}
