package net.obbelor.boedutea.entity.sysinfo;

import java.io.Serializable;

/**
 * 系统消息详情参数 (00010166): the id of the message to show.
 */
public class RequestSysInfoDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Id of the message. It is stored as given, with no check for null or empty.
	 */
	private String msgid;

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

}
