// Stand-in for Minecraft 1.21.11's ServerCommandSource (class_2168): who runs a command, with what permission.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final class_12094 permissions;

    public class_2168(MinecraftServer server, class_3222 player, class_12094 permissions) {
        this.server = server;
        this.player = player;
        this.permissions = permissions;
    }

    public MinecraftServer method_9211() { return server; }

    public class_3222 method_44023() { return player; }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public class_12094 method_75037() { return permissions; }

    public void method_9213(class_2561 message) { send(message); }

    /**
     * broadcastToOps is ignored; in Minecraft a true value also reports the command to other
     * operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { send(feedback.get()); }

    private void send(class_2561 message) {
        if (player != null) player.method_64398(message);
        else server.print(message.getString());
    }
}
