/*
 * Holds a code, a message and a list of channel entries with name, number and recorder IP, port,
 * user name and password, all Strings. No setter or constructor exists, so the shown code never
 * assigns a field; each stays null unless written from outside this class.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;
import java.util.List;

public class CameraChannelBean implements Serializable {
	private String code;
	private String msg;
	private List<DataBean> data;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean implements Serializable {
		private String channelName;
		private String channelNo;
		private String recorderIp;
		private String recorderPort;
		private String recorderUserName;
		private String recorderPassword;

		public String getChannelName() {
			return channelName;
		}

		public String getChannelNo() {
			return channelNo;
		}

		public String getRecorderIp() {
			return recorderIp;
		}

		public String getRecorderPort() {
			return recorderPort;
		}

		public String getRecorderUserName() {
			return recorderUserName;
		}

		public String getRecorderPassword() {
			return recorderPassword;
		}
	}
}
