/*
 * Response wrapper that adds an EPAData payload to the fields inherited from BaseAsynResult; data
 * stays null until set.
 */
package net.obbelor.boedutea.entity.teachingmanager;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 返回"EPA统计"的班级分析
 */
public class ResultEPAData extends BaseAsynResult{
	private EPAData data;

	public EPAData getData() {
		return data;
	}

	public void setData(EPAData data) {
		this.data = data;
	}
}
