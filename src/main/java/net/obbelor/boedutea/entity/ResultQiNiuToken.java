/*
 * Adds a list of QiNiuToken to the BaseAsynResult fields; callers get the stored list reference
 * from getData and must handle null before it is set.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 七牛TokenItem数据实体类
 */
@SuppressWarnings("serial")
public class ResultQiNiuToken extends BaseAsynResult {
    private static final long serialVersionUID = 1L;

    private List<QiNiuToken> data;

    public List<QiNiuToken> getData() {
        return data;
    }

    public void setData(List<QiNiuToken> data) {
        this.data = data;
    }
}
