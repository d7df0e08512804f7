// Stand-in for Minecraft 1.21.11's LivingEntity (class_1309): health, damage, death and attributes.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
    private float health = 20.0f;
    private final class_1283 damageTracker = new class_1283(this);
    private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public float getHealth() { return health; }

    /**
     * Capped at a fixed 20; Minecraft's LivingEntity caps health at the entity's max-health
     * attribute.
     */
    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, 20.0f)); }

    @Override
    public boolean method_5805() { return super.method_5805() && health > 0; }

    public class_1283 method_6066() { return damageTracker; }

    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.computeIfAbsent(attribute, a -> new class_1324(a.value().fallback()));
    }

    /** The stand-in has no status effects, so none is ever removed. */
    public boolean method_6012() { return false; }

    protected boolean isInvulnerableTo(class_1282 source) {
        return isInvulnerable() && !source.method_49708(class_8111.field_42347);
    }

    /** Fatal damage asks ALLOW_DEATH first; if allowed, a totem may still save the entity. */
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (method_31481() || health <= 0 || isInvulnerableTo(source)) return false;
        damageTracker.onDamage(source);
        // The full amount comes off health; Minecraft first reduces it for armour, enchantments
        // and effects.
        method_6033(health - amount);
        if (health <= 0 && ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount) && !tryUseTotem(source))
            onDeath(world, source);
        return true;
    }

    protected boolean tryUseTotem(class_1282 source) { return false; }

    protected void onDeath(class_3218 world, class_1282 source) {
        method_16077(world, source, source.method_5529() instanceof class_1657);
        method_23883(world, source.method_5529());
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        method_31472();
    }

    /** The stand-in has no loot tables, so there is no loot to drop. */
    protected void method_16077(class_3218 world, class_1282 source, boolean causedByPlayer) {
    }

    protected void method_23883(class_3218 world, class_1297 attacker) {
        int xp = getXpToDrop();
        if (xp > 0) world.method_8649(new class_1303(world, method_23317(), method_23318(), method_23321(), xp));
    }

    protected int getXpToDrop() { return 0; }
}
