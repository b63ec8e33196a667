package net.obbelor.boedutea.entity.accountsecurity;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * Reply of a phone or email reset: data holds the new phone number or email address.
 */
public class ResultResetData extends BaseAsynResult {

	private static final long serialVersionUID = 1L;

	/**
	 * One string serves both cases; the caller knows which kind it asked to reset.
	 */
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
