// Stand-in for Minecraft 1.21.11's Identifier (class_2960): a namespace and a path.
package net.minecraft;

public record class_2960(String namespace, String path) {
    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    /** "namespace:path", or "path" in the minecraft namespace. */
    public static class_2960 method_60654(String id) {
        // No validation here; Minecraft throws for an invalid id.
        int colon = id.indexOf(':');
        return colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
    }

    /** Null for a malformed id. */
    public static class_2960 method_12829(String id) {
        return id.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+") ? method_60654(id) : null;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
