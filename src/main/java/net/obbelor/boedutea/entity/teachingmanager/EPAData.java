/*
 * Bundles the exam-paper statistics: difficulty-fit score distributions, difficulty,
 * discrimination, reliability and deviation, each as a list of per-course entries. The five lists
 * are independent, and nothing here ties their order or length together, so a consumer relating
 * them should match entries on courseName rather than by index. Every list stays null until its
 * setter is called.
 */
package net.obbelor.boedutea.entity.teachingmanager;

import java.util.List;

public class EPAData{
	/**
	 * 试卷难度拟合
	 */
	private List<TestFitnessEntity> testFitness;
	/**
	 * 试卷难度
	 */
	private List<TestDifficultyEntity> testDifficulty;
	/**
	 * 试卷区分度
	 */
	private List<TestDifferEntity> testDiffer;
	/**
	 * 试卷信度
	 */
	private List<TestReliabilityEntity> testReliability;
	/**
	 * 试卷离差
	 */
	private List<TestDeviationEntity> testDeviation;
	public List<TestFitnessEntity> getTestFitness() {
		return testFitness;
	}
	public void setTestFitness(List<TestFitnessEntity> testFitness) {
		this.testFitness = testFitness;
	}
	public List<TestDifficultyEntity> getTestDifficulty() {
		return testDifficulty;
	}
	public void setTestDifficulty(List<TestDifficultyEntity> testDifficulty) {
		this.testDifficulty = testDifficulty;
	}

	public List<TestDifferEntity> getTestDiffer() {
		return testDiffer;
	}
	public void setTestDiffer(List<TestDifferEntity> testDiffer) {
		this.testDiffer = testDiffer;
	}
	public List<TestReliabilityEntity> getTestReliability() {
		return testReliability;
	}
	public void setTestReliability(List<TestReliabilityEntity> testReliability) {
		this.testReliability = testReliability;
	}
	public List<TestDeviationEntity> getTestDeviation() {
		return testDeviation;
	}
	public void setTestDeviation(List<TestDeviationEntity> testDeviation) {
		this.testDeviation = testDeviation;
	}
}
