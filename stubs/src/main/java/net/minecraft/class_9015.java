// Stand-in for Minecraft 1.21.11's ScoreHolder (class_9015): what a score is kept for.
package net.minecraft;

public interface class_9015 {
    String getNameForScoreboard();
}
