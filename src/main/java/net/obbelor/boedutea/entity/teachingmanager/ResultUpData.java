/*
 * Holds a TMData payload on its own, without extending BaseAsynResult.
 */
package net.obbelor.boedutea.entity.teachingmanager;

/**
 * 新学考进步名次分析、 新学考班级能力
 */
public class ResultUpData {
	private TMData data;

	public TMData getData() {
		return data;
	}

	public void setData(TMData data) {
		this.data = data;
	}
}
