/*
 * Holds an int state, an error message and a list of student entries, all read-only through
 * getters.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Students found by a marking search: each with name and class.
 */
public class YueJuanStudentInfoListBean implements Serializable {
	private int state;
	private String errorMessage;
	private List<ResultBean> result;

	public int getState() {
		return state;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public List<ResultBean> getResult() {
		return result;
	}

	/**
	 * Entries are Serializable like the outer class, so the list can be serialized along with it
	 * when the list type itself is serializable.
	 */
	public static class ResultBean implements Serializable {
		private String studentName;
		private String className;

		public String getStudentName() {
			return studentName;
		}

		public String getClassName() {
			return className;
		}
	}
}
