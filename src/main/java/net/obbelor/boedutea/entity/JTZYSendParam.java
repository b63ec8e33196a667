/*
 * Flat parameter object that groups three sets of String fields: an uploaded file's name, size,
 * type and save path; the send target, from send id and type to object id, name and selected
 * class; and the homework itself, with id, course, title, file, content and the enable and draft
 * flags. Every value, ids and sizes included, travels as text. Getters and setters pass values
 * through unchanged; nothing is validated or defaulted.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class JTZYSendParam implements Serializable {

	/**
	 * filesize is a string too, so a size of 2048 is carried as the text "2048" and any numeric
	 * use needs parsing.
	 */
	private String filename;
	private String filesize;
	private String filetype;
	private String savepath;
	/**
	 * No values for flag are defined in this class; any String is stored as given.
	 */
	private String flag;
	/**
	 * The send-target fields share names, apart from case, with those in JTZYItem.
	 */
	private String sendid;
	private String sendtype;
	private String sendobjecttype;
	private String grouptype;
	private String objectid;
	private String objectname;
	private String selectclass;
	/**
	 * A String here, while JTZYItem holds hwid as an int, so a value such as "42" must be parsed
	 * before it can be compared there.
	 */
	private String hwid;
	private String hwcourse;
	private String hwtitle;
	private String hwfile;
	private String hwcomment;
	/**
	 * The enable and draft flags are strings whose accepted values are not checked here.
	 */
	private String isable;
	private String isdraft;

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

	public String getHwid() {
		return hwid;
	}

	public void setHwid(String hwid) {
		this.hwid = hwid;
	}

	public String getHwcourse() {
		return hwcourse;
	}

	public void setHwcourse(String hwcourse) {
		this.hwcourse = hwcourse;
	}

	public String getHwtitle() {
		return hwtitle;
	}

	public void setHwtitle(String hwtitle) {
		this.hwtitle = hwtitle;
	}

	public String getHwfile() {
		return hwfile;
	}

	public void setHwfile(String hwfile) {
		this.hwfile = hwfile;
	}

	public String getHwcomment() {
		return hwcomment;
	}

	public void setHwcomment(String hwcomment) {
		this.hwcomment = hwcomment;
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
