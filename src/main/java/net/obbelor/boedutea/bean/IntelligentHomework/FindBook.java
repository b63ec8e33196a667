package net.obbelor.boedutea.bean.IntelligentHomework;

import java.io.Serializable;

/**
 * Has no fields of its own; its nested DataBean holds an int id with name and cover strings, all
 * read-only.
 */
public class FindBook implements Serializable {
	public static class DataBean implements Serializable {
		private int id;
		private String name;
		private String cover;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getCover() {
			return cover;
		}
	}
}
