// Stand-in for Minecraft 1.21.11's PlayerEntity (class_1657): profile, inventory, hunger, experience,
// score, game mode and last death position, saved under the vanilla keys.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.Optional;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private final class_1702 hungerManager = new class_1702();
    public final class_1703 field_7512 = new class_1703();
    private Optional<class_4208> lastDeathPos = Optional.empty();
    protected class_1934 gameMode = class_1934.field_9215;
    public int experienceLevel;
    public int totalExperience;
    public float experienceProgress;
    public int score;

    protected class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.PLAYER, world);
        this.profile = profile;
        setUuid(profile.id());
        method_5996(class_5134.field_59672).method_6192(6.0E7);
    }

    public GameProfile method_7334() { return profile; }

    public class_1661 method_31548() { return inventory; }

    public class_1702 method_7344() { return hungerManager; }

    public Optional<class_4208> method_43122() { return lastDeathPos; }

    public void method_43120(Optional<class_4208> pos) { lastDeathPos = pos; }

    public class_1799 method_6047() { return inventory.method_5438(inventory.method_67532()); }

    public class_1799 method_6079() { return inventory.method_5438(class_1661.OFF_HAND_SLOT); }

    public class_1799 getStackInHand(class_1268 hand) { return hand == class_1268.field_5808 ? method_6047() : method_6079(); }

    @Override
    public class_2561 method_5477() { return class_2561.method_43470(profile.name()); }

    @Override
    public String getNameForScoreboard() { return profile.name(); }

    /**
     * The keep_inventory rule and spectator mode are ignored here; in Minecraft either one makes a
     * player drop no experience.
     */
    @Override
    protected int getXpToDrop() { return Math.min(experienceLevel * 7, 100); }

    /** Spectators take only void damage. */
    @Override
    protected boolean isInvulnerableTo(class_1282 source) {
        return super.isInvulnerableTo(source) || gameMode == class_1934.field_9219 && !source.method_49708(class_8111.field_42347);
    }

    /** A totem in the selected slot or the offhand is used up and leaves the player at 1 health; it can't help against the void. */
    @Override
    protected boolean tryUseTotem(class_1282 source) {
        if (source.method_49708(class_8111.field_42347)) return false;
        for (int slot : new int[]{inventory.method_67532(), class_1661.OFF_HAND_SLOT}) {
            class_1799 stack = inventory.method_5438(slot);
            if (stack.method_31574(class_1802.field_8288)) {
                stack.decrement(1);
                // Only health changes here; Minecraft's totem also clears status effects and gives
                // regeneration, absorption and fire resistance.
                method_6033(1.0f);
                return true;
            }
        }
        return false;
    }

    public void method_5652(class_11372 view) {
        class_2487 nbt = view.nbt();
        class_2499 pos = new class_2499();
        for (double v : new double[]{method_23317(), method_23318(), method_23321()}) pos.add(class_2520.of(v));
        nbt.method_10566("Pos", pos);
        nbt.method_10582("Dimension", world.method_27983().method_29177().toString());
        nbt.method_10569("playerGameType", gameMode.method_8379());
        nbt.method_10548("Health", getHealth());
        // Only the food level is saved; Minecraft also saves saturation, exhaustion and the food
        // tick timer.
        nbt.method_10569("foodLevel", hungerManager.getFoodLevel());
        class_2499 items = new class_2499();
        for (int slot = 0; slot < inventory.size(); slot++) {
            if (inventory.method_5438(slot).method_7960()) continue;
            class_2487 item = new class_2487();
            item.method_10566("Slot", class_2520.of((byte) slot));
            class_1799.field_55709.encode(inventory.method_5438(slot), item);
            items.add(item);
        }
        nbt.method_10566("Inventory", items);
        lastDeathPos.ifPresent(death -> nbt.method_67494("LastDeathLocation", class_4208.field_25066, death));
        nbt.method_10548("XpP", experienceProgress);
        nbt.method_10569("XpLevel", experienceLevel);
        nbt.method_10569("XpTotal", totalExperience);
        nbt.method_10569("Score", score);
    }

    public void method_5749(class_11368 view) {
        class_2487 nbt = view.nbt();
        class_2499 pos = nbt.method_68569("Pos");
        method_33574(new class_243(pos.method_68574(0, 0), pos.method_68574(1, 64), pos.method_68574(2, 0)));
        class_3218 saved = world.method_8503().method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(nbt.method_68564("Dimension", "minecraft:overworld"))));
        if (saved != null) world = saved;
        gameMode = class_1934.method_8384(nbt.method_68083("playerGameType", 0));
        method_6033(nbt.getFloat("Health", 20.0f));
        hungerManager.method_7580(nbt.method_68083("foodLevel", 20));
        // Slots missing from the list keep their current stacks here; Minecraft clears the
        // inventory before reading it.
        for (class_2520 element : nbt.method_68569("Inventory"))
            element.method_68571().ifPresent(item -> inventory.method_5447(item.method_68083("Slot", 0), class_1799.field_55709.decode(item)));
        lastDeathPos = nbt.method_67492("LastDeathLocation", class_4208.field_25066, class_2509.field_11560);
        experienceProgress = nbt.getFloat("XpP", 0);
        experienceLevel = nbt.method_68083("XpLevel", 0);
        totalExperience = nbt.method_68083("XpTotal", 0);
        score = nbt.method_68083("Score", 0);
    }
}
