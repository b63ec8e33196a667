/*
 * Extends BaseAsynResult with a list of KCBClassItem in data, stored and returned by reference and
 * null until set.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultKCB extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<KCBClassItem> data;

    public List<KCBClassItem> getData() {
        return data;
    }

    public void setData(List<KCBClassItem> data) {
        this.data = data;
    }
}
