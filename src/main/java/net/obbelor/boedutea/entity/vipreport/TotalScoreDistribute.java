/*
 * Serializable distribution for one population, pairing an average score string with a list of
 * ScoreDistribute entries. TotalAppriseData uses one for the class and one for the grade, and the
 * list is held by reference.
 */
package net.obbelor.boedutea.entity.vipreport;

import java.io.Serializable;
import java.util.List;

public class TotalScoreDistribute implements Serializable {
	private static final long serialVersionUID = 1L;

	private String avgScore; // 平均分
	private List<ScoreDistribute> scoreDistributeList; // 分数分布列表

	public String getAvgScore() {
		return avgScore;
	}

	public void setAvgScore(String avgScore) {
		this.avgScore = avgScore;
	}

	public List<ScoreDistribute> getScoreDistributeList() {
		return scoreDistributeList;
	}

	public void setScoreDistributeList(List<ScoreDistribute> scoreDistributeList) {
		this.scoreDistributeList = scoreDistributeList;
	}

}
