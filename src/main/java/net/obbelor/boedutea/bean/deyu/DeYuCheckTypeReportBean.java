/*
 * Describes a report grouped by check type. Each group has a name and a list of items, and each
 * item has an id, a name, a score string, a check name, a begin date and an end date.
 */
package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;
import java.util.List;

public class DeYuCheckTypeReportBean implements Serializable {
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
		private String name;
		private List<CheckItemsBean> checkItems;

		public String getName() {
			return name;
		}

		public List<CheckItemsBean> getCheckItems() {
			return checkItems;
		}

		public static class CheckItemsBean implements Serializable {
			private int id;
			private String name;
			/**
			 * Held as a string, so numeric use needs parsing.
			 */
			private String score;
			/**
			 * Unlike the id, name and score, this field and the two dates below have setters, so
			 * they are the only item values a caller can fill in or change after the object
			 * exists.
			 */
			private String checkName;
			private String beginDate;
			private String endDate;

			public int getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public String getScore() {
				return score;
			}

			public String getCheckName() {
				return checkName;
			}

			public void setCheckName(String checkName) {
				this.checkName = checkName;
			}

			public String getBeginDate() {
				return beginDate;
			}

			public void setBeginDate(String beginDate) {
				this.beginDate = beginDate;
			}

			public String getEndDate() {
				return endDate;
			}

			public void setEndDate(String endDate) {
				this.endDate = endDate;
			}
		}
	}
}
