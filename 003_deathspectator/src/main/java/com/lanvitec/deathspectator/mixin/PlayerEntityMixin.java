/*
 * Adds two per-player values to the player class, an optional DeathData and the ghostsBlocked
 * flag, and exposes them through ModPlayerDataAccessor. Both are saved when the player's data is
 * written and restored when it is read, so they persist across saves. The commands and mixins in
 * this mod read and change them only through the accessor.
 */
package com.lanvitec.deathspectator.mixin;

import com.lanvitec.deathspectator.DeathData;
import com.lanvitec.deathspectator.ModPlayerDataAccessor;

import java.util.Optional;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin implements ModPlayerDataAccessor {

    /**
     * Empty when no DeathData is held; the revive commands clear it through clearDeathData.
     */
    @Unique
    private Optional<DeathData> deathData = Optional.empty();

    @Unique
    private boolean ghostsBlocked = false;
 
    /**
     * Runs after the normal write; DeathData adds its keys only when present, while ghostsBlocked
     * is always saved.
     */
    @Inject(at = @At("RETURN"), method = "method_5652")
    private void writeData(class_11372 view, CallbackInfo info) {
        view.method_71472("ghostsBlocked", ghostsBlocked);
        deathData.ifPresent(lastDeathData -> lastDeathData.writeData(view));
    }
 
    @Inject(at = @At("RETURN"), method = "method_5749")
    private void readData(class_11368 view, CallbackInfo info) {
        // Data saved without the key reads as false, and DeathData.readFromView decides whether
        // any death data is restored.
        ghostsBlocked = view.method_71433("ghostsBlocked", false);
        deathData = DeathData.readFromView(view);
    }

    @Override
    public Optional<DeathData> getDeathData() {
        return deathData;
    }

    @Override
    public void setDeathData(DeathData newData) {
        deathData = Optional.of(newData);
    }

    @Override
    public boolean hasGhostsBlocked() {
        return ghostsBlocked;
    }

    @Override
    public void setGhostsBlocked(boolean v) {
        ghostsBlocked = v;
    }

    @Override
    public void clearDeathData() {
        deathData = Optional.empty();
    }

}
