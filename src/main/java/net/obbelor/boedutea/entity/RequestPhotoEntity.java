/*
 * Serializable bean describing one photo: Integer photoid and albumid, plus filename,
 * photodescription and savepath strings. Unlike RequestAlbumPhoto, neither id has a default, so
 * both read back as null until set.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class RequestPhotoEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The ids are Integer objects, so assigning getPhotoid() or getAlbumid() to an int unboxes the
     * value and throws a NullPointerException if that id was never set.
     */
    private Integer photoid;
    private Integer albumid;
    private String filename;
    private String photodescription;
    private String savepath;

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

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getPhotodescription() {
        return photodescription;
    }

    public void setPhotodescription(String photodescription) {
        this.photodescription = photodescription;
    }

    public String getSavepath() {
        return savepath;
    }

    public void setSavepath(String savepath) {
        this.savepath = savepath;
    }
}
