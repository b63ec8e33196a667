// Stand-in for the easemob chat SDK's EMConversation (not served): only the members this app calls.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/** The messages with one user, kept in memory. */
public class EMConversation {
    private final List<EMMessage> mMessages = new ArrayList<>();

    public void addMessage(EMMessage message) {
        mMessages.add(message);
    }
}
