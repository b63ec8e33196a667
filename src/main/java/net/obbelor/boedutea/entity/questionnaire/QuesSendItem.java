/*
 * Describes one questionnaire send record, a list of which ResultQuesSendItem returns as its data.
 * Each field is a plain value with a matching getter and setter and no checks, so whatever is set
 * comes back unchanged.
 */
package net.obbelor.boedutea.entity.questionnaire;

import java.io.Serializable;

public class QuesSendItem implements Serializable{
    private static final long serialVersionUID=1L;

    /**
     * quesid is an int, so a record whose id was never set reads as 0, and a 0 id cannot be told
     * apart from an unset one.
     */
    private int quesid;
    private String questitle;
    /**
     * Both times are kept as raw Strings; no format is parsed or enforced here, so comparing or
     * displaying them is left to the caller, and text order only matches time order if the text
     * uses a fixed-width sortable form.
     */
    private String createtime;
    private String endtime;
    /**
     * openquesresult, isdraft, sendstate and isable are ints with no range check; each defaults to
     * 0 when unset, so an unset flag and an explicit 0 look the same.
     */
    private int openquesresult;
    /**
     * sendid and objectID are Strings while quesid is an int, so matching a send record against
     * ids from elsewhere may need conversion.
     */
    private String sendid;
    private int isdraft;
    private int sendstate;
    private int isable;
    private String creater;
    private String sendObjectName;
    private String realName;
    private String sendType;
    private String groupType;
    private String selectClass;
    private String objectID;
    private String sendObjectType;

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

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getOpenquesresult() {
        return openquesresult;
    }

    public void setOpenquesresult(int openquesresult) {
        this.openquesresult = openquesresult;
    }

    public String getSendid() {
        return sendid;
    }

    public void setSendid(String sendid) {
        this.sendid = sendid;
    }

    public int getIsdraft() {
        return isdraft;
    }

    public void setIsdraft(int isdraft) {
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

    public String getSendObjectType() {
        return sendObjectType;
    }

    public void setSendObjectType(String sendObjectType) {
        this.sendObjectType = sendObjectType;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getSelectClass() {
        return selectClass;
    }

    public void setSelectClass(String selectClass) {
        this.selectClass = selectClass;
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }
}
