/*
 * Adds a single WJDCItem8, not a list, to BaseAsynResult; data is null until setData is called.
 */
package net.obbelor.boedutea.entity;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultWJDC2 extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private WJDCItem8 data;

    public WJDCItem8 getData() {
        return data;
    }

    public void setData(WJDCItem8 data) {
        this.data = data;
    }
}
