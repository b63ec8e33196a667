/*
 * Carries a list of JTZYItem in data on top of BaseAsynResult; the list is kept by reference and
 * null until set.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultJTZY extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<JTZYItem> data;

    public List<JTZYItem> getData() {
        return data;
    }

    public void setData(List<JTZYItem> data) {
        this.data = data;
    }
}
