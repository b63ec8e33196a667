/*
 * Hosts the main screen on a MainManagerControl and sets up JPush. onUserInit registers a local
 * receiver that only logs pushed messages, initialises JPush and binds the control to the view.
 * Key presses, activity results and permission results go to the control. The public static
 * isForeground is true only between onResume and onPause.
 */
package net.obbelor.boedutea.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.MainManagerControl;
import net.obbelor.boedutea.receiver.ExampleUtil;

public class MainManagerActivity extends BaseActivity implements OnFragmentSelector {
    private MainManagerControl mControl;


    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Static, so it is shared by all instances and reflects whichever instance last resumed or
     * paused.
     */
    public static boolean isForeground = false;

    private MessageReceiver mMessageReceiver;
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception while building the log is swallowed, so a bad intent gives no output
            // and no crash.
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    // Example: message hi with extras {"a":1} logs "message : hi" and "extras :
                    // {"a":1}" on separate lines; empty extras leave only the first line.
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                    Log.d("MainManager_JPUSH", showMsg.toString());
                }
            }catch (Exception e){}
        }
    }

    @Override
    protected void onUserInit(View view) {
        //给极光广播接收器注册action，用来监听消息推送
        registerMessageReceiver();

        //初始化极光推送
        JPushInterface.init(getApplicationContext());

        if (mControl != null) {
            mControl.initRootView(view, this);
        }

    }


    @Override
    public void onResume() {
        isForeground = true;
        super.onResume();
    }
    @Override
    public void onPause() {
        isForeground = false;
        super.onPause();
    }
    @Override
    public void onDestroy() {
        // Unregisters the receiver that onUserInit registered, so LocalBroadcastManager no longer
        // holds it once this activity is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
    //给极光广播接收器注册action
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    @Override
    protected int addUserLayout() {
        setDrag(false);
        // A new control is made on each call; onRecycleUserView nulls it, so a recycled control is
        // never reused.
        mControl = new MainManagerControl();
        return R.layout.activity_main_manager;
    }

    @Override
    protected void onRecycleUserView() {

        if (mControl != null) {
            mControl.recycleRootView();
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration config) {

        if (mControl != null) {
            mControl.configChangedRootView(config);

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The control sees the key first. The default handling runs only when the control is
        // absent or returns false, so returning true from the control consumes the key.
        return (mControl != null && mControl.onKeyDown(keyCode, event)) ||
                super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike the leave main screen, this forwards every result code, so the control has to
        // check resultCode itself.
        if (mControl != null) {
            mControl.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onFragment(int state) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 321 decides from the grant array. A denial with no rationale to show, as after
        // the user chose not to be asked again, opens the settings dialog; a denial that could
        // still be explained closes the screen; a grant runs the upgrade.
        if (requestCode == 321 && Build.VERSION.SDK_INT>=23 && grantResults.length > 0){
            // Only the first permission is checked; an empty result array is ignored.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale
                        (permissions[0])) {
                    mControl.showDialogTipUserGoToAppSettting();
                } else {
                    finish();
                }
            } else {
                Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
                mControl.doUpgrade();
            }
        }

        // Request 123 reads the current permission state of permissions[0] through ContextCompat
        // rather than grantResults, and a denial goes straight to the settings dialog.
        if (requestCode == 123 && Build.VERSION.SDK_INT >= 23 && permissions.length > 0) {
            if (ContextCompat.checkSelfPermission(this,
                    permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                mControl.showDialogTipUserGoToAppSettting();
            } else {
                Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
                mControl.doUpgrade();
            }
        }


    }

    @Override
    protected void setUserUITheme() {

    }
}
