/*
 * Carries a list of WJDCItem1 in data on top of BaseAsynResult; getData returns that reference, or
 * null when unset.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultWJDC1 extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<WJDCItem1> data;

    public List<WJDCItem1> getData() {
        return data;
    }

    public void setData(List<WJDCItem1> data) {
        this.data = data;
    }
}
