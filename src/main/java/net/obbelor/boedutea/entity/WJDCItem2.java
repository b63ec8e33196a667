/*
 * Groups the values sent when a survey is saved as a draft or submitted: the account loginId, the
 * survey quesid, the isdraft flag and the title, all held as Strings with plain accessors.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * 
 * 调查文件中，保存为草稿箱或者点击提交之后，需要的参数
 * loginId，quesid，isDraft
 *
 */
public class WJDCItem2 implements Serializable {

	private static final long serialVersionUID = 1L;
	/* 用户帐号 */
	private String loginId;
	/* 要发布的问卷调查ID */
	private String quesid;
	/*******
	 * 是否是草稿，Y为保存到草稿，N为发布到线上
	 **********/
	private String isdraft;
	/** 标题 */
	private String questitle;

	public String getQuestitle() {
		return questitle;
	}

	public void setQuestitle(String questitle) {
		this.questitle = questitle;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getIsdraft() {
		return isdraft;
	}

	public void setIsdraft(String isdraft) {
		this.isdraft = isdraft;
	}

	/**
	 * Here quesid is a String, not the int used by WJDCItem, so values moving between the two
	 * types need conversion.
	 */
	public String getQuesid() {
		return quesid;
	}

	public void setQuesid(String quesid) {
		this.quesid = quesid;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
