// Stand-in for Minecraft 1.21.11's SyncedClientOptions (class_8791): a client's settings, which the server-side code never reads.
package net.minecraft;

public record class_8791() {
    public static class_8791 method_53821() {
        return new class_8791();
    }
}
