/*
 * Settable holder for a text size, a left and right padding and a description string. Nothing here
 * applies or checks these values, so the ints default to 0 and the string to null until their
 * setters run.
 */
package net.obbelor.boedutea.view.markinfo;

/**
 * 描述：阅卷规则描述
 */

public class MarkInfoList {

    private int textSize;
    private String description;

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * These fields are declared after the setters that write them; field order has no effect on
     * behaviour.
     */
    private int paddingLeft;
    private int paddingRight;

    public int getTextSize() {
        return textSize;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public String getDescription() {
        return description;
    }
}
