/*
 * Extends BaseAsynResult with data, a List of ClassSchedule entries; the accessors pass the list
 * reference through unchanged, and it stays null until setData is called.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultClassSchedule extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<ClassSchedule> data;

    public List<ClassSchedule> getData() {
        return data;
    }

    public void setData(List<ClassSchedule> data) {
        this.data = data;
    }
}
