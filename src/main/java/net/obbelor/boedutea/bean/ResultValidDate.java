/*
 * Extends BaseAsynResult with one ValidDate payload that setData stores by reference and getData
 * returns; null until set.
 */
package net.obbelor.boedutea.bean;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultValidDate extends BaseAsynResult {
    private static final long serialVersionUID = 1L;

    private ValidDate data;

    public ValidDate getData() {
        return data;
    }

    public void setData(ValidDate data) {
        this.data = data;
    }

}
