/*
 * Search screen that queries teachers by name and returns the ones the user checks. Tapping the
 * search text sends a GET with the escaped name, and a non-empty Gson result is bound to a new
 * TzggSendTeaListAdapter. Each row click refreshes showTeaList from that adapter and makes the
 * done button visible. The done button returns the list under "searchTeaList" with result code 4,
 * which is what TeaNameListActivity.onActivityResult checks for.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.TzggSendTeaListAdapter;
import net.obbelor.boedutea.bean.tzgg.YunSchoolTeaList;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 云校教师搜索
 */
public class TeaSearchActivity extends Activity implements View.OnClickListener{
    private EditText teaSearchInput;//用户输入文字
    private TextView teaSearching;//搜索
    private ListView listview;//教师列表
    private Button teaSelectBtn;//教师选择完毕按钮
    private List<YunSchoolTeaList.ResultBean> searchList;//搜索教师
    /**
     * Starts empty in initView; each row click replaces it with the adapter's selected list.
     */
    private List<YunSchoolTeaList.ResultBean> showTeaList;//已选择的教师
    private TzggSendTeaListAdapter adapter;

    private TitleAnLoading titleAnLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tzgg_search_tea);
        titleAnLoading=new TitleAnLoading(this,"选择教师");
        // The title here comes from TitleAnLoading, not from a CommonTitleHolder.
        titleAnLoading.initTitle();
        initView();
    }

    private void initView() {
        teaSearchInput=(EditText) findViewById(R.id.tea_search_input);
        teaSearching=(TextView) findViewById(R.id.tea_searching);
        listview=(ListView) findViewById(R.id.listview);
        teaSelectBtn=(Button) findViewById(R.id.tea_select_btn);
        showTeaList=new ArrayList<>();

        //list列表点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Rows exist only after a search has set an adapter, so adapter is non-null here.
                adapter.setSelect(position);
                showTeaList=adapter.getSelectedData();//总共勾选的人员
                adapter.notifyDataSetChanged();
                // Makes the done button visible once a teacher has been picked.
                teaSelectBtn.setVisibility(View.VISIBLE);
            }
        });
        //搜索
        teaSearching.setOnClickListener(this);
        teaSelectBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The search text and the done button share this listener and are told apart by view id.
        switch (v.getId()){
            case R.id.tea_searching:
                // Empty input sends no request.
                if (!TextUtils.isEmpty(teaSearchInput.getText().toString())){
                    getSearchTeaData();
                }
                break;
            case R.id.tea_select_btn:
                Intent intent=new Intent();
                intent.putExtra("searchTeaList", (Serializable) showTeaList);
                // Result code 4 with the list under "searchTeaList"; the caller matches these by
                // name against its full list.
                setResult(4, intent);
                finish();
                break;
        }
    }

    /**
     * 教师搜索名单
     */
    private void getSearchTeaData() {
        titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
        // Same query as the inline search in TeaNameListActivity: org id from UserInfoCache, name
        // escaped with Uri.encode.
        String urlStr=new YunSchoolUrl().getYunSchoolUrl()+"bpms/api/bpms/queryTeacherMassageLikeName.action?orgUuid="
                + UserInfoCache.getInstance().getYunSchoolOrgUuid()+"&name="+Uri.encode(teaSearchInput.getText().toString());
        // Printed to stdout rather than Logcat.
        System.out.print("queryTeacherMassageByOrgUuid.action:" + urlStr);
        OkHttpClient okhttpClient=new OkHttpClient();
        Request request=new Request.Builder().get().url(urlStr).build();
        Call call=okhttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // Unlike the list screen, a network failure is reported with a toast.
                        Toast.makeText(TeaSearchActivity.this, "搜索失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read on the background thread because string() blocks. Made final for use in the
                // UI runnable.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        try {
                            if (response.isSuccessful()) {
                                YunSchoolTeaList yunSchoolTeaList=new Gson().fromJson(responseStr, YunSchoolTeaList.class);
                                // A missing or empty result keeps the old list. A non-empty one
                                // gets a fresh adapter, so earlier checkmarks are gone from view,
                                // though showTeaList holds the old picks until the next row click.
                                if (yunSchoolTeaList!=null && yunSchoolTeaList.getResult()!=null && yunSchoolTeaList.getResult().size()>0){
                                    searchList=yunSchoolTeaList.getResult();
                                    adapter=new TzggSendTeaListAdapter(TeaSearchActivity.this);
                                    adapter.setData(searchList);
                                    listview.setAdapter(adapter);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }


}
