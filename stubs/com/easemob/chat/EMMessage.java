// Stand-in for the easemob chat SDK's EMMessage (not served): only the members this app calls.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE }

    private final Type mType;
    private final String mFrom;
    private String mTo;
    private TextMessageBody mBody;
    private final Map<String, String> mAttributes = new HashMap<>();

    private EMMessage(Type type, String from) {
        mType = type;
        mFrom = from;
    }

    /** A new message from the logged-in user. */
    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type, EMChatManager.getInstance().getCurrentUser());
    }

    public void addBody(TextMessageBody body) {
        mBody = body;
    }

    /** Sets the receiver: a user name or a group id. */
    public void setReceipt(String to) {
        mTo = to;
    }

    public void setAttribute(String name, String value) {
        mAttributes.put(name, value);
    }

    public String getFrom() {
        return mFrom;
    }

    public Type getType() {
        return mType;
    }
}
