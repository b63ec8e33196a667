/*
 * Extends BaseAsynResult with an ExamNameList payload; getData returns null until setData runs, so
 * callers should check it before reading the exam names.
 */
package net.obbelor.boedutea.entity.singlerank;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 考试名称返回结果
 */

public class ResultExamName extends BaseAsynResult {

    private static final long serialVersionUID = 1L;
    private ExamNameList data;

    public ExamNameList getData() {
        return data;
    }

    public void setData(ExamNameList data) {
        this.data = data;
    }
}
