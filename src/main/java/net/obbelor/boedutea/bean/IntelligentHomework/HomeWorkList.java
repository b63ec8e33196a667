/*
 * Holds one homework record: id and type, class and course names, cover and remark, question
 * counts, creation date and time, and two lists of nested group and class entries. Every value is
 * read-only except createTime, which a setter can replace.
 */
package net.obbelor.boedutea.bean.IntelligentHomework;

import java.io.Serializable;
import java.util.List;

public class HomeWorkList implements Serializable {
	public static class DataBean implements Serializable {
		private int id;
		private int type;
		private String className;
		private String coursetName;
		private String cover;
		private String remark;
		private int questionNum;
		private int wrongQuestionNum;
		private long createDate;
		/**
		 * Writing createTime leaves the long createDate unchanged; the two are stored separately,
		 * so keeping them consistent is up to the caller.
		 */
		private String createTime;
		/**
		 * Both lists are returned by reference and are null if never filled, so check before
		 * iterating.
		 */
		private List<ResultClassGroupListBean> resultClassGroupList;
		private List<ResultClassInfoListBean> resultClassInfoList;

		public int getId() {
			return id;
		}

		public int getType() {
			return type;
		}

		public String getClassName() {
			return className;
		}

		public String getCoursetName() {
			return coursetName;
		}

		public String getCover() {
			return cover;
		}

		public String getRemark() {
			return remark;
		}

		public int getQuestionNum() {
			return questionNum;
		}

		public int getWrongQuestionNum() {
			return wrongQuestionNum;
		}

		public long getCreateDate() {
			return createDate;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public List<ResultClassGroupListBean> getResultClassGroupList() {
			return resultClassGroupList;
		}

		public List<ResultClassInfoListBean> getResultClassInfoList() {
			return resultClassInfoList;
		}

		/**
		 * Each nested entry exposes a single read-only name.
		 */
		public static class ResultClassGroupListBean implements Serializable {
			private String groupName;

			public String getGroupName() {
				return groupName;
			}
		}

		public static class ResultClassInfoListBean implements Serializable {
			private String className;

			public String getClassName() {
				return className;
			}
		}
	}
}
