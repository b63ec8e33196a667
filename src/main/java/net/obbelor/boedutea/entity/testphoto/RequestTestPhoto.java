/*
 * Request holder for fetching exam-marking photos. It carries a mode flag, an exam code, a subject
 * code and a getGood value, all as strings. Callers fill it through setters, and no field is
 * checked or given a default.
 */
package net.obbelor.boedutea.entity.testphoto;

public class RequestTestPhoto{
	// 2:获取阅卷照片 5:获取名师讲解阅卷照片
	private String flag;
	// 阅卷编码
	private String testcode;
	// 科目编码
	private String courseCode;
	/**
	 * Plain string with no rule attached here; it is stored and returned unchanged, like the other
	 * fields.
	 */
	private String getGood;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getTestcode() {
		return testcode;
	}

	public void setTestcode(String testcode) {
		this.testcode = testcode;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getGetGood() {
		return getGood;
	}

	public void setGetGood(String getGood) {
		this.getGood = getGood;
	}

}
