/*
 * Describes check types, each with an id, a name and a list of check items that carry their own
 * id, name, minimum score and maximum score. Only getters are offered, so no method here assigns
 * the outer fields or the item fields.
 */
package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;
import java.util.List;

public class CheckTypeAndItemsSettingsBean implements Serializable {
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
		private int id;
		private String name;
		private List<CheckItemsBean> checkItems;

		public DataBean() {
		}

		/**
		 * Leaves checkItems null, so getCheckItems on an object built this way returns null.
		 */
		public DataBean(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public List<CheckItemsBean> getCheckItems() {
			return checkItems;
		}

		public static class CheckItemsBean implements Serializable {
			private int id;
			private String name;
			private int minScore;
			private int maxScore;

			public int getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public int getMinScore() {
				return minScore;
			}

			public int getMaxScore() {
				return maxScore;
			}
		}
	}
}
