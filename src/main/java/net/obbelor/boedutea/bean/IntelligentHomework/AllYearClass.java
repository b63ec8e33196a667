/*
 * Has the same outer shape as AllClassBean, with year entries that each hold a class list, but
 * each class keeps only classCode and className, with getters only.
 */
package net.obbelor.boedutea.bean.IntelligentHomework;

import java.io.Serializable;
import java.util.List;

public class AllYearClass implements Serializable {
	private int code;
	private String msg;
	private List<DataBean> data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean implements Serializable {
		private String schoolYear;
		private List<ClassListBean> classList;

		public String getSchoolYear() {
			return schoolYear;
		}

		public List<ClassListBean> getClassList() {
			return classList;
		}

		/**
		 * A separate type from AllClassBean's ClassListBean, so an instance of one cannot be used
		 * where the other is expected.
		 */
		public static class ClassListBean implements Serializable {
			private String classCode;
			private String className;

			public String getClassCode() {
				return classCode;
			}

			public String getClassName() {
				return className;
			}
		}
	}
}
