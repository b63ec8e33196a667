/*
 * Serializable request bean with two Integer ids, albumid and photoid.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class RequestAlbumPhoto implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer albumid;
    /**
     * photoid defaults to -1 while albumid defaults to null, so unboxing an unset albumid throws a
     * NullPointerException.
     */
    private Integer photoid = -1;

    public Integer getPhotoid() {
        return photoid;
    }

    public void setPhotoid(Integer photoid) {
        this.photoid = photoid;
    }

    public Integer getAlbumid() {
        return albumid;
    }

    public void setAlbumid(Integer albumid) {
        this.albumid = albumid;
    }
}
