/*
 * Holds a String code and a list of photos, each with an integer id, a file URL and an integer
 * examine state; every field can be set.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;
import java.util.List;

public class PhotosForTeaOrStuBean implements Serializable {
    private String code;
    /**
     * The list is returned by reference and is null while unset.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String fileUrl;
        /**
         * examineState defaults to 0, so a photo built without setExamineState reports state 0;
         * this class gives the numbers no meaning.
         */
        private int examineState;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public int getExamineState() {
            return examineState;
        }

        public void setExamineState(int examineState) {
            this.examineState = examineState;
        }
    }
}
