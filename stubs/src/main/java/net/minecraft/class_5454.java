// Stand-in for Minecraft 1.21.11's TeleportTarget (class_5454).
package net.minecraft;

public record class_5454(class_3218 world, class_243 position, boolean comp_2825) {
    public interface class_9823 {
    }
}
