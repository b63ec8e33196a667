/*
 * Read-only holder of an int code, a String msg and a list of question rows, each with an id, a
 * title and four image strings.
 */
package net.obbelor.boedutea.bean.IntelligentHomework;

import java.io.Serializable;
import java.util.List;

public class FindBookPageQuestion implements Serializable {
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
		private String id;
		private String title;
		private String questionImg;
		private String answerImg;
		private String hintImg;
		private String thinkImg;
		/**
		 * add is the only field with a setter, so it is the one value callers can change after
		 * loading; it starts false.
		 */
		private boolean add;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getQuestionImg() {
			return questionImg;
		}

		public String getAnswerImg() {
			return answerImg;
		}

		public String getHintImg() {
			return hintImg;
		}

		public String getThinkImg() {
			return thinkImg;
		}

		public boolean isAdd() {
			return add;
		}

		public void setAdd(boolean add) {
			this.add = add;
		}
	}
}
