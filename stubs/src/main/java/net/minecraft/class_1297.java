// Stand-in for Minecraft 1.21.11's Entity (class_1297): a position in a world, a UUID, command tags and flags.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public abstract class class_1297 implements class_9015 {
    private final class_1299<?> type;
    protected class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private class_243 pos = new class_243(0, 0, 0);
    private float yaw, pitch;
    private final Set<String> commandTags = new HashSet<>();
    private class_2561 customName;
    private boolean removed, invisible, invulnerable, silent, noGravity;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public UUID method_5667() { return uuid; }

    protected void setUuid(UUID uuid) { this.uuid = uuid; }

    public class_1937 method_73183() { return world; }

    public class_243 method_73189() { return pos; }

    public double method_23317() { return pos.x(); }

    public double method_23318() { return pos.y(); }

    public double method_23321() { return pos.z(); }

    public class_2338 method_24515() { return class_2338.method_49638(pos); }

    public void method_33574(class_243 pos) { this.pos = pos; }

    public float method_17682() { return type.height(); }

    public class_238 method_5829() {
        double half = type.width() / 2;
        return new class_238(pos.x() - half, pos.y(), pos.z() - half, pos.x() + half, pos.y() + type.height(), pos.z() + half);
    }

    public float method_36454() { return yaw; }

    public float method_36455() { return pitch; }

    /**
     * Head yaw is the body yaw here; in the game a plain entity reports zero and living entities
     * keep head yaw apart.
     */
    public float method_5791() { return yaw; }

    /** Moves the entity, into another world if it is given one. */
    public boolean method_48105(class_3218 world, double x, double y, double z, Set<?> flags, float yaw, float pitch, boolean resetCamera) {
        if (world != this.world && this.world.entities.remove(this)) world.entities.add(this);
        this.world = world;
        this.pos = new class_243(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
        return true;
    }

    public Set<String> method_5752() { return commandTags; }

    /**
     * No limit on the number of tags here; the game refuses a new tag once an entity holds 1024.
     */
    public boolean method_5780(String tag) { return commandTags.add(tag); }

    public void method_5648(boolean invisible) { this.invisible = invisible; }

    public boolean isInvisible() { return invisible; }

    public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; }

    public boolean isInvulnerable() { return invulnerable; }

    public void method_5803(boolean silent) { this.silent = silent; }

    public boolean isSilent() { return silent; }

    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    public boolean hasNoGravity() { return noGravity; }

    public void method_5665(class_2561 name) { customName = name; }

    public class_2561 method_5477() {
        return customName != null ? customName : class_2561.method_43471("entity." + type.id().namespace() + "." + type.id().path());
    }

    public void method_5650(class_5529 reason) {
        removed = true;
        world.entities.remove(this);
    }

    public void method_31472() { method_5650(class_5529.field_26999); }

    public boolean method_31481() { return removed; }

    public boolean method_5805() { return !removed; }

    @Override
    public String getNameForScoreboard() { return uuid.toString(); }

    public enum class_5529 {
        field_26999
    }
}
