/*
 * Gathers the fields a student remark submission carries. These are the remark id, title, content,
 * student id, draft and timing flags, send time and state, the attachment's name, size, type and
 * path, and a flag for how attachments are handled. Every value is a String held and returned by
 * plain accessors with no parsing or checks. The codes listed in the field comments are not
 * enforced here.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * 学生评语，提交的参数
 * 
 * 
 *
 */
public class XSPYSendParam implements Serializable {
	/* 评语ID (seid) */
	private String seID;
	/* 评语主题 (setitle) */
	private String seTitle;
	/* 评语内容 (secomment) */
	private String seComment;
	/* 学生Id (studentid) */
	private String studentId;
	/****** 是否是草稿,0为非草稿,1为草稿(isdraft) **********/
	private String isDraft;
	/*************
	 * 定时发布开关 0：定时 1:非定时(timingflag)
	 **************/
	private String timingFlag;
	/**** 发送时间(senddatetime) ************/
	private String sendDateTime;
	/*** 发送状态 Y 发送过 N 没有发送过.(sendstate) ***************/
	private String sendState;
	/*** 附件文件名称(filename) ************/
	private String filename;
	/**** 附件文件大小(filesize) *****************/
	private String filesize;
	/**** 附件文件类型(filetype) ***************/
	private String filetype;
	/**** 附件文件路径(savepath) *************/
	private String savepath;
	/**
	 * 0 去掉原来的文件，重新上传 1 保留原来上传的文件 3 什么文件也没有
	 */
	private String flag;

	public String getSeID() {
		return seID;
	}
	public void setSeID(String seID) {
		this.seID = seID;
	}
	public String getSeTitle() {
		return seTitle;
	}
	public void setSeTitle(String seTitle) {
		this.seTitle = seTitle;
	}
	public String getSeComment() {
		return seComment;
	}
	public void setSeComment(String seComment) {
		this.seComment = seComment;
	}
	public String getStudentId() {
		return studentId;
	}
	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}
	/**
	 * By its field comment isDraft uses 0 for a non-draft and 1 for a draft, while WJDCItem2's
	 * comment uses Y and N; values pass through unchanged either way.
	 */
	public String getIsDraft() {
		return isDraft;
	}
	public void setIsDraft(String isDraft) {
		this.isDraft = isDraft;
	}
	/**
	 * By the field comment 0 means timed and 1 means not timed, the reverse of a plain on/off
	 * reading, so check it before comparing.
	 */
	public String getTimingFlag() {
		return timingFlag;
	}
	public void setTimingFlag(String timingFlag) {
		this.timingFlag = timingFlag;
	}
	public String getSendDateTime() {
		return sendDateTime;
	}
	public void setSendDateTime(String sendDateTime) {
		this.sendDateTime = sendDateTime;
	}
	public String getSendState() {
		return sendState;
	}
	public void setSendState(String sendState) {
		this.sendState = sendState;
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
	/**
	 * Per its field comment flag takes 0, 1 or 3, with no 2; the getter returns whatever string
	 * was set.
	 */
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	
	
}
