/*
 * Holds a status and a list of sent notices, each with a uuid, title, department text, creation
 * time and attachments as FileListBean entries. No setters exist, and unlike QueryNoticesBean
 * there is no message field.
 */
package net.obbelor.boedutea.bean.tzgg;

import java.io.Serializable;
import java.util.List;

public class SendedNotice implements Serializable {
	private String status;
	private List<ResultBean> result;

	public String getStatus() {
		return status;
	}

	public List<ResultBean> getResult() {
		return result;
	}

	public static class ResultBean implements Serializable {
		private String uuid;
		private String noticeTitle;
		private String departInfo;
		private String createTime;
		private List<FileListBean> fileList;

		public String getUuid() {
			return uuid;
		}

		public String getNoticeTitle() {
			return noticeTitle;
		}

		public String getDepartInfo() {
			return departInfo;
		}

		public String getCreateTime() {
			return createTime;
		}

		public List<FileListBean> getFileList() {
			return fileList;
		}
	}
}
