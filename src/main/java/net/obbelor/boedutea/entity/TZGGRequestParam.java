/*
 * Carries a notice request's parameters as four strings. Only msgid has a getter; loginId, isdraft
 * and noticeTitle can be set but are not read back by any method here.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class TZGGRequestParam implements Serializable {
	private String msgid;
	private String loginId;
	private String isdraft;
	private String noticeTitle;

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public void setIsdraft(String isdraft) {
		this.isdraft = isdraft;
	}

	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
	}
}
