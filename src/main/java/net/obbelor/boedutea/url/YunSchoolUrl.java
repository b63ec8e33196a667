package net.obbelor.boedutea.url;

import net.obbelor.boedutea.data.cache.UserInfoCache;

/**
 * 云校园服务地址: the host the server returned at login (UserInfoCache YUN_URL).
 */
public class YunSchoolUrl {

    /**
     * Read at each call, unlike UrlTool, which fixes the address when it is made.
     */
    public String getYunSchoolUrl() {
        return "http://" + UserInfoCache.getInstance().getYUN_URL() + "/";
    }
}
