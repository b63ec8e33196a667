/*
 * Carries one SAReportItem in data on top of BaseAsynResult; getData returns the stored reference,
 * or null if never set.
 */
package net.obbelor.boedutea.entity;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 测试结果老师/学生报告数据实体类
 */
@SuppressWarnings("serial")
public class ResultSAReportItem extends BaseAsynResult {
    private static final long serialVersionUID = 1L;

    private SAReportItem data;

    public SAReportItem getData() {
        return data;
    }

    public void setData(SAReportItem data) {
        this.data = data;
    }
}
