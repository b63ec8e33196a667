/*
 * Per-course diagnosis data: a course name and three lists, of CLAReportItem, KPScoreItem and
 * QueTypeItem rows, each paired with a String assessment for that list.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;
import java.util.List;

public class DiagnosisCourseItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String courseName;
	private List<CLAReportItem> CLAReport;
	private String CLAReportAssess;
	private List<KPScoreItem> KPScore;
	private String KPScoreAssess;
	private List<QueTypeItem> queType;
	private String queTypeAssess;
	
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	/**
	 * Returns the stored list itself, null until setCLAReport is called.
	 */
	public List<CLAReportItem> getCLAReport() {
		return CLAReport;
	}
	public void setCLAReport(List<CLAReportItem> cLAReport) {
		CLAReport = cLAReport;
	}
	/**
	 * The assessment accessors end in Asses while the fields end in Assess; getCLAReportAsses
	 * reads CLAReportAssess, and the KPScore and queType pairs follow the same pattern.
	 */
	public String getCLAReportAsses() {
		return CLAReportAssess;
	}
	public void setCLAReportAsses(String cLAReportAsses) {
		CLAReportAssess = cLAReportAsses;
	}
	public List<KPScoreItem> getKPScore() {
		return KPScore;
	}
	public void setKPScore(List<KPScoreItem> kPScore) {
		KPScore = kPScore;
	}
	public String getKPScoreAsses() {
		return KPScoreAssess;
	}
	public void setKPScoreAsses(String kPScoreAsses) {
		KPScoreAssess = kPScoreAsses;
	}
	public List<QueTypeItem> getQueType() {
		return queType;
	}
	public void setQueType(List<QueTypeItem> queType) {
		this.queType = queType;
	}
	public String getQueTypeAsses() {
		return queTypeAssess;
	}
	public void setQueTypeAsses(String queTypeAsses) {
		this.queTypeAssess = queTypeAsses;
	}	
}
