/*
 * Extends BaseAsynResult with a list of XSPJItem in data, kept by reference and null until setData
 * is called.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultXSPJ extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<XSPJItem> data;

    public List<XSPJItem> getData() {
        return data;
    }

    public void setData(List<XSPJItem> data) {
        this.data = data;
    }
}
