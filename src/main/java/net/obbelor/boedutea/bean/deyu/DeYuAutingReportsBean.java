/*
 * Pairs a grade uuid with one original report and one revised report, both typed as nested classes
 * of DeYuWeeklyReportBean, so the two versions of a grade's report travel as one object.
 */
package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;

public class DeYuAutingReportsBean implements Serializable {
    private String gradeUuid;
    /**
     * Serializing this object also serializes both report fields when they are non-null. Those
     * report types must therefore be Serializable, or a NotSerializableException is thrown.
     */
    private DeYuWeeklyReportBean.DataBean.OriginalReportsBean originalReportsBean;
    private DeYuWeeklyReportBean.DataBean.RevisedReportsBean revisedReportsBean;

    /**
     * Either report may be passed as null, and nothing here checks for it.
     */
    public DeYuAutingReportsBean(String gradeUuid, DeYuWeeklyReportBean.DataBean.OriginalReportsBean originalReportsBean, DeYuWeeklyReportBean.DataBean.RevisedReportsBean revisedReportsBean) {
        this.gradeUuid = gradeUuid;
        this.originalReportsBean = originalReportsBean;
        this.revisedReportsBean = revisedReportsBean;
    }

    public String getGradeUuid() {
        return gradeUuid;
    }

    public void setGradeUuid(String gradeUuid) {
        this.gradeUuid = gradeUuid;
    }

    public DeYuWeeklyReportBean.DataBean.OriginalReportsBean getOriginalReportsBean() {
        return originalReportsBean;
    }

    public void setOriginalReportsBean(DeYuWeeklyReportBean.DataBean.OriginalReportsBean originalReportsBean) {
        this.originalReportsBean = originalReportsBean;
    }

    public DeYuWeeklyReportBean.DataBean.RevisedReportsBean getRevisedReportsBean() {
        return revisedReportsBean;
    }

    public void setRevisedReportsBean(DeYuWeeklyReportBean.DataBean.RevisedReportsBean revisedReportsBean) {
        this.revisedReportsBean = revisedReportsBean;
    }
}
