/*
 * Pairs a major and minor question ID with a test image code and a region count. The fields are
 * public, so callers may read or write them directly as well as through the accessors, which add
 * no checks.
 */
package net.obbelor.boedutea.entity.wangshangyuejuan;

public class QuestionRegionCount {
	public int majorQuestionID;
	public int minorQuestionID;
	public String testImageCode;
	public int regionCount;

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

	public String getTestImageCode() {
		return testImageCode;
	}

	public void setTestImageCode(String testImageCode) {
		this.testImageCode = testImageCode;
	}

	public int getRegionCount() {
		return regionCount;
	}

	public void setRegionCount(int regionCount) {
		this.regionCount = regionCount;
	}

}
