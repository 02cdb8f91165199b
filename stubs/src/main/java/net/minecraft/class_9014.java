// Stand-in for Minecraft's ScoreAccess (class_9014): one holder's score in one objective.
package net.minecraft;

public interface class_9014 {

    /** ScoreAccess.getScore(). */
    int method_55409();

    /** ScoreAccess.setScore(score). */
    void method_55410(int score);
}
