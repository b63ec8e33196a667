package net.obbelor.boedutea.entity;

/**
 * One notice as the detail request (00010029) returns it. The record is the same as a sent notice
 * (title, creater, createTime, noticeContent, attachName, attachPath, msgID), so it takes the
 * fields of TZGGSendItem.
 */
public class TZGGDetailItem extends TZGGSendItem {

	/**
	 * Adds no fields; only its own serialization id.
	 */
	private static final long serialVersionUID = 1L;
}
