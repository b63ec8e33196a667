/*
 * Receives refreshed push tokens from the Huawei messaging service and reports each one as a
 * registration result on the HUAWEI channel. An empty token is dispatched as a failed
 * registration, and a non-empty one as a success command carrying the token.
 */
package com.growingio.android.sdk.gpush.huawei;

import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gpush.core.PushChannel;
import com.growingio.android.sdk.gpush.core.message.GPushCommand;
import com.growingio.android.sdk.gpush.core.message.PushCommandDispatcher;
import com.huawei.hms.push.HmsMessageService;

import java.util.Collections;

/**
 * Huawei push HmsMessageService，接收刷新后的 push token 并分发注册结果
 */

public class HuaweiPushAdapterReceiver extends HmsMessageService {
    private static final String TAG = "HuaweiPushAdapterReceiver";

    @Override
    public void onNewToken(String tokenString) {
        Logger.d(TAG, "received refresh token:" + tokenString);
        // TextUtils.isEmpty is true for both null and "", so either value takes the failure path.
        if (TextUtils.isEmpty(tokenString)) {
            PushCommandDispatcher.dispatchRegisterFailed(this, PushChannel.HUAWEI);
        } else {
            GPushCommand command  = new GPushCommand();
            // Type 1 with result code 0 is the same shape HuaweiPushRegister.getToken builds, so a
            // refreshed token and a fetched token reach the dispatcher alike.
            command.setCommandType(1);
            command.setResultCode(0);
            command.setCommandArguments(Collections.singletonList(tokenString));
            command.setPushChannel(PushChannel.HUAWEI);
            PushCommandDispatcher.dispatch(this, command);
        }
    }
}
