/*
 * Wraps a single SANoticeItem in data beside the BaseAsynResult fields; it is one object rather
 * than a list and is null until set.
 */
package net.obbelor.boedutea.entity;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 测试结果学生通知数据实体类
 */
@SuppressWarnings("serial")
public class ResultSANoticeItem extends BaseAsynResult {
    private static final long serialVersionUID = 1L;

    private SANoticeItem data;

    public SANoticeItem getData() {
        return data;
    }

    public void setData(SANoticeItem data) {
        this.data = data;
    }
}
