/*
 * Extends BaseAsynResult with a list of DiagnoseAllDeatilData entries, one set of data per class;
 * getData returns null until setData runs, so callers should check it.
 */
package net.obbelor.boedutea.entity.teachdiagnose;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 *  获取所有班级的数据
 */
public class ResultDiagnoseAllDeatil extends BaseAsynResult {

	private static final long serialVersionUID = 1L;
	private List<DiagnoseAllDeatilData> data;

    public List<DiagnoseAllDeatilData> getData() {
        return data;
    }

    public void setData(List<DiagnoseAllDeatilData> data) {
        this.data = data;
    }
}
