package net.obbelor.boedutea.bean.tzgg;

import java.io.Serializable;

/**
 * One attachment of a notice: its name and its path on the server (downloaded through
 * api/commons/fileDownLoad?filePath=). Serializable, as it travels in the "fileList" extra.
 */
public class FileListBean implements Serializable {

    /**
     * SendedNotice.ResultBean holds a list of these. Without Serializable, serializing a notice
     * that has attachments fails.
     */
    private String fileName;
    private String filePath;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
