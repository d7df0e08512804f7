// Stand-in for Minecraft 1.21.11's MutableText (class_5250): a literal or a translation key with its
// arguments, a style, and appended texts. Keys resolve through the en_us lang files on the class path.
package net.minecraft;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_5250 implements class_2561 {
    private static Map<String, String> language;

    private final String literal;
    private final String key;
    private final Object[] args;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key, Object... args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27693(String text) {
        return method_10852(class_2561.method_43470(text));
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, args).method_10862(style);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public <T> Optional<T> method_27658(class_5246<T> visitor, class_2583 parent) {
        class_2583 merged = style.withParent(parent);
        Optional<T> result = visitor.accept(merged, content());
        for (int i = 0; result.isEmpty() && i < siblings.size(); i++) result = siblings.get(i).method_27658(visitor, merged);
        return result;
    }

    private String content() {
        if (key == null) return literal;
        synchronized (class_5250.class) {
            if (language == null) {
                language = new java.util.HashMap<>();
                Resources.json("assets", "lang").forEach((id, json) -> {
                    if (id.path().equals("en_us")) json.entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
                });
            }
        }
        String pattern = language.getOrDefault(key, key);
        Object[] shown = new Object[args.length];
        // Text arguments are flattened to plain strings here, so their styles are lost, while
        // Minecraft keeps each argument as styled text.
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof class_2561 text ? text.getString() : args[i];
        try {
            return String.format(pattern, shown);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }
}
