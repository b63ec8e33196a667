/*
 * Extends BaseAsynResult with data, a List of BJXCItem; setData keeps the caller's list, so later
 * changes to that list show in getData.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultBJXC extends BaseAsynResult {
    private static final long serialVersionUID = 1L;

    private List<BJXCItem> data;

    public List<BJXCItem> getData() {
        return data;
    }

    public void setData(List<BJXCItem> data) {
        this.data = data;
    }
}
