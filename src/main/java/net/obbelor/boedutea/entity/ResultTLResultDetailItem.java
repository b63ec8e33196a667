/*
 * Holds a list of TLResultDetailItem on top of the BaseAsynResult fields; getData returns exactly
 * the list passed to setData, or null if nothing was passed.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 投梨结果查询详情数据实体类
 */
@SuppressWarnings("serial")
public class ResultTLResultDetailItem extends BaseAsynResult {
    private static final long serialVersionUID = 1L;

    private List<TLResultDetailItem> data;

    public List<TLResultDetailItem> getData() {
        return data;
    }

    public void setData(List<TLResultDetailItem> data) {
        this.data = data;
    }
}
