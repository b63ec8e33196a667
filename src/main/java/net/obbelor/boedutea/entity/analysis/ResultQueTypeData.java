package net.obbelor.boedutea.entity.analysis;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultQueTypeData extends BaseAsynResult {

	private static final long serialVersionUID = 1L;

	/**
	 * The question-type payload is held in this field, with the status inherited from
	 * BaseAsynResult. It is null until assigned.
	 */
	private QueTypeData data;

	/**
	 * @return the data
	 */
	public QueTypeData getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(QueTypeData data) {
		this.data = data;
	}
}
