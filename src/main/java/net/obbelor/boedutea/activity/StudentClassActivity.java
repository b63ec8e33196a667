/*
 * Shows a live camera feed for one channel of a networked video device and lets the user capture
 * stills, open playback and switch to a landscape full-screen view. onCreate reads the device
 * address, port, credentials and channel from the Intent, then logs in on a background thread. The
 * result comes back as message 0 or 1 to imageHandle on the main thread, which stores the login
 * data in MainApplication and starts the preview in the SurfaceView. onDestroy stops playback and
 * drops the references the handler checks.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import net.obbelor.boedutea.MainApplication;
import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.CameraAdapter;
import net.obbelor.boedutea.dahua.CapturePictureModule;
import net.obbelor.boedutea.dahua.IPLoginModule;
import net.obbelor.boedutea.dahua.LivePreviewModule;
import net.obbelor.boedutea.dahua.NetSDKLib;
import net.obbelor.boedutea.dahua.ToolKits;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.utils.ScreenUtils;
import net.obbelor.boedutea.view.TitleAnLoading;

/**
 * class带有GridView演示显示 */

public class StudentClassActivity extends Activity implements SurfaceHolder.Callback,View.OnClickListener,AdapterView.OnItemClickListener{

    /**
     * Surface the live preview draws into; onDestroy sets it to null so a late login message does
     * not start playback on it.
     */
    private SurfaceView     realView;
    private GridView cameraView;
    private Button          cameraBack,cameraImage,cameraFullScreen,close;

    /**
     * Holds the device login; after a successful login its handle, device info and name are copied
     * into MainApplication.
     */
    private IPLoginModule mLoginModule;
    private LivePreviewModule mLiveModule;
    private SurfaceHolder.Callback mSurfaceCallback;
    /**
     * Written by the login thread, and read only there to choose which message to send.
     */
    boolean isLogin;
    private int mChannel;
    private String channelName;
    private int screenWidth;
    private int screenHeight;
    private CameraAdapter adapter;
    private CommonTitleHolder mCommonTitle;
    private TitleAnLoading titleAnLoading;
    private MainApplication app;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, which look up views in it.
        setContentView(R.layout.activity_student_class);
        titleAnLoading = new TitleAnLoading(StudentClassActivity.this,"听课巡课");
        initTitle();
        // Initializes the device SDK before any login or preview module is created or used.
        NetSDKLib.getInstance().init();
        ToolKits.verifyMainPermissions(this);

        // screenWidth takes the height measured now and screenHeight takes the width; the
        // landscape branch of onConfigurationChanged uses them as width and height, and the
        // portrait branch uses screenHeight as the width.
        screenWidth = ScreenUtils.getScreenHeight(this);
        screenHeight = ScreenUtils.getScreenWidth(this);

        realView = (SurfaceView)findViewById(R.id.real_view);
        // Registers this activity so surfaceCreated can hand the view to the preview module once
        // the surface exists.
        realView.getHolder().addCallback(this);

        cameraView = (GridView)findViewById(R.id.camera_view);
        cameraBack = (Button)findViewById(R.id.camera_back);
        cameraImage = (Button)findViewById(R.id.camera_image);
        cameraFullScreen = (Button)findViewById(R.id.camera_full_screen);
        close = (Button)findViewById(R.id.close);

        close.setOnClickListener(this);
        cameraBack.setOnClickListener(this);
        cameraImage.setOnClickListener(this);
        cameraFullScreen.setOnClickListener(this);

        mLoginModule = new IPLoginModule();
        mLiveModule = new LivePreviewModule(this);
        app =  (MainApplication)getApplication();

        cameraView.setOnItemClickListener(this);

        // The Intent must carry Channel as a decimal string; a missing or non-numeric value makes
        // parseInt throw and onCreate fail.
        mChannel = Integer.parseInt(this.getIntent().getStringExtra("Channel"));
        channelName = this.getIntent().getStringExtra("CamaraAdress");
        // These connection fields must be set before loginDevice, because its thread reads them
        // directly.
        mAddress = this.getIntent().getStringExtra("IP");
        mPort = this.getIntent().getStringExtra("Port");
        mUsername = this.getIntent().getStringExtra("UserName");
        mPassword = this.getIntent().getStringExtra("UserPsd");
        loginDevice();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder){
        // Runs each time the surface is created, so the preview module is prepared again whenever
        // the surface is rebuilt.
        mLiveModule.initSurfaceView(realView);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height){}

    @Override
    public void surfaceDestroyed(SurfaceHolder holder){}

    /**
     * Android calls this only for configuration changes the activity declares it handles;
     * otherwise the activity is recreated and this method is skipped.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if(this.getResources().getConfiguration().orientation== android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                findViewById(R.id.carame_title).setVisibility(View.GONE);
                close.setVisibility(View.VISIBLE);
                // In landscape the title is hidden, the close button is shown, and the surface is
                // sized to the stored full-screen dimensions.
                FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                linearParams.height = screenHeight;
                linearParams.width = screenWidth;
                realView.setLayoutParams(linearParams);
        }else if (this.getResources().getConfiguration().orientation== android.content.res.Configuration.ORIENTATION_PORTRAIT){
            //竖屏
            findViewById(R.id.carame_title).setVisibility(View.VISIBLE);
            close.setVisibility(View.GONE);
            // Clears the full-screen flag that the full-screen button set before it forced
            // landscape.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // Fixes the portrait preview at 300 dp tall and makes it as wide as the width measured
            // in onCreate.
            linearParams.height= dip2px(300);
            linearParams.width = screenHeight;
            realView.setLayoutParams(linearParams);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Converts dp to pixels with the display density; for example, at density 1.5 a value of 300
     * gives 450.5, which is cut to 450.
     */
    public int dip2px(float dpValue) {
        final float scale = this.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel instead of
        // always down.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.camera_back:
                // Sends the channel as an int extra, although it arrived as a string, and sends
                // the name under the key ChannelName.
                Intent intent = new Intent(StudentClassActivity.this, PlaybackActivity.class);
                intent.putExtra("Channel",mChannel);
                intent.putExtra("ChannelName",channelName);
                startActivity(intent);
                break;
            case R.id.camera_image:
                // Builds a new .jpg path for the capture and logs it before the snapshot is tried.
                String fileName = LivePreviewModule.createInnerAppFile("jpg");
                ToolKits.writeLog("FileName:" + fileName);
                // A handle of 0 means no preview is open, so the user is told so and nothing is
                // captured.
                if (mLiveModule.getHandle() != 0) {
                    // Captures from the preview's play port; success shows dialog type 1 and
                    // failure shows type 2.
                    if (CapturePictureModule.localCapturePicture(mLiveModule.getPlayPort(), fileName)) {
                        showPictureSucessDialog(1);
                    } else {
                        showPictureSucessDialog(2);
                    }
                } else {
                    ToolKits.showMessage(this, getString(R.string.live_preview_not_open));
                }
                break;
            case R.id.camera_full_screen:
                // Sets the full-screen flag and then forces landscape; the rotation reaches the
                // landscape branch of onConfigurationChanged.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                StudentClassActivity.this.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.close:
                // Forcing portrait leads to the portrait branch, which clears the full-screen flag
                // and shows the title again.
                StudentClassActivity.this.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:break;
        }
    }

    /**
     * Device address, port and credentials from the Intent; the login thread reads them.
     */
    private String mAddress;
    private String mPort;
    private String mUsername;
    private String mPassword;
    private String TAG = "StudentClassActivity";
    /**
     * Created during construction on the main thread, so its messages are handled there and the
     * handler can touch views.
     */
    public Handler imageHandle = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Message 0 is sent after a successful login.
            if (msg.what == 0){//登录设备成功，开启预览
                // Copies the login handle, device info and device name into the application object
                // so other code can read them.
                app.setLoginHandle(mLoginModule.getLoginHandle());
                app.setDeviceInfo(mLoginModule.getDeviceInfo());
                app.setDevName(mLoginModule.getDeviceName());

                Log.d("DevicesInfo : ",String.valueOf(realView)+"--"+
                        String.valueOf(mLiveModule)+"--"+
                        mLoginModule.getLoginHandle()+"-"+mLoginModule.getDeviceInfo()+
                mLoginModule.getDeviceName());

                // onDestroy sets both references to null, so a message handled after teardown
                // skips playback.
                if (mLiveModule != null && realView != null) {
                    mLiveModule.startPlay(mChannel, 0, realView);
                    // startPlay does not return a result here, so isRealPlaying is checked
                    // afterwards and a failure is logged and shown.
                    if (!mLiveModule.isRealPlaying()) {
                        Log.d("ERROR:",getString(R.string.live_preview_failed));
                        ToolKits.showMessage(StudentClassActivity.this, getString(R.string.live_preview_failed));
                    }
                }
            }
            if (msg.what == 1){
                // Message 1 is sent after a failed login; the module's error code is turned into
                // readable text by getErrorCode.
                ToolKits.showMessage(StudentClassActivity.this,getErrorCode(getResources(),mLoginModule.errorCode()));
            }
            super.handleMessage(msg);
        }
    };

    private void loginDevice() {
        // Runs the network login off the main thread and reports only success or failure back
        // through imageHandle.
        new Thread(new Runnable() {
            @Override
            public void run() {
                isLogin = mLoginModule.login(mAddress,mPort,mUsername,mPassword);
                if(isLogin) {//登入成功
                    imageHandle.sendEmptyMessage(0);
                }else {//登入失败
                    imageHandle.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * 根据传入的错误码返回对应的异常描述
     * @param res 用于读取描述文字的资源
     * @param error_code 登录错误码
     * @return 错误描述
     */
    public static String getErrorCode(Resources res, int error_code) {
        // Each listed code maps to its own string resource.
        switch (error_code) {
            case -2147483548:
                return res.getString(R.string.NET_LOGIN_ERROR_PASSWORD);
            case -2147483547:
                return res.getString(R.string.NET_LOGIN_ERROR_USER);
            case -2147483546:
                return res.getString(R.string.NET_LOGIN_ERROR_TIMEOUT);
            case -2147483545:
                return res.getString(R.string.NET_LOGIN_ERROR_RELOGGIN);
            case -2147483544:
                return res.getString(R.string.NET_LOGIN_ERROR_LOCKED);
            case -2147483543:
                return res.getString(R.string.NET_LOGIN_ERROR_BLACKLIST);
            case -2147483542:
                return res.getString(R.string.NET_LOGIN_ERROR_BUSY);
            case -2147483541:
                return res.getString(R.string.NET_LOGIN_ERROR_CONNECT);
            case -2147483540:
                return res.getString(R.string.NET_LOGIN_ERROR_NETWORK);
            case -2147483562:
                return res.getString(R.string.NET_USER_FLASEPWD_TRYTIME);
            // Any code not listed, including 0, falls back to the generic NET_ERROR text.
            default:
                return res.getString(R.string.NET_ERROR);
        }
    }

    //显示抓图结果提醒
    private void showPictureSucessDialog(int type) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .create();
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when it is first shown and would overwrite an earlier setContentView.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.repair_delete);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        // Keeps the dialog window from taking input focus.
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        TextView tv_content = (TextView) window.findViewById(R.id.dialog_message);
        TextView cancleDelelte = (TextView)window.findViewById(R.id.cancle_delelte);
        TextView tvDelete = (TextView)window.findViewById(R.id.tv_delete);
        // Type 1 shows the success text; any other value shows the failure text.
        if (type == 1){
            tv_content.setText("抓图成功！");
        }else {
            tv_content.setText("抓图失败！");
        }
        // Hides the cancel button, so only tv_delete or a touch outside closes the dialog.
        cancleDelelte.setVisibility(View.GONE);
        tvDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Preview is stopped while mLiveModule is still set; the references are cleared only
        // afterwards.
        mLiveModule.stopRealPlay();
        mLiveModule = null;
        realView = null;
        super.onDestroy();
    }

    public void  initTitle(){
        // Builds the title bar only once, even if initTitle is called again.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(StudentClassActivity.this);
            // Shows the camera address from the Intent as the title; the right button opens the
            // file browser and the left button closes this screen.
            mCommonTitle.setTitle(this.getIntent().getStringExtra("CamaraAdress"));
            mCommonTitle.setRight("查看图片");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View view) {
                    Intent intent = new Intent(StudentClassActivity.this, FileBrowserActivity.class);
                    startActivity(intent);
                }

                @Override
                public void clickLeft(View view) {
                    finish();
                }
            });
        }
    }
}
