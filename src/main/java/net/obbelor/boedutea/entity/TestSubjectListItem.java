/*
 * Groups the subjects of one test under the test's code, name and answer page address, with
 * getters only.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;
import java.util.List;

public class TestSubjectListItem implements Serializable {
	private String testCode;
	private String testName;
	private String answerPageUrl;
	private List<TestSubjectItem> testSubjectList;

	public String getTestCode() {
		return testCode;
	}

	public String getTestName() {
		return testName;
	}

	public String getAnswerPageUrl() {
		return answerPageUrl;
	}

	/**
	 * Returns the stored list itself, which is null until filled.
	 */
	public List<TestSubjectItem> getTestSubjectList() {
		return testSubjectList;
	}
}
