// Stand-in for the easemob chat SDK's TextMessageBody (not served): only the members this app calls.
package com.easemob.chat;

public class TextMessageBody {
    private final String mMessage;

    public TextMessageBody(String message) {
        mMessage = message;
    }
}
