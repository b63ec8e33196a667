/*
 * Wraps ExamNameItem entries in one serializable holder; the setter keeps the caller's list
 * itself, and the getter yields null before any list is set.
 */
package net.obbelor.boedutea.entity.singlerank;

import java.io.Serializable;
import java.util.List;

/**
 * 考试名称列表
 */

public class ExamNameList implements Serializable {
    private List<ExamNameItem> mobileTestBmList;

    public List<ExamNameItem> getMobileTestBmList() {
        return mobileTestBmList;
    }

    public void setMobileTestBmList(List<ExamNameItem> mobileTestBmList) {
        this.mobileTestBmList = mobileTestBmList;
    }
}
