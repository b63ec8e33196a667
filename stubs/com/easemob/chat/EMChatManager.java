// Stand-in for the easemob chat SDK's EMChatManager (not served): only the members this app calls.
// No chat service is reached: login, logout and sending succeed at once, and conversations live
// in memory.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();
    private final EMChatOptions mOptions = new EMChatOptions();
    private final Map<String, EMConversation> mConversations = new HashMap<>();
    private String mCurrentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public EMChatOptions getChatOptions() {
        return mOptions;
    }

    String getCurrentUser() {
        return mCurrentUser;
    }

    public void login(String username, String password, EMCallBack callback) {
        mCurrentUser = username;
        if (callback != null) callback.onSuccess();
    }

    public void logout(EMCallBack callback) {
        mCurrentUser = null;
        if (callback != null) callback.onSuccess();
    }

    public void addConnectionListener(EMConnectionListener listener) {
    }

    public void loadAllConversations() {
    }

    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = mConversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            mConversations.put(username, conversation);
        }
        return conversation;
    }

    public void sendMessage(EMMessage message, EMCallBack callback) {
        if (callback != null) callback.onSuccess();
    }

    /** No message is muted here. */
    public boolean isSlientMessage(EMMessage message) {
        return false;
    }
}
