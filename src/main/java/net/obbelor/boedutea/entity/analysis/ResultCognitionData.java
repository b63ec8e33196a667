package net.obbelor.boedutea.entity.analysis;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultCognitionData extends BaseAsynResult {

	private static final long serialVersionUID = 1L;

	/**
	 * The cognition payload goes in this field, while the status fields come from BaseAsynResult.
	 * It is null until it is set.
	 */
	private CognitionData data;

	/**
	 * @return the data
	 */
	public CognitionData getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(CognitionData data) {
		this.data = data;
	}
}
