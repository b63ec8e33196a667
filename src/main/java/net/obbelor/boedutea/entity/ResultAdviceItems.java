/*
 * Extends BaseAsynResult with a single data field of type AdviceItemTable; getData returns the
 * same reference that setData stored.
 */
package net.obbelor.boedutea.entity;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 教育热线数据data. <br>
 */

public class ResultAdviceItems extends BaseAsynResult {

    private AdviceItemTable data;
    private static final long serialVersionUID = 1L;

    public AdviceItemTable getData() {
        return data;
    }

    public void setData(AdviceItemTable data) {
        this.data = data;
    }
}
