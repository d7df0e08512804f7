// Stand-in for Minecraft 1.21.11's ServerPlayNetworkHandler (class_3244). What it would send to the
// client, an opened book, is printed on the console.
package net.minecraft;

import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public class class_3244 extends class_8609 {
    public class_3222 field_14140;

    public class_3244(MinecraftServer server, class_3222 player) {
        super(server);
        this.field_14140 = player;
    }

    public class_3222 method_32311() { return field_14140; }

    @Override
    public void onDisconnected(class_2561 reason) {
        server.print(field_14140.method_7334().name() + " lost connection: " + reason.getString());
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(this, server);
        server.method_3760().remove(field_14140);
    }

    /**
     * Only an open-book packet has an effect here, and any other packet is dropped; Minecraft
     * sends each packet to the client.
     */
    public void method_14364(class_2596 packet) {
        if (packet instanceof class_3895 open) {
            class_9302 book = field_14140.getStackInHand(open.hand()).method_58694(class_9334.field_49606);
            if (book == null) return;
            List<class_9262<class_2561>> pages = book.pages();
            for (int i = 0; i < pages.size(); i++)
                server.print("[" + field_14140.method_7334().name() + " reads " + book.title().raw() + ", page " + (i + 1) + "/" + pages.size() + "]\n" + pages.get(i).raw().getString());
        }
    }

    /** A spectator goes to the entity with the packet's UUID, in whichever world it is. */
    public void method_12073(class_2884 packet) {
        if (field_14140.method_68876() != class_1934.field_9219) return;
        for (class_3218 world : server.method_3738()) {
            class_1297 target = packet.getTarget(world);
            if (target != null) {
                field_14140.method_48105(world, target.method_23317(), target.method_23318(), target.method_23321(), Set.of(), target.method_36454(), target.method_36455(), true);
                return;
            }
        }
    }
}
