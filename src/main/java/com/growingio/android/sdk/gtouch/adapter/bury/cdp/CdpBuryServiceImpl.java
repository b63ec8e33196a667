/*
 * Adapts IBuryService to the CDP tracking SDK. Getters read CoreInitialize state, and tracking and
 * visitor calls forward to GrowingIO.getInstance(). The constructor registers with EventBus. The
 * bus reads get$SubscriberMethods for the two subscriptions and delivers events through do$Action,
 * which matches the key string and calls a private handler. The handlers turn SDK events into the
 * BaseBuryService dispatch calls for custom events, people variables and scheme URLs. The
 * "immediately" variants use normal tracking and report success at once. Both variable getters
 * read PeopleVariableDataHelper, so that helper must be initialised first.
 */
package com.growingio.android.sdk.gtouch.adapter.bury.cdp;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.growingio.android.sdk.base.event.ValidUrlEvent;
import com.growingio.android.sdk.collection.CoreInitialize;
import com.growingio.android.sdk.collection.CustomEvent;
import com.growingio.android.sdk.collection.GConfig;
import com.growingio.android.sdk.collection.GInternal;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.collection.OnConfigChangeListener;
import com.growingio.android.sdk.gtouch.adapter.bury.base.BaseBuryService;
import com.growingio.android.sdk.gtouch.adapter.bury.base.ConfigChangeListener;
import com.growingio.android.sdk.gtouch.adapter.bury.base.IBuryService;
import com.growingio.android.sdk.gtouch.adapter.bury.base.PeopleVariableDataHelper;
import com.growingio.android.sdk.gtouch.adapter.bury.base.VersionUtil;
import com.growingio.android.sdk.models.UserEvent;
import com.growingio.android.sdk.models.VPAEvent;
import com.growingio.eventcenter.bus.EventBus;
import com.growingio.eventcenter.bus.SubscriberMethod;
import com.growingio.eventcenter.bus.ThreadMode;
import com.growingio.eventcenter.bus.meta.Subscriber;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CDP接口实现类
 */
public class CdpBuryServiceImpl extends BaseBuryService implements Subscriber {

    private static final String TAG = "CdpBuryServiceImpl";

    /**
     * Each new instance subscribes to the default bus; the factory keeps a single instance.
     */
    public CdpBuryServiceImpl() {
        EventBus.getDefault().register(this);
    }

    @Override
    public String getProjectId() {
        return CoreInitialize.coreAppState().getProjectId();
    }

    @Override
    public String getGrowingScheme() {
        return GConfig.sGrowingScheme;
    }

    @Override
    public String getDeviceId() {
        return CoreInitialize.deviceUUIDFactory().getDeviceId();
    }

    @Override
    public String getAppUserId() {
        return CoreInitialize.config().getAppUserId();
    }

    @Override
    public String getGioId() {
        return CoreInitialize.config().getGioId();
    }

    @Override
    public void track(String eventKey) {
        GrowingIO.getInstance().track(eventKey);
    }

    @Override
    public void trackImmediately(String eventKey, JSONObject jsonObject, IBuryService.Callback callback) {
        // 使用普通采集接口代替即时上报
        GrowingIO.getInstance().track(eventKey, jsonObject);
        // Success is reported right after track returns, not after any upload, and onFailed is
        // never called here.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void track(String eventKey, JSONObject jsonObject) {
        GrowingIO.getInstance().track(eventKey, jsonObject);
    }

    @Override
    public void setVisitor(JSONObject jsonObject) {
        // Visitor data goes to setUserAttributes; the SaaS adapter calls setVisitor instead.
        GrowingIO.getInstance().setUserAttributes(jsonObject);
    }

    @Override
    public void setVisitorImmediately(JSONObject jsonObject, IBuryService.Callback callback) {
        // 使用普通采集接口代替即时上报
        GrowingIO.getInstance().setUserAttributes(jsonObject);
        // As with trackImmediately, the callback only confirms that the call was handed to the
        // SDK.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public JSONObject getVisitorVariable() {
        // 访客变量与登录用户变量共用同一存储
        return PeopleVariableDataHelper.getPeopleVariable();
    }

    @Override
    public JSONObject getLoginUserVariable() {
        // Reads the same stored object as getVisitorVariable, so both getters return the same
        // content.
        return PeopleVariableDataHelper.getPeopleVariable();
    }

    @Override
    public boolean isRunning() {
        // The SDK counts as running once CoreInitialize has a config object.
        return CoreInitialize.config() != null;
    }

    @Override
    public boolean isSupportGTouch(String feature) {
        // Pulls a "cdp-" prefixed version out of the SDK version string, e.g. "cdp-1.3.0"; no
        // match throws instead of returning false.
        String matcher = VersionUtil.getMatcher("cdp-\\d+\\.\\d+.\\d+", GrowingIO.getVersion());
        if (TextUtils.isEmpty(matcher)) {
            throw new RuntimeException("请集成Growing IO CDP埋点SDK");
        }

        // Splitting "cdp-1.3.0" on "-" gives ["cdp", "1.3.0"]; any other number of parts is
        // rejected.
        String[] split = matcher.split("-");
        if (split.length != 2) {
            throw new RuntimeException("请集成Growing IO CDP埋点SDK");
        }

        final String minVersion = "1.2.3";
        // A negative comparison means the version is older than the minimum, e.g. "1.2.2" throws
        // while "1.2.3" passes.
        if (VersionUtil.compareVersion(split[1], minVersion) < 0) {
            throw new RuntimeException("请升级Growing IO CDP埋点SDK至1.2.3及其以上版本");
        }

        // 添加Features
        GInternal.getInstance().addFeaturesVersion(new String[] {"tv", feature});
        return true;
    }

    @Override
    public Activity getForegroundActivity() {
        return CoreInitialize.coreAppState().getForegroundActivity();
    }

    @Override
    public String getSPN() {
        return CoreInitialize.coreAppState().getSPN();
    }

    @Override
    public boolean isSupportMonitor() {
        // Monitoring is reported as unsupported for CDP; the SaaS adapter returns true.
        return false;
    }

    @Override
    public void addConfigChangeListener(ConfigChangeListener configChangeListener) {
        // The base class keeps the listener; then an SDK config listener is installed that
        // forwards user-id changes to dispatchOnUserIdChanged. CoreInitialize.config() must be
        // non-null here, meaning isRunning() is true.
        super.addConfigChangeListener(configChangeListener);
        // 设置GrowingIO OnConfigChangeListener
        CoreInitialize.config().setConfigChangeListener(new OnConfigChangeListener() {
            public void onUserIdChanged(String userId) {
                dispatchOnUserIdChanged(userId);
            }
        });
    }

    /**
     * Converts SDK events into dispatches: named custom events with their variables, and user
     * events as their "var" object.
     */
    private void onGTouchEvent(VPAEvent vpaEvent) {
        if (vpaEvent == null) {
            return;
        }
        if ((Object) vpaEvent instanceof CustomEvent) {
            CustomEvent customEvent = (CustomEvent) (Object) vpaEvent;
            String eventKey = customEvent.getName();
            // Custom events without a name are dropped, and the method returns before the
            // UserEvent check.
            if (TextUtils.isEmpty(eventKey)) {
                return;
            }

            dispatchOnCustomEventCreated(eventKey, customEvent.getVariable());
        }
        if ((Object) vpaEvent instanceof UserEvent) {
            // 用户事件按PeopleVar分发
            try {
                UserEvent userEvent = (UserEvent) (Object) vpaEvent;
                JSONObject jsonObject = userEvent.toJson();
                // If the event JSON has no "var" object, getJSONObject throws and the event is
                // silently skipped.
                dispatchOnPeopleVarEventCreated(jsonObject.getJSONObject("var"));
            } catch (JSONException e) {
                // do nothing.
            }
        }
    }

    private void onValidSchemaUrlIntent(ValidUrlEvent validUrlEvent) {
        if (validUrlEvent == null || validUrlEvent.data == null) {
            return;
        }
        // Only schemes beginning with "growing." are forwarded; for example, "https" is ignored.
        if (validUrlEvent.data.getScheme() != null && validUrlEvent.data.getScheme().startsWith("growing.")) {
            dispatchOnValidSchemaUrlEventCreated(validUrlEvent.data);
        }
    }

    // EventBus按方法签名字符串分发事件
    public void do$Action(String methodKey, Object event) {
        // Keys must equal the strings declared in get$SubscriberMethods exactly; any other key
        // only logs an error.
        if (methodKey.equals("#onGTouchEvent(com.growingio.android.sdk.models.VPAEvent")) {
            onGTouchEvent((VPAEvent) event);
        } else if (methodKey.equals("#onValidSchemaUrlIntent(com.growingio.android.sdk.base.event.ValidUrlEvent")) {
            onValidSchemaUrlIntent((ValidUrlEvent) event);
        } else {
            Log.e(TAG, "No such method to delegate");
        }
    }

    public SubscriberMethod[] get$SubscriberMethods() {
        // Both subscriptions run on the main thread, and each key string pairs with its handler in
        // do$Action.
        return new SubscriberMethod[] {
                new SubscriberMethod("onGTouchEvent", VPAEvent.class,
                        "#onGTouchEvent(com.growingio.android.sdk.models.VPAEvent", ThreadMode.MAIN, 0, false),
                new SubscriberMethod("onValidSchemaUrlIntent", ValidUrlEvent.class,
                        "#onValidSchemaUrlIntent(com.growingio.android.sdk.base.event.ValidUrlEvent", ThreadMode.MAIN, 0, false)
        };
    }
}
