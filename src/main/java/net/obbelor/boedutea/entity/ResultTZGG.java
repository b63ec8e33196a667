/*
 * Carries a list of TZGGSendItem in data alongside BaseAsynResult, stored by reference and null
 * until set.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultTZGG extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<TZGGSendItem> data;

    public List<TZGGSendItem> getData() {
        return data;
    }

    public void setData(List<TZGGSendItem> data) {
        this.data = data;
    }
}
