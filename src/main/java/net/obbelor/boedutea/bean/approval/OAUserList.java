/*
 * Reply of status, message and a list of DataBean users, each a uuid and a realName. The outer
 * class has getters only, so its fields keep 0 or null unless written from outside its methods.
 */
package net.obbelor.boedutea.bean.approval;

import java.io.Serializable;
import java.util.List;

public class OAUserList implements Serializable {
	private int status;
	private String message;
	private List<DataBean> data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean implements Serializable {
		private String uuid;
		private String realName;

		public DataBean() {
		}

		public DataBean(String uuid, String realName) {
			this.uuid = uuid;
			this.realName = realName;
		}

		public String getUuid() {
			return uuid;
		}

		public String getRealName() {
			return realName;
		}
	}
}
