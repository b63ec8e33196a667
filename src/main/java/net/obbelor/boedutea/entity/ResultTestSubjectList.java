/*
 * Holds a list of TestSubjectListItem beside the BaseAsynResult fields; the list is stored and
 * returned by reference, so changes made through getData show in this object.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 试卷微课试卷列表数据实体类
 */
@SuppressWarnings("serial")
public class ResultTestSubjectList extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<TestSubjectListItem> data;

    public List<TestSubjectListItem> getData() {
        return data;
    }

    public void setData(List<TestSubjectListItem> data) {
        this.data = data;
    }
}
