package net.obbelor.boedutea.url;

import net.obbelor.boedutea.data.cache.UserInfoCache;

/**
 * 教师评价(jspj)与请假(qj)的服务地址: both on the 云校园 host the server returned at login.
 */
public class UrlTool {

    /**
     * Built once, at construction; a later YUN_URL change needs a new UrlTool.
     */
    private String yun_url = "http://" + UserInfoCache.getInstance().getYUN_URL() + "/";

    public String getJspj_url() {
        return yun_url;
    }

    public String getQj_url() {
        return yun_url;
    }
}
