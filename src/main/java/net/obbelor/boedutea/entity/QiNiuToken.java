/*
 * Serializable bean of three strings: path, photoToken and fileToken. The two tokens are
 * independent fields, so setting one leaves the other unchanged, and the accessors only store and
 * return values.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class QiNiuToken implements Serializable {

    private static final long serialVersionUID = 1L;
    private String path;
    private String photoToken;
    private String fileToken;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPhotoToken() {
        return photoToken;
    }

    public void setPhotoToken(String photoToken) {
        this.photoToken = photoToken;
    }

    public String getFileToken() {
        return fileToken;
    }

    public void setFileToken(String fileToken) {
        this.fileToken = fileToken;
    }
}
