/*
 * BaseAsynResult extended with a list of SchoolData; the list is null until set and is stored by
 * reference.
 */
package net.obbelor.boedutea.model;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * The server's list of schools, under "data".
 */
public class ResultSchoolList extends BaseAsynResult {
	private static final long serialVersionUID = 1L;

	private List<SchoolData> data;

	public List<SchoolData> getData() {
		return data;
	}

	public void setData(List<SchoolData> data) {
		this.data = data;
	}
}
