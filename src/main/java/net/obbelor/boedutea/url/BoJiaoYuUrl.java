package net.obbelor.boedutea.url;

import net.obbelor.boedutea.R;

/**
 * 业务接口地址: the id of the string resource that holds it.
 */
public class BoJiaoYuUrl {

    public static int getBoJiaoYuUrl() {
        return R.string.bojiaoyu_url;
    }
}
