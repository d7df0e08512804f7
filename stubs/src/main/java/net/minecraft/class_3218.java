// Stand-in for Minecraft 1.21.11's ServerWorld (class_3218).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(server, key);
    }

    public class_1928 method_64395() { return method_8503().getGameRules(); }

    /**
     * Only advances time here, unlike Minecraft's full world tick.
     */
    public void tick() { time++; }

    /** Sends particles to the clients that see them; the stand-in has no clients, so none get them. */
    public int method_65096(class_2960 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return 0;
    }

    /** Every chunk of the flat world is always loaded. */
    public void method_22350(class_2338 pos) {
    }
}
