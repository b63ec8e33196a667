/*
 * Holds a list of teachers, each a uuid and a name with a select flag.
 */
package net.obbelor.boedutea.bean.tzgg;

import java.io.Serializable;
import java.util.List;

public class YunSchoolTeaList implements Serializable {
	private List<ResultBean> result;

	public List<ResultBean> getResult() {
		return result;
	}

	public static class ResultBean implements Serializable {
		private String uuid;
		private String name;
		/**
		 * The only settable field; it starts false and lets a picker mark chosen teachers on the
		 * same objects.
		 */
		private boolean select;

		public String getUuid() {
			return uuid;
		}

		public String getName() {
			return name;
		}

		public boolean isSelect() {
			return select;
		}

		public void setSelect(boolean select) {
			this.select = select;
		}
	}
}
