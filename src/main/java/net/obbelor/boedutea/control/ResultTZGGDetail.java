/*
 * Holds the notice-announcement server response as a BaseAsynResult subclass whose payload is a
 * list of TZGGDetailItem, read and written through a getter and setter.
 */
package net.obbelor.boedutea.control;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.TZGGDetailItem;

/**
 * 通知公告返回结果
 */
public class ResultTZGGDetail extends BaseAsynResult {
	private static final long serialVersionUID = 1L;
	
	private List<TZGGDetailItem> data;

	public List<TZGGDetailItem> getData() {
		return data;
	}

	public void setData(List<TZGGDetailItem> data) {
		this.data = data;
	}

}
