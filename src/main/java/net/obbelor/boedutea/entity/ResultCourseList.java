/*
 * Extends BaseAsynResult with data, a List of ThecherCourseItem; setData stores the given
 * reference and getData returns it without copying.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultCourseList extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<ThecherCourseItem> data;

    public List<ThecherCourseItem> getData() {
        return data;
    }

    public void setData(List<ThecherCourseItem> data) {
        this.data = data;
    }
}
