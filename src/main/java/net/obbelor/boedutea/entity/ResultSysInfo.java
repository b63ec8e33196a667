/*
 * Extends BaseAsynResult with a list of SysInfoEntity in data, returned by reference and null
 * until set.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultSysInfo extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<SysInfoEntity> data;

    public List<SysInfoEntity> getData() {
        return data;
    }

    public void setData(List<SysInfoEntity> data) {
        this.data = data;
    }
}
