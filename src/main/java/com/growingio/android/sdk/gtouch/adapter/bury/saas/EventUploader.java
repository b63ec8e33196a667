/*
 * Sends one event straight to the collection endpoint instead of through the SDK's normal queue.
 * The package-visible method turns an IBuryService.Callback into a DataCallback and passes it to
 * the private overload. That overload builds the request: the event goes into a one-element JSON
 * array, which is UTF-8 encoded, Snappy-compressed and posted to the endpoint under
 * projectId/android/cstm with a timestamp parameter and two retries. If the upload fails, a
 * TrackEvent is recorded again through normal GrowingIO tracking before the caller is told of the
 * failure.
 */
package com.growingio.android.sdk.gtouch.adapter.bury.saas;

import com.growingio.android.sdk.collection.CoreInitialize;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.collection.NetworkConfig;
import com.growingio.android.sdk.common.http.DataCallback;
import com.growingio.android.sdk.common.http.DataPostRequestBuilder;
import com.growingio.android.sdk.common.http.HttpRequest;
import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gtouch.adapter.bury.base.IBuryService;
import com.growingio.android.sdk.gtouch.adapter.bury.saas.event.BaseEvent;
import com.growingio.android.sdk.gtouch.adapter.bury.saas.event.TrackEvent;
import com.growingio.android.sdk.snappy.Snappy;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

class EventUploader {

    private static final String TAG = "EventUploader";
    private static final String KEY_PARAM_TIMESTAMP = "stm";
    private static final String PLATFORM_ANDROID = "android";

    /**
     * The callback may be null; both outcomes are logged whether or not a callback is given.
     */
    static void uploadEventImmediately(final BaseEvent event, final IBuryService.Callback callback) {
        uploadEventImmediately(event, new DataCallback<Void>() {
            @Override
            public void onSuccess(Void data, Map<String, List<String>> headers) {
                Logger.d(TAG, "uploadEventImmediately onSuccess");
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailed(int errCode) {
                Logger.e(TAG, "uploadEventImmediately failed. errorCode = " + errCode);
                // 如果是自定义事件，退化为普通采集
                if (event instanceof TrackEvent) {
                    backupCustomEvent((TrackEvent) event);
                }
                if (callback != null) {
                    // 回调开发者
                    callback.onFailed(errCode);
                }
            }
        });
    }

    private static void uploadEventImmediately(BaseEvent event, DataCallback<Void> dataCallback) {
        final JSONArray eventsArr = new JSONArray();
        // The body is always an array, even though it holds a single event.
        eventsArr.put(event.toJsonObject());

        String jsonString = eventsArr.toString();
        Logger.d(TAG, "uploadEventImmediately: " + jsonString);
        // 压缩编码
        byte[] body = Snappy.compress(jsonString.getBytes(Charset.forName("UTF-8")));

        ((DataPostRequestBuilder) ((DataPostRequestBuilder) HttpRequest.postData(NetworkConfig.getInstance().apiEndPoint())
                // 添加projectId
                .addPath(CoreInitialize.coreAppState().getProjectId())
                // 添加SDK平台type
                .addPath(PLATFORM_ANDROID)
                // 添加Event type路径
                .addPath(getEventApiType(event))
                // 添加时间戳
                .addParam(KEY_PARAM_TIMESTAMP, System.currentTimeMillis() + "")
                .addHeader("X-Compress-Codec", "2"))
                // 在请求体中放入压缩后的bytes
                .setBody(body)
                // 设置重试次数为2
                .setRetryTimes(2))
                .build()
                .enqueue(dataCallback);
    }

    /**
     * Picks the track overload that matches which optional parts are set, e.g. number present and
     * variable null calls track(name, number).
     */
    private static void backupCustomEvent(TrackEvent event) {
        if (event.getEventNumber() != null && event.getEventVariable() != null) {
            GrowingIO.getInstance().track(event.getEventName(), event.getEventNumber(), event.getEventVariable());
        } else if (event.getEventNumber() != null) {
            GrowingIO.getInstance().track(event.getEventName(), event.getEventNumber());
        } else if (event.getEventVariable() != null) {
            GrowingIO.getInstance().track(event.getEventName(), event.getEventVariable());
        } else {
            GrowingIO.getInstance().track(event.getEventName());
        }
    }

    /**
     * Every event type maps to "cstm", including visitor variable events.
     */
    private static String getEventApiType(BaseEvent event) {
        return "cstm";
    }
}
