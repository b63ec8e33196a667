/*
 * Drives the About screen: it sets up the title bar, shows the app name with its version, and
 * wires the update button. A tap on API 23 and up first checks storage permission; if it is
 * missing, a dialog leads to the permission request, and otherwise doUpgrade asks APKUpdateManager
 * to check the server. When a newer version code comes back, a confirm window offers the download;
 * on API 26 and up this also needs permission to install packages, or a dialog sends the user to
 * that setting. Each check result is posted as a NewVersion SimpleEvent, which onEventMainThread
 * turns into showing or hiding the "new" marker. onUserRecycle frees the title, the window and the
 * click listener.
 */
package net.obbelor.boedutea.control;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import de.greenrobot.event.EventBus;

import miky.android.common.util.PreferencesUtils;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.function.upgrade.APKUpdateManager;
import net.obbelor.boedutea.function.upgrade.VersionInfo;
import net.obbelor.boedutea.utils.VersionUtils;
import net.obbelor.boedutea.view.window.ConfirmWindow;

public class AboutControl extends BaseControl {

    private TextView mVersion, mUpdate;

    private CommonTitleHolder mCommonTitle;
    /**
     * Built on the first showUpgrade call and reused for later ones until recycleWindow frees it
     * and sets it to null.
     */
    private ConfirmWindow mUpgradeWindow;

    /**
     * 动态权限
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private AlertDialog dialog;

    /**
     * Request code for the unknown-sources settings screen; its result goes to the hosting
     * activity's onActivityResult.
     */
    private int INSTALL_PACKAGES_REQUESTCODE = 1;

    @Override
    protected void onUserRecycle() {
        // Frees the title holder, then the upgrade window, then the button listener; each step
        // guards against null, so calling this twice is harmless.
        recycleTitle();
        recycleWindow();
        recycleContent();
    }

    /**
     * Clearing the listener drops the anonymous class that refers back to this control, so the
     * view no longer keeps the control alive.
     */
    private void recycleContent() {
        if (mUpdate != null) {
            mUpdate.setOnClickListener(null);
            mUpdate = null;
        }

    }

    @Override
    protected void onUserInit(View root) {
        // The title must be set up before initView, and both need mRootView to be set already.
        initTitle();
        initView();
    }


    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void initTitle() {
        // The null guard keeps a second init from building a second holder over the same views.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.fragmentmy_about);

            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View view) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View view) {

                }
            });
        }
    }

    private void initView() {
        mVersion = (TextView) mRootView.findViewById(R.id.about_version);
        mUpdate = (TextView) mRootView.findViewById(R.id.about_versionupdate);
        // The app name and version name are joined with no separator between them.
        mVersion.setText(mBaseActivity.getString(R.string.app_name) + VersionUtils.getVersionName(mBaseActivity));
        mUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runtime permission checks apply only from API 23; on older versions the storage
                // permission is granted at install, so the upgrade starts at once.
                if (Build.VERSION.SDK_INT >= 23) {//6.0才用动态权限
                    if (ContextCompat.checkSelfPermission(mBaseActivity, permissions[0]) !=
                            PackageManager.PERMISSION_GRANTED) {//未开启权限
                        showDialogTipUserRequestPermission();
                        // After the dialog appears this tap ends, and no upgrade starts; the user
                        // has to tap again once permission is granted.
                        return;
                    } else {//已开启权限
                        doUpgrade();
                    }
                } else {
                    doUpgrade();
                }


            }
        });
        // The marker's first state comes from a stored flag that defaults to false when the key is
        // absent; onEventMainThread updates it later.
        if (PreferencesUtils.getBoolean(mBaseActivity, "newversion_prompt", false)) {
            mRootView.findViewById(R.id.about_new).setVisibility(View.VISIBLE);
        } else {
            mRootView.findViewById(R.id.about_new).setVisibility(View.GONE);
        }

    }

    //提示框
    private void showDialogTipUserRequestPermission() {
        final AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
        // show() runs first so the dialog's window exists before setContentView replaces its
        // content with the custom layout.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_gengxin);//设置弹窗内容
        TextView btn_intent = (TextView) window.findViewById(R.id.tv_intent);
        TextView textView = (TextView) window.findViewById(R.id.dialog_title);
        textView.setText("该功能需要开启文件存储权限，是否开启？");
        btn_intent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startRequestPermission();//注册权限
                alertDialog.dismiss();
            }
        });
        // Touching outside the dialog does not close it; its button dismisses it.
        alertDialog.setCanceledOnTouchOutside(false);
        // Marks the dialog window as not focusable, so it does not take input focus.
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * 方法描述：申请系统相关权限
     */
    private void startRequestPermission() {
        // Request code 321 asks for storage access; the answer arrives at the activity's
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(mBaseActivity, permissions, 321);
    }

    //提示框
    public void showDialogTipUserGoToAppSettting() {

        final AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_gengxin);//设置弹窗内容
        TextView btn_intent = (TextView) window.findViewById(R.id.tv_intent);
        TextView textView = (TextView) window.findViewById(R.id.dialog_title);
        textView.setText("存储权限不可用，请在设置-应用管理-应用权限-中，允许该权限");
        btn_intent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToAppSetting();
                alertDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }

    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a "package:<name>" URI, the form the app-details settings action expects.
        Uri uri = Uri.fromParts("package", mBaseActivity.getPackageName(), null);
        intent.setData(uri);
        mBaseActivity.startActivityForResult(intent, 123);
    }


    public void showNormalDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_gengxin);//设置弹窗内容
        TextView btn_intent = (TextView) window.findViewById(R.id.tv_intent);
        TextView textView = (TextView) window.findViewById(R.id.dialog_title);
        textView.setText("版本更新需要打开未知来源安装应用权限，请去设置中开启此权限");
        btn_intent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below API 26 this tap does nothing and the dialog stays open, because the
                // settings action it opens exists only from API 26.
                if (Build.VERSION.SDK_INT >= 26) {
                    toInstallPermissionSettingIntent();
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }

    /**
     * 去系统设置里打开允许安装未知来源应用开关
     */
    private void toInstallPermissionSettingIntent() {
        Uri packageURI = Uri.parse("package:" + mBaseActivity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        mBaseActivity.startActivityForResult(intent, INSTALL_PACKAGES_REQUESTCODE);
    }

    public void doUpgrade() {

        // The callback takes one of three paths: a toast when no upgrade is done, a toast while a
        // download is already running, or the version comparison below when server data arrives.
        APKUpdateManager.getInstance().checkAPP(false, mBaseActivity, new
                APKUpdateManager.APKUpgradeCB() {

                    @Override
                    public void undoUpgrade() {
                        ToastUtils.show(mBaseActivity, R.string.apk_download_newprompt);
                    }

                    @Override
                    public void onDownLoading() {
                        ToastUtils.show(mBaseActivity, R.string.apk_download_runnning);
                    }

                    @Override
                    public void getServerUpgrade(VersionInfo info) {
                        SimpleEvent event = new SimpleEvent();
                        event.setCode(SimpleEvent.UserEventType.NewVersion);
                        // For example, if the local version code is 5 and the server reports 6,
                        // then 5 < 6 sets the message to true and shows the window; if the server
                        // also reports 5, it is false. The event is posted in both cases, so the
                        // marker always follows the last check.
                        if (VersionUtils.getVersionCode(mBaseActivity) < info.getVersionCode()) {
                            event.setMsg(true);
                            showUpgrade(info);
                        } else {
                            event.setMsg(false);
                        }
                        EventBus.getDefault().post(event);
                    }
                });
    }

    private void showUpgrade(final VersionInfo info) {
        // Only the first call builds the window, so its button text and description come from that
        // call's info; later calls reuse it unchanged.
        if (mUpgradeWindow == null) {
            mUpgradeWindow = new ConfirmWindow(mBaseActivity, new ConfirmWindow
                    .ConfirmWindowCB() {
                @Override
                public void onClickItem2() {
                    // On API 26 and up the download starts only if the app may install packages;
                    // otherwise a dialog points to that setting and nothing downloads.
                    if (Build.VERSION.SDK_INT >= 26) {
                        boolean b = mBaseActivity.getPackageManager().canRequestPackageInstalls();
                        if (b) {
                            APKUpdateManager.getInstance().downLoadApk(info
                                            .getUrlAddress(),
                                    mBaseActivity);
                        } else {
                            showNormalDialog();
                        }
                    } else {
                        APKUpdateManager.getInstance().downLoadApk(info.getUrlAddress(),
                                mBaseActivity);
                    }

                }

                @Override
                public void onClickItem1() {
                }
            });
            mUpgradeWindow.hasUpgrade(true);
            mUpgradeWindow.setStr(mBaseActivity.getString(R.string.apk_cancel),
                    mBaseActivity.getString(R.string.apk_confirm), info.getVersionDesc());
            mUpgradeWindow.hasCancelable(false);
        }

        mUpgradeWindow.show();
        // Only a server value of exactly 1 calls setVisibility() on the window; any other value
        // leaves it as it was built.
        if (1 == info.getIsUpdate()) {
            mUpgradeWindow.setVisibility();
        }
    }

    private void recycleWindow() {
        if (mUpgradeWindow != null) {
            mUpgradeWindow.recycleDialog();
            mUpgradeWindow = null;
        }
    }

    @Override
    public void onEventMainThread(Object object) {
        if (object instanceof SimpleEvent) {
            SimpleEvent simpleEvent = (SimpleEvent) object;
            if (simpleEvent.getCode() == SimpleEvent.UserEventType.NewVersion) {
                if ((Boolean) simpleEvent.getMsg()) {
                    mRootView.findViewById(R.id.about_new).setVisibility(View.VISIBLE);
                } else {
                    mRootView.findViewById(R.id.about_new).setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    protected void onUserConfigChanged(Configuration configuration) {

    }
}
