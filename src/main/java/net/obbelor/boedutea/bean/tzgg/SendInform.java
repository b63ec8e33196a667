/*
 * Plain data holder for one outgoing notice: a list of untyped key-value maps plus eight string
 * fields for title, content, status, notice id, attachments and sender details. Each field is
 * reached only through its own getter and setter, which store and return values as given, with no
 * checks or defaults.
 */
package net.obbelor.boedutea.bean.tzgg;

import java.util.List;
import java.util.Map;

public class SendInform {

    /**
     * Each map is keyed by string with Object values, so readers must cast entries themselves. The
     * getter returns this same list object, so a caller's changes to it are seen here.
     */
    private List<Map<String, Object>> TeacherInfo;

    /**
     * Eight strings share one declaration and all start null until set; attachments is held as a
     * single string, not a list.
     */
    private String title, content, status, noticeUuid, attachments, senderUuid, senderOrgUuid, senderName;

    public List<Map<String, Object>> getTeacherInfo() {
        return TeacherInfo;
    }

    public void setTeacherInfo(List<Map<String, Object>> teacherInfo) {
        TeacherInfo = teacherInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNoticeUuid() {
        return noticeUuid;
    }

    public void setNoticeUuid(String noticeUuid) {
        this.noticeUuid = noticeUuid;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public String getSenderUuid() {
        return senderUuid;
    }

    public void setSenderUuid(String senderUuid) {
        this.senderUuid = senderUuid;
    }

    public String getSenderOrgUuid() {
        return senderOrgUuid;
    }

    public void setSenderOrgUuid(String senderOrgUuid) {
        this.senderOrgUuid = senderOrgUuid;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }
}
