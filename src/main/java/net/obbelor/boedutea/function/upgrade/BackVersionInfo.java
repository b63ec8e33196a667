package net.obbelor.boedutea.function.upgrade;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * The server's answer to the version query: the versions on offer, newest first.
 */
public class BackVersionInfo extends BaseAsynResult {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until set, so check it before taking the first entry.
	 */
	private List<VersionInfo> data;

	public List<VersionInfo> getData() {
		return data;
	}

	public void setData(List<VersionInfo> data) {
		this.data = data;
	}
}
