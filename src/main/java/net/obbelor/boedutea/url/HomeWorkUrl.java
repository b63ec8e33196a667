package net.obbelor.boedutea.url;

import android.content.Context;

import miky.android.common.util.ContextUtil;

/**
 * 智能作业服务地址: the server address set in the app's settings ("neturl" in the "data"
 * preferences, written by NetWorkSetActivity), ending in "/".
 */
public class HomeWorkUrl {

    public static String getUrl() {
        String url = ContextUtil.getInstance().getSharedPreferences("data", Context.MODE_PRIVATE)
                .getString("neturl", "");
        // An unset address gives "/"; the slash is added only when missing.
        return url.endsWith("/") ? url : url + "/";
    }
}
