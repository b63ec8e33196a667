/*
 * Supplies the identity values that requests need. Project, device, scheme, app user and gio ids
 * come from the current bury service, and id mappings come from DataHelper. Nothing is cached
 * here, so each call reads its source again and callers always see the current state.
 */
package com.growingio.android.sdk.gtouch.utils;

import com.growingio.android.sdk.common.bury.BuryServiceManager;
import com.growingio.android.sdk.gtouch.data.DataHelper;
import com.growingio.android.sdk.gtouch.data.entity.IdMappings;

/**
 * 获取 ProjectID 等基础信息
 */
public final class CertificationUtil {

    public static String getProjectId() {
        return BuryServiceManager.getInstance().getService().getProjectId();
    }

    public static String getDeviceId() {
        return BuryServiceManager.getInstance().getService().getDeviceId();
    }

    public static String getGrowingScheme() {
        return BuryServiceManager.getInstance().getService().getGrowingScheme();
    }

    public static String getAppUserId() {
        return BuryServiceManager.getInstance().getService().getAppUserId();
    }

    public static String getGioId() {
        return BuryServiceManager.getInstance().getService().getGioId();
    }

    /**
     * 获取 id 映射信息
     *
     * @return IdMappings
     */
    public static IdMappings getIdMappings() {
        return DataHelper.getIdMappings();
    }

}
