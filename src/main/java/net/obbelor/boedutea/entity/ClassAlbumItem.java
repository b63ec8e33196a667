/*
 * Stores one album's id, name, description, photo count, cover path and creator, each with a
 * getter and a setter.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * One class album of the list reply (bussinessCode 00010105, ResultClassAlbums.data). The keys are
 * the server's, as in BJXCAlbumItem.
 */
public class ClassAlbumItem implements Serializable {
	/**
	 * A fixed serialVersionUID lets serialized copies keep loading across builds as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private int albumid;		//相册id
	private String albumname;		//相册名称
	private String albumdescription;		//相册描述
	/**
	 * An int count defaults to 0 when it is never set, so an empty album and an unset count read
	 * the same.
	 */
	private int photocount;		//相片数量
	private String coverSavePath;		//封面保存路径
	private String creater;		//创建人

	/**
	 * The accessors use camel case, as in getAlbumId, while the field is albumid. Anything that
	 * maps by field name sees the lowercase key, and anything that maps by property name sees
	 * albumId.
	 */
	public int getAlbumId() {
		return albumid;
	}

	public void setAlbumId(int albumid) {
		this.albumid = albumid;
	}

	public String getAlbumName() {
		return albumname;
	}

	public void setAlbumName(String albumname) {
		this.albumname = albumname;
	}

	public String getAlbumDescription() {
		return albumdescription;
	}

	public void setAlbumDescription(String albumdescription) {
		this.albumdescription = albumdescription;
	}

	public int getPhotoCount() {
		return photocount;
	}

	public void setPhotoCount(int photocount) {
		this.photocount = photocount;
	}

	public String getCoverSavePath() {
		return coverSavePath;
	}

	public void setCoverSavePath(String coverSavePath) {
		this.coverSavePath = coverSavePath;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}
}
