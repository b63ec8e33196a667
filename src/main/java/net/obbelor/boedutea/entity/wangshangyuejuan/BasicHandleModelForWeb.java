/*
 * Carries the marking-handler details of one question between client and server as a serializable
 * bean: an applying handler's ID and name, a marking count, and the ID and name of the last
 * teacher who dealt with it. Each getter and setter only reads or writes its private field, with
 * no checks or conversion.
 */
package net.obbelor.boedutea.entity.wangshangyuejuan;

import java.io.Serializable;

// 该类用于与服务器传递阅卷处理人的信息
public class BasicHandleModelForWeb implements Serializable {

	private String ApplyHandledID;
	private String ApplyHandledName;
	/**
	 * A primitive int, so it reads 0 until set rather than null.
	 */
	private int MarkingCount;
	private String DealHandledID;// 最后一次处理老师ID.
	private String DealHandledName;// 最后一次处理老师姓名.

	public String getApplyHandledID() {
		return ApplyHandledID;
	}

	public void setApplyHandledID(String applyHandledID) {
		ApplyHandledID = applyHandledID;
	}

	public String getApplyHandledName() {
		return ApplyHandledName;
	}

	public void setApplyHandledName(String applyHandledName) {
		ApplyHandledName = applyHandledName;
	}

	public int getMarkingCount() {
		return MarkingCount;
	}

	public void setMarkingCount(int markingCount) {
		MarkingCount = markingCount;
	}

	public String getDealHandledID() {
		return DealHandledID;
	}

	public void setDealHandledID(String dealHandledID) {
		DealHandledID = dealHandledID;
	}

	public String getDealHandledName() {
		return DealHandledName;
	}

	public void setDealHandledName(String dealHandledName) {
		DealHandledName = dealHandledName;
	}

}
