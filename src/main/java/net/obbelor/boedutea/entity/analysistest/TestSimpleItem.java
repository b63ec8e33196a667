package net.obbelor.boedutea.entity.analysistest;

/**
 * 选择、判断简单题型实体
 */
public class TestSimpleItem {

	private int majorQueID;
	/**
	 * The minor ID is a string and the major ID is an int. Items are identified by the two
	 * together.
	 */
	private String minorQueID;
	/**
	 * The label is extra compared with TestItemDetails. This class has no options list and no
	 * avgScoreList.
	 */
	private String label;
	private int objSubType;
	private String answer;
	/**
	 * fullScore is an int here but a float in TestItemDetails. Copying a fractional full score
	 * into this field would need an explicit conversion.
	 */
	private int fullScore;
	private float classAvgScore;
	private float gradeAvgScore;
	/**
	 * The counts and the difficulty are ints with default value 0, so an unset field cannot be
	 * told apart from a real zero.
	 */
	private int rightNum;
	private int wrongNum;
	private int difficulty;

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @param label
	 *            the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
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
	public int getFullScore() {
		return fullScore;
	}

	/**
	 * @param fullScore
	 *            the fullScore to set
	 */
	public void setFullScore(int fullScore) {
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
}
