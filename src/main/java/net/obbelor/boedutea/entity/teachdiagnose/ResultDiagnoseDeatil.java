/*
 * Extends BaseAsynResult with one DiagnoseDetail payload for a single class; getData returns null
 * until setData runs, so callers should check it first.
 */
package net.obbelor.boedutea.entity.teachdiagnose;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 获取一个班诊断数据
 */
public class ResultDiagnoseDeatil extends BaseAsynResult {

	private static final long serialVersionUID = 1L;
	private DiagnoseDetail data;

    public DiagnoseDetail getData() {
        return data;
    }

    public void setData(DiagnoseDetail data) {
        this.data = data;
    }
}
