/*
 * Shows one notice in a WebView and lists its attached files for download. onCreate builds the
 * page address either from a notice uuid plus the teacher uuid held in UserInfoCache, or from a
 * direct link extra. It then sets up the WebView and, after each page load, injects a script that
 * shrinks images wider than the page body. Attachments arrive as a serialized list in the intent,
 * and tapping one calls downloadFile. downloadFile opens a loading dialog through
 * showPhoneCallDialog, then reacts to DownloadUtil callbacks on the UI thread. The alertDialog
 * field is shared between showPhoneCallDialog and those callbacks, so the dialog must exist before
 * any download starts.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.FileListAdapter;
import net.obbelor.boedutea.bean.tzgg.FileListBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.DownloadUtil;
import net.obbelor.boedutea.utils.OpenFileUtil;
import net.obbelor.boedutea.view.MyListView;
import net.obbelor.boedutea.view.TitleAnLoading;

public class XXFBDetailActivity extends Activity {
    private WebView mWebView;
    private TitleAnLoading titleAnLoading;
    private MyListView fileListview;
    /**
     * Loading dialog for the current download. showPhoneCallDialog makes a new one each time, and
     * the callbacks show or dismiss whichever dialog the field holds at that moment.
     */
    private AlertDialog alertDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tzgg_detail);
        titleAnLoading = new TitleAnLoading(this, "通知公告");
        titleAnLoading.initTitle();
        mWebView=findViewById(R.id.tzgg_webview);
        fileListview=findViewById(R.id.file_listview);
        fileListview.setFocusable(false);
        // Stays empty when neither extra is set. When both are set, the uuid extra wins because it
        // is checked first.
        String url = "";
        if (!TextUtils.isEmpty(getIntent().getStringExtra("tzgg_uuid"))) {
            YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
            // Example: with uuid "a1" the address is the base URL +
            // "boas/MyHtml.html?uuid=a1&userUuid=" + the cached teacher uuid.
            url = yunSchoolUrl.getYunSchoolUrl() + "boas/MyHtml.html?uuid=" + getIntent().getStringExtra("tzgg_uuid") + "&userUuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid();
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("tzgg_link"))) {
            url = getIntent().getStringExtra("tzgg_link");
        }
        Log.d("tzgg_uuid", url);
        WebSettings settings = mWebView.getSettings();
        // 设置缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置字体大小
        settings.setDefaultFontSize(15);
        // 缩放操作
        settings.setBuiltInZoomControls(true); //支持缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //关于这个属性的设置，可选的参数如下：
        //NARROW_COLUMNS：可能的话使所有列的宽度不超过屏幕宽度
        //NORMAL：正常显示不做任何渲染
        //SINGLE_COLUMN：把所有内容放到一列中
        settings.setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view,
                                           final SslErrorHandler handler, SslError error) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Defines ResizeImages inside the page. For each image wider than
                // document.body.clientWidth it sets the width to that value, so with a body 360
                // wide, an 800-wide image becomes 360 and a 200-wide one is left alone.
                view.loadUrl("javascript:" + "function ResizeImages() {" +
                        "var myimg,oldwidth;" +
                        "var maxwidth = document.body.clientWidth;" +//屏幕宽度
                        "for(i=0;i <document.images.length;i++){" +
                        "myimg = document.images[i];" +
                        "if(myimg.width > maxwidth){" +
                        "oldwidth = myimg.width;" +
                        "myimg.width = maxwidth;" +
                        "}" +
                        "}" +
                        "}");//将图片调整为适合webview的大小
                // A separate load runs the function, which the previous load must already have
                // defined.
                view.loadUrl("javascript:ResizeImages();");
            }

        });
        // 加载web地址
        mWebView.loadUrl(url);
        // Build.VERSION.SDK is the API level as a string. From level 11 the public
        // setDisplayZoomControls is called by reflection; older levels swap out the WebView's
        // private zoom controller instead.
        if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 11) {
            setZoomControlGoneX(mWebView.getSettings(),new Object[]{false});
        } else {
            setZoomControlGone(mWebView);
        }
        // A null or empty list leaves the attachment list without an adapter, so nothing is shown
        // or clickable.
        List<FileListBean> fileList=(List<FileListBean>) getIntent().getSerializableExtra("fileList");
        if(fileList!=null){
            if(fileList.size()>0){
                FileListAdapter adapter=new FileListAdapter(this,fileList);
                fileListview.setAdapter(adapter);
                fileListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        YunSchoolUrl urlYun=new YunSchoolUrl();
                        // Example: filePath "up/a.pdf" gives base URL +
                        // "api/commons/fileDownLoad?filePath=up/a.pdf". The path is appended as it
                        // is, without URL encoding.
                        String urlPath= urlYun.getYunSchoolUrl()+ "api/commons/fileDownLoad?filePath=" + fileList.get(position).getFilePath();
                        // Files are saved to the root of external storage.
                        File file = new File(Environment.getExternalStorageDirectory().getPath());
                        // 自定义文件名称
                        String newFileName=new File(String.valueOf(fileList.get(position).getFileName())).getName();
                        downloadFile(urlPath,file.getAbsolutePath(),newFileName);

                    }
                });
            }
        }

    }
    /**
     * Returns true only when the path exists. A missing file or any exception while checking gives
     * false.
     */
    private boolean fileIsExists(String strFile)
    {
        try
        {
            File f=new File(strFile);
            if(!f.exists())
            {
                return false;
            }

        }
        catch (Exception e)
        {
            return false;
        }

        return true;
    }

    /**
     * 隐藏缩放控制按钮
     * */
    public void setZoomControlGone(View view) {
        Field field;
        try {
            // Reads WebView's private mZoomButtonsController field. If it is absent,
            // NoSuchFieldException is printed and the WebView is left unchanged.
            field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            // Builds a replacement controller with its zoom controls hidden and stores it in the
            // WebView's own field.
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(view, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏缩放控制按钮
     * */
    public void setZoomControlGoneX(WebSettings mWebSetting,
                                    Object[] set) {
        // Scans the public methods of the settings object's runtime class and calls the first one
        // named setDisplayZoomControls with false. If none is found, nothing happens.
        Class clazz = mWebSetting.getClass();
        Method[] method;
        try {
            Class[] classes = new Class[set.length];
            int n = 0;
            for (Object o : set) {
                classes[n] = o.getClass();
                n++;
            }
            method = clazz.getMethods();
            n = 0;
            while (n < method.length) {
                if (method[n].getName().equals(
                        "setDisplayZoomControls")) {
                    try {
                        method[n].invoke(mWebSetting, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                n++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void downloadFile(String urlPath, String savePath,String fileName){
        // Must come before the download so that every callback finds alertDialog already set.
        showPhoneCallDialog();
        DownloadUtil.get().download(XXFBDetailActivity.this,urlPath, savePath, fileName,new DownloadUtil.OnDownloadListener() {

            @Override
            public void onDownloadSuccess() {
                // Each callback posts its UI work through runOnUiThread, so toasts and dialog
                // changes run on the main thread whichever thread DownloadUtil reports from.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(XXFBDetailActivity.this, "下载成功", Toast.LENGTH_SHORT).show();
                        alertDialog.dismiss();
                        // When external storage is not mounted, the success toast still shows but
                        // the file is not opened.
                        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                            return;
                        }
                        String path="/storage/emulated/" + "0" + "/download" +Environment.getExternalStorageDirectory().getPath() + "/"+fileName;
                        File f=new File(path);
                        try {
                            // If the file cannot be opened, the failure is only printed and the
                            // user sees no message.
                            new OpenFileUtil().openFileByPath(XXFBDetailActivity.this,f.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // 下载进度
            @Override
            public void onDownloading(int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Called on every progress report. The progress value itself is not used;
                        // the dialog is just kept visible.
                        alertDialog.show();;
                    }
                });
            }

            // 下载失败
            @Override
            public void onDownloadFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(XXFBDetailActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                        alertDialog.dismiss();
                    }
                });
            }
        });
    }
    public void showPhoneCallDialog() {
        // show() runs before the window content is replaced, so the loading layout takes the place
        // of the content AlertDialog installs when it is shown.
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // 设置窗口的内容页面,dialog_loading.xml文件中定义view内容
        window.setContentView(R.layout.dialog_loading);
        // Clearing the decor padding lets dialog_loading fill the dialog window edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置window显示的方式
        window.setGravity(Gravity.CENTER);
        // 设置点击对话框外部任意区域关闭对话框
        alertDialog.setCanceledOnTouchOutside(true);
        //对话框窗口不获取焦点
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
