/*
 * Checks the server for a newer app version and, when one exists, downloads the APK with the
 * system DownloadManager and launches the package installer. checkAPP is the entry point: it
 * installs straight away from a previously saved APK path; otherwise it posts a version request
 * whose reply goes to doBackData. That method either reports no upgrade, passes the version info
 * to the callback, or starts downLoadApk. The download registers a receiver whose completion
 * handling posts a UIRunnable onto mHandler, which installs the file and unregisters the receiver.
 * The singleton shares the current callback, activity, download id and the mDownLoading flag
 * across all these steps, and persists the download id and install path in preferences between
 * runs.
 */
package net.obbelor.boedutea.function.upgrade;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import miky.android.common.receiver.BaseReceiver;
import miky.android.common.util.PreferencesUtils;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.RequestVersionInfo;
import net.obbelor.boedutea.entity.enumtype.OSType;
import net.obbelor.boedutea.utils.VersionUtils;

import org.apache.http.util.TextUtils;

public class APKUpdateManager extends BaseControl {

    /**
     * Id of the download in progress, or -1 when none; the receiver ignores completion broadcasts
     * for any other id.
     */
    private long mDownLoadId = -1;
    private static APKUpdateManager mAPKUpdateManager;
    private boolean mDrectInstall = true;
    /**
     * True from the start of a download until it fails or the install path is handled; checkAPP
     * uses it to refuse a second check while a download runs.
     */
    private AtomicBoolean mDownLoading = new AtomicBoolean(false);
    private APKUpgradeCB mCb;
    private CompleteReceiver mCompleteReceiver;
    private Handler mHandler;
    /**
     * Sent as the request flag and compared in onServerSuc, so only replies to this request are
     * treated as version info.
     */
    private int TYPE_SERVICE = 0x00000011;

    private APKUpdateManager() {

    }

    public static APKUpdateManager getInstance() {

        if (mAPKUpdateManager == null) {
            mAPKUpdateManager = new APKUpdateManager();
        }
        return mAPKUpdateManager;
    }

    private void updateService() {

        AsynEntity entry = new AsynEntity();
        entry.setCurAct(mBaseActivity);
        entry.setBackType(BackVersionInfo.class);
        entry.setFlag(TYPE_SERVICE);
        entry.setLoadType(AsynEntity.LoadingType.No);
        entry.setProtocolCode("0001");
        entry.setBussinessCode(
            "00010020");
        RequestVersionInfo info = new RequestVersionInfo();
        info.setPlatform(String.valueOf(OSType.Android.value()));
        entry.setUserValue(info);
        AsynServerManager.getInstance().postServer(entry, new AsynCallBack() {
            @Override
            public AsynEntity.PromptType onException(int flag) {

                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {

                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {

            }

            @Override
            public void showLoading(int flag) {

            }

            @Override
            public void onServerComplete(int flag) {

            }

            @Override
            public void onServerSuc(Object back, int flag) {

                BackVersionInfo backVersionInfo = (BackVersionInfo) back;
                // The result code is matched against a string resource; only on a match is the
                // data read, and only its first element is used, so an empty list ends the check
                // without any callback.
                if (mBaseActivity.getString(R.string.result_suc).equals(backVersionInfo.getResultCode())) {
                    if (TYPE_SERVICE == flag) {
                        if (backVersionInfo.getData() != null && backVersionInfo.getData().size() > 0) {
                            try {
                                doBackData(backVersionInfo.getData().get(0));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                } else {
                    // Any non-success result code is reported to the caller as "no upgrade".
                    if (mCb !=null) {
                        mCb.undoUpgrade();
                    }
                }
            }
        });
    }

    public void checkAPP(boolean install, Context act,APKUpgradeCB cb) {


        // An APK saved by an earlier successful download is installed immediately, skipping the
        // server check; a stale path whose file is gone falls through to the normal check.
        String path = PreferencesUtils.getString(act, "App_InstallUrl", null);

        if (!TextUtils.isBlank(path)) {
            if (new File(path).exists()) {
                installUrl(path,act);
                return;
            }
        }
        // Must be set before updateService, which sends mBaseActivity with the request; the cast
        // throws ClassCastException if act is not a FragmentActivity.
        mBaseActivity = (FragmentActivity)act;
        if (mDownLoading.get()) {
            // The earlier caller's callback is notified here, because the new cb has not been
            // stored yet and is dropped.
            if (mCb != null) {
                mCb.onDownLoading();
            }
            return;
        }
        mDrectInstall = install;
        mCb =cb;
        updateService();
    }

    private void doBackData(VersionInfo info) {
        // Compares the installed version code with the server's, e.g. installed 12 and server 12
        // gives undoUpgrade, while server 13 either downloads at once or hands the info to the
        // caller, depending on the install flag from checkAPP.
        PreferencesUtils.putString(mBaseActivity, "CurVersion_Url", info.getVersionDesc());
        int version = VersionUtils.getVersionCode(mBaseActivity);
        if (version >= info.getVersionCode()) {
            if (mCb != null) {
                mCb.undoUpgrade();
            }
        } else {
            if (mDrectInstall) {
                try {
                    downLoadApk(info.getUrlAddress(), mBaseActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                if (mCb != null) {
                    mCb.getServerUpgrade(info);
                }
            }
        }
    }

    public void downLoadApk(String path, Context act) {

        try {
            if (mCb != null) {
                mCb.onDownLoading();
            }
            // The receiver is registered before enqueueing so the completion broadcast for the new
            // id cannot be missed.
            mDownLoading.set(true);
            registDownLoad(act);
            DownloadManager downloadManager = (DownloadManager) act.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(path);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.allowScanningByMediaScanner();
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "name.apk");
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(false);
            request.setVisibleInDownloadsUi(true);
            request.setShowRunningNotification(true);
            request.setTitle(act.getString(R.string.apk_download_title));
            request.setDestinationInExternalFilesDir(act, null, "name.apk");
            // The id saved by a previous run lets the old download entry be removed from
            // DownloadManager before a new one is queued; the new id is saved for the same purpose
            // next time.
            mDownLoadId = PreferencesUtils.getLong(act, "App_DownloadId", -1);
            if (mDownLoadId != -1) {
                downloadManager.remove(mDownLoadId);
            }
            long id = downloadManager.enqueue(request);
            PreferencesUtils.putLong(act, "App_DownloadId", id);
            mDownLoadId = id;


        } catch (Exception e) {
            // Any failure while building or queueing the request clears the id, the busy flag and
            // the receiver, so a later checkAPP can start over.
            mDownLoadId = -1;
            mDownLoading.set(false);
            unregistDownLoad(act);
            ToastUtils.show(act, "data exception : " + e.getMessage());
            e.printStackTrace();
        }


    }

    /**
     * Registers only once while a receiver exists; the Handler is bound to the calling thread's
     * Looper, which is where UIRunnable will later run.
     */
    private void registDownLoad(Context act) {
        if (mCompleteReceiver == null) {
            mHandler = new Handler();
            mCompleteReceiver = new CompleteReceiver();
            IntentFilter fileter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            fileter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
            act.registerReceiver(mCompleteReceiver, fileter);
        }
    }

    private void unregistDownLoad(Context act) {
        if (mCompleteReceiver != null) {
            act.unregisterReceiver(mCompleteReceiver);
            mCompleteReceiver = null;
            mHandler = null;
        }
        // The busy flag is cleared even when no receiver was registered.
        mDownLoading.set(false);
    }

    private class CompleteReceiver extends BaseReceiver {
        @Override
        public boolean isDebug() {
            return true;
        }

        @Override
        public boolean isInBG() {
            return true;
        }

        @Override
        public void exceOper(Context context, Intent intent) {

        }

        @Override
        public void exceOperInBG(Context context, Intent intent) {
            // All handling sits here; exceOper is left empty.
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // A missing id extra reads as 0, which never equals a real current id, so such
                // broadcasts are ignored.
                long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                if (completeDownloadId == mDownLoadId) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(completeDownloadId);
                    DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    Cursor cursor = dm.query(query);
                    int status = -1;
                    String path = null;
                    while (cursor.moveToNext()) {
                        status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        path = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        if (path != null) {
                            File apkFile = new File(Uri.parse(path).getPath());
                            path = apkFile.getAbsolutePath();
                        }
                    }
                    cursor.close();
                    mHandler.post(new UIRunnable(context, status == DownloadManager.STATUS_SUCCESSFUL, path));

                }
            } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
                // A tap on the download notification opens the system downloads screen.
                Intent mIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                context.startActivity(mIntent);
            }


        }
    }

    /**
     * Carries the download result back to the Handler's thread, shows a toast on failure, and
     * always ends by unregistering the receiver.
     */
    private class UIRunnable implements Runnable {
        private Context mContext;
        private boolean mSuc = false;
        private String mPath;

        public UIRunnable(Context act, boolean suc, String path) {
            mContext = act;
            mSuc = suc;
            mPath = path;
        }

        @Override
        public void run() {
            if (mSuc) {
                installAPK(mContext, mPath);
            } else {
                ToastUtils.show(mContext, "下载失败,请重新下载");
            }
            unregistDownLoad(mContext);
        }
    }

    private void installAPK(Context act, String path) {
        if (path == null) return;
        File apkfile = new File(path);
        if (!apkfile.exists()) {
            mDownLoading.set(false);
            return;
        }
        // The path is saved before installing, so if the install is interrupted, the next checkAPP
        // installs this file without downloading again.
        PreferencesUtils.putString(mBaseActivity, "App_InstallUrl", path);
        installAppFile(apkfile, act);

        mDownLoading.set(false);
    }

    public void installAppFile(File file, Context context) {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            Uri apkUri = FileProvider
                .getUriForFile(context, "net.obbelor.boedutea.fileprovider",
                    file);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(install);

            // The app's own process is killed right after the installer is launched, in both
            // branches.
            Process.killProcess(Process.myPid());
        } else {

            Intent intents = new Intent();
            intents.setAction("android.intent.action.VIEW");
            intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intents.setDataAndType(
                Uri.parse("file://" + file.toString()),
                "application/vnd.android.package-archive");
            intents.addCategory("android.intent.category.DEFAULT");
            context.startActivity(intents);
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Does nothing when the path is null or the file no longer exists; otherwise installs as
     * installAppFile does, without touching the busy flag or preferences.
     */
    public void installUrl(String path, Context act) {
        if (path == null) return;
        File apkfile = new File(path);
        if (!apkfile.exists()) {
            return;
        }
        installAppFile(apkfile, act);
    }


    /**
     * getServerUpgrade is called when a newer version exists and direct install is off;
     * onDownLoading when a download starts or is already running; undoUpgrade when the installed
     * version is current or the server result is not a success.
     */
    public interface APKUpgradeCB {
        public void getServerUpgrade(VersionInfo info);

        public void onDownLoading();

        public void undoUpgrade();
    }

    /**
     * BaseControl hooks are left empty; all work runs through checkAPP and the download callbacks.
     */
    @Override
    protected void onUserInit(View rootView) {

    }

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {

    }

}
