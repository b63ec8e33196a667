/*
 * Serializable holder for the common fields of a server reply: a result code and description, an
 * isNext int, a token and a stuID, reached only through plain getters and setters.
 */
package net.obbelor.boedutea.data.server.baseentity;

import java.io.Serializable;

public class BaseAsynResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private String resultCode;		//接口返回码
	private String description;		//接口返回描述
	/**
	 * Being an int, isNext reads 0 when never set, whereas the String fields read null.
	 */
	private int isNext;
	private String token;
	private String stuID ;
	
	public String getStuID() {
		return stuID;
	}
	public void setStuID(String stuID) {
		this.stuID = stuID;
	}
	public String getResultCode() {
		return resultCode;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public int getIsNext() {
		return isNext;
	}
	public void setIsNext(int isNext) {
		this.isNext = isNext;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
