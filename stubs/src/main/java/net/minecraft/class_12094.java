// Stand-in for Minecraft 1.21.11's PermissionLevel (class_12094). The stand-in also uses it as the
// permission set of a player or command source: a level holds every permission of its own level and below.
package net.minecraft;

public enum class_12094 {
    field_63196, field_63197, field_63198, field_63199, field_63200;

    public static class_12094 method_75027(int level) {
        return values()[Math.max(0, Math.min(level, 4))];
    }

    public boolean hasPermission(class_12087 permission) {
        return permission instanceof class_12087.class_12089 needed && compareTo(needed.level()) >= 0;
    }
}
