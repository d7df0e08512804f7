// Stand-in for Minecraft 1.21.11's DynamicRegistryManager (class_5455): the damage type registry,
// filled from every data/<namespace>/damage_type/*.json on the class path.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

import java.util.Optional;

public class class_5455 {
    private final class_2378<class_8110> damageTypes = new class_2378<>(class_7924.field_42534);

    public class_5455() {
        Resources.json("data", "damage_type").forEach((id, json) -> damageTypes.register(id, new class_8110(json.get("message_id").getAsString())));
    }

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<class_2378<E>> key) {
        // Keys other than damage type give null here; Minecraft's manager throws for missing
        // registries.
        return key.equals(class_7924.field_42534) ? (class_2378<E>) damageTypes : null;
    }

    public <E> Optional<class_2378<E>> method_46759(class_5321<class_2378<E>> key) {
        return Optional.ofNullable(method_30530(key));
    }

    public <T> DynamicOps<T> method_57093(DynamicOps<T> ops) {
        return ops;
    }
}
