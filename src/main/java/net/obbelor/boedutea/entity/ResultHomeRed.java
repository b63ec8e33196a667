/*
 * Extends BaseAsynResult with a list of HomeRedItem in data, stored and returned by reference and
 * null until set.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultHomeRed extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<HomeRedItem> data;

    public List<HomeRedItem> getData() {
        return data;
    }

    public void setData(List<HomeRedItem> data) {
        this.data = data;
    }
}
