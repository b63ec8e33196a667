package net.obbelor.boedutea.entity.analysis;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultKnowledgePointData extends BaseAsynResult {

	private static final long serialVersionUID = 1L;

	/**
	 * The knowledge point payload is stored here next to the inherited BaseAsynResult status. It
	 * stays null until it is set.
	 */
	private KnowledgePointData data;

	/**
	 * @return the data
	 */
	public KnowledgePointData getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(KnowledgePointData data) {
		this.data = data;
	}
}
