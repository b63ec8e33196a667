/*
 * Creates a new album for the class whose UUID arrives in the "classUUid" intent extra. The name
 * and description fields reject emoji through a shared InputFilter and are capped at 50 and 100
 * characters. Pressing the add button checks that the name is not empty, then runs createAblum on
 * a new thread. createAblum makes a POST through LeaveRequestHelper and reports the outcome by
 * posting message 0 or 1 to imageHandle. The handler runs on the main thread, shows a toast, and
 * on success returns result 101 and closes the screen.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.AlbumsResultBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.leave.LeaveRequestHelper;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

public class BJXCAddActivity extends Activity implements  View.OnClickListener {
    private Button btnAdd;
    private EditText albumName;
    private EditText albumAbout;

    private GridView photoAlbumView;
    private String classUUid = "";
    private String userUUid = UserInfoCache.getInstance().getYunSchoolTeaUuid();
    private String orgUUid = UserInfoCache.getInstance().getYunSchoolOrgUuid();
    private String userName = UserInfoCache.getInstance().getYunSchoolTeaName();
    private List<String> imageSelectedList;

    private TitleAnLoading titleAndLoading;
    private String errorMsg;

    /**
     * Rejects a whole insertion if it contains any code point from U+1F000 to U+1F7FF or from
     * U+2600 to U+27FF. Returning "" drops the typed or pasted text, and returning null keeps it
     * unchanged, as the InputFilter contract defines.
     */
    InputFilter inputFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Searches the whole source sequence, so one matching character rejects the entire
            // inserted text.
            Matcher matcher = emoji.matcher(source);
            if (matcher.find()) {

                Toast.makeText(BJXCAddActivity.this, "不支持输入表情", Toast.LENGTH_SHORT).show();
                return "";
            }
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bjxc_add);

        //初始化标题
        titleAndLoading = new TitleAnLoading(this, "班级相册");
        titleAndLoading.initTitle();
        // Null if the caller did not pass the extra. It is sent as levelUuid.
        classUUid = getIntent().getStringExtra("classUUid");


        //标题
        albumName = (EditText) findViewById(R.id.album_name);
        albumAbout = (EditText) findViewById(R.id.album_about);

        // Filters run in array order, so emoji are removed before the length limit is applied.
        albumName.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(50)});//过滤掉emoji表情
        albumAbout.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(100)});//过滤掉emoji表情

        //图片
        photoAlbumView = (GridView) findViewById(R.id.photo_album_view);

        btnAdd = (Button) findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_add) {
            final String ablumName = albumName.getText().toString();
            final String ablumAbout = albumAbout.getText().toString();
            // Only the name is required; an empty description is sent as an empty parameter.
            if (TextUtils.isEmpty(ablumName)) {
                ToastUtils.show(BJXCAddActivity.this, "相册名称不能为空");
                return;
            }
            // The request runs on a separate thread so the UI thread is not blocked; its outcome
            // comes back through imageHandle.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    createAblum(ablumName, ablumAbout);
                }
            }).start();
        }
    }

    /**
     * 描述：新建相册
     */
    private void createAblum(String ablumName, String ablumAbout) {
        String addAlbumUrl = "";
        try {
            //服务器地址
            String baseurl = new YunSchoolUrl().getYunSchoolUrl();
            // Text fields are URL-encoded as UTF-8. The UUIDs and the fixed values level=3,
            // status=1 and fragment1=0 are appended as they are.
            addAlbumUrl = baseurl + "api/albumImage/class/insertClassAlbum?"
                    + "&name=" + URLEncoder.encode(ablumName, "UTF-8")
                    + "&about=" + URLEncoder.encode(ablumAbout, "UTF-8")
                    + "&level=3"
                            + "&levelUuid=" + classUUid
                            + "&status=1"
                    + "&fragment1=0"
                    + "&userUuid=" + userUUid
                    + "&userName=" + URLEncoder.encode(userName, "UTF-8")
                    + "&orgUuid=" + orgUUid;
        } catch (Exception e) {
        }
        Log.d("createAblum", addAlbumUrl);

        RequestResult rq = LeaveRequestHelper.request(addAlbumUrl, null, "POST", "", false);
        // Success needs HTTP 200, error code "200", body code "0" and a non-null msg. Failed
        // requests and empty bodies post message 1 directly. A parsed body with another code posts
        // 1 only when it carries a msg, which is stored in errorMsg first.
        if (rq != null && rq.getStatusCode() == 200 && rq.getErrorCode().equals("200")) {
            String recordList = rq.getResponseText();
            if (!TextUtils.isEmpty(recordList)) {
                AlbumsResultBean albumsResultBean = new Gson().fromJson(recordList, AlbumsResultBean.class);
                if (albumsResultBean != null && albumsResultBean.getCode().equals("0") && albumsResultBean.getMsg() != null) {
                    imageHandle.sendEmptyMessage(0);

                } else {
                    if (albumsResultBean != null && albumsResultBean.getMsg() != null) {
                        errorMsg = albumsResultBean.getMsg();
                        imageHandle.sendEmptyMessage(1);
                    }

                }
            } else {
                //新建相册失败
                imageHandle.sendEmptyMessage(1);
            }
        } else {
            //新建相册失败
            imageHandle.sendEmptyMessage(1);
        }
    }

    /**
     * The handler is created with the no-argument constructor while the activity is being
     * constructed on the main thread, so handleMessage runs there and may touch views.
     */
    public Handler imageHandle = new Handler() {
        public void handleMessage(Message msg) {
            titleAndLoading.hideLoading();
            if (msg.what == 0) {
                Toast.makeText(BJXCAddActivity.this, "新建相册成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                // Result 101 tells the caller to reload its albums.
                setResult(101, intent);
                finish();

            }
            if (msg.what == 1) {
                // Falls back to a generic failure text when no server message was stored.
                if (!TextUtils.isEmpty(errorMsg)) {
                    Toast.makeText(BJXCAddActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BJXCAddActivity.this, "新建相册失败", Toast.LENGTH_SHORT).show();
                }
            }
            super.handleMessage(msg);
        }
    };
}
