/*
 * Holds a list of WJDCItem9 with the same shape as ResultWJDC; data is kept by reference and null
 * until set.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultWJDCManager extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<WJDCItem9> data;

    public List<WJDCItem9> getData() {
        return data;
    }

    public void setData(List<WJDCItem9> data) {
        this.data = data;
    }
}
