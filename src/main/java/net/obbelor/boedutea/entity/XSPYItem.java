/*
 * Carries one student-remark row as a mutable, serializable bean. It holds the numeric seid,
 * title, student and creator fields, draft, timing, send and enable flags, audit times, display
 * texts and a readFlag. Every getter and setter stores or returns a field with no check. Neither
 * equals nor hashCode is overridden, so two instances are equal only when they are the same
 * object.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * 学生评语模型类
 * 
 * 
 */
public class XSPYItem implements Serializable {

	/**
	 * seid is the only int identifier; sendstate and isable are Strings here, unlike the int
	 * fields of the same names in WJDCItem.
	 */
	private int seid;
	private String setitle;
	private String studentid;
	private String isdraft;
	/**
	 * timingflag, senddatetime and sendstate are kept as raw Strings; nothing in this class parses
	 * or validates them.
	 */
	private String timingflag;
	private String senddatetime;
	private String sendstate;
	private String isable;
	private String creater;
	private String createtime;
	private String modifier;
	private String modifytime;
	private String secomment;
	private String studentname;
	private String creatername;
	/* 线上学生姓名 */
	private String stuName;
	/* 对点评学生的描述 */
	private String timeDescription;
	/**
	 * sendstatename and sendTypeName hold ready-made display text; this class does not derive them
	 * from sendstate.
	 */
	private String sendstatename;
	/* "已发送: 空回复" 或者 "待发送: 已回复 2" */
	private String sendTypeName;
	/***
	 * -1为新发布(红色感叹号)，0为已读(无图标)，1为已回复(红色圆点)
	 ********************/
	private int readFlag;
	/* 线上接收对象名称(发送给班级:四(4)班) */
	private String realName;
	/**
	 * classCode is only set and read through its accessors and does not appear in toString.
	 */
	private String classCode;

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public int getSeid() {
		return seid;
	}

	public void setSeid(int seid) {
		this.seid = seid;
	}

	public String getSetitle() {
		return setitle;
	}

	public void setSetitle(String setitle) {
		this.setitle = setitle;
	}

	public String getStudentid() {
		return studentid;
	}

	public void setStudentid(String studentid) {
		this.studentid = studentid;
	}

	public String getIsdraft() {
		return isdraft;
	}

	public void setIsdraft(String isdraft) {
		this.isdraft = isdraft;
	}

	public String getTimingflag() {
		return timingflag;
	}

	public void setTimingflag(String timingflag) {
		this.timingflag = timingflag;
	}

	public String getSenddatetime() {
		return senddatetime;
	}

	public void setSenddatetime(String senddatetime) {
		this.senddatetime = senddatetime;
	}

	public String getSendstate() {
		return sendstate;
	}

	public void setSendstate(String sendstate) {
		this.sendstate = sendstate;
	}

	public String getIsable() {
		return isable;
	}

	public void setIsable(String isable) {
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

	public String getSecomment() {
		return secomment;
	}

	public void setSecomment(String secomment) {
		this.secomment = secomment;
	}

	public String getStudentname() {
		return studentname;
	}

	public void setStudentname(String studentname) {
		this.studentname = studentname;
	}

	public String getCreatername() {
		return creatername;
	}

	public void setCreatername(String creatername) {
		this.creatername = creatername;
	}

	public String getStuName() {
		return stuName;
	}

	public void setStuName(String stuName) {
		this.stuName = stuName;
	}

	public String getTimeDescription() {
		return timeDescription;
	}

	public void setTimeDescription(String timeDescription) {
		this.timeDescription = timeDescription;
	}

	public String getSendstatename() {
		return sendstatename;
	}

	public void setSendstatename(String sendstatename) {
		this.sendstatename = sendstatename;
	}

	public String getSendTypeName() {
		return sendTypeName;
	}

	public void setSendTypeName(String sendTypeName) {
		this.sendTypeName = sendTypeName;
	}

	/**
	 * readFlag is an int that defaults to 0 until set; the field comment lists -1, 0 and 1, but
	 * the setter accepts any int.
	 */
	public int getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(int readFlag) {
		this.readFlag = readFlag;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	/**
	 * Concatenates the fields in declaration order into one bracketed line; readFlag prints as a
	 * number and any String left unset prints as null.
	 */
	@Override
	public String toString() {
		return "XSPYItem [seid=" + seid + ", setitle=" + setitle
				+ ", studentid=" + studentid + ", isdraft=" + isdraft
				+ ", timingflag=" + timingflag + ", senddatetime="
				+ senddatetime + ", sendstate=" + sendstate + ", isable="
				+ isable + ", creater=" + creater + ", createtime=" + createtime
				+ ", modifier=" + modifier + ", modifytime=" + modifytime
				+ ", secomment=" + secomment + ", studentname=" + studentname
				+ ", creatername=" + creatername + ", stuName=" + stuName
				+ ", timeDescription=" + timeDescription + ", sendstatename="
				+ sendstatename + ", sendTypeName=" + sendTypeName
				+ ", readFlag=" + readFlag + ", realName=" + realName + "]";
	}
}
