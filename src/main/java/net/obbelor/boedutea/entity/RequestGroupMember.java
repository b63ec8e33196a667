/*
 * Serializable request bean with one string, chatGroupCode, stored and returned unchanged by its
 * accessors; it is null until set.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class RequestGroupMember implements Serializable {

    private static final long serialVersionUID = 1L;
    private String chatGroupCode;

    public String getChatGroupCode() {
        return chatGroupCode;
    }

    public void setChatGroupCode(String chatGroupCode) {
        this.chatGroupCode = chatGroupCode;
    }
}
