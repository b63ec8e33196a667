/*
 * Holds an int state and a list of per-test entries, each with testName, a double
 * classAvgRankScore, an int allCount and float ceiling and yVal.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;
import java.util.List;

public class YueJuanClassAvgRankScoreListBean implements Serializable {
	private int state;
	private List<ResultBean> result;

	public int getState() {
		return state;
	}

	public List<ResultBean> getResult() {
		return result;
	}

	public static class ResultBean implements Serializable {
		private String testName;
		private double classAvgRankScore;
		private int allCount;
		private float ceiling;
		private float yVal;

		/**
		 * With a lower-case y after get and set, bean tools name this property yVal.
		 */
		public float getyVal() {
			return yVal;
		}

		public void setyVal(float yVal) {
			this.yVal = yVal;
		}

		public String getTestName() {
			return testName;
		}

		public double getClassAvgRankScore() {
			return classAvgRankScore;
		}

		public void setAllCount(int allCount) {
			this.allCount = allCount;
		}

		public void setCeiling(float ceiling) {
			this.ceiling = ceiling;
		}
	}
}
