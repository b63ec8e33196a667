/*
 * Serializable request bean with an album id and a class id, both held as strings.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class RequestAlbumItem implements Serializable {


    /**
     * albumid starts as "-1" rather than null, so a request built without calling setAlbumid still
     * carries that value.
     */
    private String albumid = "-1";
    private String classId;

    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
