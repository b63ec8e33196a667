/*
 * Extends BaseAsynResult with one data field of type CMHCItem, read and written through plain
 * accessors; it is null until set.
 */
package net.obbelor.boedutea.entity;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultCMHC extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private CMHCItem data;

    public CMHCItem getData() {
        return data;
    }

    public void setData(CMHCItem data) {
        this.data = data;
    }
}
