// Stand-in for Fabric API's ServerTickEvents (not served here).
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.MinecraftServer;

public final class ServerTickEvents {
    public static final Event<StartTick> START_SERVER_TICK = EventFactory.createArrayBacked(StartTick.class,
            listeners -> server -> { for (StartTick l : listeners) l.onStartTick(server); });

    public interface StartTick {
        void onStartTick(MinecraftServer server);
    }
}
