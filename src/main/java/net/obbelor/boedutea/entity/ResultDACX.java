/*
 * Extends BaseAsynResult with data, a List of DACXItem, held by reference and null until it is set
 * through setData.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultDACX extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<DACXItem> data;

    public List<DACXItem> getData() {
        return data;
    }

    public void setData(List<DACXItem> data) {
        this.data = data;
    }
}
