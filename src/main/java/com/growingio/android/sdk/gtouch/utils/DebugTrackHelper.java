/*
 * Reports the SDK's own lifecycle as analytics events through the bury service. Each stage method
 * builds a short text description and hands it to track, which wraps it in a one-field JSON object
 * under the given key or under "description". Event names are fixed constants, and null content
 * sends the bare event with no variables.
 */
package com.growingio.android.sdk.gtouch.utils;

import android.text.TextUtils;

import com.growingio.android.sdk.common.bury.BuryServiceManager;
import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gtouch.config.GTouchConfig;
import com.growingio.android.sdk.gtouch.data.entity.BannerInfo;
import com.growingio.android.sdk.gtouch.data.entity.PopupWindowEvent;
import com.growingio.android.sdk.gtouch.data.entity.SplashContent;
import com.growingio.android.sdk.gtouch.data.entity.TouchEventConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点辅助类，用于我们自身的统计
 */
public class DebugTrackHelper {

    private static final String TAG = "DebugTrackHelper";

    private static final String GIO_TOUCH_CONFIG_CHANGED = "gio_touch_config_change"; // 配置发生变化
    private static final String GIO_TOUCH_APP_OPEN = "gio_touch_app_open"; // 大数据产生App Open事件
    private static final String GIO_TOUCH_MESSAGE_CHANGE = "gio_touch_message_change"; // 消息变化
    private static final String GIO_TOUCH_EXCEPTION = "gio_touch_exception"; // 异常
    private static final String GIO_TOUCH_HIT_EVENT_POPUP = "gio_touch_hit_event_popup"; // 命中事件弹窗

    private static final String EVENT_NAME = "description";
    private static final String IN_APP_MESSAGE_NAME = "in_app_message_name";

    public static void track(String eventName, String content) {
        track(eventName, null, content);
    }

    /**
     * An empty or null event name sends nothing. If putting the field into the JSON object fails,
     * the error is only logged and the event is dropped.
     */
    public static void track(String eventName, String key, String content) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        if (content != null) {
            JSONObject variable = new JSONObject();
            // A null key falls back to "description", so the two-argument overload always uses
            // that field.
            String field = (key == null ? EVENT_NAME : key);
            try {
                variable.put(field, content);
            } catch (JSONException e) {
                Logger.d(TAG, e.getMessage());
                return;
            }
            BuryServiceManager.getInstance().getService().track(eventName, variable);
        } else {
            BuryServiceManager.getInstance().getService().track(eventName);
        }
    }

    /**
     * 初始化完毕统计
     */
    public static void initStage(GTouchConfig gTouchConfig) {
        if (null == gTouchConfig) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // The description lists popup enablement with its show timeout in milliseconds, then push
        // enablement and exception-upload enablement, all separated by full-width commas.
        sb.append("初始化触达v1.5.3");
        sb.append(gTouchConfig.isEventPopupEnable() ? "，弹窗打开" : "，弹窗关闭")
                .append("，弹窗超时")
                .append(gTouchConfig.getEventPopupShowTimeout())
                .append("ms");
        sb.append(gTouchConfig.isPushEnable() ? "，推送打开" : "，推送关闭");
        sb.append(gTouchConfig.isUploadExceptionEnable() ? "，异常上报打开" : "，异常上报关闭");
        track(GIO_TOUCH_CONFIG_CHANGED, sb.toString());
    }

    /**
     * 消息信息
     */
    public static void parseDataStage(TouchEventConfig touchEventConfig) {
        if (null == touchEventConfig) {
            return;
        }
        // Names are appended as popup-, banner- and then splash- entries, each followed by a
        // full-width comma; null lists are skipped.
        StringBuffer sb = new StringBuffer();
        if (touchEventConfig.getPopupWindows() != null) {
            for (PopupWindowEvent popupWindowEvent : touchEventConfig.getPopupWindows()) {
                sb.append("popup-");
                sb.append(popupWindowEvent.getName());
                sb.append("，");
            }
        }
        if (touchEventConfig.getBanners() != null) {
            for (BannerInfo bannerInfo : touchEventConfig.getBanners()) {
                sb.append("banner-");
                sb.append(bannerInfo.getName());
                sb.append("，");
            }
        }
        if (touchEventConfig.getSplashs() != null) {
            for (SplashContent splashContent : touchEventConfig.getSplashs()) {
                sb.append("splash-");
                sb.append(splashContent.getName());
                sb.append("，");
            }
        }
        // Only a trailing full-width comma is removed: popup "A" and banner "B" give
        // "popup-A，banner-B，", which becomes "popup-A，banner-B". With no entries, an empty string
        // is still tracked as the description.
        int length = sb.length();
        if (length > 0) {
            length--;
            if (sb.charAt(length) == '，') {
                sb.deleteCharAt(length);
            }
        }
        track(GIO_TOUCH_MESSAGE_CHANGE, sb.toString());
    }


    /**
     * 开启/关闭弹窗开关
     */
    public static void enableEventPopupStage(boolean open, boolean mRequestAppOpen) {
        StringBuffer sb = new StringBuffer();
        sb.append(open ? "弹窗打开" : "弹窗关闭");
        // The note about an accompanying AppOpen event is appended only when the caller reports
        // that one is requested.
        if (mRequestAppOpen) {
            sb.append("，同时产生一个AppOpen事件");
        }
        track(GIO_TOUCH_CONFIG_CHANGED, sb.toString());
    }

    /**
     * 大数据App Open事件
     */
    public static void appOpenEventStage() {
        // Passing null content sends the event without any variables.
        track(GIO_TOUCH_APP_OPEN, null);
    }

    /**
     * 命中事件弹窗
     */
    public static void hitEventPopupStage(String eventName) {
        // The popup's name is recorded under in_app_message_name instead of the default field.
        track(GIO_TOUCH_HIT_EVENT_POPUP, IN_APP_MESSAGE_NAME, eventName);
    }

    /**
     * 异常上报
     */
    public static void exceptionStage(String exception) {
        // The exception text goes under the default description field.
        track(GIO_TOUCH_EXCEPTION, exception);
    }

}
