/*
 * Extends BaseAsynResult with a GradeList payload; getData returns null until setData runs, so
 * callers should check it before reading the grades.
 */
package net.obbelor.boedutea.entity.singlerank;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 年级返回
 */

public class ResultGrade extends BaseAsynResult {

    private static final long serialVersionUID = 1L;
    private GradeList data;

    public GradeList getData() {
        return data;
    }

    public void setData(GradeList data) {
        this.data = data;
    }
}
