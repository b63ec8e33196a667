/*
 * Runs a photo search: on start the activity opens the camera screen, and when a photo path comes
 * back it compresses the image on a worker thread, uploads it as Base64 through ApiService and
 * shows the returned HTML in a WebView. While the request runs, a progress dialog is shown and the
 * photo is animated from a temporary view into the preview. Launching the camera turns fullscreen
 * on, and the result callback turns it off. The fields mSearchTask and compressedBitmap link the
 * worker thread, the AsyncTask and the dialog's cancel handler, and teardown cancels the task
 * before destroying the WebView.
 */
package com.renrevex.androidlib;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renrevex.androidlib.data.IDXHConfig;
import com.renrevex.androidlib.data.api.ApiService;
import com.renrevex.androidlib.data.bean.SnapSearchResult;
import com.renrevex.androidlib.utils.Base64;
import com.renrevex.androidlib.utils.DXHFile;
import com.renrevex.androidlib.utils.DXHToast;
import com.renrevex.androidlib.utils.DXHWindow;
import com.renrevex.androidlib.utils.LogUtils;
import com.renrevex.androidlib.utils.SnapPicUtils;
import com.renrevex.androidlib.utils.Utils;
import com.renrevex.androidlib.widget.DXHCustomProgress;
import com.renrevex.camarelibs.LftCamareActivity;
import com.nineoldandroids.animation.Animator;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

public class RenreVexLibSnapshotSearchActivity extends RenreVexLibBaseActivity {
    /**
     * Path of the captured photo, read from the camera result's "imagePath" extra and passed on to
     * the preview screen.
     */
    private String mPicDir = "";
    private ImageView mImgPreView = null;
    private WebView mWebViewDetail = null;
    private RelativeLayout mLLMain = null;
    private RelativeLayout mTop = null;
    private ImageView mImageFake = null;
    private DXHCustomProgress mPregressDlg = null;
    private SearchTaskAsy mSearchTask = null;
    /**
     * Written by the worker thread in handleDataFromCamera before the task is executed, so
     * doInBackground always reads it after it is set.
     */
    private Bitmap compressedBitmap = null;


    /**
     * Created while the activity is built on the main thread, so it is bound to the main looper.
     * Its handleMessage is empty; it is only used to post work back to the UI thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daoxuehaolib_activity_snapshotresearch);
        initViews();

        // The camera opens as soon as the views exist, so the screen's first real content is the
        // camera result.
        takePhoto();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void initViews() {
        mLLMain = (RelativeLayout) findViewById(R.id.ll_main);
        mTop = (RelativeLayout) findViewById(R.id.layout_top);
        mImageFake = (ImageView) findViewById(R.id.img_preview_fake);
        mImgPreView = (ImageView) findViewById(R.id.img_preview);
        mWebViewDetail = (WebView) findViewById(R.id.web_detail);

        initDetailWebview(mWebViewDetail);

        // Cancelling the dialog stops a running search, shows a cancel toast and closes the
        // dialog.
        mPregressDlg = DXHCustomProgress.show(this, "", true, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                cancelTask();
                Utils.toast(RenreVexLibSnapshotSearchActivity.this, "请求已取消");
                dialogInterface.dismiss();
            }
        });
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_preview) {
            Intent i = new Intent(this, RenreVexLibPreviewActivity.class);
            // The preview screen receives the file path, not a bitmap.
            i.putExtra("daoxuehaolib_pic_path", mPicDir);
            startActivity(i);
        } else if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_recapture) {
            // A new capture is only started when a network is available, because every capture
            // leads to an upload.
            if (!Utils.isNetworkAvailable(this)) {
                Utils.toast(this, "无网络连接！");
                return;
            }
            takePhoto();
        }
    }


    private void webviewLoadAssetsData(WebView wv, String data) {
        // With the asset folder as the base URL, relative links in the HTML resolve against
        // bundled assets. Passing an empty string clears the page.
        wv.loadDataWithBaseURL("file:///android_asset", data,
                "text/html", "utf-8", "");
    }

    /**
     * 配置webview
     *
     * @param wbview
     */
    private void initDetailWebview(WebView wbview) {
        wbview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this same WebView instead of being handed to another
                // app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // File URLs outside the asset and resource folders get an empty text/plain
                // response instead of the file's content.
                if (isLocalFileOutsideAssets(url)) {
                    return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
                }
                return super.shouldInterceptRequest(view, url);
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, cached pages are used when present and the network only otherwise.
            wbview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        WebSettings webSettings = wbview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setAllowContentAccess(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setAllowUniversalAccessFromFileURLs(true);//解决跨域问题
        }

    }

    private static boolean isLocalFileOutsideAssets(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (!"file".equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        String path = uri.getPath();
        if (path == null || path.contains("..")) {
            return true;
        }
        return !(path.startsWith("/android_asset/") || path.startsWith("/android_res/"));
    }

    private void lowerVersionPhoneResult(SnapSearchResult result) {
        // Non-empty HTML is rendered. Empty HTML is only logged and falls through to the error
        // toast. A JSON result is logged and the guide page is shown instead. Any other kind also
        // ends at the toast.
        if (result.isHTML()) {
            if (result.getResult().length() > 0) {
                String searchHtml = result.getResult();
                webviewLoadAssetsData(mWebViewDetail, searchHtml);
                return;
            } else {
                LogUtils.d(result.getResult());
            }
        } else if (result.isJSON()) {
            LogUtils.d(result.getResult());
            mWebViewDetail.loadUrl(IDXHConfig.ASSETS_GUIDE_PATH);
            return;
        }

        Utils.toast(this, "数据有误");
    }

    public void dismissDialog(){
        // Skips the dismiss while the activity is finishing, and does nothing if the dialog is
        // missing or already hidden.
        if (!isFinishing() && mPregressDlg != null && mPregressDlg.isShowing()) {
            mPregressDlg.dismiss();
        }
    }

    public void showDialg(){
        if (mPregressDlg != null && !mPregressDlg.isShowing()) {
            mPregressDlg.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The task is cancelled before the WebView is destroyed, so no result is delivered into a
        // destroyed view.
        destroy_2();
    }

    private void destroy_2() {
        cancelTask();
        destroyWebview();
    }

    private void destroyWebview() {
        mWebViewDetail.destroy();
    }

    private void cancelTask() {
        // Only a RUNNING task is cancelled and cleared. A task that is still pending or already
        // finished is left as it is.
        if (mSearchTask != null && mSearchTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            mSearchTask.cancel(true);
            mSearchTask = null;
        }
    }

    /**
     * true hides the status bar, lets the layout extend past the window limits and sets a black
     * background for the camera. false reverses each step and sets the background back to white.
     */
    private void fullWindow(boolean enable) {
        if (enable) {//去掉Activity上面的状态栏
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            mLLMain.setBackgroundColor(Color.BLACK);
        } else {
            mLLMain.setBackgroundColor(Color.WHITE);
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * take photo
     */
    public void takePhoto() {
        // Fullscreen is switched on before launching, and onActivityResult switches it off again.
        fullWindow(true);
        Intent intent = new Intent();
        intent.setClass(RenreVexLibSnapshotSearchActivity.this, LftCamareActivity.class);
        startActivityForResult(intent, IDXHConfig.REQUEST_CODE_CAMARE);
    }

    private void handleDataFromCamera(Intent data) {
        mPicDir = data.getStringExtra("imagePath");

        // When the file is missing, the method stops after a toast, so no search or animation
        // starts.
        if (!DXHFile.isExisit(mPicDir)) {
            DXHToast.t(this, "没有找到图片");
            return;
        }

        webviewLoadAssetsData(mWebViewDetail, "");
        // Assigned before the thread starts so that run() sees this instance. Because execute() is
        // then called off the main thread, onPreExecute must post the dialog to the main looper.
        mSearchTask = new SearchTaskAsy();
        // compress off the UI thread, then start the search
        new Thread(new Runnable() {
            @Override
            public void run() {
                compressedBitmap = SnapPicUtils.compressUploadPic(mPicDir);
                mSearchTask.execute(mDXHUrlApi + IDXHConfig.DAOXUEHAOLIB_DXH_ACTION_OPENIMG);
            }
        }).start();

        // The display bitmap is scaled on the UI thread while the upload copy is being compressed
        // in parallel.
        final Bitmap bmp = SnapPicUtils.resizeShowQuestPic(this, mPicDir);

        mImgPreView.setVisibility(View.INVISIBLE);
        mImgPreView.setImageBitmap(bmp);
        mImageFake.setImageBitmap(bmp);
        mImageFake.setVisibility(View.VISIBLE);
        ViewTreeObserver vto = mImageFake.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the animation starts only once, after the
                // first layout pass has measured the views.
                mImageFake.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                startPicAnamition(bmp);
            }
        });
    }

    private void startPicAnamition(Bitmap bmp) {
        float rotation = 90;
        Point window = DXHWindow.getWindowInfo(this);
        // Offsets come from the window size, the top bar's measured height and the bitmap size.
        // For a 1080x1920 window, a 150px bar and an 800x600 bitmap: px = (1920-150-800)/2 = 485.0
        // and py = 1080-(1080-600)/2 = 840. The second subtraction uses integer division.
        float px = (window.y - mTop.getMeasuredHeight() - bmp.getWidth()) / 2.0F;
        float py = window.x - (window.x - bmp.getHeight()) / 2;
        SnapPicUtils.snapQuestAnamition(mImageFake, IDXHConfig.PIC_RORATE_TIME, rotation, px, py, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the animation ends, the temporary image is hidden and the real preview,
                // kept invisible until now, is revealed.
                mImageFake.setVisibility(View.GONE);
                mImgPreView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fullscreen is restored for every result, including a cancelled capture. Only an OK
        // result from the camera request starts a search.
        fullWindow(false);
        if (requestCode == IDXHConfig.REQUEST_CODE_CAMARE && resultCode == RESULT_OK) {
            handleDataFromCamera(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads compressedBitmap to the URL given as its only parameter and hands the parsed result
     * to the UI thread.
     */
    private class SearchTaskAsy extends AsyncTask<String, Integer, SnapSearchResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // execute() is called from a worker thread, so show the dialog on the main thread
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showDialg();
                }
            });
        }

        @Override
        protected void onPostExecute(SnapSearchResult result) {
            dismissDialog();

            // The result is shown unless the task stored in the field has been cancelled. If the
            // field was already cleared to null, the result is still shown.
            if (mSearchTask == null || !mSearchTask.isCancelled()) {
                lowerVersionPhoneResult(result);
            }
        }

        @Override
        protected SnapSearchResult doInBackground(String... params) {
            String url = params[0];
            SnapSearchResult result = new SnapSearchResult();

            Map<String, String> requestParamsMap = new HashMap<String, String>();
            // The image is sent Base64-encoded, and that same string also supplies the key passed
            // to snapSearch.
            String baseRaw = Base64.bitMapToString(compressedBitmap);

            requestParamsMap.put("imgBase64", baseRaw);

            String key = "";
            // The key is always exactly DAOXUEHAOLIB_SNAP_KEY_LEN characters. If that length were
            // 16 and the encoded string had 10 characters, all 10 would be kept and 6 copies of
            // DAOXUEHAOLIB_SNAP_FILLE appended. A longer string is cut to its first 16 characters.
            if (baseRaw.length() < IDXHConfig.DAOXUEHAOLIB_SNAP_KEY_LEN) {
                key = baseRaw.substring(0, baseRaw.length());

                String add = "";
                for (int i = 0; i < IDXHConfig.DAOXUEHAOLIB_SNAP_KEY_LEN - baseRaw.length(); i++) {
                    add += IDXHConfig.DAOXUEHAOLIB_SNAP_FILLE;
                }

                key += add;
            } else {
                key = baseRaw.substring(0, IDXHConfig.DAOXUEHAOLIB_SNAP_KEY_LEN);
            }

            result = ApiService.getInstance().snapSearch(url, requestParamsMap, key);
            return result;
        }
    }


}
