/*
 * Read-only holder whose data is a single DataBean, not a list. That DataBean holds a name, three
 * int totals, two student lists that share one element type, and a per-question wrong-count list.
 */
package net.obbelor.boedutea.bean.IntelligentHomework;

import java.io.Serializable;
import java.util.List;

public class FindWrongQuestion implements Serializable {
	private int code;
	private String msg;
	private DataBean data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean implements Serializable {
		private String name;
		private int num;
		private int wrongNum;
		/**
		 * num, wrongNum and notWrongNum are independent ints; nothing here checks that num equals
		 * the other two summed, for example a num of 30 against values of 12 and 18.
		 */
		private int notWrongNum;
		private List<NotWrongStuListBean> wrongStuList;
		/**
		 * Both lists use NotWrongStuListBean, so entries in either list expose the same classCode
		 * and groupName.
		 */
		private List<NotWrongStuListBean> notWrongStuList;
		private List<QuestionWrongNumListBean> questionWrongNumList;

		public String getName() {
			return name;
		}

		public int getNum() {
			return num;
		}

		public int getWrongNum() {
			return wrongNum;
		}

		public int getNotWrongNum() {
			return notWrongNum;
		}

		public List<NotWrongStuListBean> getWrongStuList() {
			return wrongStuList;
		}

		public List<NotWrongStuListBean> getNotWrongStuList() {
			return notWrongStuList;
		}

		public List<QuestionWrongNumListBean> getQuestionWrongNumList() {
			return questionWrongNumList;
		}

		public static class NotWrongStuListBean implements Serializable {
			/**
			 * classCode is an int here, while AllClassBean keeps classCode as a String.
			 */
			private int classCode;
			private String groupName;

			public int getClassCode() {
				return classCode;
			}

			public String getGroupName() {
				return groupName;
			}
		}

		public static class QuestionWrongNumListBean implements Serializable {
			private String id;
			private int bookId;
			private int pageNum;
			private String title;
			private int wrongNum;

			public String getId() {
				return id;
			}

			public int getBookId() {
				return bookId;
			}

			public int getPageNum() {
				return pageNum;
			}

			public String getTitle() {
				return title;
			}

			public int getWrongNum() {
				return wrongNum;
			}
		}
	}
}
