/*
 * Carries the remarks for one block: the block ID, a draw tool type, an int flag IsArRemark and a
 * list of draw values. The fields are public with capitalized names, and the accessors read and
 * write them unchanged.
 */
package net.obbelor.boedutea.entity.wangshangyuejuan;

import java.io.Serializable;
import java.util.List;

public class RemarkModelForWeb implements Serializable {
	public int BlockID;
	public DrawToolType DrawTypeID;
	public int IsArRemark;
	public List<DrawValue> RemarkValue;

	public int getIsArRemark() {
		return IsArRemark;
	}

	public void setIsArRemark(int isArRemark) {
		IsArRemark = isArRemark;
	}

	public int getBlockID() {
		return BlockID;
	}

	public void setBlockID(int blockID) {
		BlockID = blockID;
	}

	public DrawToolType getDrawTypeID() {
		return DrawTypeID;
	}

	public void setDrawTypeID(DrawToolType drawTypeID) {
		DrawTypeID = drawTypeID;
	}

	public List<DrawValue> getRemarkValue() {
		return RemarkValue;
	}

	public void setRemarkValue(List<DrawValue> remarkValue) {
		RemarkValue = remarkValue;
	}
}
