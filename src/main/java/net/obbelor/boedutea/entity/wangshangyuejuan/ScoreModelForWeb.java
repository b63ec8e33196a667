/*
 * Holds scoring values for one question: its score, a final score, a step value, a list of score
 * steps and a reference score. The accessors store and return these values with no rounding or
 * range checks.
 */
package net.obbelor.boedutea.entity.wangshangyuejuan;

import java.io.Serializable;
import java.util.List;

public class ScoreModelForWeb implements Serializable {
	public double QuestionScore;
	public double FinalScore;
	public double ScoreStep;
	/**
	 * Each entry is a double array whose length this class does not fix. The setter keeps the
	 * caller's list reference.
	 */
	public List<double[]> StandardScoreStep;
	public double RefQuestionScore;

	public double getFinalScore() {
		return FinalScore;
	}

	public void setFinalScore(double finalScore) {
		FinalScore = finalScore;
	}

	public double getQuestionScore() {
		return QuestionScore;
	}

	public void setQuestionScore(double questionScore) {
		QuestionScore = questionScore;
	}

	public double getRefQuestionScore() {
		return RefQuestionScore;
	}

	public void setRefQuestionScore(double refQuestionScore) {
		RefQuestionScore = refQuestionScore;
	}

	public double getScoreStep() {
		return ScoreStep;
	}

	public void setScoreStep(double scoreStep) {
		ScoreStep = scoreStep;
	}

	public List<double[]> getStandardScoreStep() {
		return StandardScoreStep;
	}

	public void setStandardScoreStep(List<double[]> standardScoreStep) {
		StandardScoreStep = standardScoreStep;
	}

}
