/*
 * Extends BaseAsynResult with a list of WJDCItem5 in data, stored and returned by reference and
 * null until set.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultWJDC5 extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<WJDCItem5> data;

    public List<WJDCItem5> getData() {
        return data;
    }

    public void setData(List<WJDCItem5> data) {
        this.data = data;
    }
}
