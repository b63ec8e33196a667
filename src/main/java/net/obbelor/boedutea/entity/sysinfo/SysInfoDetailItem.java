/*
 * Holds the detail of one system message as four Strings with direct getters and setters.
 */
package net.obbelor.boedutea.entity.sysinfo;

import java.io.Serializable;

/**
 * 系统消息详情: title, time, text and sender of one message.
 */
public class SysInfoDetailItem implements Serializable {

	/**
	 * Fixed at 1L, so serialized messages stay readable if fields change.
	 */
	private static final long serialVersionUID = 1L;

	private String msgTitle;
	/**
	 * createTime is kept as text; no date parsing or format check is done here.
	 */
	private String createTime;
	private String msgSummary;
	private String realName;

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getMsgSummary() {
		return msgSummary;
	}

	public void setMsgSummary(String msgSummary) {
		this.msgSummary = msgSummary;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

}
