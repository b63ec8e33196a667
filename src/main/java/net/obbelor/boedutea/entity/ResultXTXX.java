/*
 * Carries a list of XTXXItem in data on top of BaseAsynResult; getData returns that reference, or
 * null when unset.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultXTXX extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<XTXXItem> data;

    public List<XTXXItem> getData() {
        return data;
    }

    public void setData(List<XTXXItem> data) {
        this.data = data;
    }
}
