// Stand-in for the Tencent live player's ITXLivePlayListener (not served): the type of
// TXLivePlayer.setPlayListener, which this app only clears with null.
package com.tencent.rtmp;

public interface ITXLivePlayListener {
}
