/*
 * Shows the students whose photos await review for the teacher stored in UserInfoCache, with two
 * tabs that reload the list for examine state 1 or 2. Each load is an asynchronous OkHttp GET
 * whose response is parsed with Gson on the UI thread into a list adapter. Tapping a row opens
 * ApprovePinctureDetailActivity with that row's record. clickStatus records whether a tab has been
 * tapped, which decides if starting the screen again reloads the first tab.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.ApprovalPictureAdapter;
import net.obbelor.boedutea.bean.ApprovalPicBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApprovePinctureActivity extends Activity implements View.OnClickListener {
    private Button btnSafeCommon, btnSafeContingency;
    private TextView bgSafeCommon, bgSafeContingency;

    private ListView approvalPicList;
    private TitleAnLoading titleAnLoading;

    /**
     * -1 until a tab is tapped, then 0 for the common tab or 1 for the contingency tab.
     */
    private int clickStatus=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_pincture);

        titleAnLoading = new TitleAnLoading(this, "照片审批");
        titleAnLoading.initTitle();
        // 控件初始化
        btnSafeCommon = (Button) findViewById(R.id.btn_safe_common);
        btnSafeContingency = (Button) findViewById(R.id.btn_safe_contingency);

        bgSafeCommon = (TextView) findViewById(R.id.bg_safe_common);
        bgSafeContingency = (TextView) findViewById(R.id.bg_safe_contingency);

        approvalPicList = (ListView) findViewById(R.id.approval_pic_list);

        btnSafeCommon.setOnClickListener(this);
        btnSafeContingency.setOnClickListener(this);

        getStudentsByTeacherUuid(1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only before any tab has been tapped does a restart reload state 1; after a tap, coming
        // back keeps the list last loaded for the chosen tab.
        if(clickStatus<0){
            getStudentsByTeacherUuid(1);
        }
    }

    /**
     * Builds the query from the teacher uuid in the cache and the given state, shows the loading
     * indicator, and sends the request on OkHttp's background thread with a fresh client each
     * call. Both callbacks switch to the UI thread before touching views, and both hide the
     * indicator, so it never stays on after a reply or a network error.
     */
    private void getStudentsByTeacherUuid(int state) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        String url = yunSchoolUrl.getYunSchoolUrl() +
                "api/app/getStudentsByTeacherUuid?teacherUuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid()
                + "&examineState=" + state;
        Log.d("getPicture", url);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the callback thread, because reading it is blocking
                // I/O that must stay off the UI thread.
                final String responseStr = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-2xx reply only hides the indicator and leaves the current list
                        // unchanged.
                        if (response.isSuccessful()){
                            //使用Gson解析Json数据
                            Gson gson = new Gson();
                            final ApprovalPicBean bean = gson.fromJson(responseStr,ApprovalPicBean.class);
                            // Only code "0" with a non-null data list replaces the list; any other
                            // reply leaves the previous adapter in place.
                            if (bean.getCode().equals("0")&&bean.getData()!=null){
                                final List<ApprovalPicBean.DataBean> data = bean.getData();

                                ApprovalPictureAdapter adapter=new ApprovalPictureAdapter(ApprovePinctureActivity.this,data);
                                approvalPicList.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                                // The listener is set again on each load and captures that load's
                                // list, so a tapped position always indexes the rows currently
                                // shown.
                                approvalPicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                                        Intent intent=new Intent(ApprovePinctureActivity.this,ApprovePinctureDetailActivity.class);

                                        // The record travels as a Serializable extra under
                                        // "PicInfo", the key the detail screen reads back.
                                        intent.putExtra("PicInfo",data.get(position));
                                        startActivity(intent);
                                    }
                                });
                            }

                        }
                    }
                });
            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_safe_common:
                // The common tab asks for examine state 1 and the contingency tab for state 2; the
                // unselected underline is made INVISIBLE rather than GONE so the layout does not
                // shift.
                clickStatus=0;
                bgSafeCommon.setVisibility(View.VISIBLE);
                bgSafeContingency.setVisibility(View.INVISIBLE);
                getStudentsByTeacherUuid(1);
                break;
            case R.id.btn_safe_contingency:
                clickStatus=1;
                bgSafeCommon.setVisibility(View.INVISIBLE);
                bgSafeContingency.setVisibility(View.VISIBLE);
                getStudentsByTeacherUuid(2);
                break;
        }
    }

}
