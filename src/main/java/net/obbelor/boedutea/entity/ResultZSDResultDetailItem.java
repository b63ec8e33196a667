/*
 * Holds a list of ZSDResultDetailItem beside the BaseAsynResult fields; getData returns exactly
 * the list given to setData, or null if none was given.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 掌上点数器结果查询详情数据实体类
 */
@SuppressWarnings("serial")
public class ResultZSDResultDetailItem extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<ZSDResultDetailItem> data;

    public List<ZSDResultDetailItem> getData() {
        return data;
    }

    public void setData(List<ZSDResultDetailItem> data) {
        this.data = data;
    }
}
