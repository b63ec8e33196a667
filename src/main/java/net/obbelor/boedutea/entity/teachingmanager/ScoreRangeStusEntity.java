/*
 * One score band in a distribution: its label, how many students fall in it and their share. The
 * count and the share are set independently, so this type does not keep the share equal to count
 * over total.
 */
package net.obbelor.boedutea.entity.teachingmanager;

/**
 * [班级各分数段学生人数统计及占比]
 *
 */
public class ScoreRangeStusEntity {
	private String rangeLabel;//对应分数段
	private int rangeNum;//对应分数段人数
	private float rangePercent;//对应分数段占比

	public String getRangeLabel() {
		return rangeLabel;
	}

	public void setRangeLabel(String rangeLabel) {
		this.rangeLabel = rangeLabel;
	}

	public int getRangeNum() {
		return rangeNum;
	}

	public void setRangeNum(int rangeNum) {
		this.rangeNum = rangeNum;
	}

	public float getRangePercent() {
		return rangePercent;
	}

	public void setRangePercent(float rangePercent) {
		this.rangePercent = rangePercent;
	}
}
