/*
 * Hooks the start of method_74006, which receives a class_3336 entry, to simulate the death of an
 * offline player whose entry key is a class_11560 profile. It reads that player's .dat file and,
 * if the stored game mode passes method_8388, builds a dummy player at the stored position. The
 * dummy is used to drop the stored inventory, loot and experience there. The file is then
 * rewritten as a dead spectator with DeathData and a backup inventory, after which
 * OfflineKillCallback fires and a death message is broadcast. Exceptions are logged, and the
 * hooked method always continues.
 */
package com.lanvitec.deathspectator.mixin;

import com.lanvitec.deathspectator.DSDamageTypes;
import com.lanvitec.deathspectator.DeathData;
import com.lanvitec.deathspectator.Main;
import com.lanvitec.deathspectator.event.OfflineKillCallback;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

import net.minecraft.class_11560;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2520;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3335;
import net.minecraft.class_3336;
import net.minecraft.class_4208;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_8110;
import net.minecraft.class_8791;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3335.class)
public class OfflineBanMixin {

    @Inject(method = "method_74006(Lnet/minecraft/class_3336;)Z", at = @At("HEAD"))
    public void onOfflineBan(class_3336 entry, CallbackInfoReturnable cir) {

        // Entries whose key is not a class_11560 profile are ignored.
        if (!(entry.method_14626() instanceof class_11560)) return;
        var profile = (class_11560)entry.method_14626();

        MinecraftServer server = Main.server;
        if (server == null) return;

        // Check if player is online
        UUID targetUuid = profile.comp_4422();
        // Online players return here, so only a player missing from the online player list has
        // their file rewritten.
        if (server.method_3760().method_14602(targetUuid) != null) return;

        try {
            File playerDataDir = server.method_27050(class_5218.field_24182).toFile();
            // Player data is read from <uuid>.dat under the directory from method_27050; a missing
            // file is logged and skipped.
            File playerNbtFile = new File(playerDataDir, targetUuid.toString() + ".dat");
            if (!playerNbtFile.exists()) {
                Main.LOGGER.error("Cannot read " + playerNbtFile.getPath());
                return;
            }

            class_2487 nbt = class_2507.method_10629(new FileInputStream(playerNbtFile), class_2505.method_76768());
            // When playerGameType is absent, the id of field_9215 is used as the default.
            class_1934 gameMode = class_1934.method_8384(nbt.method_68083("playerGameType", class_1934.field_9215.method_8379()));

            // If method_8388 is false for the stored mode, the file is left unchanged.
            if (!gameMode.method_8388()) return;

            // Position
            class_2499 posList = nbt.method_68569("Pos");
            // Missing coordinates default to x 0, y 64, z 0.
            class_243 pos = new class_243(posList.method_68574(0, 0.0), posList.method_68574(1, 64.0), posList.method_68574(2, 0.0));

            // Dimension
            String dimId = nbt.method_68564("Dimension", "minecraft:overworld");
            // The stored Dimension id, defaulting to minecraft:overworld, becomes a registry key;
            // if no such world is loaded, method_30002's world is used, while dimensionKey keeps
            // the stored id for the death location below.
            class_5321<class_1937> dimensionKey = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(dimId));
            class_3218 world = server.method_3847(dimensionKey);
            if (world == null) world = server.method_30002();

            // Force load target chunks
            world.method_22350(new class_2338((int)pos.method_10216(), (int)pos.method_10214(), (int)pos.method_10215()));

            // Dummy player with the banned player's profile
            class_3222 dummyPlayer = new class_3222(server, world, new GameProfile(targetUuid, profile.comp_4423()), class_8791.method_53821());
            // Placing the dummy at pos lets method_68876, method_5506 and method_24515 below work
            // from the stored location.
            dummyPlayer.method_33574(pos); // Move to target position

            // Kill dummy player
            class_6880<class_8110> damageTypeEntry = server.method_30611().method_30530(class_7924.field_42534).method_10223(DSDamageTypes.BAN_KILL.method_29177()).orElse(null);
            // The damage source carries pos, so it is tied to the stored position rather than to
            // an attacker.
            class_1282 dmgSrc = new class_1282(damageTypeEntry, pos);

            // Captures the damage source, its death message for the dummy, the world's
            // method_75260 value and the dummy's method_68876 value; it is written into the file
            // below.
            DeathData dData = new DeathData(dmgSrc, dmgSrc.method_5506(dummyPlayer), world.method_75260(), dummyPlayer.method_68876());
            // The same list is both dropped into the world below and stored as BackupInventory, so
            // the items appear on the ground and also stay recorded in the file.
            class_2499 nbtInventory = nbt.method_68569("Inventory");

            // Spawn items, empty inventory, and run death logic
            for (class_2520 itemNBT : nbtInventory) {
                class_2487 itemCompound = itemNBT.method_68571().get();
                if (itemCompound == null) continue;

                // Each decoded stack that is not empty spawns as an item entity half a block above
                // the stored position, with method_6988 applied before it is added.
                class_1799 stack = itemCompound.method_67487(class_1799.field_55709).get();
                if (!stack.method_7960()) {
                    class_1542 itemEntity = new class_1542(world, pos.method_10216(), pos.method_10214() + 0.5, pos.method_10215(), stack);
                    itemEntity.method_6988();
                    world.method_8649(itemEntity);
                }
            }

            ((LivingEntityAccessor) dummyPlayer).invokeDropLoot(world, dmgSrc, true);
            ((LivingEntityAccessor) dummyPlayer).invokeDropExperience(world, dmgSrc.method_5529());

            // Clean up NBT data
            nbt.method_10548("XpP", 0.0f);
            // Together with XpP above, these zero the stored experience and score after the
            // dummy's experience has been dropped.
            nbt.method_10569("XpLevel", 0);
            nbt.method_10569("XpTotal", 0);
            nbt.method_10569("Score", 0);

            // The DeathData goes into the same compound that is saved below, so it travels with
            // the player's file.
            dData.writeData(nbt);
            // BackupInventory holds the original entries while Inventory is replaced by an empty
            // list.
            nbt.method_10566("BackupInventory", nbtInventory.method_10612());
            nbt.method_10566("Inventory", new class_2499());
            nbt.method_10569("playerGameType", class_1934.field_9219.method_8379()); // Force spectator mode

            // Preserve original death location
            class_4208 globalDeathPos = new class_4208(dimensionKey, dummyPlayer.method_24515());
            // The death location pairs the stored dimension key, even when the fallback world was
            // used above, with the dummy's block position.
            nbt.method_67494("LastDeathLocation", class_4208.field_25066, globalDeathPos);

            // Save and Callback
            try (FileOutputStream fos = new FileOutputStream(playerNbtFile)) {
                // The file is written before the callback and the broadcast run.
                class_2507.method_10634(nbt, fos);
            }

            OfflineKillCallback.EVENT.invoker().onKill(targetUuid, dData);
            // Broadcasts the dummy's death message through the player list, then removes the dummy
            // with reason field_26999.
            server.method_3760().method_43514(dmgSrc.method_5506(dummyPlayer), false);
            dummyPlayer.method_5650(class_1297.class_5529.field_26999);

        } catch (Exception ex) {
            // Any failure while reading, dropping or writing is logged with the player's name.
            Main.LOGGER.error("Failed to simulate death ban for " + profile.comp_4423(), ex);
        }
     }

}
