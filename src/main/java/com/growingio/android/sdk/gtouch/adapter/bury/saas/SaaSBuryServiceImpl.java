/*
 * Adapts IBuryService to the track/autotrack SDK. Getters read CoreInitialize state, and normal
 * tracking forwards to GrowingIO.getInstance(). The "immediately" variants instead build a
 * TrackEvent or VisitorVarEvent and hand it to EventUploader, which posts it directly and reports
 * the result through the callback. The constructor registers with EventBus, and do$Action routes
 * custom events, people events and scheme URLs to the BaseBuryService dispatchers. Visitor
 * variables come from core app state, while login-user variables come from
 * PeopleVariableDataHelper.
 */
package com.growingio.android.sdk.gtouch.adapter.bury.saas;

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
import com.growingio.android.sdk.gtouch.adapter.bury.saas.event.TrackEvent;
import com.growingio.android.sdk.gtouch.adapter.bury.saas.event.VisitorVarEvent;
import com.growingio.android.sdk.models.PeopleEvent;
import com.growingio.android.sdk.models.VPAEvent;
import com.growingio.eventcenter.bus.EventBus;
import com.growingio.eventcenter.bus.SubscriberMethod;
import com.growingio.eventcenter.bus.ThreadMode;
import com.growingio.eventcenter.bus.meta.Subscriber;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 无埋点接口实现
 */
public class SaaSBuryServiceImpl extends BaseBuryService implements Subscriber {

    private static final String TAG = "SaaSBuryServiceImpl";

    public SaaSBuryServiceImpl() {
        // Each instance subscribes to the default bus, so the factory builds only one.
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
        // 不提供GioId
        return "";
    }

    @Override
    public void track(String eventKey) {
        GrowingIO.getInstance().track(eventKey);
    }

    @Override
    public void trackImmediately(String eventKey, JSONObject jsonObject, IBuryService.Callback callback) {
        // Only the name and variable are set. If the upload fails, backupCustomEvent therefore
        // calls track(name, variable), or track(name) when jsonObject is null.
        TrackEvent event = new TrackEvent.EventBuilder()
                .setEventName(eventKey)
                .setEventVariable(jsonObject)
                .build();
        EventUploader.uploadEventImmediately(event, callback);
    }

    @Override
    public void track(String eventKey, JSONObject jsonObject) {
        GrowingIO.getInstance().track(eventKey, jsonObject);
    }

    @Override
    public void setVisitor(JSONObject jsonObject) {
        GrowingIO.getInstance().setVisitor(jsonObject);
    }

    @Override
    public void setVisitorImmediately(JSONObject jsonObject, IBuryService.Callback callback) {
        VisitorVarEvent visitorVarEvent = new VisitorVarEvent.EventBuilder().setVisitorVariable(jsonObject).build();
        // The callback reports the upload result; a failed visitor upload is not retried through
        // setVisitor.
        EventUploader.uploadEventImmediately(visitorVarEvent, callback);
    }

    @Override
    public JSONObject getVisitorVariable() {
        // Read from core app state, unlike getLoginUserVariable, which reads the stored people
        // variables.
        return CoreInitialize.coreAppState().getVisitorVariable();
    }

    @Override
    public JSONObject getLoginUserVariable() {
        return PeopleVariableDataHelper.getPeopleVariable();
    }

    @Override
    public void addConfigChangeListener(ConfigChangeListener configChangeListener) {
        // Installs an SDK listener that forwards user-id changes; CoreInitialize.config() must
        // already exist.
        super.addConfigChangeListener(configChangeListener);
        // 设置GrowingIO OnConfigChangeListener
        CoreInitialize.config().setConfigChangeListener(new OnConfigChangeListener() {
            public void onUserIdChanged(String userId) {
                dispatchOnUserIdChanged(userId);
            }
        });
    }

    @Override
    public boolean isRunning() {
        return CoreInitialize.config() != null;
    }

    @Override
    public boolean isSupportGTouch(String feature) {
        // Expects a "track-x.y.z" match, e.g. "track-2.7.0" splits into the version "2.7.0".
        String matcher = VersionUtil.getMatcher("track-\\d+\\.\\d+\\.\\d+", GrowingIO.getVersion());
        if (TextUtils.isEmpty(matcher)) {
            throw new RuntimeException("请集成Growing IO无埋点SDK或埋点SDK");
        }

        String[] split = matcher.split("-");
        if (split.length != 2) {
            throw new RuntimeException("请集成Growing IO无埋点SDK或埋点SDK");
        }

        // SDK版本需>=2.6.9
        // SDK版本>=2.8.4时添加Features标记
        final String minVersion = "2.6.9";
        final String featureVersion = "2.8.4";
        final String cursor = split[1];
        // Traced: "2.6.8" throws; "2.7.0" passes but is below 2.8.4, so no features are added;
        // "2.8.4" passes and registers "tv" plus the feature.
        if (VersionUtil.compareVersion(cursor, minVersion) < 0) {
            throw new RuntimeException("请升级Growing IO无埋点SDK或埋点SDK至2.6.9及其以上版本");
        }
        if (VersionUtil.compareVersion(cursor, featureVersion) >= 0) {
            // 添加Features
            GInternal.getInstance().addFeaturesVersion(new String[] {"tv", feature});
        }

        // Either returns true or throws; it never returns false.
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
        // Monitoring is supported here, unlike the CDP adapter.
        return true;
    }

    /**
     * Same flow as the CDP handler, except that custom event variables are read by reflection and
     * people variables come from PeopleEvent.
     */
    private void onGTouchEvent(VPAEvent vpaEvent) {
        if (vpaEvent == null) {
            return;
        }
        if ((Object) vpaEvent instanceof CustomEvent) {
            CustomEvent customEvent = (CustomEvent) (Object) vpaEvent;
            String eventKey = customEvent.getName();
            if (TextUtils.isEmpty(eventKey)) {
                return;
            }
            // 通过反射获取自定义事件中的variable字段
            JSONObject variable = (JSONObject) getFieldValueByFieldName("variable", customEvent);
            dispatchOnCustomEventCreated(eventKey, variable);
        }
        if ((Object) vpaEvent instanceof PeopleEvent) {
            try {
                PeopleEvent peopleEvent = (PeopleEvent) (Object) vpaEvent;
                JSONObject jsonObject = peopleEvent.toJson();
                // Events whose JSON has no "var" object throw and are skipped.
                dispatchOnPeopleVarEventCreated(jsonObject.getJSONObject("var"));
            } catch (JSONException e) {
                // do nothing.
            }
        }
    }

    /**
     * getDeclaredField looks only at the runtime class itself, not its superclasses; any failure
     * returns null.
     */
    private Object getFieldValueByFieldName(String fieldName, Object o) {
        try {
            Field field = o.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(o);
        } catch (Exception e) {
            return null;
        }
    }

    private void onValidSchemaUrlIntent(ValidUrlEvent validUrlEvent) {
        if (validUrlEvent == null || validUrlEvent.data == null) {
            return;
        }
        // Only URIs whose scheme starts with "growing." are forwarded.
        if (validUrlEvent.data.getScheme() != null && validUrlEvent.data.getScheme().startsWith("growing.")) {
            dispatchOnValidSchemaUrlEventCreated(validUrlEvent.data);
        }
    }

    // EventBus按方法签名字符串分发事件
    public void do$Action(String methodKey, Object event) {
        // Keys must match the strings in get$SubscriberMethods exactly; unknown keys only log an
        // error.
        if (methodKey.equals("#onGTouchEvent(com.growingio.android.sdk.models.VPAEvent")) {
            onGTouchEvent((VPAEvent) event);
        } else if (methodKey.equals("#onValidSchemaUrlIntent(com.growingio.android.sdk.base.event.ValidUrlEvent")) {
            onValidSchemaUrlIntent((ValidUrlEvent) event);
        } else {
            Log.e(TAG, "No such method to delegate");
        }
    }

    public SubscriberMethod[] get$SubscriberMethods() {
        // Declares both handlers to run on the main thread under the same key strings that
        // do$Action checks.
        return new SubscriberMethod[] {
                new SubscriberMethod("onGTouchEvent", VPAEvent.class,
                        "#onGTouchEvent(com.growingio.android.sdk.models.VPAEvent", ThreadMode.MAIN, 0, false),
                new SubscriberMethod("onValidSchemaUrlIntent", ValidUrlEvent.class,
                        "#onValidSchemaUrlIntent(com.growingio.android.sdk.base.event.ValidUrlEvent", ThreadMode.MAIN, 0, false)
        };
    }
}
