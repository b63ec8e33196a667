/*
 * Holds a serializable comment record with its id seId, title, content, send and creation times,
 * creator and a review text, all behind plain accessors. Equality and hashing use only seId, so
 * records that share a seId count as one in sets and map keys whatever their other fields hold.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class XSPJItem implements Serializable {

	/**
	 * Kept at 1 so serialized records stay readable while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	/*评语*/
	private String content;
	/*评语Id*/
	private int seId;
	/*评语标题*/
	private String seTitle;
	/*评语发布时间*/
	private String sendDateTime;
	/*创建者名称*/
	private String creater;
	/*创建日期*/
	private String createTime;

	/*点评记录*/
	private String seComment;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getSeId() {
		return seId;
	}

	public void setSeId(int seId) {
		this.seId = seId;
	}

	public String getSeTitle() {
		return seTitle;
	}

	public void setSeTitle(String seTitle) {
		this.seTitle = seTitle;
	}

	public String getSendDateTime() {
		return sendDateTime;
	}

	public void setSendDateTime(String sendDateTime) {
		this.sendDateTime = sendDateTime;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getSeComment() { return seComment;}

	public void setSeComment(String seComment) { this.seComment = seComment; }

	/*
	 * 只要两个对象的seId相同，则两个对象相同
	 */
	@Override
	public boolean equals(Object o) {

		XSPJItem u = (XSPJItem) o;
		// hashCode rests on seId as well, so hash-based collections and list operations
		// such as contains and remove treat equal items as duplicates.
		return this.seId ==  u.getSeId();
	}

	/**
	 * Returns seId as is, matching equals; two items with seId 7 both hash to 7 and compare equal.
	 */
	@Override
	public int hashCode() {
		return seId;
	}
}
