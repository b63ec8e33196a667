/*
 * A numeric score held beside the text shown for it and an int color value; nothing keeps
 * displayScore in step with score, so code that changes one sets the other itself.
 */
package net.obbelor.boedutea.entity.wangshangyuejuan;

public class SetScoreItem {
    private double score;
    private String displayScore;
    private int color;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getDisplayScore() {
        return displayScore;
    }

    public void setDisplayScore(String displayScore) {
        this.displayScore = displayScore;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
