/*
 * Holds one notification list entry: numeric msgId, title, creator, a type description text,
 * creation time and an int readFlag, each with a plain getter and setter. It overrides neither
 * equals nor hashCode, so instances compare by reference.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * 消息通知
 * 
 * 
 */
public class XXTZItem implements Serializable {
	/* 信息通知ID */
	private int msgId;
	/* 信息通知标题 */
	private String noticeTitle;
	/* 创建者 */
	private String creater;
	/* 信息通知类型描述 */
	private String noticeTypeText;
	/* 创建日期 */
	private String createTime;

	/**
	 * 是否已读标识字段 取值： - 1：新通知 - 0：已读
	 */
	private int readFlag;

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public String getNoticeTitle() {
		return noticeTitle;
	}

	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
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

	public String getNoticeTypeText() {
		return noticeTypeText;
	}

	public void setNoticeTypeText(String noticeTypeText) {
		this.noticeTypeText = noticeTypeText;
	}

	/**
	 * readFlag is 0 on a fresh instance until set; the setter accepts any int without checking.
	 */
	public int getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(int readFlag) {
		this.readFlag = readFlag;
	}

}
