/*
 * Read-only holder of one photo's save path; no method here assigns it.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class AlbumPhotoItem implements Serializable {
	private String savePath;

	public String getSavePath() {
		return savePath;
	}
}
