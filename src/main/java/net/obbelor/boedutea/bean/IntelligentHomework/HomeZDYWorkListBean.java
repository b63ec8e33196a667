/*
 * Holds records with a name, a real name, a creation date string, question and answer text with
 * their URL lists, and the classes each record applies to. All values are read-only.
 */
package net.obbelor.boedutea.bean.IntelligentHomework;

import java.io.Serializable;
import java.util.List;

public class HomeZDYWorkListBean implements Serializable {
	public static class DataBean implements Serializable {
		private int id;
		private String name;
		private String realName;
		private String createDateStr;
		private String questionStr;
		private String answerStr;
		/**
		 * The getters return these same list instances, so changes made through them show up in
		 * the bean; each is null if never set.
		 */
		private List<String> questionUrlList;
		private List<String> answerUrlList;
		private List<ClassListBean> classList;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getRealName() {
			return realName;
		}

		public String getCreateDateStr() {
			return createDateStr;
		}

		public String getQuestionStr() {
			return questionStr;
		}

		public String getAnswerStr() {
			return answerStr;
		}

		public List<String> getQuestionUrlList() {
			return questionUrlList;
		}

		public List<String> getAnswerUrlList() {
			return answerUrlList;
		}

		public List<ClassListBean> getClassList() {
			return classList;
		}

		public static class ClassListBean implements Serializable {
			private String className;

			public String getClassName() {
				return className;
			}
		}
	}
}
