/*
 * Carries a single JXGTItem rather than a list, on top of BaseAsynResult; null until set.
 */
package net.obbelor.boedutea.entity;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultJXGT2 extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private JXGTItem data;

    public JXGTItem getData() {
        return data;
    }

    public void setData(JXGTItem data) {
        this.data = data;
    }
}
