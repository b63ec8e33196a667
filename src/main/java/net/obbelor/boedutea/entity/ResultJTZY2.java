/*
 * Same shape as ResultJTZY but typed to a list of JTZYItem2; data is kept by reference and null
 * until set.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultJTZY2 extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<JTZYItem2> data;

    public List<JTZYItem2> getData() {
        return data;
    }

    public void setData(List<JTZYItem2> data) {
        this.data = data;
    }
}
