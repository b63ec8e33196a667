/*
 * Holds an integer status, a message and a list of uploaded entries, each carrying one file id;
 * every field has a setter.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;
import java.util.List;

public class OAImageUploadBean implements Serializable {
    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Each entry keeps its id as a String; collecting the ids means iterating data, which may
         * be null.
         */
        private String fileId;

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }
    }
}
