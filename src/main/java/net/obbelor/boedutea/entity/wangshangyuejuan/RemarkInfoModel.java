/*
 * Describes one remark on a test image: the major and minor question IDs, a draw tool type, a
 * handle ID string, a validity flag, a block ID, a ratio, a draw value, the image code and the
 * student code. All fields are public, and the accessors copy values in and out with no
 * validation.
 */
package net.obbelor.boedutea.entity.wangshangyuejuan;

public class RemarkInfoModel {
	public int majorQuestionID;
	public int minorQuestionID;
	public DrawToolType drawTypeID;
	public String handledID;
	/**
	 * The accessors for this flag are isValid() and setValid, so the bean property is named valid
	 * rather than isValid.
	 */
	public boolean isValid;
	public int blockID;
	public double remarkRatio;
	/**
	 * Despite the str prefix, this field holds a DrawValue object and not a String.
	 */
	public DrawValue strDrawValue;
	public String testImageCode;
	public String studentCode;

	public String getTestImageCode() {
		return testImageCode;
	}

	public void setTestImageCode(String testImageCode) {
		this.testImageCode = testImageCode;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public int getMajorQuestionID() {
		return majorQuestionID;
	}

	public void setMajorQuestionID(int majorQuestionID) {
		this.majorQuestionID = majorQuestionID;
	}

	public int getMinorQuestionID() {
		return minorQuestionID;
	}

	public void setMinorQuestionID(int minorQuestionID) {
		this.minorQuestionID = minorQuestionID;
	}

	public DrawToolType getDrawTypeID() {
		return drawTypeID;
	}

	public void setDrawTypeID(DrawToolType drawTypeID) {
		this.drawTypeID = drawTypeID;
	}

	public double getRemarkRatio() {
		return remarkRatio;
	}

	public void setRemarkRatio(double remarkRatio) {
		this.remarkRatio = remarkRatio;
	}

	public DrawValue getStrDrawValue() {
		return strDrawValue;
	}

	public void setStrDrawValue(DrawValue strDrawValue) {
		this.strDrawValue = strDrawValue;
	}

	public String getHandledID() {
		return handledID;
	}

	public void setHandledID(String handledID) {
		this.handledID = handledID;
	}

	public int getBlockID() {
		return blockID;
	}

	public void setBlockID(int blockID) {
		this.blockID = blockID;
	}

	public boolean isValid() {
		return isValid;
	}

	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}
}
