/*
 * Holds a list of XSPYItem beside the BaseAsynResult fields; ResultStudentList uses
 * XSPYStudentItem instead, and here data is null until set.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 学生评语实体类
 */
@SuppressWarnings("serial")
public class ResultXSPY extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<XSPYItem> data;

    public List<XSPYItem> getData() {
        return data;
    }

    public void setData(List<XSPYItem> data) {
        this.data = data;
    }
}
