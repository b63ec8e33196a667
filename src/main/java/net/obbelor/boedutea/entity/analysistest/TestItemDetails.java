package net.obbelor.boedutea.entity.analysistest;

import java.util.List;

/**
 * 简答等题目类型数据
 */
public class TestItemDetails {

	/**
	 * The major ID is an int, but the minor ID is a string. Use the pair of them to identify an
	 * item.
	 */
	private int majorQueID;
	private String minorQueID;
	private int abTypeID;
	private int objSubType;
	private String answer;
	/**
	 * The scores are floats here, whereas TestSimpleItem keeps fullScore as an int. Bear this in
	 * mind when converting between the two or sharing code that handles both.
	 */
	private float fullScore;
	private float classAvgScore;
	private float gradeAvgScore;
	/**
	 * The right and wrong counts are stored as they are set. The class never checks that they
	 * match any total.
	 */
	private int rightNum;
	private int wrongNum;
	private int difficulty;
	/**
	 * Options and avgScoreList are stored by reference and start as null. Test for null before you
	 * iterate over them.
	 */
	private List<ItemOption> options;
	private List<ItemAvgScore> avgScoreList;

	/**
	 * @return the avgScoreList
	 */
	public List<ItemAvgScore> getAvgScoreList() {
		return avgScoreList;
	}

	/**
	 * @param avgScoreList the avgScoreList to set
	 */
	public void setAvgScoreList(List<ItemAvgScore> avgScoreList) {
		this.avgScoreList = avgScoreList;
	}

	/**
	 * @return the majorQueID
	 */
	public int getMajorQueID() {
		return majorQueID;
	}

	/**
	 * @param majorQueID
	 *            the majorQueID to set
	 */
	public void setMajorQueID(int majorQueID) {
		this.majorQueID = majorQueID;
	}

	/**
	 * @return the minorQueID
	 */
	public String getMinorQueID() {
		return minorQueID;
	}

	/**
	 * @param minorQueID
	 *            the minorQueID to set
	 */
	public void setMinorQueID(String minorQueID) {
		this.minorQueID = minorQueID;
	}

	/**
	 * @return the abTypeID
	 */
	public int getAbTypeID() {
		return abTypeID;
	}

	/**
	 * @param abTypeID
	 *            the abTypeID to set
	 */
	public void setAbTypeID(int abTypeID) {
		this.abTypeID = abTypeID;
	}

	/**
	 * @return the objSubType
	 */
	public int getObjSubType() {
		return objSubType;
	}

	/**
	 * @param objSubType
	 *            the objSubType to set
	 */
	public void setObjSubType(int objSubType) {
		this.objSubType = objSubType;
	}

	/**
	 * @return the answer
	 */
	public String getAnswer() {
		return answer;
	}

	/**
	 * @param answer
	 *            the answer to set
	 */
	public void setAnswer(String answer) {
		this.answer = answer;
	}

	/**
	 * @return the fullScore
	 */
	public float getFullScore() {
		return fullScore;
	}

	/**
	 * @param fullScore
	 *            the fullScore to set
	 */
	public void setFullScore(float fullScore) {
		this.fullScore = fullScore;
	}

	/**
	 * @return the classAvgScore
	 */
	public float getClassAvgScore() {
		return classAvgScore;
	}

	/**
	 * @param classAvgScore
	 *            the classAvgScore to set
	 */
	public void setClassAvgScore(float classAvgScore) {
		this.classAvgScore = classAvgScore;
	}

	/**
	 * @return the gradeAvgScore
	 */
	public float getGradeAvgScore() {
		return gradeAvgScore;
	}

	/**
	 * @param gradeAvgScore
	 *            the gradeAvgScore to set
	 */
	public void setGradeAvgScore(float gradeAvgScore) {
		this.gradeAvgScore = gradeAvgScore;
	}

	/**
	 * @return the rightNum
	 */
	public int getRightNum() {
		return rightNum;
	}

	/**
	 * @param rightNum
	 *            the rightNum to set
	 */
	public void setRightNum(int rightNum) {
		this.rightNum = rightNum;
	}

	/**
	 * @return the wrongNum
	 */
	public int getWrongNum() {
		return wrongNum;
	}

	/**
	 * @param wrongNum
	 *            the wrongNum to set
	 */
	public void setWrongNum(int wrongNum) {
		this.wrongNum = wrongNum;
	}

	/**
	 * @return the difficulty
	 */
	public int getDifficulty() {
		return difficulty;
	}

	/**
	 * @param difficulty
	 *            the difficulty to set
	 */
	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
	}

	/**
	 * @return the options
	 */
	public List<ItemOption> getOptions() {
		return options;
	}

	/**
	 * @param options
	 *            the options to set
	 */
	public void setOptions(List<ItemOption> options) {
		this.options = options;
	}

}
