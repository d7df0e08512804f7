// Stand-in for Minecraft 1.21.11's GameMode (class_1934).
package net.minecraft;

public enum class_1934 {
    field_9215("survival"),
    CREATIVE("creative"),
    ADVENTURE("adventure"),
    field_9219("spectator");

    private final String name;

    class_1934(String name) {
        this.name = name;
    }

    public int method_8379() { return ordinal(); }

    public String method_8381() { return name; }

    public static class_1934 method_8384(int id) {
        return id >= 0 && id < values().length ? values()[id] : field_9215;
    }

    public static class_1934 method_8385(String name) {
        for (class_1934 mode : values()) if (mode.name.equals(name)) return mode;
        return field_9215;
    }

    public boolean method_8388() {
        return this == field_9215 || this == ADVENTURE;
    }
}
