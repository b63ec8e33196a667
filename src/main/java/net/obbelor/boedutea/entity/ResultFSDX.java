/*
 * Extends BaseAsynResult with data, a List of ClassItem; getData returns the same reference passed
 * to setData, and it is null until set.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 发送对象列表请求的结果<br>
 */
public class ResultFSDX extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<ClassItem> data;

    public List<ClassItem> getData() {
        return data;
    }

    public void setData(List<ClassItem> data) {
        this.data = data;
    }
}
