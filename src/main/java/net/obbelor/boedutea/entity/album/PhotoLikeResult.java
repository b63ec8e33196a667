package net.obbelor.boedutea.entity.album;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 返回点赞对象
 */
public class PhotoLikeResult extends BaseAsynResult{

	private static final long serialVersionUID = 1L;
	
	/**
	 * The like result goes in this field, alongside the status that comes from BaseAsynResult.
	 */
	private PhotoLike data;

	/**
	 * @return the data
	 */
	public PhotoLike getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(PhotoLike data) {
		this.data = data;
	}
}
