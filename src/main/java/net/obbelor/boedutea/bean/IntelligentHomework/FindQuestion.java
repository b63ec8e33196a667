/*
 * Read-only holder of an int code and a list of question rows; unlike its siblings, it has no msg
 * field.
 */
package net.obbelor.boedutea.bean.IntelligentHomework;

import java.io.Serializable;
import java.util.List;

public class FindQuestion implements Serializable {
	private int code;
	private List<DataBean> data;

	public int getCode() {
		return code;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean implements Serializable {
		private String title;
		/**
		 * pageNum is an int that reads 0 when never set, so a missing page and page 0 look alike.
		 */
		private int pageNum;
		private String questionImg;
		private String answerImg;
		private String hintImg;
		private String thinkImg;

		public String getTitle() {
			return title;
		}

		public int getPageNum() {
			return pageNum;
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
	}
}
