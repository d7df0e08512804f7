// Stand-in for Minecraft 1.21.11's DamageTracker (class_1283): remembers the last damage taken.
package net.minecraft;

public class class_1283 {
    private final class_1309 entity;
    private class_1282 last;

    public class_1283(class_1309 entity) {
        this.entity = entity;
    }

    public void onDamage(class_1282 source) {
        last = source;
    }

    /**
     * Only the last hit counts in this stub, while the game also builds fall messages.
     */
    public class_2561 method_5548() {
        return last != null ? last.method_5506(entity) : class_2561.method_43469("death.attack.generic", entity.method_5477());
    }
}
