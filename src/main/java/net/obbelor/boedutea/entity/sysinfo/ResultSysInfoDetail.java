/*
 * Extends BaseAsynResult with a single SysInfoDetailItem payload rather than a list; getData
 * returns null until setData runs, so callers should check it first.
 */
package net.obbelor.boedutea.entity.sysinfo;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 公告详情
 */

public class ResultSysInfoDetail extends BaseAsynResult {

    private static final long serialVersionUID = 1L;
    private SysInfoDetailItem data;

    public SysInfoDetailItem getData() {
        return data;
    }

    public void setData(SysInfoDetailItem data) {
        this.data = data;
    }
}
