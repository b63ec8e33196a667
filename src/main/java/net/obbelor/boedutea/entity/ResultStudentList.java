/*
 * Carries a list of XSPYStudentItem rather than StudentItem on top of BaseAsynResult; the list is
 * kept by reference and null until set.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 学生评语实体类
 */
@SuppressWarnings("serial")
public class ResultStudentList extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<XSPYStudentItem> data;

    public List<XSPYStudentItem> getData() {
        return data;
    }

    public void setData(List<XSPYStudentItem> data) {
        this.data = data;
    }
}
