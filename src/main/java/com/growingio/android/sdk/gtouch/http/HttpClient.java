/*
 * Builds and enqueues GET requests for in-app touch configuration under the host's
 * marketing/automation/v3/<project>/notifications path. Each response is decoded into a
 * TouchEventConfig and delivered to the caller's DataCallback. The regular fetch identifies the
 * device and user through query parameters and a timezone header, while the preview fetch targets
 * one message by id. Both methods return the enqueued task so callers can keep a handle on it.
 */
package com.growingio.android.sdk.gtouch.http;

import android.text.TextUtils;

import com.growingio.android.sdk.common.http.DataCallback;
import com.growingio.android.sdk.common.http.GetRequestBuilder;
import com.growingio.android.sdk.common.http.HttpRequest;
import com.growingio.android.sdk.common.http.HttpRequestTask;
import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gtouch.GTouchSdk;
import com.growingio.android.sdk.gtouch.data.entity.IdMappings;
import com.growingio.android.sdk.gtouch.data.entity.TouchEventConfig;
import com.growingio.android.sdk.gtouch.utils.CertificationUtil;
import com.growingio.android.sdk.gtouch.utils.TimeUtil;

public class HttpClient {

    private static final String TAG = "HttpClient";

    /**
     * 拉取所有的 TouchEvent 配置信息
     */
    public static HttpRequestTask getTouchEventConfig(DataCallback<TouchEventConfig> callback) {
        GetRequestBuilder builder = HttpRequest.get(UrlConfig.host())
                .addHeader("X-Timezone", TimeUtil.getCurrentTimeZone())
                .addPath("marketing")
                .addPath("automation")
                .addPath("v3")
                .addPath(CertificationUtil.getProjectId())
                .addPath("notifications");
        // A mapping value of 0 is treated as not yet assigned, so the matching numeric parameter
        // is left out of the request.
        IdMappings idMappings = CertificationUtil.getIdMappings();
        builder.addParam("u", CertificationUtil.getDeviceId());

        if (null != idMappings && idMappings.getMappingDeviceId() != 0) {
            // 已获取到 deviceId 映射id
            builder.addParam("bu", String.valueOf(idMappings.getMappingDeviceId()));
        }

        // The mapped user id ("bcs") takes precedence. The raw app user id ("cs") is sent only
        // when no mapping exists and the id is non-empty, so at most one of the two appears.
        if (null != idMappings && idMappings.getMappingAppUserId() != 0) {
            // 已获取到 AppUserId 映射id
            builder.addParam("bcs", String.valueOf(idMappings.getMappingAppUserId()));
        } else {
            // 尝试获取 AppUserId
            String appUserId = CertificationUtil.getAppUserId();
            if (!TextUtils.isEmpty(appUserId)) {
                builder.addParam("cs", appUserId);
            }
        }

        builder.addParam("url_scheme", CertificationUtil.getGrowingScheme());
        String gioId = CertificationUtil.getGioId();
        if (!TextUtils.isEmpty(gioId)) {
            builder.addParam("gioId", gioId);
        }
        builder.addParam("sdkVersionCode", String.valueOf(GTouchSdk.getVersionCode()));
        Logger.d(TAG, "Request touch event config from " + builder.getUrl().toString());
        // The request runs asynchronously: the returned task is the handle to it, and results
        // arrive through the callback.
        return builder.build().enqueue(callback);
    }

    public static HttpRequestTask getPreviewTouchEventConfig(String messageId, String msgType, DataCallback<TouchEventConfig> callback) {
        GetRequestBuilder builder = HttpRequest.get(UrlConfig.host())
                .addPath("marketing")
                .addPath("automation")
                .addPath("v3")
                .addPath(CertificationUtil.getProjectId())
                .addPath("notifications")
                .addPath("preview")
                .addParam("url_scheme", CertificationUtil.getGrowingScheme())
                .addParam("message_id", messageId)
                .addParam("sdkVersionCode", String.valueOf(GTouchSdk.getVersionCode()));
        // msgType is optional and is omitted when null. Unlike the full fetch, this request sends
        // no timezone header and no device or user identifiers.
        if (msgType != null) {
            builder.addParam("msgType", msgType);
        }
        return builder.build().enqueue(callback);
    }
}
