// Stand-in for the Tencent live player's TXLivePlayer (not served): only the members this app calls.
// No stream is reached: the calls succeed and play nothing, and the view stays blank.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void enableHardwareDecode(boolean enable) {
    }

    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    /** Returns 0, as for a start that went through. */
    public int startPlay(String url, int playType) {
        // Always 0; Tencent's player returns negative for an empty url.
        return 0;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void stopPlay(boolean clearLastFrame) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
    }
}
