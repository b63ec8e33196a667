/*
 * Extends BaseAsynResult with a list of JXGTItem in data, returned by reference and null before
 * setData runs.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultJXGT extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<JXGTItem> data;

    public List<JXGTItem> getData() {
        return data;
    }

    public void setData(List<JXGTItem> data) {
        this.data = data;
    }
}
