/*
 * Adds one JXGTItem payload to BaseAsynResult, with the same shape as ResultJXGT2; data is null
 * until setData is called.
 */
package net.obbelor.boedutea.entity;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * JXGT单条数据实体类
 */
@SuppressWarnings("serial")
public class ResultJXGTItem extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private JXGTItem data;

    public JXGTItem getData() {
        return data;
    }

    public void setData(JXGTItem data) {
        this.data = data;
    }
}
