/*
 * Serializable holder of one string value, startMessageId, which is read and written through the
 * documented getter and setter.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class SysInfoEntity1 implements Serializable {
	
	private String startMessageId;

	/**
	 * 开机消息推送id
	 */
	public String getStartMessageId() {
		return startMessageId;
	}

	/**
	 * 开机消息推送id
	 */
	public void setStartMessageId(String startMessageId) {
		this.startMessageId = startMessageId;
	}

}
