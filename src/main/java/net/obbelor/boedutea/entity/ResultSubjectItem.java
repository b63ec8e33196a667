/*
 * Adds a list of SubjectItem to the BaseAsynResult fields; getData returns the same reference
 * setData received, or null if none.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 学科数据实体类
 */
@SuppressWarnings("serial")
public class ResultSubjectItem extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<SubjectItem> data;

    public List<SubjectItem> getData() {
        return data;
    }

    public void setData(List<SubjectItem> data) {
        this.data = data;
    }
}
