/*
 * Pairs BaseAsynResult with a ParentBookList payload; getData returns null until setData has been
 * called.
 */
package net.obbelor.boedutea.entity.parentbook;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 联系本
 */

public class ResultParentBook extends BaseAsynResult{

    private static final long serialVersionUID=1L;

    private ParentBookList data;

    public ParentBookList getData() {
        return data;
    }

    public void setData(ParentBookList data) {
        this.data = data;
    }
}
