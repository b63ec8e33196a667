/*
 * Holds a status, a message and a result carrying one noticeUuid. There are no setters, so the
 * values are only read, and a missing result leaves getResult null.
 */
package net.obbelor.boedutea.bean.jstk;

import java.io.Serializable;

public class TkResult implements Serializable {
	private String status;
	private String message;
	private ResultBean result;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public ResultBean getResult() {
		return result;
	}

	public static class ResultBean implements Serializable {
		private String noticeUuid;

		public String getNoticeUuid() {
			return noticeUuid;
		}
	}
}
