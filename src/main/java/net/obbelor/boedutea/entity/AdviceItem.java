/*
 * Serializable record of one suggestion entry, mostly plain fields with getters and setters; two
 * members add behaviour: the real-name getter never returns null, and equality is decided by sugid
 * alone.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class AdviceItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private int sugid;
	private String sugtitle;//建议标题
	private String recipentid;//接收人id	
	private int isable;//是否显示
	private String creater;//创建人	
	private String createtime;//创建时间	
	private String sugcontent;//建议内容	
	private String realName;//创建人姓名
	private int recipientype;//接收人type	
	private int isIncognito;
	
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
	public String getRealName() {
		// A null realName is read as the empty string, so callers can concatenate or measure it
		// without a null check.
		return realName == null ? "" : realName;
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
	
	/**
	 * Items with the same sugid are equal whatever their other fields hold, so List.contains,
	 * indexOf and remove treat them as one; o is cast straight to AdviceItem, so a null argument
	 * throws NullPointerException and another type throws ClassCastException.
	 */
	@Override
	public boolean equals(Object o) {
		int compareSugid = ((AdviceItem)o).getSugid();
		return this.sugid == compareSugid;
	}
}
