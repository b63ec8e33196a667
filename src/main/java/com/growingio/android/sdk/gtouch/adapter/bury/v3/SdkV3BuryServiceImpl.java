/*
 * Adapts the tracking SDK to the bury-service interface that the touch layer calls. Identity
 * getters read from the SDK's configuration, device, user and app providers. Track and visitor
 * calls turn JSON attributes into string maps and pass them to the event generator. The
 * constructor also registers an event-build interceptor and a deep-link listener, so built custom
 * events, login-user attribute events and deep links flow back out through the base class's
 * dispatch methods.
 */
package com.growingio.android.sdk.gtouch.adapter.bury.v3;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.growingio.android.sdk.TrackerContext;
import com.growingio.android.sdk.gtouch.adapter.bury.base.BaseBuryService;
import com.growingio.android.sdk.gtouch.adapter.bury.base.ConfigChangeListener;
import com.growingio.android.sdk.gtouch.adapter.bury.base.IBuryService;
import com.growingio.android.sdk.gtouch.adapter.bury.base.PeopleVariableDataHelper;
import com.growingio.android.sdk.track.TrackMainThread;
import com.growingio.android.sdk.track.events.CustomEvent;
import com.growingio.android.sdk.track.events.EventBuildInterceptor;
import com.growingio.android.sdk.track.events.LoginUserAttributesEvent;
import com.growingio.android.sdk.track.events.TrackEventGenerator;
import com.growingio.android.sdk.track.events.base.BaseEvent;
import com.growingio.android.sdk.track.listener.OnUserIdChangedListener;
import com.growingio.android.sdk.track.log.Logger;
import com.growingio.android.sdk.track.middleware.GEvent;
import com.growingio.android.sdk.track.providers.ActivityStateProvider;
import com.growingio.android.sdk.track.providers.AppInfoProvider;
import com.growingio.android.sdk.track.providers.ConfigurationProvider;
import com.growingio.android.sdk.track.providers.DeviceInfoProvider;
import com.growingio.android.sdk.track.providers.UserInfoProvider;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkV3BuryServiceImpl extends BaseBuryService {
    private static final String TAG = "SdkV3BuryServiceImpl";

    /**
     * Hooks are registered at construction through initSdkV3, so only events built after an
     * instance exists reach the dispatch methods.
     */
    public SdkV3BuryServiceImpl() {
        super();
        initSdkV3();
    }

    @Override
    public String getProjectId() {
        return ConfigurationProvider.core().getProjectId();
    }

    @Override
    public String getGrowingScheme() {
        return ConfigurationProvider.core().getUrlScheme();
    }

    @Override
    public String getDeviceId() {
        return DeviceInfoProvider.get().getDeviceId();
    }

    @Override
    public String getAppUserId() {
        return UserInfoProvider.get().getLoginUserId();
    }

    /**
     * A null or empty name only logs an error and generates nothing; otherwise the custom event is
     * generated with no attributes.
     */
    @Override
    public void track(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            Logger.e(TAG, "trackCustomEvent: eventName is NULL");
            return;
        }

        TrackEventGenerator.generateCustomEvent(eventName, null);
    }

    /**
     * onSuccess is called whenever callback is non-null, whether or not track generated an event,
     * and right after track returns rather than after any upload.
     */
    @Override
    public void trackImmediately(String event, JSONObject variable, IBuryService.Callback callback) {
        track(event, variable);

        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void track(String eventName, JSONObject variable) {
        if (TextUtils.isEmpty(eventName)) {
            Logger.e(TAG, "trackCustomEvent: eventName is NULL");
            return;
        }

        // A null variable is passed on as a null attribute map, so the event carries only its name.
        TrackEventGenerator.generateCustomEvent(eventName, variable == null ? null : convertMap(variable));
    }

    /**
     * Each value is stringified with toString, so a number 3 becomes "3" and a nested object
     * becomes its JSON text; a JSONException ends the loop and the partly filled map is still
     * returned.
     */
    private HashMap<String, String> convertMap(JSONObject variable) {
        HashMap<String, String> map = new HashMap<>();
        try {
            Iterator<?> iterator = variable.keys();
            while (iterator.hasNext()) {
                final String key = iterator.next().toString();
                final String value = variable.get(key).toString();
                map.put(key, value);
            }
        } catch (JSONException e) {
            Logger.e(TAG, "variable can't convert to map");
        }
        return map;
    }

    /**
     * Null attributes log and return, while an empty object still generates a visitor attributes
     * event with an empty map.
     */
    @Override
    public void setVisitor(JSONObject variable) {
        if (variable == null) {
            Logger.e(TAG, "setVisitorAttributes: attributes is NULL");
            return;
        }
        TrackEventGenerator.generateVisitorAttributesEvent(convertMap(variable));
    }

    /**
     * As with trackImmediately, the callback runs after setVisitor returns, even when a null
     * variable made it return early.
     */
    @Override
    public void setVisitorImmediately(JSONObject variable, IBuryService.Callback callback) {
        setVisitor(variable);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public JSONObject getVisitorVariable() {
        return PeopleVariableDataHelper.getPeopleVariable();
    }

    /**
     * Returns the same people variable as getVisitorVariable; the helper does not separate visitor
     * and login-user data.
     */
    @Override
    public JSONObject getLoginUserVariable() {
        return PeopleVariableDataHelper.getPeopleVariable();
    }

    /**
     * The SDK counts as running once TrackerContext holds an application context.
     */
    @Override
    public boolean isRunning() {
        return TrackerContext.get().getApplicationContext() != null;
    }

    @Override
    public Activity getForegroundActivity() {
        return ActivityStateProvider.get().getForegroundActivity();
    }

    @Override
    public boolean isSupportGTouch(String type) {
        return true;
    }

    @Override
    public String getSPN() {
        return AppInfoProvider.get().getPackageName();
    }

    @Override
    public boolean isSupportMonitor() {
        return true;
    }

    @Override
    public String getGioId() {
        return "";
    }

    /**
     * Each call registers a separate forwarding listener with UserInfoProvider, in addition to
     * what the base class does with the listener.
     */
    @Override
    public void addConfigChangeListener(final ConfigChangeListener listener) {
        super.addConfigChangeListener(listener);
        UserInfoProvider.get().registerUserIdChangedListener(new OnUserIdChangedListener() {
            @Override
            public void onUserIdChanged(String userId) {
                dispatchOnUserIdChanged(userId);
            }
        });
    }

    private void initSdkV3() {
        // Only eventDidBuild has a body, so dispatching reacts to finished events and builders are
        // never changed.
        TrackMainThread.trackMain().addEventBuildInterceptor(new EventBuildInterceptor() {
            @Override
            public void eventWillBuild(BaseEvent.BaseBuilder<?> builder) {
            }

            @Override
            public void eventDidBuild(GEvent event) {
                if (null == event) {
                    return;
                }

                /**
                 * CustomEvent 按 eventName 分发回调
                 */
                if (event instanceof CustomEvent) {
                    String eventName = ((CustomEvent) event).getEventName();
                    if (TextUtils.isEmpty(eventName)) {
                        return;
                    }

                    // A null or empty attribute map is dispatched as null rather than as an empty
                    // JSONObject, so receivers must handle null.
                    if (((CustomEvent) event).getAttributes() != null && !((CustomEvent) event).getAttributes().isEmpty()) {
                        JSONObject variable = new JSONObject(((CustomEvent) event).getAttributes());
                        dispatchOnCustomEventCreated(eventName, variable);
                    } else {
                        dispatchOnCustomEventCreated(eventName, null);
                    }
                }

                /**
                 * People信息设置和更新回调
                 */
                if (event instanceof LoginUserAttributesEvent) {
                    LoginUserAttributesEvent loginEvent = (LoginUserAttributesEvent) event;
                    // Login-user attribute events with no attributes dispatch nothing at all,
                    // unlike custom events, which still dispatch with null.
                    if (loginEvent.getAttributes() != null && !loginEvent.getAttributes().isEmpty()) {
                        JSONObject variable = new JSONObject(loginEvent.getAttributes());
                        dispatchOnPeopleVarEventCreated(variable);
                    }
                }
            }
        });

        // Every deep-link URI from the provider is forwarded unchanged; this class does not
        // validate it.
        DeepLinkProvider.get().register(new DeepLinkProvider.OnDeepLinkListener() {
            @Override
            public void onDeepLink(Uri uri) {
                dispatchOnValidSchemaUrlEventCreated(uri);
            }
        });
    }
}
