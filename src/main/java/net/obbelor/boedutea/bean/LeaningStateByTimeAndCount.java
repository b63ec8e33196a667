/*
 * Holds a String code and one data object. The data object has a class name, a list of categories
 * with error counts, and a list of numbered subject bodies.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;
import java.util.List;

public class LeaningStateByTimeAndCount implements Serializable {
	/**
	 * The code is a String, so compare it with equals, not ==.
	 */
	private String code;
	private DataBean data;

	public String getCode() {
		return code;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean implements Serializable {
		private String className;
		private List<CategoriesBean> categories;
		private List<SubjectBean> subject;

		public String getClassName() {
			return className;
		}

		/**
		 * This is the only setter in the file, so the class name is the one value that can be
		 * replaced.
		 */
		public void setClassName(String className) {
			this.className = className;
		}

		public List<CategoriesBean> getCategories() {
			return categories;
		}

		public List<SubjectBean> getSubject() {
			return subject;
		}

		public static class CategoriesBean implements Serializable {
			private String name;
			private int errorCount;

			public String getName() {
				return name;
			}

			public int getErrorCount() {
				return errorCount;
			}
		}

		public static class SubjectBean implements Serializable {
			/**
			 * subjectNum is text, so sorting by it orders the values as strings: "10" comes before
			 * "2".
			 */
			private String subjectNum;
			private String subjectBody;

			public String getSubjectNum() {
				return subjectNum;
			}

			public String getSubjectBody() {
				return subjectBody;
			}
		}
	}
}
