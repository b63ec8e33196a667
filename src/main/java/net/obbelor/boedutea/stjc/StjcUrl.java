package net.obbelor.boedutea.stjc;

import java.io.Serializable;

import net.obbelor.boedutea.data.cache.UserInfoCache;

/**
 * 试题精测 and 调课 service addresses: 试题精测 on the address the server returned for it
 * (UserInfoCache stjcUrl, kept with "/app"), 调课 on the 云校园 host returned at login.
 */
public class StjcUrl implements Serializable {

    /**
     * Read at each call, so a changed cached address applies at once; a null stjcUrl gives
     * "null/api/".
     */
    public String getUrl() {
        return UserInfoCache.getInstance().getStjcUrl() + "/api/";
    }

    /**
     * Both 调课 addresses always use plain http on YUN_URL.
     */
    public String getAdjustUrl() {
        return "http://" + UserInfoCache.getInstance().getYUN_URL() + "/api/changingCourse/";
    }

    public String getAdjustApprovalUrl() {
        return "http://" + UserInfoCache.getInstance().getYUN_URL() + "/api/changingCourseManage/";
    }
}
