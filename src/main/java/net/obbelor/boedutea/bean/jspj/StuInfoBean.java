/*
 * Holds a status and one person's record: an id, a name, an organisation id and three role flags.
 * The flags are primitive booleans, so any that are not supplied read as false, and with no
 * setters, code using the class can only read them.
 */
package net.obbelor.boedutea.bean.jspj;

import java.io.Serializable;

public class StuInfoBean implements Serializable {
	private String status;
	private ResultBean result;

	public String getStatus() {
		return status;
	}

	public ResultBean getResult() {
		return result;
	}

	public static class ResultBean implements Serializable {
		private String uuid;
		private String name;
		private String orguuid;
		private boolean head;
		private boolean isprincipals;
		private boolean logisticsManger;

		public String getUuid() {
			return uuid;
		}

		public String getName() {
			return name;
		}

		public String getOrguuid() {
			return orguuid;
		}

		public boolean isHead() {
			return head;
		}

		public boolean isIsprincipals() {
			return isprincipals;
		}

		public boolean isLogisticsManger() {
			return logisticsManger;
		}
	}
}
