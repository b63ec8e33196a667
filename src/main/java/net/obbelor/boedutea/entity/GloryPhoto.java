package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * One picture of the class honour wall (ResultGloryUrls.data). It is passed between screens, so it
 * is Serializable.
 */
public class GloryPhoto implements Serializable {
	private static final long serialVersionUID = 1L;
	private int honorid;		//荣誉墙照片id
	private String savePath;		//照片保存路径

	/**
	 * The accessors are named for honorId but the field is honorid; anything that maps by field
	 * name sees honorid.
	 */
	public int getHonorId() {
		return honorid;
	}

	public void setHonorId(int honorid) {
		this.honorid = honorid;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}
}
