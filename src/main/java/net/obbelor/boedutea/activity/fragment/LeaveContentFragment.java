/*
 * Hosts the leave-request content screen. addUserLayout creates a LeaveContentControl once and
 * returns its layout, and the other base-class hooks give that control the fragment selector, the
 * inflated root view with its activity, and the recycle call. Activity results are passed to the
 * control only when they report success. For request code 1, a denied permission either lets the
 * control show its own prompt, when the system would still show a rationale, or shows a toast that
 * sends the user to the system settings.
 */
package net.obbelor.boedutea.activity.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.LeaveContentControl;

public class LeaveContentFragment extends BaseFragment {
    /**
     * Created lazily in addUserLayout and kept across recycles. Every other hook checks it for
     * null, so calls made before the layout is requested do nothing.
     */
    private LeaveContentControl mControl;

    /**
     * Must match the code used when the camera and storage permissions are requested; results with
     * any other code are ignored here.
     */
    private final int REQUESTCODE=1; // 权限请求码
    private static final int RESULT_OK   = -1; // Activity.RESULT_OK

    @Override
    protected void getUserArguments(Bundle arguments, OnFragmentSelector fragmentSelector) {
        if (null!=mControl) {
            mControl.setRootFragmentSelector(fragmentSelector);
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        if (null!=mControl) {
            mControl.initRootView(rootView,getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        if (null==mControl) {
            mControl = new LeaveContentControl();
        }
        return R.layout.actiivity_leave_centent;
    }

    @Override
    protected void onRecycleUserView() {
        if (null!=mControl) {
            mControl.recycleRootView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果返回数据，就显示请假的图片
        if (RESULT_OK == resultCode) {
            // Cancelled results, meaning any result code other than -1, are dropped, so the
            // control only sees results that came back with data.
            mControl.showPicture(requestCode,resultCode,data);
        }
    }

    /**
     * 处理请求权限结果事件
     *
     * @param requestCode  请求码
     * @param permissions  权限组
     * @param grantResults 允许结果组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUESTCODE) {// 相机和存储权限的请求
            if (grantResults.length <=0 || grantResults[0] != PackageManager.PERMISSION_GRANTED ||
                    grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                // The loop runs once for each requested permission, so the prompt or toast can
                // appear once per denied entry.
                for (String permission : permissions) {
                    // True when the user denied without choosing not to be asked again, so an
                    // in-app prompt can still lead to a new request.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {// 用户拒绝以后，没有勾上不在提醒
                        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            mControl.showPermission();
                        } else if (grantResults.length > 1 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                            mControl.showPermission();
                        }
                    } else {//用户拒绝后,勾上不在提示时
                        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(getActivity(), "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“相机”权限 ", Toast.LENGTH_SHORT).show();
                        } else if (grantResults.length > 0 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(getActivity(), "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“读写手机存储”权限 ", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“相机”和“读写手机存储”权限 ", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }
}
