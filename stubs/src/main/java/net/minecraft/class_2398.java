// Stand-in for Minecraft 1.21.11's ParticleTypes (class_2398).
package net.minecraft;

public final class class_2398 {
    /**
     * An identifier here; Minecraft's POOF is a particle type.
     */
    public static final class_2960 field_11203 = class_2960.method_60654("poof");
}
