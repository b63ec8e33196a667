/*
 * Holds one chat group's code, name and picture address as strings with plain getters and setters.
 */
package net.obbelor.boedutea.entity.groupmanager;

import java.io.Serializable;

public class GroupManagerListItem implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Unlike GroupManagerDetailItem, this row carries the group code but no creator, comment,
     * count or members.
     */
    private String chatGroupCode;
    private String chatGroupName;
    private String picUrl;

    public String getChatGroupCode() {
        return chatGroupCode;
    }

    public void setChatGroupCode(String chatGroupCode) {
        this.chatGroupCode = chatGroupCode;
    }

    public String getChatGroupName() {
        return chatGroupName;
    }

    public void setChatGroupName(String chatGroupName) {
        this.chatGroupName = chatGroupName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
