/*
 * Hosts the about screen and passes view setup, teardown and configuration changes to an
 * AboutControl, which is created when BaseActivity asks for the layout. It also handles the result
 * of request 1 and of permission requests 321 and 123. On success each of these calls doUpgrade on
 * the control. A denied permission either shows a prompt to open the app settings or closes the
 * screen.
 */
package net.obbelor.boedutea.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.AboutControl;

public class AboutActivity extends BaseActivity {
    private AboutControl mControl;

    @Override
    protected void onUserInit(View view) {
        if (null != mControl) {
            mControl.initRootView(view, this);
        }
    }

    @Override
    protected int addUserLayout() {
        // The control is created here, so onUserInit can only set it up if BaseActivity calls
        // addUserLayout first.
        mControl = new AboutControl();
        return R.layout.activity_about;
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onRecycleUserView() {
        if (null != mControl) {
            mControl.recycleRootView();
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (null != mControl) {
            mControl.configChangedRootView(newConfig);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode)
        {
            case RESULT_OK:
                // Only request code 1 together with RESULT_OK starts the upgrade; every other code
                // or result is ignored.
                switch (requestCode) {
                    case 1:
                        mControl.doUpgrade();
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 权限申请回调，授权成功则升级，否则提示用户去设置页面
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 321 && grantResults.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Only the first permission's result is checked; an empty grantResults array is
            // ignored.
            if(grantResults[0] != PackageManager.PERMISSION_GRANTED){
                // If the system says no rationale should be shown, for example after the user
                // chose not to be asked again, the settings prompt appears. If a rationale should
                // be shown, the activity closes instead.
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    mControl.showDialogTipUserGoToAppSettting();
                } else {
                    finish();
                }
            }else{
                Toast.makeText(this,"权限获取成功",Toast.LENGTH_SHORT).show();
                mControl.doUpgrade();
            }
        }
        // For code 123 the current grant state of the first permission is read again, instead of
        // using grantResults.
        if(requestCode == 123 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (ContextCompat.checkSelfPermission(this,permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                mControl.showDialogTipUserGoToAppSettting();
            } else{
                Toast.makeText(this,"权限获取成功",Toast.LENGTH_SHORT).show();
                mControl.doUpgrade();
            }
        }
    }
}
