package net.obbelor.boedutea.leave;

import net.obbelor.boedutea.data.cache.UserInfoCache;

public class LeaveUrl {

    /**
     * Field initializers run in declaration order, so ip must stay above leave_url. The host is
     * read once, when LeaveUrl is constructed, so later changes in UserInfoCache need a new
     * instance.
     */
    String ip = UserInfoCache.getInstance().getYUN_URL();
    public String leave_url = "http://"+ip+"/";

    public String getLeave_url() {
        return leave_url;
    }

}
