/*
 * Holds a list of StudentItem in data alongside BaseAsynResult; getData returns that reference, or
 * null when unset.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultStudent extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<StudentItem> data;

    public List<StudentItem> getData() {
        return data;
    }

    public void setData(List<StudentItem> data) {
        this.data = data;
    }
}
