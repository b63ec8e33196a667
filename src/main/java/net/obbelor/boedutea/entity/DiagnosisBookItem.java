/*
 * Top-level diagnosis result: a version String, one SANoticeItem, a list of DiagnosisCourseItem
 * entries and an overall String, held as given with no checks.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;
import java.util.List;

public class DiagnosisBookItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String  version;
	private SANoticeItem SANotice;
	private List<DiagnosisCourseItem> course;
	private String overall;
	
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public SANoticeItem getSANotice() {
		return SANotice;
	}
	public void setSANotice(SANoticeItem SANotice) {
		this.SANotice = SANotice;
	}
	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this object.
	 */
	public List<DiagnosisCourseItem> getCourse() {
		return course;
	}
	public void setCourse(List<DiagnosisCourseItem> course) {
		this.course = course;
	}
	public String getOverall() {
		return overall;
	}
	public void setOverall(String overall) {
		this.overall = overall;
	}
	
}
