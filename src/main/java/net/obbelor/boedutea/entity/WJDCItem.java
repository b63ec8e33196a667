/*
 * Carries one survey listing row as a mutable, serializable bean. It holds the ids quesid and
 * sendid, title and description text, state flags and audit fields, and its plain getters and
 * setters only store and return values. Identity rests on quesid alone: equals compares only that
 * number and hashCode returns it directly. So two rows with the same quesid but different titles
 * or send states count as one element in sets and map keys.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * 问卷调查名单模型类
 * 
 *
 */
public class WJDCItem implements Serializable {

	/**
	 * Fixed at 1 so serialized instances stay compatible while the field layout is unchanged;
	 * getSerialversionuid at the bottom only returns this constant.
	 */
	private static final long serialVersionUID = 1L;
	/* 调查Id */
	private int quesid;
	/* 调查标题 */
	private String questitle;
	/* 调查说明 */
	private String quescomment;
	/* 结束时间 */
	private String endtime;
	/* 公开结果 */
	private String openquesresult;
	/* 问卷发送ID */
	private int sendid;
	/* 是否草稿 */
	private String isdraft;
	/* 发布状态 */
	private int sendstate;

	/**
	 * isable and sendstate are ints while isdraft and openquesresult are Strings, so callers must
	 * pass the matching type; no setter checks any value range.
	 */
	private int isable;
	private String creater;
	/*创建日期*/
	private String createtime;
	private String modifier;
	private String modifytime;
	private String sendObjectName;
	private String realName;
	/* 是否已读 */
	private int readFlag;

	
/***************************get and set method*******************************************/
public int getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(int readFlag) {
		this.readFlag = readFlag;
	}
	
	public int getQuesid() {
		return quesid;
	}

	public void setQuesid(int quesid) {
		this.quesid = quesid;
	}

	public String getQuestitle() {
		return questitle;
	}

	public void setQuestitle(String questitle) {
		this.questitle = questitle;
	}

	public String getQuescomment() {
		return quescomment;
	}

	public void setQuescomment(String quescomment) {
		this.quescomment = quescomment;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getOpenquesresult() {
		return openquesresult;
	}

	public void setOpenquesresult(String openquesresult) {
		this.openquesresult = openquesresult;
	}

	public int getSendid() {
		return sendid;
	}

	public void setSendid(int sendid) {
		this.sendid = sendid;
	}

	public String getIsdraft() {
		return isdraft;
	}

	public void setIsdraft(String isdraft) {
		this.isdraft = isdraft;
	}

	public int getSendstate() {
		return sendstate;
	}

	public void setSendstate(int sendstate) {
		this.sendstate = sendstate;
	}

	public int getIsable() {
		return isable;
	}

	public void setIsable(int isable) {
		this.isable = isable;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getModifier() {
		return modifier;
	}

	public void setModifier(String modifier) {
		this.modifier = modifier;
	}

	public String getModifytime() {
		return modifytime;
	}

	public void setModifytime(String modifytime) {
		this.modifytime = modifytime;
	}

	public String getSendObjectName() {
		return sendObjectName;
	}

	public void setSendObjectName(String sendObjectName) {
		this.sendObjectName = sendObjectName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	
	/**
	 * 只要两个对象的quesid相同，则两个对象相同
	 */
	@Override
	public boolean equals(Object o) {

		WJDCItem u = (WJDCItem) o;
		// hashCode rests on quesid as well, so equal items land in the same hash bucket and can be
		// used in lists, HashSet or HashMap keys alike.
		return this.quesid ==  u.getQuesid();
	}

	/**
	 * Returning quesid unchanged keeps hashCode consistent with equals; for example any item with
	 * quesid 42 hashes to 42, and any two items with quesid 42 are equal.
	 */
	@Override
	public int hashCode() {
		return quesid;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
