/*
 * Carries a status code, a message and a list of entries, each holding a token, a teacher number
 * and a student id, all read-only.
 */
package net.obbelor.boedutea.bean.IntelligentHomework;

import java.io.Serializable;
import java.util.List;

public class IntelligentHomeworkToken implements Serializable {
	private int code;
	private String msg;
	/**
	 * A caller that wants one token must check this list for null and emptiness before reading
	 * element zero.
	 */
	private List<DataBean> data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean implements Serializable {
		private String token;
		private String teacherNo;
		private String stuId;

		public String getToken() {
			return token;
		}

		public String getTeacherNo() {
			return teacherNo;
		}

		public String getStuId() {
			return stuId;
		}
	}
}
