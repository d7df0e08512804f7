// Stand-in for Fabric API's GameRuleBuilder (not served here): registers a game rule by id.
package net.fabricmc.fabric.api.gamerule.v1;

import java.util.function.Function;

import net.minecraft.class_12279;
import net.minecraft.class_2960;

public final class GameRuleBuilder<T> {
    private final T defaultValue;
    private final Function<String, T> parser;

    private GameRuleBuilder(T defaultValue, Function<String, T> parser) {
        this.defaultValue = defaultValue;
        this.parser = parser;
    }

    public static GameRuleBuilder<Boolean> forBoolean(boolean defaultValue) {
        return new GameRuleBuilder<>(defaultValue, Boolean::parseBoolean);
    }

    public static GameRuleBuilder<Integer> forInteger(int defaultValue) {
        return new GameRuleBuilder<>(defaultValue, Integer::parseInt);
    }

    public class_12279<T> buildAndRegister(class_2960 id) {
        return class_12279.register(new class_12279<>(id, defaultValue, parser));
    }
}
