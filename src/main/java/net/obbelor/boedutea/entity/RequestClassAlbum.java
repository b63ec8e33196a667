/*
 * Collects an album id, name, description and class id through setters only. All four are strings,
 * so the album id travels as text even though ClassAlbumItem holds it as an int.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class RequestClassAlbum implements Serializable {
	private String albumid;
	private String albumname;
	private String albumdescription;
	private String classid;

	public void setAlbumid(String albumid) {
		this.albumid = albumid;
	}

	public void setAlbumname(String albumname) {
		this.albumname = albumname;
	}

	public void setAlbumdescription(String albumdescription) {
		this.albumdescription = albumdescription;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}
}
