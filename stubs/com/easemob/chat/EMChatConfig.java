// Stand-in for the easemob chat SDK's EMChatConfig (not served): only the members this app calls.
package com.easemob.chat;

public class EMChatConfig {

    public enum EMEnvMode { EMSandboxMode }
}
