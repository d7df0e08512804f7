// Stand-in for Minecraft 1.21.11's NbtSizeTracker (class_2505); the stand-in sets no size limit.
package net.minecraft;

public record class_2505() {
    public static class_2505 method_53898() {
        return new class_2505();
    }

    public static class_2505 method_76768() {
        return new class_2505();
    }
}
