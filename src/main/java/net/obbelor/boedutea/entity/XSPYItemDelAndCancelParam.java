/*
 * Wraps the seids string sent as JSON when remarks are deleted or cancelled; it is stored and
 * returned unchanged.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * 删除和取消时传递的json化参数
 * 
 * 
 */
public class XSPYItemDelAndCancelParam implements Serializable {

	/**
	 * 要删除的评语ID
	 */
	private String seids;

	public String getSeids() {
		return seids;
	}

	public void setSeids(String seids) {
		this.seids = seids;
	}
}
