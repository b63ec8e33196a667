/*
 * Serializable parameter object for sending a notice, with every value a String: sender id and
 * type, target object type, group type, object id and name, class selection, message id, notice
 * type, title, file and content, enable and draft flags, attachment name, size, type and save
 * path, and a flag. It only stores these values. msgid and isdraft are held as text here but as
 * int in TZGGSendItem, so moving values between the two classes means converting them.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class TZGGSendParam implements Serializable{
	private String sendid;//用户id
	private String sendtype;//用户类型
	private String sendobjecttype;//发送对象类型
	private String grouptype;//老师组织结构类型
	private String objectid;//发布对象ID(组织,班级)
	private String objectname;//发布对象短名称
	private String selectclass;//班级对象
	private String msgid;// 通知编号
	private String noticetype;//通知类型
	private String noticetitle;//标题
	private String noticefile;//附件
	private String noticecontent;//内容
	private String isable;
	private String isdraft;//草稿
	private String filename;// 附件名称
	/**
	 * Size is kept as text, so its unit and format are whatever the caller supplies.
	 */
	private String filesize;// 附件大小
	private String filetype;// 附件类型
	private String savepath;// 附件服务器路径
	private String flag;
	/**
	 * Lower-case property names such as sendid and noticetitle differ from TZGGSendItem's
	 * camel-case sendID and noticeTitle, so the two classes cannot be copied into each other by
	 * matching property names.
	 */
	public String getSendid() {
		return sendid;
	}
	public void setSendid(String sendid) {
		this.sendid = sendid;
	}
	public String getSendtype() {
		return sendtype;
	}
	public void setSendtype(String sendtype) {
		this.sendtype = sendtype;
	}
	public String getSendobjecttype() {
		return sendobjecttype;
	}
	public void setSendobjecttype(String sendobjecttype) {
		this.sendobjecttype = sendobjecttype;
	}
	public String getGrouptype() {
		return grouptype;
	}
	public void setGrouptype(String grouptype) {
		this.grouptype = grouptype;
	}
	public String getObjectid() {
		return objectid;
	}
	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}
	public String getObjectname() {
		return objectname;
	}
	public void setObjectname(String objectname) {
		this.objectname = objectname;
	}
	
	public String getSelectclass() {
		return selectclass;
	}
	public void setSelectclass(String selectclass) {
		this.selectclass = selectclass;
	}
	public String getMsgid() {
		return msgid;
	}
	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}
	public String getNoticetype() {
		return noticetype;
	}
	public void setNoticetype(String noticetype) {
		this.noticetype = noticetype;
	}
	public String getNoticetitle() {
		return noticetitle;
	}
	public void setNoticetitle(String noticetitle) {
		this.noticetitle = noticetitle;
	}
	public String getNoticefile() {
		return noticefile;
	}
	public void setNoticefile(String noticefile) {
		this.noticefile = noticefile;
	}
	public String getNoticecontent() {
		return noticecontent;
	}
	public void setNoticecontent(String noticecontent) {
		this.noticecontent = noticecontent;
	}
	public String getIsable() {
		return isable;
	}
	public void setIsable(String isable) {
		this.isable = isable;
	}
	public String getIsdraft() {
		return isdraft;
	}
	public void setIsdraft(String isdraft) {
		this.isdraft = isdraft;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public String getFilesize() {
		return filesize;
	}
	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}
	public String getFiletype() {
		return filetype;
	}
	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}
	public String getSavepath() {
		return savepath;
	}
	public void setSavepath(String savepath) {
		this.savepath = savepath;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	
}
