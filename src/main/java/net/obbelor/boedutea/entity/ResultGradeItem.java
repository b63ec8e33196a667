/*
 * Extends BaseAsynResult with a data list of GradeItem; the list is stored and returned by
 * reference and is null until set.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

@SuppressWarnings("serial")
public class ResultGradeItem extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<GradeItem> data;

    public List<GradeItem> getData() {
        return data;
    }

    public void setData(List<GradeItem> data) {
        this.data = data;
    }
}
