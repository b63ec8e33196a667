/*
 * Handles an incoming-call broadcast: it ignores the call unless the chat SDK reports a logged-in
 * user, then reads the caller name and call type from the intent extras and logs it.
 */
package net.obbelor.boedutea.function.easemob.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.util.EMLog;

import net.obbelor.boedutea.function.easemob.HXSDKManager;

public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!HXSDKManager.getInstance().isLogined())
            return;
        // 拨打方username
        String from = intent.getStringExtra("from");
        // 呼叫类型 音频或者视频
        String type = intent.getStringExtra("type");
        // Any type other than "video", including a missing extra, falls into the audio branch.
        if ("video".equals(type)) { // 视频
        } else { // 音频
        }
        EMLog.d("CallReceiver", "app received a incoming call");

    }

}
