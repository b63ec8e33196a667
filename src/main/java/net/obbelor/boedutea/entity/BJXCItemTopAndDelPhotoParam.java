/*
 * Holds an album id and a photo id, both as Strings that stay null until set; the getters and
 * setters do no checking or conversion.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class BJXCItemTopAndDelPhotoParam implements Serializable {
	//置顶和删除相册时公用参数
	private String albumid;      //相册ID	
	private String photoid;      //相片ID	
	
	public String getAlbumid() {
		return albumid;
	}
	public void setAlbumid(String albumid) {
		this.albumid = albumid;
	}
	public String getPhotoid() {
		return photoid;
	}
	public void setPhotoid(String photoid) {
		this.photoid = photoid;
	}	
}
