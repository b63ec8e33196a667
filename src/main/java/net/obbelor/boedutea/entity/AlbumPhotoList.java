/*
 * Wraps the list of AlbumPhotoItem entries held under mobileTeaAlbumPhotoList; the getter returns
 * the stored list itself, null until set.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;
import java.util.List;

public class AlbumPhotoList implements Serializable {
	private List<AlbumPhotoItem> mobileTeaAlbumPhotoList;

	public List<AlbumPhotoItem> getMobileTeaAlbumPhotoList() {
		return mobileTeaAlbumPhotoList;
	}

	public void setMobileTeaAlbumPhotoList(
			List<AlbumPhotoItem> mobileTeaAlbumPhotoList) {
		this.mobileTeaAlbumPhotoList = mobileTeaAlbumPhotoList;
	}	
}
