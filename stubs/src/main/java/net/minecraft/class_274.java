// Stand-in for Minecraft 1.21.11's ScoreboardCriterion (class_274).
package net.minecraft;

public record class_274(String name) {
    public static final class_274 field_1456 = new class_274("deathCount");
    public static final class_274 field_1457 = new class_274("totalKillCount");
    public static final class_274 field_1463 = new class_274("playerKillCount");
}
