/*
 * Lets the user pick a grade, class or department and returns the choice to the calling activity.
 * The "XXFB" extra sets the mode: grade and department fill the flat list, and class fills the
 * expandable list. Every mode fetches organisation data with OkHttp, using the org uuid held in
 * UserInfoCache. Responses are parsed with Gson on the UI thread and used only when the HTTP call
 * succeeds and the code is "0". A grade pick finishes with result code 100 and a department pick
 * with 103, each carrying the SelectedTypeUUID and SelectedTypeValue extras. In class mode,
 * selection is left to XXFBClassAdapter.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.XXFBClassAdapter;
import net.obbelor.boedutea.adapter.XXFBDepartmentAdapter;
import net.obbelor.boedutea.adapter.XXFBGradeAdapter;
import net.obbelor.boedutea.bean.GroupByOrgUuid;
import net.obbelor.boedutea.bean.tzgg.GradeInfoByOrgUuid;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class XXFBSelectActivity extends Activity {
    private ListView tzggSelectList;
    private ExpandableListView tzggClassList;
    private TitleAnLoading titleAnLoading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xxfb_select);        titleAnLoading = new TitleAnLoading(this, "通知公告");
        titleAnLoading.initTitle();
        tzggSelectList=findViewById(R.id.tzgg_select_list);
        tzggClassList=findViewById(R.id.tzgg_class_list);
        // "年级" (grade) loads grades into the flat list, "班级" (class) loads grades into the
        // expandable list, and "部门" (department) loads departments. Any other value loads nothing
        // and changes no visibility.
        String flag=getIntent().getStringExtra("XXFB");
        if(flag.equals("年级")){
            tzggSelectList.setVisibility(View.VISIBLE);
            getGradeInfoByOrgUuid(0);
        }else if(flag.equals("班级")){
            tzggClassList.setVisibility(View.VISIBLE);
            getGradeInfoByOrgUuid(1);
        }else if(flag.equals("部门")){
            tzggSelectList.setVisibility(View.VISIBLE);
            queryGroupByOrgUuid();
        }
    }

    private void queryGroupByOrgUuid() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        YunSchoolUrl url=new YunSchoolUrl();
        String urlPath=url.getYunSchoolUrl() + "api/orgInfoCommon/queryGroupByOrgUuid?orgUuid=" + UserInfoCache.getInstance().getYunSchoolOrgUuid();
        // A new client is built for every request.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(urlPath)
                .build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once, and OkHttp runs the callbacks on a background thread, which is
        // why view work is posted with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                titleAnLoading.hideLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the background thread before posting, because string() does
                // network I/O and can be read only once.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {

                            Gson gson = new Gson();
                            final GroupByOrgUuid bean = gson.fromJson(responseStr, GroupByOrgUuid.class);
                           // A null bean, such as from an empty body, or any code other than "0"
                           // leaves the list empty and shows no message.
                           if(bean!=null&&bean.getCode().equals("0")){
                               if(bean.getData()!=null){
                                   XXFBDepartmentAdapter adapter = new XXFBDepartmentAdapter(XXFBSelectActivity.this, bean.getData());
                                   tzggSelectList.setAdapter(adapter);
                                   tzggSelectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                       @Override
                                       public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                                           Intent intent = new Intent(XXFBSelectActivity.this, TzggPublishActivity.class);
                                           // The target class in the intent is not started.
                                           // setResult passes the extras back to whichever
                                           // activity started this one.
                                           intent.putExtra("SelectedTypeUUID",bean.getData().get(position).getUuid());
                                           intent.putExtra("SelectedTypeValue",bean.getData().get(position).getName());
                                           // 103 marks a department choice for the caller.
                                           setResult(103, intent);
                                           finish();
                                       }
                                   });
                               }
                           }
                        }
                    }
                });
            }
        });
    }

    /**
     * currentFlag 0 fills the flat grade list; any other value builds the expandable grade and
     * class view.
     */
    private void getGradeInfoByOrgUuid(final int currentFlag) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        YunSchoolUrl url=new YunSchoolUrl();
        String urlPath=url.getYunSchoolUrl() + "api/orgInfoCommon/getGradeInfoByOrgUuid?orgUuid=" + UserInfoCache.getInstance().getYunSchoolOrgUuid();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(urlPath)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                titleAnLoading.hideLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {

                            Gson gson = new Gson();
                            final GradeInfoByOrgUuid bean = gson.fromJson(responseStr, GradeInfoByOrgUuid.class);
                            if(bean!=null&&bean.getCode().equals("0")){
                                if(bean.getData()!=null){
                                    //年级
                                    if(currentFlag==0){
                                        XXFBGradeAdapter adapter = new XXFBGradeAdapter(XXFBSelectActivity.this,bean.getData());
                                        tzggSelectList.setAdapter(adapter);
                                        tzggSelectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                Intent intent = new Intent(XXFBSelectActivity.this, TzggPublishActivity.class);
                                                intent.putExtra("SelectedTypeUUID",bean.getData().get(position).getUuid());
                                                // The shown value joins grade name and grade type
                                                // name with no separator.
                                                intent.putExtra("SelectedTypeValue",bean.getData().get(position).getGradeName()+bean.getData().get(position).getGradeTypeName());
                                                // 100 marks a grade choice for the caller.
                                                setResult(100, intent);
                                                finish();
                                            }
                                        });
                                    }else {
                                        //年级
                                        List<GradeInfoByOrgUuid.DataBean> gradeList = bean.getData();
                                        //班级
                                        List<List<GradeInfoByOrgUuid.DataBean.ClassDataBean>> classList = new ArrayList<>();
                                        // Gives every grade a fresh empty class list, replacing
                                        // any classes parsed from the JSON, so each group starts
                                        // with no children here.
                                        for (int i = 0; i < gradeList.size(); i++) {
                                            List<GradeInfoByOrgUuid.DataBean.ClassDataBean> classBean = new ArrayList<>();
                                            gradeList.get(i).setClassList(classBean);
                                        }
                                        // classList holds the same list objects as the grades, so
                                        // anything added to a grade's list later also appears as
                                        // that group's children.
                                        for (int i = 0; i < gradeList.size(); i++) {
                                            classList.add(gradeList.get(i).getClassList());
                                        }
                                        XXFBClassAdapter adapter = new XXFBClassAdapter(XXFBSelectActivity.this, gradeList, classList, titleAnLoading);
                                        tzggClassList.setAdapter(adapter);
                                        // With every group collapsed and childless, getCount
                                        // equals the number of grades, so this loop expands each
                                        // group.
                                        int groupCount = tzggClassList.getCount();
                                        for (int i = 0; i < groupCount; i++) {
                                            tzggClassList.expandGroup(i);
                                        }
                                    }

                                }
                            }
                        }
                    }
                });
            }
        });
    }
}
