package net.obbelor.boedutea.entity.accountsecurity;

import java.io.Serializable;

/**
 * 修改性别参数
 */
public class RequestGender implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * The sex type is kept as a string; the accessors neither check nor convert it.
	 */
	private String sextype;

	/**
	 * @return the sextype
	 */
	public String getSextype() {
		return sextype;
	}

	/**
	 * @param sextype the sextype to set
	 */
	public void setSextype(String sextype) {
		this.sextype = sextype;
	}
	
}
