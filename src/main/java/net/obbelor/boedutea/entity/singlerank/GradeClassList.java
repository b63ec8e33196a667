/*
 * Serializable holder for GradeClassItem entries; the setter keeps the caller's list itself, so
 * later changes to it show here, and the getter returns null before any set.
 */
package net.obbelor.boedutea.entity.singlerank;

import java.io.Serializable;
import java.util.List;

/**
 * 限制参数（班级）
 */

public class GradeClassList implements Serializable {
    private List<GradeClassItem> mobileClassList;

    public List<GradeClassItem> getMobileClassList() {
        return mobileClassList;
    }

    public void setMobileClassList(List<GradeClassItem> mobileClassList) {
        this.mobileClassList = mobileClassList;
    }
}
