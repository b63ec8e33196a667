/*
 * Loads and displays the standard answer image for one question group. The group code and token
 * come from the launching intent. The request runs on a new background thread, and all UI work on
 * the result is posted back to the main thread. A successful, non-empty response is parsed by Gson
 * as a JSON string, prefixed with the server base URI and drawn into the zoomable PhotoView by the
 * shared image loader; any other outcome shows a toast.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.MainManagerActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.UriTool;
import net.obbelor.boedutea.url.RequestHelper;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.utils.UniversalImageLoader;

/**
 * 展示标准答卷
 **/

public class CorPaperShowAllControl extends BaseControl {
    private PhotoView mPhotoView;
    private ImageButton exit;

    @Override
    protected void onUserInit(View rootView) {

        this.mPhotoView = (PhotoView) rootView.findViewById(R.id.corpaper_read_showall_paper);
        exit = (ImageButton) rootView.findViewById(R.id.corpaper_read_showall_exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) mBaseActivity).scrollToFinishActivity();
            }
        });
        // Either extra may be missing. A missing group code becomes the text null at the end of
        // the URL path, and a missing token is passed on as null.
        final String questionGroupCode = mBaseActivity.getIntent().getStringExtra("questionGroupCode");
        final String token = mBaseActivity.getIntent().getStringExtra("token");
        final UriTool uriTool = new UriTool();
        // The URL is the base URI from UriTool, then a fixed service path, then the group code.
        final String serviceBaseURL = uriTool.getUri()+"service/mobile/MarkingService.svc/StandardAnswer/"+ questionGroupCode;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This is a blocking network call, which is why it runs on a worker thread rather
                // than directly in onUserInit.
                final RequestResult result = RequestHelper.request(serviceBaseURL,token,"GET",null,false);
                // Toasts, activity starts and view updates must run on the UI thread, so the
                // result is handled here.
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked first: this error code shows a toast and opens the main manager
                        // activity instead of displaying any answer.
                        if (result != null && "4032".equals(result.getErrorCode())){
                            Toast.makeText(mBaseActivity, "您的阅卷帐号已在其它设备登录！", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(mBaseActivity, MainManagerActivity.class);
                            mBaseActivity.startActivity(intent);
                        } else if (result != null && result.getStatusCode() == 200 && result.getErrorCode().equals("200")){
                            String responseText = result.getResponseText();
                            // An empty body means there is no answer to show.
                            if ("".equals(responseText)){
                                Toast.makeText(mBaseActivity, "暂无答案", Toast.LENGTH_SHORT).show();
                            } else {
                                Gson gson = new Gson();
                                //指定返回的对象的模板
                                Type type = new TypeToken<String>(){}.getType();
                                // The body is a JSON string literal; a body holding the quoted
                                // text "img/a.png" decodes to img/a.png, which the next line turns
                                // into the base URI followed by img/a.png.
                                String standardAnswer = gson.fromJson(responseText,type);
                                standardAnswer = uriTool.getUri() + standardAnswer;
                                UniversalImageLoader.getInstance().getImageLoader().displayImage(standardAnswer,mPhotoView);
                            }
                        } else {
                            // Covers a null result and any status or error code other than 200.
                            Toast.makeText(mBaseActivity, "暂无答案", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();

    }

    @Override
    protected void onUserRecycle() {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    public void onEventMainThread(Object event) {

    }
}
