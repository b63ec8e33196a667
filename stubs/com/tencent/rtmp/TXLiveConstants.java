// Stand-in for the Tencent live player's TXLiveConstants (not served): only the members this app calls.
package com.tencent.rtmp;

public class TXLiveConstants {
    /** Render mode: the picture keeps its proportions inside the view. */
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;
    /** Render rotations, in degrees. */
    public static final int RENDER_ROTATION_PORTRAIT = 0;
    public static final int RENDER_ROTATION_LANDSCAPE = 270;
}
