/*
 * Holds an int state, an error message and a list of school-year codes; the outer class and its
 * entries are both Serializable, so the whole object can be serialized given a serializable list.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;
import java.util.List;

public class YueJuanSchoolYearBean implements Serializable {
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

	public static class ResultBean implements Serializable {
		private String schoolYearCode;

		public String getSchoolYearCode() {
			return schoolYearCode;
		}
	}
}
