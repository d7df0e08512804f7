// Stand-in for Minecraft 1.21.11's ScoreAccess (class_9014): one holder's score in one objective.
package net.minecraft;

public class class_9014 {
    private int score;

    public int method_55409() { return score; }

    public void method_55410(int score) { this.score = score; }
}
