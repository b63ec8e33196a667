/*
 * One row of a course's score history, nested in StqDetailChartListItem.mobileCourseScoreList.
 * Every field, stuScore and the totals and rates among them, is a String stored and returned
 * exactly as given.
 */
package net.obbelor.boedutea.entity.report;

import java.io.Serializable;

public class StqDetailChartItem implements Serializable {
    /**
     * Because counts and rates are text, a caller that plots or compares them must parse them
     * itself and handle null or non-numeric values; no parsing or validation happens here.
     */
    private String classTotalCount;
    private String gradeTotalCount;
    private String testName;
    private String stuScore;
    private String sortClass;
    private String sortGrade;
    /**
     * The two rate fields are kept as received with no unit or scale applied, so any percent sign
     * or fraction form in the text passes through unchanged.
     */
    private String classBeatRate;
    private String gradeBeatRate;

    public String getClassTotalCount() {
        return classTotalCount;
    }

    public void setClassTotalCount(String classTotalCount) {
        this.classTotalCount = classTotalCount;
    }

    public String getGradeTotalCount() {
        return gradeTotalCount;
    }

    public void setGradeTotalCount(String gradeTotalCount) {
        this.gradeTotalCount = gradeTotalCount;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getStuScore() {
        return stuScore;
    }

    public void setStuScore(String stuScore) {
        this.stuScore = stuScore;
    }

    public String getSortClass() {
        return sortClass;
    }

    public void setSortClass(String sortClass) {
        this.sortClass = sortClass;
    }

    public String getSortGrade() {
        return sortGrade;
    }

    public void setSortGrade(String sortGrade) {
        this.sortGrade = sortGrade;
    }

    public String getClassBeatRate() {
        return classBeatRate;
    }

    public void setClassBeatRate(String classBeatRate) {
        this.classBeatRate = classBeatRate;
    }

    public String getGradeBeatRate() {
        return gradeBeatRate;
    }

    public void setGradeBeatRate(String gradeBeatRate) {
        this.gradeBeatRate = gradeBeatRate;
    }
}
