/*
 * Response wrapper that adds a TMData payload to the fields inherited from BaseAsynResult.
 */
package net.obbelor.boedutea.entity.teachingmanager;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 返回"教学管理"的班级分析
 */
public class ResultTMData extends BaseAsynResult {
	
	/**
	 * Fixed version id that Java serialization compares when instances are read back.
	 */
	private static final long serialVersionUID = 1L;
	private TMData data;

	public TMData getData() {
		return data;
	}

	public void setData(TMData data) {
		this.data = data;
	}
}
