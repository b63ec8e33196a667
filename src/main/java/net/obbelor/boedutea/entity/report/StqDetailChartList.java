/*
 * Middle layer of the history-score response: a list of StqDetailChartListItem, each naming a
 * course and holding its rows; the list is kept by reference and may be null.
 */
package net.obbelor.boedutea.entity.report;

import java.io.Serializable;
import java.util.List;

public class StqDetailChartList  implements Serializable {

    private List<StqDetailChartListItem> mobileHistoryCourseScoreList;

    public List<StqDetailChartListItem> getMobileHistoryCourseScoreList() {
        return mobileHistoryCourseScoreList;
    }

    public void setMobileHistoryCourseScoreList(List<StqDetailChartListItem> mobileHistoryCourseScoreList) {
        this.mobileHistoryCourseScoreList = mobileHistoryCourseScoreList;
    }
}
