/*
 * Adds a single StqResultDetailItem to BaseAsynResult; data is one object rather than a list and
 * stays null until setData is called.
 */
package net.obbelor.boedutea.entity;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 速题器结果详情数据实体类
 */
@SuppressWarnings("serial")
public class ResultStqResultDetailItem extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private StqResultDetailItem data;

    public StqResultDetailItem getData() {
        return data;
    }

    public void setData(StqResultDetailItem data) {
        this.data = data;
    }
}
