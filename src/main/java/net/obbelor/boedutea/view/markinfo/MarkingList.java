/*
 * Serializable aggregate that carries eight separately typed lists for one marking payload:
 * question groups, item scores, fault-tolerant item scores, subjective score points, remarks,
 * objective answer points, per-item or score-point details and test image heads. Each list is
 * stored and returned by reference through its getter and setter pair. Nothing is copied,
 * null-checked or cross-checked, so a caller that mutates a returned list changes this object's
 * state. Any list may be null until its setter runs.
 */
package net.obbelor.boedutea.view.markinfo;

import java.io.Serializable;
import java.util.List;

public class MarkingList implements Serializable {

	/**
	 * Fixed version id for Java serialization. Changing it makes instances serialized with the old
	 * value fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/** 大题/答题卡格信息 */
	private List<ListMobileQuestionGroupInfo> listMobileQuestionGroupInfo;

	/** 题目分值 */
	private List<ListMobileSubjectiveItemInfo> listMobileSubjectiveItemInfo;

	/** 容错题目分值 */
	private List<ListMobileSubjectiveSubItemInfo> listMobileSubjectiveSubItemInfo;

	/** 主观题每一分值点信息 */
	private List<ListMobileSubjectiveScoreInfo> listMobileSubjectiveScoreInfo;

	/** 主观题批注 */
	private List<ListMobileSubjectiveRemarkInfo> listMobileSubjectiveRemarkInfo;

	/** 客观题每一作答点信息 */
	private List<ListMobileObjQueScore> listMobileObjQueScore;

	/** 题目每一小题或得分点信息 */
	private List<ListMobileSubjectiveGroupItemInfo> listMobileSubjectiveGroupItemInfo;

	/** 图片地址以及信息 */
	private List<ListMobileTestImageHead> listMobileTestImageHead;

	/**
	 * Returns the stored list itself, so changes made through it are visible to every other holder
	 * of this object.
	 */
	public List<ListMobileTestImageHead> getListMobileTestImageHead() {
		return listMobileTestImageHead;
	}

	public List<ListMobileQuestionGroupInfo> getListMobileQuestionGroupInfo() {
		return listMobileQuestionGroupInfo;
	}

	public List<ListMobileSubjectiveItemInfo> getListMobileSubjectiveItemInfo() {
		return listMobileSubjectiveItemInfo;
	}

	public List<ListMobileSubjectiveSubItemInfo> getListMobileSubjectiveSubItemInfo() {
		return listMobileSubjectiveSubItemInfo;
	}

	public List<ListMobileSubjectiveScoreInfo> getListMobileSubjectiveScoreInfo() {
		return listMobileSubjectiveScoreInfo;
	}

	public List<ListMobileSubjectiveRemarkInfo> getListMobileSubjectiveRemarkInfo() {
		return listMobileSubjectiveRemarkInfo;
	}

	public List<ListMobileObjQueScore> getListMobileObjQueScore() {
		return listMobileObjQueScore;
	}

	public List<ListMobileSubjectiveGroupItemInfo> getListMobileSubjectiveGroupItemInfo() {
		return listMobileSubjectiveGroupItemInfo;
	}

	/**
	 * Stores the given reference as is; passing null clears the field.
	 */
	public void setListMobileTestImageHead(List<ListMobileTestImageHead> listMobileTestImageHead) {
		this.listMobileTestImageHead = listMobileTestImageHead;
	}

	public void setListMobileQuestionGroupInfo(List<ListMobileQuestionGroupInfo> listMobileQuestionGroupInfo) {
		this.listMobileQuestionGroupInfo = listMobileQuestionGroupInfo;
	}

	public void setListMobileSubjectiveItemInfo(List<ListMobileSubjectiveItemInfo> listMobileSubjectiveItemInfo) {
		this.listMobileSubjectiveItemInfo = listMobileSubjectiveItemInfo;
	}

	public void setListMobileSubjectiveSubItemInfo(List<ListMobileSubjectiveSubItemInfo> listMobileSubjectiveSubItemInfo) {
		this.listMobileSubjectiveSubItemInfo = listMobileSubjectiveSubItemInfo;
	}

	public void setListMobileSubjectiveScoreInfo(List<ListMobileSubjectiveScoreInfo> listMobileSubjectiveScoreInfo) {
		this.listMobileSubjectiveScoreInfo = listMobileSubjectiveScoreInfo;
	}

	public void setListMobileSubjectiveRemarkInfo(List<ListMobileSubjectiveRemarkInfo> listMobileSubjectiveRemarkInfo) {
		this.listMobileSubjectiveRemarkInfo = listMobileSubjectiveRemarkInfo;
	}

	public void setListMobileObjQueScore(List<ListMobileObjQueScore> listMobileObjQueScore) {
		this.listMobileObjQueScore = listMobileObjQueScore;
	}

	public void setListMobileSubjectiveGroupItemInfo(List<ListMobileSubjectiveGroupItemInfo> listMobileSubjectiveGroupItemInfo) {
		this.listMobileSubjectiveGroupItemInfo = listMobileSubjectiveGroupItemInfo;
	}

	@Override
	public String toString() {
		// Prints six of the eight lists; the test image heads and the per-item or score-point list
		// do not appear. Each list is rendered through its own toString, and a null list prints as
		// "null".
		return "MarkingList{" + ", listMobileQuestionGroupInfo=" + listMobileQuestionGroupInfo + ", listMobileSubjectiveItemInfo=" +
				listMobileSubjectiveItemInfo
				+
				", listMobileSubjectiveSubItemInfo=" + listMobileSubjectiveSubItemInfo + ", listMobileSubjectiveScoreInfo=" +
				listMobileSubjectiveScoreInfo + ", listMobileSubjectiveRemarkInfo=" + listMobileSubjectiveRemarkInfo + ", " +
				"listMobileObjQueScore=" + listMobileObjQueScore + '}';
	}

	/**
	 * Static accessor for the serialization id, which is always 1.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
