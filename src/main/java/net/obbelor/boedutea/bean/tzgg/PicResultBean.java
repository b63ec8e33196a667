/*
 * Holds a status and a result with an attachments string and a noticeUuid; only getters exist.
 * attachments stays a single String, so splitting it is left to callers.
 */
package net.obbelor.boedutea.bean.tzgg;

import java.io.Serializable;

public class PicResultBean implements Serializable {
	private String status;
	private ResultBean result;

	public String getStatus() {
		return status;
	}

	public ResultBean getResult() {
		return result;
	}

	public static class ResultBean implements Serializable {
		private String attachments;
		private String noticeUuid;

		public String getAttachments() {
			return attachments;
		}

		public String getNoticeUuid() {
			return noticeUuid;
		}
	}
}
