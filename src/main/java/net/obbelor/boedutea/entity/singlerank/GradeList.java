/*
 * Serializable holder for GradeItem entries; whatever list the setter receives is returned
 * unchanged by the getter, which yields null until a list is set.
 */
package net.obbelor.boedutea.entity.singlerank;

import java.io.Serializable;
import java.util.List;

/**
 * 限制参数（年级）
 */

public class GradeList implements Serializable {
    private List<GradeItem> mobileGradeList;

    public List<GradeItem> getMobileGradeList() {
        return mobileGradeList;
    }

    public void setMobileGradeList(List<GradeItem> mobileGradeList) {
        this.mobileGradeList = mobileGradeList;
    }
}
