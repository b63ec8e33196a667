/*
 * Registers the app with Huawei push and deletes its token on request. The first registerPush call
 * only installs an activity lifecycle listener, and the token is fetched on a background thread
 * once an activity is created. Every later registerPush call fetches the token at once. Fetched
 * tokens go to PushCommandDispatcher as the same success command HuaweiPushAdapterReceiver sends.
 * unregisterPush uses the context saved by registerPush and does nothing before registerPush has
 * run.
 */
package com.growingio.android.sdk.gpush.huawei;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gpush.core.PushChannel;
import com.growingio.android.sdk.gpush.core.message.GPushCommand;
import com.growingio.android.sdk.gpush.core.message.PushCommandDispatcher;
import com.growingio.android.sdk.gpush.core.register.BasePushRegister;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

import java.util.Collections;

public class HuaweiPushRegister extends BasePushRegister {
    private static final String TAG = "HuaweiPushRegister";
    /**
     * Saved by registerPush; unregisterPush returns early while it is still null.
     */
    private Context mContext;
    /**
     * Set by the first registerPush call and never reset here, so only that call installs the
     * lifecycle listener.
     */
    private volatile boolean mIsRegisted = false;

    @Override
    public void registerPush(Context context) {
        mContext = context;
        // An Application is used as is; any other context is swapped for its application context,
        // because only Application offers registerActivityLifecycleCallbacks.
        Application app = (context instanceof Application) ? ((Application) context) : (Application) context.getApplicationContext();
        // For example, call 1 installs the listener and fetches nothing itself, while calls 2, 3
        // and later each start a token fetch thread right away.
        if (mIsRegisted) {
            getToken(mContext);
        } else {
            mIsRegisted = true;
            app.registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
        }
    }

    @Override
    public void unregisterPush() {
        if (null == mContext)
            return;
        // The token deletion runs on its own thread. An ApiException is only logged and nothing is
        // sent to the dispatcher.
        new Thread() {
            @Override
            public void run() {
                try {
                    // The app id comes from the AGConnect config key client/app_id, and the HCM
                    // scope matches the one getToken uses, so the deleted token is the one
                    // fetched.
                    String appid = AGConnectServicesConfig.fromContext(mContext).getString("client/app_id");
                    String scope = "HCM";
                    HmsInstanceId.getInstance(mContext).deleteToken(appid, scope);
                    Logger.d(TAG, "deleteToken success.");
                } catch (ApiException e) {
                    Logger.e(TAG, "deleteToken failed.", e);
                }
            }
        }.start();
    }

    /**
     * 新开线程调用
     */
    private static void getToken(final Context context) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                    // A null or empty token dispatches nothing, unlike HuaweiPushAdapterReceiver,
                    // which reports it as a failure. An ApiException is logged only.
                    String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                    Logger.d(TAG, "get token:" + token);
                    if (!TextUtils.isEmpty(token)) {
                        GPushCommand command = new GPushCommand();
                        command.setCommandType(1);
                        command.setResultCode(0);
                        command.setCommandArguments(Collections.singletonList(token));
                        command.setPushChannel(PushChannel.HUAWEI);
                        PushCommandDispatcher.dispatch(context, command);
                    }
                } catch (ApiException e) {
                    Logger.e(TAG, "Huawei push get token ERROR", e);
                }
            }
        }.start();
    }

    /**
     * Starts the first token fetch once an activity exists. The listener stays registered, but
     * mIsConnected limits it to a single fetch.
     */
    private static final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
        private boolean mIsConnected = false;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (mIsConnected) {
                return;
            }
            this.mIsConnected = true;
            // The activity itself is the context here, so the dispatcher receives an activity
            // context instead of the application context.
            getToken(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
