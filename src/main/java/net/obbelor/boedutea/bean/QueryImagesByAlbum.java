/*
 * Carries a String code, a message and a list of photos, each with a uuid, a thumbnail URL and two
 * boolean flags, all settable.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

/**
 * Reply of api/albumImage/class/queryImagesByClassAlbum: the photos of one album; edited and selected are kept on the phone for the delete mode.
 */
public class QueryImagesByAlbum {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * This type does not implement Serializable, unlike several sibling beans, so writing one with
     * ObjectOutputStream throws NotSerializableException.
     */
    public static class DataBean {
        private String uuid;
        private String thumbnailUrl;
        /**
         * Both flags start false for each new entry, so a newly built list has no photo selected
         * or in edit state until the setters run.
         */
        private boolean edited;
        /**
         * Clearing a selection means resetting this flag on each entry, because nothing here
         * resets them all together.
         */
        private boolean selected;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }

        public boolean isEdited() {
            return edited;
        }

        public void setEdited(boolean edited) {
            this.edited = edited;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
