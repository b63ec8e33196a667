/*
 * Pairs a course name with that course's StqDetailChartItem rows.
 */
package net.obbelor.boedutea.entity.report;

import java.io.Serializable;
import java.util.List;

public class StqDetailChartListItem implements Serializable {
    private String courseName;

    /**
     * Only this nesting ties the rows to courseName, and the list may be null or empty, so chart
     * code should check it before reading points.
     */
    private List<StqDetailChartItem> mobileCourseScoreList;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public List<StqDetailChartItem> getMobileCourseScoreList() {
        return mobileCourseScoreList;
    }

    public void setMobileCourseScoreList(List<StqDetailChartItem> mobileCourseScoreList) {
        this.mobileCourseScoreList = mobileCourseScoreList;
    }
}
