/*
 * Extends BaseAsynResult with a list of XXTZItem in data, stored by reference and null until set.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultXXTZ extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<XXTZItem> data;

    public List<XXTZItem> getData() {
        return data;
    }

    public void setData(List<XXTZItem> data) {
        this.data = data;
    }
}
