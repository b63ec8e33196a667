/*
 * Extends BaseAsynResult with data, a List of PersonParItem, whereas ResultFSDX's list holds
 * ClassItem; the accessors pass the list reference through unchanged.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 发送对象列表请求的结果<br>
 */
public class ResultFSDXPersonPar extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<PersonParItem> data;

    public List<PersonParItem> getData() {
        return data;
    }

    public void setData(List<PersonParItem> data) {
        this.data = data;
    }
}
