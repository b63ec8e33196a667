// Stand-in for the Tencent live player's TXLivePlayConfig (not served): only the members this app calls.
package com.tencent.rtmp;

/** Player settings; the app keeps the defaults. */
public class TXLivePlayConfig {
}
