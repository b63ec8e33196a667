/*
 * Mutable reply holder of an int status, a msg string and a list of DataBean entries, each with
 * fileId, fileName and inputStream strings.
 */
package net.obbelor.boedutea.bean.approval;

import java.util.List;

/**
 * Reply of the approval file download: status 200 is success; each entry holds one file, its content Base64 in inputStream.
 */
public class DownloadFileBean {
    /**
     * Unlike most sibling beans this class is not Serializable, so writing it with
     * ObjectOutputStream throws NotSerializableException.
     */
    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public static class DataBean {
        private String fileId;
        private String fileName;
        /**
         * inputStream is a String, not a java.io.InputStream, so a whole file's content sits in
         * memory as text and a large file means a large string.
         */
        private String inputStream;

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getInputStream() {
            return inputStream;
        }

        public void setInputStream(String inputStream) {
            this.inputStream = inputStream;
        }
    }
}
