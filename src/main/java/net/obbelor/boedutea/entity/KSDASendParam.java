/*
 * Carries the parameters of one send operation as a serializable bean of string properties. Each
 * property is read and written through a plain getter and setter with no validation or conversion.
 * The fields fall into groups: the identifiers and types of the send and of its target object, an
 * answer record, status and timing values, and metadata for an attached file. Every value is held
 * as text, including those that look like flags, sizes or date-times, so callers parse or format
 * them themselves. Any field left unset reads back as null.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class KSDASendParam implements Serializable {
    /**
     * Identifiers and type codes of the send and of the object it is addressed to; nothing here
     * checks that they agree with each other.
     */
    private String sendid;
    private String sendtype;
    private String sendobjecttype;
    private String grouptype;
    private String objectid;
    private String objectname;
    private String selectclass;

    /**
     * Answer group of id, title, file reference and comment text, each stored exactly as given.
     */
    private String answerid;
    private String answertitle;
    private String answerfile;
    private String answercomment;

    /**
     * isable and isdraft are strings rather than booleans, so whatever text the caller stores,
     * null included, is returned unchanged by the getters.
     */
    private String isable;
    private String isdraft;
    private String sendstate;
    /**
     * senddatetime is kept as an unparsed string, so its format is whatever the producer supplied.
     */
    private String senddatetime;

    /**
     * File metadata group; filesize is text, so a caller that needs it as a number must parse it
     * and handle null or non-numeric values.
     */
    private String filename;
    private String filesize;
    private String filetype;
    private String savepath;
    /**
     * flag has no fixed set of values in this class; any string is accepted.
     */
    private String flag;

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

    public String getAnswerid() {
        return answerid;
    }

    public void setAnswerid(String answerid) {
        this.answerid = answerid;
    }

    public String getAnswertitle() {
        return answertitle;
    }

    public void setAnswertitle(String answertitle) {
        this.answertitle = answertitle;
    }

    public String getAnswerfile() {
        return answerfile;
    }

    public void setAnswerfile(String answerfile) {
        this.answerfile = answerfile;
    }

    public String getAnswercomment() {
        return answercomment;
    }

    public void setAnswercomment(String answercomment) {
        this.answercomment = answercomment;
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

    public String getSendstate() {
        return sendstate;
    }

    public void setSendstate(String sendstate) {
        this.sendstate = sendstate;
    }

    public String getSenddatetime() {
        return senddatetime;
    }

    public void setSenddatetime(String senddatetime) {
        this.senddatetime = senddatetime;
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
