/*
 * Holds a list of rows inside a status and message, each row pairing a class and grade with a
 * course and two results. Only getters are declared for the received fields, and setMyResult on a
 * row is the one mutator, so result stays as received while myResult can carry a value set
 * locally.
 */
package net.obbelor.boedutea.bean.jspj;

import java.io.Serializable;
import java.util.List;

public class SelectDatailBean implements Serializable {
	private String status;
	private String message;
	private List<ResultBean> result;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public List<ResultBean> getResult() {
		return result;
	}

	public static class ResultBean implements Serializable {
		private String classuuid;
		private String gradeName;
		private String className;
		private String courseName;
		private String result;
		private String myResult;

		public String getClassuuid() {
			return classuuid;
		}

		public String getGradeName() {
			return gradeName;
		}

		public String getClassName() {
			return className;
		}

		public String getCourseName() {
			return courseName;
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
