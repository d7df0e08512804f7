// Stand-in for Minecraft 1.21.11's NbtCompound (class_2487): named tags; readers return empty
// for a missing key or a tag of another kind.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2487 implements class_2520 {
    public static final Codec<class_2487> field_25128 = Codec.of(compound -> compound, element -> (class_2487) element);

    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    @Override
    public byte getType() {
        return COMPOUND;
    }

    public class_2520 method_10566(String key, class_2520 value) {
        return entries.put(key, value);
    }

    public void method_10544(String key, long value) { method_10566(key, class_2520.of(value)); }

    public void method_10548(String key, float value) { method_10566(key, class_2520.of(value)); }

    public void method_10569(String key, int value) { method_10566(key, class_2520.of(value)); }

    public void method_10582(String key, String value) { method_10566(key, class_2520.of(value)); }

    public void putDouble(String key, double value) { method_10566(key, class_2520.of(value)); }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    private Optional<Number> number(String key) {
        return entries.get(key) instanceof Value v && v.value() instanceof Number n ? Optional.of(n) : Optional.empty();
    }

    public Optional<Long> method_10537(String key) { return number(key).map(Number::longValue); }

    public Optional<Double> method_10574(String key) { return number(key).map(Number::doubleValue); }

    public int method_68083(String key, int fallback) { return number(key).map(Number::intValue).orElse(fallback); }

    public float getFloat(String key, float fallback) { return number(key).map(Number::floatValue).orElse(fallback); }

    public Optional<String> method_10558(String key) {
        return entries.get(key) instanceof Value v && v.value() instanceof String s ? Optional.of(s) : Optional.empty();
    }

    public String method_68564(String key, String fallback) { return method_10558(key).orElse(fallback); }

    public Optional<class_2487> method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? Optional.of(c) : Optional.empty();
    }

    public class_2499 method_68569(String key) {
        return entries.get(key) instanceof class_2499 l ? l : new class_2499();
    }

    public <T> void method_67494(String key, Codec<T> codec, T value) {
        method_10566(key, codec.encode(value));
    }

    /**
     * The ops argument is ignored, and the codec decodes the stored tag directly, while Minecraft
     * parses the tag through the given ops; a decode failure gives empty.
     */
    public <T> Optional<T> method_67492(String key, Codec<T> codec, DynamicOps<?> ops) {
        try {
            return entries.containsKey(key) ? Optional.of(codec.decode(entries.get(key))) : Optional.empty();
        } catch (RuntimeException e) {
            return Optional.empty();
        }
    }

    public <T> Optional<T> method_67487(MapCodec<T> codec) {
        try {
            return Optional.of(codec.decode(this));
        } catch (RuntimeException e) {
            return Optional.empty();
        }
    }

    @Override
    public class_2487 method_10707() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.method_10566(k, v.method_10707()));
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            out.writeByte(e.getValue().getType());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    static class_2487 read(DataInput in) throws IOException {
        class_2487 compound = new class_2487();
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            compound.method_10566(key, class_2520.read(type, in));
        }
        return compound;
    }
}
