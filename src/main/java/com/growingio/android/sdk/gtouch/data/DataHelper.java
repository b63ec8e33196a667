/*
 * Static storage facade for touch data, usable only after init has set the preferences and
 * database fields. One preferences file holds serialized banners, serializable objects keyed by
 * class name, the last seen app user id, and id mappings with an expiry. Popup and track events go
 * to TouchDatabase. Popup writes and history cleanup run in submission order on a single
 * background thread. In preview mode, popup state lives only in one in-memory PopupEventState.
 * isNewUser and getIdMappings share the stored old user id: getIdMappings updates it and clears
 * mappings left by a previous user.
 */
package com.growingio.android.sdk.gtouch.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.growingio.android.sdk.gtouch.data.entity.IdMappings;
import com.growingio.android.sdk.gtouch.data.entity.PopupEventState;
import com.growingio.android.sdk.gtouch.event.TrackEvent;
import com.growingio.android.sdk.gtouch.utils.CertificationUtil;
import com.growingio.android.sdk.gtouch.utils.StringUtil;
import com.growingio.android.sdk.gtouch.utils.TimeUtil;
import com.growingio.android.sdk.gtouch.widget.banner.BannerData;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DataHelper {
    private static final String TAG = "DataHelper";
    private static final String SP_NAME = "growing_touch_data";
    private static final String OLD_APP_USER_ID = "old_app_user_id";
    private static final String MAPPING_APP_USER_ID = "mapping_app_user_id";
    private static final String MAPPING_DEVICE_ID = "mapping_device_id";
    private static final String ID_MAPPINGS_EXPIRY = "id_mappings_expiry";
    private static final String TOUCH_EVENT_CONFIG = "touch_event_config";
    /**
     * Single thread keeps queued database writes in the order they were submitted and off the
     * caller's thread; saveTrackEvent and the queries still run on the caller's thread.
     */
    private static final ExecutorService SINGLE_THREAD_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * 50 days in milliseconds: 50*24*60*60 = 4,320,000 fits in an int, and the long 1000L makes
     * the product 4,320,000,000 long, past the int limit of 2,147,483,647.
     */
    private static final long MAPPINGS_EXPIRY = 50 * 24 * 60 * 60 * 1000L;

    private static SharedPreferences sSharedPreferences;
    private static TouchDatabase sTouchDatabase;
    private static boolean sIsPreviewMode = false;
    /**
     * Holds state for a single popup id; touching a different id replaces it.
     */
    private static PopupEventState sPreviewPopupEventState;

    public static void init(Context context) {
        sSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sTouchDatabase = new TouchDatabase(context);
    }

    /**
     * Nothing in this class clears the flag, so every later popup call stays in memory.
     */
    public static void setPreviewMode() {
        sIsPreviewMode = true;
    }

    /**
     * Drops the preview state but leaves preview mode on.
     */
    public static void clearPreviewCache() {
        sPreviewPopupEventState = null;
    }

    private static String getOldAppUserId() {
        return sSharedPreferences.getString(OLD_APP_USER_ID, null);
    }

    private static void saveCurrentAppUserId(String appUserId) {
        sSharedPreferences.edit().putString(OLD_APP_USER_ID, appUserId).apply();
    }

    /**
     * 0 is the default and is read as "no mapping" by getIdMappings.
     */
    private static long getMappingDeviceId() {
        return sSharedPreferences.getLong(MAPPING_DEVICE_ID, 0);
    }

    private static long getMappingAppUserId() {
        return sSharedPreferences.getLong(MAPPING_APP_USER_ID, 0);
    }

    /**
     * Stored under the banner's own key in the shared preferences file; if serialization yields an
     * empty string nothing is written.
     */
    public static void saveBannerData(BannerData bannerData) {
        String bannerDataStr = StringUtil.objectSerialize(bannerData);
        if (TextUtils.isEmpty(bannerDataStr)) {
            return;
        }
        sSharedPreferences.edit().putString(bannerData.getBannerKey(), bannerDataStr).apply();
    }

    public static BannerData findBannerData(String bannerKey) {
        if (TextUtils.isEmpty(bannerKey)) {
            return null;
        }
        String bannerStr = sSharedPreferences.getString(bannerKey, null);
        return StringUtil.objectDeserialization(bannerStr);
    }

    /**
     * Keyed by the class's fully qualified name, so a later save for the same class overwrites the
     * earlier object.
     */
    public static void saveSerializableObject(Class<?> key, Serializable data) {
        String objectStr = StringUtil.objectSerialize(data);
        if (TextUtils.isEmpty(objectStr)) {
            return;
        }
        sSharedPreferences.edit().putString(key.getName(), objectStr).apply();
    }

    public static <T> T findSerializableObject(Class<T> key) {
        String objectStr = sSharedPreferences.getString(key.getName(), null);
        return StringUtil.objectDeserialization(objectStr);
    }

    /**
     * In preview, the show count is kept only for the same id. With state (5, shows 2), clicking 5
     * gives (5, 2, now, clicked), while clicking 7 gives (7, 0, now, clicked).
     */
    public static void saveClickedEvent(final int id) {
        if (sIsPreviewMode) {
            int showCount = 0;
            if (sPreviewPopupEventState != null && id == sPreviewPopupEventState.getId()) {
                showCount = sPreviewPopupEventState.getShowCount();
            }
            sPreviewPopupEventState = new PopupEventState(id, showCount, TimeUtil.getServerCurrentTime(), true);
        } else {
            SINGLE_THREAD_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    sTouchDatabase.saveClickedEvent(id);
                }
            });
        }
    }

    /**
     * In preview, showing id 5 from no state gives count 1, then 2 on the next show; showing 7
     * restarts at 1. Each show resets the clicked flag to false.
     */
    public static void addShowedEvent(final int id) {
        if (sIsPreviewMode) {
            int showCount = 1;
            if (sPreviewPopupEventState != null && id == sPreviewPopupEventState.getId()) {
                showCount += sPreviewPopupEventState.getShowCount();
            }
            sPreviewPopupEventState = new PopupEventState(id, showCount, TimeUtil.getServerCurrentTime(), false);
        } else {
            SINGLE_THREAD_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    sTouchDatabase.addShowedEvent(id);
                }
            });
        }
    }

    /**
     * Preview returns the held instance, creating a zeroed state for an unseen id. Otherwise the
     * database is read synchronously, so a write still queued on the executor may not be visible
     * yet.
     */
    public static PopupEventState queryPopupEventState(int id) {
        if (sIsPreviewMode) {
            if (sPreviewPopupEventState == null || id != sPreviewPopupEventState.getId()) {
                sPreviewPopupEventState = new PopupEventState(id, 0, 0, false);
            }
            return sPreviewPopupEventState;
        }
        return sTouchDatabase.queryPopupEventState(id);
    }

    public static void saveTrackEvent(TrackEvent event) {
        sTouchDatabase.saveTrackEvent(event);
    }

    public static List<TrackEvent> queryTodayTrackEvent(String date, String timeZone) {
        return sTouchDatabase.queryTodayTrackEvent(date, timeZone);
    }

    public static void cleanHistoryTrackEvent() {
        SINGLE_THREAD_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                sTouchDatabase.cleanHistoryTrackEvent();
            }
        });
    }

    /**
     * Cases: logged out with an old id gives true; a current id differing from the old one,
     * including a missing old one, gives true; both empty, or both equal, gives false.
     */
    public static boolean isNewUser() {
        String currentAppUserId = CertificationUtil.getAppUserId();
        String oldAppUserId = getOldAppUserId();

        if (TextUtils.isEmpty(currentAppUserId) && !TextUtils.isEmpty(oldAppUserId)) {
            return true;
        } else if (!TextUtils.isEmpty(currentAppUserId) && !currentAppUserId.equals(oldAppUserId)) {
            return true;
        }
        return false;
    }

    public static void saveIdMappings(IdMappings idMappings) {
        // The expiry is refreshed only when a mapping value changes or the stored mappings have
        // expired, so saving the same unexpired mapping again does not extend its lifetime.
        if (idMappings.getMappingAppUserId() != getMappingAppUserId() || idMappings.getMappingDeviceId() != getMappingDeviceId()
                || sSharedPreferences.getLong(ID_MAPPINGS_EXPIRY, 0) < TimeUtil.getServerCurrentTime()) {
            // All three values are written in one editor and applied together, and the expiry
            // restarts at now plus 50 days.
            SharedPreferences.Editor editor = sSharedPreferences.edit();
            editor.putLong(MAPPING_APP_USER_ID, idMappings.getMappingAppUserId());
            editor.putLong(MAPPING_DEVICE_ID, idMappings.getMappingDeviceId());
            editor.putLong(ID_MAPPINGS_EXPIRY, TimeUtil.getServerCurrentTime() + MAPPINGS_EXPIRY);
            editor.apply();
        }
    }

    public static IdMappings getIdMappings() {
        // Detecting a new user records the current id as the old id, clears the mappings saved
        // for the previous user and returns no mappings.
        if (isNewUser()) {
            sSharedPreferences.edit().remove(MAPPING_APP_USER_ID).remove(MAPPING_DEVICE_ID).remove(ID_MAPPINGS_EXPIRY).apply();
            String currentAppUserId = CertificationUtil.getAppUserId();
            if (TextUtils.isEmpty(currentAppUserId)) {
                // Storing "" instead of removing the key makes the next isNewUser check see both
                // ids empty and return false.
                saveCurrentAppUserId("");
            } else {
                saveCurrentAppUserId(currentAppUserId);
            }
            return null;
        }

        // Expired mappings are returned as null but left in storage until the next save or user
        // change.
        if (sSharedPreferences.getLong(ID_MAPPINGS_EXPIRY, 0) < TimeUtil.getServerCurrentTime()) {
            return null;
        }

        // While no user is logged in, the stored app user mapping is ignored. Only the device
        // mapping can be returned, and if both are 0 there is no mapping.
        long appUserId = TextUtils.isEmpty(CertificationUtil.getAppUserId()) ? 0 : getMappingAppUserId();
        long deviceId = getMappingDeviceId();
        if (appUserId == 0 && deviceId == 0) {
            return null;
        }

        IdMappings idMappings = new IdMappings();
        idMappings.setMappingAppUserId(appUserId);
        idMappings.setMappingDeviceId(deviceId);
        return idMappings;
    }
}
