/*
 * A string paired with a selected flag; the flag starts false and each setter just stores its
 * value.
 */
package net.obbelor.boedutea.entity.wangshangyuejuan;

public class ScoreReset {
    private String data;
    private boolean selected;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
