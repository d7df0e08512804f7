// Stand-in for Minecraft 1.21.11's ServerPlayerEntity (class_3222).
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.Set;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987;
    private class_10766 respawn;
    private class_12094 permissions = class_12094.field_63196;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile, class_8791 options) {
        super(world, profile);
        field_13987 = new class_3244(server, this);
    }

    public class_3218 method_51469() { return (class_3218) world; }

    public class_1934 method_68876() { return gameMode; }

    /**
     * Only sets the field here; Minecraft also updates abilities and tells the client.
     */
    public boolean method_7336(class_1934 mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        return true;
    }

    public void method_14252(int level) { experienceLevel = level; }

    /**
     * Sets the total and clears progress here; Minecraft turns the points into progress within the
     * current level.
     */
    public void method_14228(int points) {
        totalExperience = points;
        experienceProgress = 0;
    }

    public void method_64398(class_2561 message) {
        method_51469().method_8503().print(method_7334().name() + " <- " + message.getString());
    }

    public class_2561 method_74861() { return method_5477(); }

    public class_11560 method_72498() { return new class_11560(method_5667(), method_7334().name()); }

    public class_12094 method_75004() { return permissions; }

    public void setPermissions(class_12094 permissions) { this.permissions = permissions; }

    public class_10766 method_67564() { return respawn; }

    public void setRespawn(class_10766 respawn) { this.respawn = respawn; }

    /** Where the player would respawn: their own spawn point, or the world spawn when they have none or it lost its block. */
    public class_5454 method_60590(boolean alive, class_5454.class_9823 afterTransition) {
        MinecraftServer server = method_51469().method_8503();
        if (respawn != null && respawn.forced()) {
            class_3218 world = server.method_3847(respawn.comp_4913().method_74894());
            if (world != null) return new class_5454(world, respawn.comp_4913().method_74897().method_61082(), false);
        }
        class_5217.SpawnPoint spawn = server.method_74945();
        return new class_5454(server.method_3847(spawn.method_74894()), spawn.method_74897().method_61082(), respawn != null);
    }

    /** Grants the advancements waiting on an item pickup; the stand-in loads none. */
    public void method_29499(class_1542 item) {
    }

    /** Vanilla death: the message goes out, things drop unless keepInventory, and the player respawns at once. */
    @Override
    protected void onDeath(class_3218 world, class_1282 source) {
        world.method_8503().method_3760().method_43514(method_6066().method_5548(), false);
        method_43120(Optional.of(class_4208.method_19443(world.method_27983(), method_24515())));
        if (!world.method_64395().method_76185(class_1928.field_19389)) {
            method_31548().method_7388();
            method_23883(world, source.method_5529());
            method_14252(0);
            method_14228(0);
            score = 0;
        }
        method_16077(world, source, source.method_5529() instanceof class_1657);
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        class_5454 target = method_60590(false, null);
        method_6033(20.0f);
        method_7344().method_7580(20);
        method_48105(target.world(), target.position().x(), target.position().y(), target.position().z(), Set.of(), method_36454(), method_36455(), true);
    }

    /** A player's own spawn point; forced when set by command, so it needs no bed. */
    public record class_10766(class_5217.SpawnPoint comp_4913, boolean forced) {
    }
}
