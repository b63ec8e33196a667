/*
 * Extends BaseAsynResult with a single DiagnosisBookItem as data, not a list; the accessors store
 * and return that one object unchanged.
 */
package net.obbelor.boedutea.entity;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultDiagnosisBookItem extends BaseAsynResult {

    private DiagnosisBookItem data;
    private static final long serialVersionUID = 1L;

    public DiagnosisBookItem getData() {
        return data;
    }

    public void setData(DiagnosisBookItem data) {
        this.data = data;
    }
}
