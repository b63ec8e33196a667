package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * Carries only albumid, the album to delete (bussinessCode 00010039).
 */
public class BJXCItemTopAndDelParam implements Serializable {
    /**
     * The only field of the delete request; null until set.
     */
    private String albumid;

    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }
}
