/*
 * Holds one system message as a serializable bean: an int id, a title, a send time kept as text
 * and an int read flag. All four fields have plain getters and setters with no checks.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * 系统消息: one row of the message list; msgReadFlag is a ReadType value (0 unread, 1 read).
 */
public class SysInfoEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int msgID;
	private String msgTitle;
	/**
	 * The send time stays a String, so no date parsing or format check happens here.
	 */
	private String msgSendTime;
	private int msgReadFlag;

	public int getMsgID() {
		return msgID;
	}

	public void setMsgID(int msgID) {
		this.msgID = msgID;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getMsgSendTime() {
		return msgSendTime;
	}

	public void setMsgSendTime(String msgSendTime) {
		this.msgSendTime = msgSendTime;
	}

	public int getMsgReadFlag() {
		return msgReadFlag;
	}

	public void setMsgReadFlag(int msgReadFlag) {
		this.msgReadFlag = msgReadFlag;
	}

}
