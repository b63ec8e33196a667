/*
 * Serializable suggestion record carrying the same fields as AdviceItem through plain getters and
 * setters, but without the null-to-empty real name or the sugid-based equality.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * equals is not overridden, so two instances with the same sugid are different objects to
 * List.contains or remove.
 */
public class CMHCItem1  implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * sugid is an int here but a String in CMHCRequestItem, e.g. 8 must be sent as "8".
	 */
	private int sugid;//建议ID	
	private String sugtitle;//建议标题	
	private String sugcontent;//建议内容	
	private int isIncognito;//是否匿名	
	private String recipentid;//接收人id	
	private int recipientype;//接收人type	
	private int isable;//是否可用	
	private String creater;//创建人	
	private String createtime;//创建时间	
	private String realName;//创建人姓名	
	
	public int getSugid() {
		return sugid;
	}
	public void setSugid(int sugid) {
		this.sugid = sugid;
	}
	public String getSugtitle() {
		return sugtitle;
	}
	public void setSugtitle(String sugtitle) {
		this.sugtitle = sugtitle;
	}
	public String getRecipentid() {
		return recipentid;
	}
	public void setRecipentid(String recipentid) {
		this.recipentid = recipentid;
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
	public String getSugcontent() {
		return sugcontent;
	}
	public void setSugcontent(String sugcontent) {
		this.sugcontent = sugcontent;
	}
	/**
	 * Returns realName as stored, so it may be null; AdviceItem's version returns the empty string
	 * instead.
	 */
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public int getRecipientype() {
		return recipientype;
	}
	public void setRecipientype(int recipientype) {
		this.recipientype = recipientype;
	}
	public int getIsIncognito() {
		return isIncognito;
	}
	public void setIsIncognito(int isIncognito) {
		this.isIncognito = isIncognito;
	}

}
