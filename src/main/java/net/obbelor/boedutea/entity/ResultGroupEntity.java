package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * Reply of the grade group list request: the chat groups of the teacher's grade.
 */
public class ResultGroupEntity extends BaseAsynResult {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until setData is called; the list is held as given, not copied.
	 */
	private List<MyGroup> data;

	public List<MyGroup> getData() {
		return data;
	}

	public void setData(List<MyGroup> data) {
		this.data = data;
	}
}
