/*
 * Holds a list of RZResultDetailItem on top of the BaseAsynResult fields; getData returns exactly
 * the list passed to setData, or null if nothing was passed.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 诵读认知结果查询详情数据实体类
 */
@SuppressWarnings("serial")
public class ResultRZResultDetailItem extends BaseAsynResult {
    private static final long serialVersionUID = 1L;

    private List<RZResultDetailItem> data;

    public List<RZResultDetailItem> getData() {
        return data;
    }

    public void setData(List<RZResultDetailItem> data) {
        this.data = data;
    }
}
