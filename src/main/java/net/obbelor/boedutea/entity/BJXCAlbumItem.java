/*
 * Serializable record describing one album: String fields for names, people, times and the cover,
 * plus int fields for the album id, photo count and several flags, all reached through plain
 * getters and setters with no checks or derived values.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class BJXCAlbumItem implements Serializable {
	private String albumname;		//相册名称	
	private String albumdescription;		//相册描述		
	private String creater;		//创建人	
	private String createtime;		//创建时间	
	private String modifier;		//修改人	
	private String modifytime;		//修改时间	
	private String coverPhotoId;		//封面相片ID	
	private String coverSavePath;		//封面保存路径	
	/**
	 * showNew is held as a String while isAuthor, isable and isuse are ints, so the two kinds of
	 * flag are read and compared differently.
	 */
	private String showNew;		//是否显示NEW	
	private String classid;		//班级id	
	/**
	 * albumid is an int here, but BJXCItemTopAndDelPhotoParam carries the album id as a String, so
	 * passing it on means converting, e.g. 15 becomes "15".
	 */
	private int albumid;		//相册id	
	private int photocount;		//相片数量	
	private int isAuthor;		//是否作者	
	private int isable;		//是否可用	
	/**
	 * The int fields default to 0 when never set, whereas unset String fields read null.
	 */
	private int isuse;	
	
	public String getClassid() {
		return classid;
	}
	/**
	 * classid is kept as a String id, unlike the int albumid beside it.
	 */
	public void setClassid(String classid) {
		this.classid = classid;
	}
	public String getAlbumname() {
		return albumname;
	}
	public void setAlbumname(String albumname) {
		this.albumname = albumname;
	}
	public String getAlbumdescription() {
		return albumdescription;
	}
	public void setAlbumdescription(String albumdescription) {
		this.albumdescription = albumdescription;
	}
	public String getCreater() {
		return creater;
	}
	public void setCreater(String creater) {
		this.creater = creater;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getModifier() {
		return modifier;
	}
	public void setModifier(String modifier) {
		this.modifier = modifier;
	}
	public String getModifytime() {
		return modifytime;
	}
	public void setModifytime(String modifytime) {
		this.modifytime = modifytime;
	}
	public String getCoverPhotoId() {
		return coverPhotoId;
	}
	public void setCoverPhotoId(String coverPhotoId) {
		this.coverPhotoId = coverPhotoId;
	}
	public String getCoverSavePath() {
		return coverSavePath;
	}
	public void setCoverSavePath(String coverSavePath) {
		this.coverSavePath = coverSavePath;
	}
	public String getShowNew() {
		return showNew;
	}
	public void setShowNew(String showNew) {
		this.showNew = showNew;
	}
	public int getAlbumid() {
		return albumid;
	}
	public void setAlbumid(int albumid) {
		this.albumid = albumid;
	}
	public int getPhotocount() {
		return photocount;
	}
	public void setPhotocount(int photocount) {
		this.photocount = photocount;
	}
	public int getIsAuthor() {
		return isAuthor;
	}
	public void setIsAuthor(int isAuthor) {
		this.isAuthor = isAuthor;
	}
	public int getIsable() {
		return isable;
	}
	public void setIsable(int isable) {
		this.isable = isable;
	}
	public int getIsuse() {
		return isuse;
	}
	public void setIsuse(int isuse) {
		this.isuse = isuse;
	}	
}
