/*
 * Extends BaseAsynResult with a single CJDv1Data payload, which setData stores by reference and
 * getData returns unchanged; null until set.
 */
package net.obbelor.boedutea.bean;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultCJDv1Data extends BaseAsynResult {
    private static final long serialVersionUID = 1L;

    private CJDv1Data data;

    public CJDv1Data getData() {
        return data;
    }

    public void setData(CJDv1Data data ,String aa) {
        this.data = data;
    }
}
