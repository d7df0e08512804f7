// Stand-in for Minecraft 1.21.11's BannedPlayerEntry (class_3336).
package net.minecraft;

public class class_3336 {
    private final class_11560 key;

    public class_3336(class_11560 key) {
        this.key = key;
    }

    public Object method_14626() { return key; }
}
