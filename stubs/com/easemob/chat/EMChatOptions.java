// Stand-in for the easemob chat SDK's EMChatOptions (not served): only the members this app calls.
// The options are taken and change nothing, as no chat service is reached.
package com.easemob.chat;

public class EMChatOptions {

    public void setAcceptInvitationAlways(boolean value) {
    }

    public void setUseRoster(boolean value) {
    }

    public void setRequireAck(boolean value) {
    }

    public void setRequireDeliveryAck(boolean value) {
    }

    public void setNumberOfMessagesLoaded(int count) {
    }
}
