/*
 * Extends BaseAsynResult with a list of RYQItem in data, kept by reference and null until set.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultRYQ extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<RYQItem> data;

    public List<RYQItem> getData() {
        return data;
    }

    public void setData(List<RYQItem> data) {
        this.data = data;
    }
}
