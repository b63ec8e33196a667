/*
 * Holds a StqDetailChartList as data; the chart rows sit two levels down, under each entry's
 * mobileCourseScoreList.
 */
package net.obbelor.boedutea.entity.report;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 查询历史成绩(分科目)
 *
 */

public class ResultStqDetailChart extends BaseAsynResult {
    private static final long serialVersionUID = 1L;

    private StqDetailChartList data;
    public StqDetailChartList getData() {
        return data;
    }
    public void setData(StqDetailChartList data) {
        this.data = data;
    }
}
