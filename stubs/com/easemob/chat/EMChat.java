// Stand-in for the easemob chat SDK's EMChat (not served): only the members this app calls.
// The chat service is not served, so nothing connects: init and the settings do nothing.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat INSTANCE = new EMChat();

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void setEnv(EMChatConfig.EMEnvMode mode) {
    }

    public void setDebugMode(boolean debug) {
    }

    /** Whether a user logged in through EMChatManager and has not logged out. */
    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }
}
