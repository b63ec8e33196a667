/*
 * Describes a year-and-class entry. The year and class name are read-only, and only the selected
 * flag can be changed.
 */
package net.obbelor.boedutea.bean.IntelligentHomework;

import java.io.Serializable;

public class FindYearClass implements Serializable {
	public static class DataBean implements Serializable {
		private String year;
		private String className;
		/**
		 * Starts false, so every new entry is unselected until setSelected is called.
		 */
		private boolean selected;

		public String getYear() {
			return year;
		}

		public String getClassName() {
			return className;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}
}
