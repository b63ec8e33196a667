/*
 * Read-only holder of an int code, a String msg and a list of rows that pair a name with an int
 * wrongNum, which reads 0 when never set.
 */
package net.obbelor.boedutea.bean.IntelligentHomework;

import java.io.Serializable;
import java.util.List;

public class ErrorReportBean implements Serializable {
	private int code;
	private String msg;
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
		private String name;
		private int wrongNum;

		public String getName() {
			return name;
		}

		public int getWrongNum() {
			return wrongNum;
		}
	}
}
