/*
 * Extends BaseAsynResult with plain accessors for data, which is one FSDXListItem object rather
 * than a List, despite the class name.
 */
package net.obbelor.boedutea.entity;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultFSDXList extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private FSDXListItem data;

    public FSDXListItem getData() {
        return data;
    }

    public void setData(FSDXListItem data) {
        this.data = data;
    }
}
