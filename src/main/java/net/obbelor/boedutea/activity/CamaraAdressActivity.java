/*
 * Lists the cameras at one location and opens a viewer for the chosen one. onCreate titles the
 * screen from the "CamaraAdress" extra and calls initChannel, which sends an asynchronous OkHttp
 * GET built from the cached org id and the "CamaraId" extra. Both callbacks run on an OkHttp
 * thread and move to the UI thread with runOnUiThread before touching views. The success path
 * parses a CameraChannelBean, binds its channel list to a CameraAdapter and, on a tap, starts
 * StudentClassActivity with that channel's recorder connection details.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.CameraAdapter;
import net.obbelor.boedutea.bean.CameraChannelBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CamaraAdressActivity extends Activity {
    private String TAG = "CamaraAdressActivity";
    private TitleAnLoading titleAnLoading;
    private ListView camaraAdressListview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camara_adress);
        titleAnLoading=new TitleAnLoading(this,getIntent().getStringExtra("CamaraAdress"));
        titleAnLoading.initTitle();

        camaraAdressListview=findViewById(R.id.camara_adress_listview);
        initChannel();
    }

    private void initChannel() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        //1、定义要请求数据的地址
        YunSchoolUrl yunSchoolUrl=new YunSchoolUrl();
        // For orgUuid o1 and CamaraId 5 this appends queryCameraInfo?orgUuid=o1&locationId=5 to
        // the base URL; a missing extra is null and string concatenation inserts the text "null".
        StringBuilder queryBuilder = new StringBuilder()
                .append(yunSchoolUrl.getYunSchoolUrl())
                .append("api/xzglBaseInfo/").append("monitoring/").append("queryCameraInfo?")
                .append("orgUuid=" + UserInfoCache.getInstance().getYunSchoolOrgUuid())
                .append("&locationId=" + getIntent().getStringExtra("CamaraId"));
        String url = queryBuilder.toString();
        Log.d(TAG,url);
        //2、创建一个OkHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        //3、通过okHttpClient创建一个Call对象
        Call call = okHttpClient.newCall(request);
        //4、请求加入调度，重写回调方法
        call.enqueue(new Callback() {
            //请求失败的时候调用该方法
            @Override
            public void onFailure(Call call, IOException e) {
                // Called only when the request could not complete; after hiding the indicator it
                // shows a connection-failed toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(CamaraAdressActivity.this,"连接服务器失败");
                    }
                });
            }
            //请求成功并返回数据
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //返回的数据放在response.body().string()中，通过string()方法以字符串的方式返回
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        //判断请求是否成功(responseCode>=200 && responseCode<300)
                        if(response.isSuccessful()) {
                            try {
                                //因为onResponse回调方法是在子线程里的，所以需要在主线程里更新UI
                                Gson gson=new Gson();
                                CameraChannelBean cameraChannelBean=gson.fromJson(responseStr,CameraChannelBean.class);
                                // An empty body parses to null with Gson and gets the no-data
                                // toast.
                                if (cameraChannelBean==null) {
                                    ToastUtils.show(CamaraAdressActivity.this,"暂无数据");
                                    return;
                                }
                                // Server code "0" means success; any other code shows the server's
                                // msg text instead.
                                if(TextUtils.equals("0",cameraChannelBean.getCode())){
                                    final List<CameraChannelBean.DataBean> channelList=cameraChannelBean.getData();
                                    // A null or empty channel list is treated like no data and the
                                    // list view is left without an adapter.
                                    if (channelList==null||channelList.size()<=0){
                                        ToastUtils.show(CamaraAdressActivity.this,"暂无数据");
                                    }else{
                                        CameraAdapter cameraAdapter=new CameraAdapter(CamaraAdressActivity.this,channelList);
                                        camaraAdressListview.setAdapter(cameraAdapter);
                                        // The click handler indexes the same channelList the
                                        // adapter was built from, so a row's position picks that
                                        // row's channel.
                                        camaraAdressListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                Intent intent = new Intent(CamaraAdressActivity.this, StudentClassActivity.class);
                                                intent.putExtra("IP",channelList.get(position).getRecorderIp());
                                                intent.putExtra("Port",channelList.get(position).getRecorderPort());
                                                intent.putExtra("UserName",channelList.get(position).getRecorderUserName());
                                                intent.putExtra("UserPsd",channelList.get(position).getRecorderPassword());
                                                intent.putExtra("Channel",channelList.get(position).getChannelNo());
                                                // The channel name goes under the same
                                                // "CamaraAdress" key this screen reads for its own
                                                // title.
                                                intent.putExtra("CamaraAdress",channelList.get(position).getChannelName());
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                }else{
                                    ToastUtils.show(CamaraAdressActivity.this,cameraChannelBean.getMsg());
                                }
                            }catch (Exception e){

                            }
                        }
                    }
                });
            }
        });
    }
}
