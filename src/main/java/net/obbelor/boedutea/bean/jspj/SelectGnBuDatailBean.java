/*
 * Holds, under a status and message, a result whose returnList gives one row per teacher with an
 * id, name, officaiateText and two results. Both levels are read-only apart from setMyResult.
 */
package net.obbelor.boedutea.bean.jspj;

import java.io.Serializable;
import java.util.List;

public class SelectGnBuDatailBean implements Serializable {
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
		private List<ReturnListBean> returnList;

		public List<ReturnListBean> getReturnList() {
			return returnList;
		}

		/**
		 * result has no setter, so a locally chosen value goes into myResult and the received one
		 * stays intact beside it.
		 */
		public static class ReturnListBean implements Serializable {
			private String teacherUuid;
			private String teacherName;
			private String officaiateText;
			private String result;
			private String myResult;

			public String getTeacherUuid() {
				return teacherUuid;
			}

			public String getTeacherName() {
				return teacherName;
			}

			public String getOfficaiateText() {
				return officaiateText;
			}

			public String getResult() {
				return result;
			}

			public String getMyResult() {
				return myResult;
			}

			public void setMyResult(String myResult) {
				this.myResult = myResult;
			}
		}
	}
}
