/*
 * Lets the user give a piece of work a rating of up to five stars and a written remark, then
 * submits both to the server. onCreate reads the incoming extras, builds the star state in
 * startList and draws one tappable image per star. getRemarkInfo fetches preset remarks into a
 * list, and tapping one copies it into the edit box. The title bar's right button checks that at
 * least one star is lit before UpdatePraiseInfo posts the result. Both requests run on OkHttp's
 * background threads and hand their results to the UI thread with runOnUiThread.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.CompostionRemarkInfoAdapter;
import net.obbelor.boedutea.bean.CompostionRemarkInfoBean;
import net.obbelor.boedutea.bean.CompostionResultBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CompositionRemarkActivity extends Activity {

    private CommonTitleHolder mCommonTitle;
    private LinearLayout compositionStart;
    private EditText compositionAsk;
    private ListView remarkListview;
    private String remarkMsg;

    private TitleAnLoading titleAnLoading;
    /**
     * resultUuid and resultYear come from the launching intent and are only passed back,
     * unchanged, as query parameters on submit.
     */
    private String resultUuid;
    private int resultYear;
    /**
     * Starts as the number of stars lit from the intent extra. After any tap it holds the tapped
     * star's zero-based index instead, which is what refreshStart reads.
     */
    private int startCount;
    private String TAG = "CompositionRemarkActivity";

    /**
     * Always holds five entries, where entry i is star i. The checked flags, not startCount, are
     * the real rating, used both for drawing and for the submitted count.
     */
    private List<StartBean> startList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composition_remark);
        titleAnLoading = new TitleAnLoading(this, "");
        initTitle();

        resultUuid = getIntent().getStringExtra("ResultUuid");
        // Missing int extras default to 0, so with no StartCount every star starts unlit and with
        // no ResultYear the year is sent as 0.
        resultYear = getIntent().getIntExtra("ResultYear", 0);
        startCount = getIntent().getIntExtra("StartCount", 0);
        remarkMsg = getIntent().getStringExtra("Remark");

        startList = new ArrayList<>();
        // Example: StartCount 3 lights stars 0, 1 and 2 and leaves 3 and 4 unlit. Any value of 5
        // or more lights all five, and 0 or less lights none.
        for (int i = 0; i < 5; i++) {
            if (i < startCount) {
                startList.add(new StartBean(i, true));
            } else {
                startList.add(new StartBean(i, false));
            }
        }
        compositionStart = (LinearLayout) findViewById(R.id.composition_start);
        compositionAsk = (EditText) findViewById(R.id.composition_ask);
        remarkListview = (ListView) findViewById(R.id.remark_listview);

        if (!TextUtils.isEmpty(remarkMsg)) {
            compositionAsk.setText(remarkMsg);
        }
        //获取评语接口
        getRemarkInfo();
        initStart();
    }

    private void initStart() {
        // A single LayoutParams instance is shared by all five images: 55 by 55 pixels with a 30
        // pixel left margin, set in raw pixels rather than dp.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(30, 0, 0, 0);
        lp.width = 55;
        lp.height = 55;
        for (int i = 0; i < startList.size(); i++) {
            ImageView img = new ImageView(this);
            // The tag carries the star's index so the shared click logic knows which star was
            // tapped.
            img.setTag(i);
            if (startList.get(i).isChecked()) {
                img.setBackgroundResource(R.drawable.composition_start_selected);
            } else {
                img.setBackgroundResource(R.drawable.composition_start_select);
            }
            img.setLayoutParams(lp);
            // Images are added in index order, and refreshStart relies on this when it treats
            // child i as star i.
            compositionStart.addView(img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startCount = (int) v.getTag();
                    refreshStart();
                }
            });
        }
    }

    private void refreshStart() {
        // Tapping an unlit star lights it and every star before it. Tapping a lit star clears it
        // and every star after it. Example: with stars 0 to 3 lit, tapping index 1 gives
        // startCount1 = 0, so only star 0 stays lit. Tapping index 0 while it is lit gives -1,
        // which clears all stars.
        boolean selected = startList.get(startCount).isChecked();
        int startCount1 = this.startCount;
        if (selected) {//取消选中
            startCount1--;
        }
        for (int i = 0; i < startList.size(); i++) {
            ImageView img = (ImageView) compositionStart.getChildAt(i);
            // A star is lit exactly when its index is at or below startCount1, so the lit stars
            // always form a prefix from star 0.
            if (i <= startCount1) {
                startList.get(i).setChecked(true);
                img.setBackgroundResource(R.drawable.composition_start_selected);
            } else {
                startList.get(i).setChecked(false);
                img.setBackgroundResource(R.drawable.composition_start_select);
            }
        }
    }

    private void getRemarkInfo() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        // The org id is appended as is. The request is a POST with an empty form body, and every
        // parameter travels in the query string.
        String urlZuWen = yunSchoolUrl.getYunSchoolUrl() + "api/zwqbBaseInfo/queryRemarkModule" +
                "?orgUuid=" + UserInfoCache.getInstance().getYunSchoolOrgUuid();

        Log.d(TAG, urlZuWen);
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder().build();
        Request request = new Request.Builder().url(urlZuWen).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a background thread, so hiding the loader and showing the
                // toast must be posted to the UI thread.
                CompositionRemarkActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionRemarkActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the main thread, because string() blocks on I/O and
                // the body can be consumed only once. The text is then captured for the UI
                // runnable.
                final String responseStr = response.body().string();
                CompositionRemarkActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getRemarkInfo", responseStr);
                        try {
                            if (response.isSuccessful()) {

                                Gson gson = new Gson();
                                CompostionRemarkInfoBean compostionRemarkInfoBean = gson.fromJson(responseStr, CompostionRemarkInfoBean.class);
                                // Only code "0" fills the list. Any other code, or a null data
                                // field, leaves the list empty without a message.
                                if (compostionRemarkInfoBean != null && compostionRemarkInfoBean.getCode().equals("0")) {
                                    if (compostionRemarkInfoBean.getData() != null) {

                                        List<String> list = new ArrayList<String>();
                                        for (int i = 0; i < compostionRemarkInfoBean.getData().size(); i++) {
                                            list.add(compostionRemarkInfoBean.getData().get(i).getRemark());
                                        }
                                        CompostionRemarkInfoAdapter compostionRemarkInfoAdapter = new CompostionRemarkInfoAdapter(CompositionRemarkActivity.this, list);
                                        remarkListview.setAdapter(compostionRemarkInfoAdapter);
                                        remarkListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // Picking a preset replaces the whole remark text
                                                // rather than appending to it.
                                                compositionAsk.setText(list.get(position));
                                            }
                                        });
                                    }
                                }
                            } else {
                                Toast.makeText(CompositionRemarkActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Parsing and UI exceptions are only printed, so a malformed response
                            // leaves the screen as it was with the loader already hidden.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    public void initTitle() {
        // This guard makes repeated calls reuse the existing title holder instead of building a
        // second one and registering a second callback.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle("作文批阅");
            mCommonTitle.setRight("提交");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View v) {
                    // startCount holds a star index after a tap, so look at the stars themselves
                    boolean rated = false;
                    for (StartBean startBean : startList) {
                        if (startBean.isChecked()) {
                            rated = true;
                        }
                    }
                    // Any single lit star is enough to allow submission.
                    if (!rated) {
                        ToastUtils.show(CompositionRemarkActivity.this, "请进行星级评分");
                        return;
                    }
                    //请求修改评语信息接口
                    UpdatePraiseInfo();
                }

                @Override
                public void clickLeft(View v) {
                    finish();
                }
            });
        }
    }

    public void UpdatePraiseInfo() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        OkHttpClient client = new OkHttpClient();
        // The submitted rating is the number of lit stars, not startCount. Example: tapping star
        // index 2 with none lit sets startCount to 2 but lights three stars, so starCount=3 is
        // sent.
        int startCountNum = 0;
        for (int i = 0; i < startList.size(); i++) {
            if (startList.get(i).isChecked()) {
                startCountNum++;
            }
        }

        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        // The free-text remark is Uri.encode'd so spaces and symbols survive the query string.
        // resultUuid and year are inserted as is.
        String urlZuWen = yunSchoolUrl.getYunSchoolUrl() + "api/zwqbBaseInfo/updateArticleRemark?" +
                "remark=" + Uri.encode(compositionAsk.getText().toString()) +
                "&resultUuid=" + resultUuid +
                "&starCount=" + startCountNum +
                "&year=" + resultYear;
        Log.d(TAG, urlZuWen);
        FormBody body = new FormBody.Builder().build();
        Request request = new Request.Builder().url(urlZuWen).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CompositionRemarkActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionRemarkActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the callback thread for the same reason as in getRemarkInfo,
                // and only then passed to the UI thread.
                final String responseStr = response.body().string();
                CompositionRemarkActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        try {
                            if (response.isSuccessful()) {

                                Gson gson = new Gson();
                                CompostionResultBean compostionResultBean = gson.fromJson(responseStr, CompostionResultBean.class);
                                // On code "0" the server's message is shown and the screen closes.
                                // Any other code shows the message and keeps the screen open, so
                                // the user can edit and submit again.
                                if (compostionResultBean != null && compostionResultBean.getCode().equals("0")) {
                                    Toast.makeText(CompositionRemarkActivity.this, compostionResultBean.getMsg(), Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(CompositionRemarkActivity.this, compostionResultBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(CompositionRemarkActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    /**
     * Holds one star's position, fixed when it is created, and its checked flag. Only refreshStart
     * changes the flag after onCreate.
     */
    class StartBean {

        private int startCount;
        private boolean isChecked;

        public StartBean(int startCount, boolean isChecked) {
            this.startCount = startCount;
            this.isChecked = isChecked;
        }

        public int getStartCount() {
            return startCount;
        }

        public void setStartCount(int startCount) {
            this.startCount = startCount;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
