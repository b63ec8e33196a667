/*
 * Extends BaseAsynResult with data, a List of ContactSchoolItem, stored and returned by reference;
 * an unset list reads back as null rather than empty.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultContactSchool extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<ContactSchoolItem> data;

    public List<ContactSchoolItem> getData() {
        return data;
    }

    public void setData(List<ContactSchoolItem> data) {
        this.data = data;
    }
}
