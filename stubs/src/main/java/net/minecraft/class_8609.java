// Stand-in for Minecraft 1.21.11's ServerCommonNetworkHandler (class_8609): one client's connection.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_8609 {
    protected final MinecraftServer server;

    protected class_8609(MinecraftServer server) {
        this.server = server;
    }

    /** Kicks the client; the stand-in's connection closes at once. */
    public void method_52396(class_2561 reason) {
        onDisconnected(reason);
    }

    public abstract void onDisconnected(class_2561 reason);
}
