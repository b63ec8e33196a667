package net.obbelor.boedutea.bean;

import java.io.Serializable;

/**
 * One photo of "my photos": a server photo (photoPath through api/commons/showImg), a picked local file, or the "path" placeholder cell.
 */
public class PhotoInfoBean implements Serializable {
    private String photoPath;
    /**
     * 0 for any instance whose id was never set.
     */
    private int picId;
    private int examineState;
    /**
     * Starts false for every new instance, so a freshly built list shows nothing selected.
     */
    private boolean selected;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public int getExamineState() {
        return examineState;
    }

    public void setExamineState(int examineState) {
        this.examineState = examineState;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
