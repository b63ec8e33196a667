/*
 * Static entry point for the SDK, so no instance is ever created. Each call forwards to the
 * GTouchManager singleton, BannerHelper or DebugTrackHelper. startWithConfig hands the config to
 * that manager, and the other methods read or change the state it holds. Banner and popup-window
 * loads are asynchronous and report through the caller's callback, not a return value.
 */
package com.growingio.android.sdk.gtouch;

import android.content.Context;
import android.text.TextUtils;

import com.growingio.android.sdk.common.exception.GTouchSDKException;
import com.growingio.android.sdk.common.http.DataCallback;
import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gtouch.config.GTouchConfig;
import com.growingio.android.sdk.gtouch.data.entity.PopupWindowEvent;
import com.growingio.android.sdk.gtouch.data.entity.TouchEventConfig;
import com.growingio.android.sdk.gtouch.utils.DebugTrackHelper;
import com.growingio.android.sdk.gtouch.widget.banner.BannerData;
import com.growingio.android.sdk.gtouch.widget.banner.BannerHelper;
import com.growingio.android.sdk.gtouch.widget.banner.listener.BannerDataCallback;
import com.growingio.android.sdk.gtouch.widget.banner.listener.CompletionCallback;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * GrowingTouch
 */
public class GrowingTouch {
    private static final String TAG = "GrowingTouch";

    /**
     * 初始化SDK
     *
     * @param context application context
     * @param config  GrowingTouch配置
     */
    public static void startWithConfig(Context context, GTouchConfig config) {
        GTouchManager.getInstance().startWithConfigSafely(context, config);
    }

    /**
     * 开启或关闭事件触发弹窗
     *
     * @param enable true 开启，false 关闭
     */
    public static void setEventPopupEnable(boolean enable) {
        // The debug stage is recorded as enabled, with its second flag false, even when enable is
        // false. Only the manager call below depends on the argument.
        DebugTrackHelper.enableEventPopupStage(true, false);
        if (enable) {
            GTouchManager.getInstance().enableEventPopup();
        } else {
            GTouchManager.getInstance().disableEventPopup();
        }
    }

    /**
     * 开启事件触发弹窗，并生成 App 打开事件
     */
    public static void enableEventPopupAndGenerateAppOpenEvent() {
        // Unlike setEventPopupEnable, the second flag is true here, matching the App-open event
        // that the manager call generates.
        DebugTrackHelper.enableEventPopupStage(true, true);
        GTouchManager.getInstance().enableEventPopupAndGenerateAppOpenEvent();
    }

    /**
     * 获取接个事件触发弹窗设置
     *
     * @return true 开启事件触发弹窗，false 关闭事件触发弹窗
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean isEventPopupEnabled() {
        // The flag is read from the manager's touch config each time; nothing is cached in this
        // class.
        return GTouchManager.getInstance().getTouchConfig().isEventPopupEnable();
    }

    /**
     * 获取事件弹窗是否显示
     *
     * @return true 事件弹窗正在显示
     */
    public static boolean isEventPopupShowing() {
        return GTouchManager.getInstance().isEventPopupShowing();
    }

    /**
     * 获取GrowingTouch Version
     *
     * @return GrowingTouch Version
     */
    @SuppressWarnings({"UnusedDeclaration", "unused"})
    public static String sdkVersion() {
        return GTouchSdk.getVersionName();
    }

    /**
     * 注册推送（GPush）
     */
    public static void registerPush() {
        GTouchManager.getInstance().registerPush();
    }

    /**
     * 解绑推送（GPush）
     */
    public static void unRegisterPush() {
        GTouchManager.getInstance().unRegisterPush();
    }

    /**
     * 加载 Banner 数据
     *
     * @param bannerKey 参数(GIO页面创建的唯一Key值(创建时确定无法修改))
     * @param callback  加载结果回调
     */
    public static void loadBannerData(String bannerKey, BannerDataCallback callback) throws GTouchSDKException {
        // A null or empty key is logged. In debug mode it is thrown as GTouchSDKException;
        // otherwise the method returns and the callback is never invoked.
        if (TextUtils.isEmpty(bannerKey)) {
            Logger.e(TAG, "BannerKey is NULL");
            if (GTouchSDKException.isDebug()) {
                throw new GTouchSDKException("BannerKey is NULL");
            }
            return;
        }

        // The wrapper adds a debug log on success and passes both outcomes to the caller's
        // callback unchanged.
        BannerHelper.loadBannerData(bannerKey, new BannerDataCallback() {
            @Override
            public void onSuccess(BannerData bannerData) {
                Logger.d(TAG, "loadData success");
                callback.onSuccess(bannerData);
            }

            @Override
            public void onLoadFailed(int code, String message) {
                callback.onLoadFailed(code, message);
            }
        });
    }


    public static void loadPopupWindowEvents(final CompletionCallback<List<PopupWindowEvent>> callback) {
        // With a null callback the method returns at once, so no config request is made.
        if (null == callback) {
            return;
        }
        GTouchManager.getInstance().getTouchEventConfig(new DataCallback<TouchEventConfig>() {
            @Override
            public void onSuccess(TouchEventConfig data, Map<String, List<String>> responseHeaders) {
                // The caller gets a read-only view of the config's popup list, so add or remove
                // calls on it throw UnsupportedOperationException. Response headers are ignored.
                callback.onSuccess(Collections.unmodifiableList(data.getPopupWindows()));
            }

            @Override
            public void onFailed(int errorCode) {
                // The data callback supplies only an error code, so the message passed on is
                // always an empty string.
                callback.onFailed(errorCode, "");
            }
        });
    }

}
