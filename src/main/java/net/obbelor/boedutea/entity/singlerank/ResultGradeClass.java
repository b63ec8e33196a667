/*
 * Extends BaseAsynResult with a GradeClassList payload; getData returns null until setData runs,
 * so callers should check it before reading the classes.
 */
package net.obbelor.boedutea.entity.singlerank;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 年级班级  返回
 */

public class ResultGradeClass extends BaseAsynResult {

    private static final long serialVersionUID = 1L;
    private GradeClassList data;

    public GradeClassList getData() {
        return data;
    }

    public void setData(GradeClassList data) {
        this.data = data;
    }
}
