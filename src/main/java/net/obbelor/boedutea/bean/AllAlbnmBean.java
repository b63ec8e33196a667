/*
 * Holds a reply code, a message and a list of DataBean albums, each with uuid, name, about text,
 * cover URL, a total and two local flags. Only DataBean is Serializable, so a single album can be
 * serialized on its own, while the outer reply cannot.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/albumImage/class/getAlbumByClassUuid: the class's albums. code "0" is success; edit and selected are kept on the phone for the delete mode.
 */
public class AllAlbnmBean {
    private String code;
    private String msg;
    /**
     * Null until set; getData returns this same list, so flag changes made on its entries are seen
     * by every holder of the reply.
     */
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
     * Being Serializable with non-transient fields, a copy made by serialization carries edit and
     * selected along with the server values.
     */
    public static class DataBean implements Serializable {
        private String uuid;
        private String name;
        private String about;
        private String coverUrl;
        /**
         * Primitive, so 0 until set; a total that was never set cannot be told apart from zero.
         */
        private int total;
        private boolean edit;
        private boolean selected;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAbout() {
            return about;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
