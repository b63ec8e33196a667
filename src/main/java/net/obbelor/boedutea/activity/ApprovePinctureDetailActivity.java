/*
 * Shows, in a grid, the photos one student submitted, for the record passed under "PicInfo" by
 * ApprovePinctureActivity. The record's name sets the title and its uuid drives an asynchronous
 * OkHttp GET whose JSON reply is parsed with Gson and handed to ApprovalPicDetailAdapter.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.ApprovalPicDetailAdapter;
import net.obbelor.boedutea.bean.ApprovalPicBean;
import net.obbelor.boedutea.bean.PhotosForTeaOrStuBean;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApprovePinctureDetailActivity extends Activity {
    private GridView stuPicList;
    private TitleAnLoading titleAnLoading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_pincture_detail);
        Intent intent=getIntent();
        // The record must have been put as a Serializable extra; its name and uuid are the only
        // fields used here.
        final ApprovalPicBean.DataBean data=(ApprovalPicBean.DataBean) intent.getSerializableExtra("PicInfo");
        titleAnLoading = new TitleAnLoading(this, data.getName()+"提交的照片");
        titleAnLoading.initTitle();

        stuPicList= (GridView) findViewById(R.id.stu_pic_list);

        queryPhotosForTeaOrStu(data.getUuid());
    }

    /**
     * Shows the loading indicator, requests the photos for the given uuid on OkHttp's background
     * thread, and moves every view update to the UI thread, where the indicator is hidden on both
     * success and failure.
     */
    private void queryPhotosForTeaOrStu(String userUuid) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        String url = yunSchoolUrl.getYunSchoolUrl() + "api/app/queryPhotosForTeaOrStu?userUuid="+userUuid;
        System.out.print("getPicture:" + yunSchoolUrl);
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
                        // Unlike the list screen, a network error here also tells the user with a
                        // short toast.
                        Toast.makeText(ApprovePinctureDetailActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read before switching threads, since reading the body blocks on the network.
                final String responseStr = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()){
                            //使用Gson解析Json数据
                            Gson gson = new Gson();
                            PhotosForTeaOrStuBean bean = gson.fromJson(responseStr,PhotosForTeaOrStuBean.class);
                            // Only code "0" with a non-null data list fills the grid; any other
                            // reply leaves it empty.
                            if (bean.getCode().equals("0")&&bean.getData()!=null){
                                List<PhotosForTeaOrStuBean.DataBean> data = bean.getData();

                                // The adapter is given the same loading indicator, so work started
                                // from the grid can show and hide it too.
                                ApprovalPicDetailAdapter adapter=new ApprovalPicDetailAdapter(ApprovePinctureDetailActivity.this,data,titleAnLoading);
                                stuPicList.setAdapter(adapter);
                            }

                        }
                    }
                });
            }
        });
    }
}
