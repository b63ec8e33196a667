// Stand-in for the easemob chat SDK's EMConnectionListener (not served): only the members this app calls.
package com.easemob;

/** Told when the chat connection comes up or goes down. */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
