/*
 * Extends BaseAsynResult with a data field of type CMHCItem1, distinct from the CMHCItem carried
 * by ResultCMHC; the accessors store and return it unchanged.
 */
package net.obbelor.boedutea.entity;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 成绩诊断请求数据结果data. <br>
 */

public class ResultCMHCDetail extends BaseAsynResult {
    /**
     * uid
     */
    private static final long serialVersionUID = 1L;

    private CMHCItem1 data;

    public CMHCItem1 getData() {
        return data;
    }

    public void setData(CMHCItem1 data) {
        this.data = data;
    }
}
