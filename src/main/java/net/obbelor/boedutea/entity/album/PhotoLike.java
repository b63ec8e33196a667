package net.obbelor.boedutea.entity.album;

import java.io.Serializable;

/**
 * 相片点赞对象
 */
public class PhotoLike implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The like flag is a string, not a boolean, and it is stored exactly as set.
	 */
	private String isGood;

	/**
	 * @return the isGood
	 */
	public String getIsGood() {
		return isGood;
	}

	/**
	 * @param isGood the isGood to set
	 */
	public void setIsGood(String isGood) {
		this.isGood = isGood;
	}

}
