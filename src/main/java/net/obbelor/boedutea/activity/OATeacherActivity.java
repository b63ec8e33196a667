/*
 * Lets the user pick teachers or departments from a server list and sends the picks back to the
 * calling screen. onCreate reads the intent extras, then loads either all users (viewType 105) or
 * all departments over OkHttp. Each response is read on the callback thread, moved to the UI
 * thread, preselected from the space-separated textTea names, and bound to the shared ListView
 * with a tap handler that does single or multi selection by status. The confirm button takes the
 * bound adapter's data and returns it through setResult with code 100, along with several echoed
 * extras.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.OAAllTeacherAdapter;
import net.obbelor.boedutea.adapter.OADepartmentOrTeaAdapter;
import net.obbelor.boedutea.bean.approval.OAAllTeacherBean;
import net.obbelor.boedutea.bean.approval.OADepartmentBean;
import net.obbelor.boedutea.bean.approval.OATeaResult;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.TokenAuthenticator;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OATeacherActivity extends Activity implements View.OnClickListener {
    private Button repalyBtn;
    private TextView oaCopyuser;

    private TitleAnLoading titleAnLoading;
    private ListView teListview;
    /**
     * From the status extra: 0 makes both tap handlers single-select, and any other value lets
     * each row toggle on its own.
     */
    private int status=0;

    /**
     * At most one of the two adapters is ever created, chosen by parentType in onCreate.
     */
    private OADepartmentOrTeaAdapter adapter;
    private OAAllTeacherAdapter allTeacherAdapter;

    /**
     * From the viewType extra: 105 loads users and anything else loads departments; it is also
     * echoed back as parentType.
     */
    private int parentType;
    /**
     * From the viewTag extra: -1 reveals the copy-user chooser and switches parentTag to copyUser.
     */
    private int tag;
    /**
     * Order choice returned as parentTag when tag is -1: 1 for "before me", which is the default
     * if the dialog is never used, and 2 for "after me".
     */
    private int copyUser=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_oa_teacher);

        teListview=findViewById(R.id.te_listview);
        oaCopyuser=findViewById(R.id.oa_copyuser);
        oaCopyuser.setOnClickListener(this);

        repalyBtn = findViewById(R.id.repaly_btn);
        repalyBtn.setOnClickListener(this);

        status=getIntent().getIntExtra("status",0);
        parentType=getIntent().getIntExtra("viewType",0);

        tag=getIntent().getIntExtra("viewTag",0);
        if(tag==-1){
            oaCopyuser.setVisibility(View.VISIBLE);
        }

        // Starting with an empty list means a confirm tap before any data loads reaches the empty
        // check instead of a null.
        list=new ArrayList<>();

        // The loader is built before the request starts because both request methods call
        // showLoading on it straight away.
        if(parentType==105){
            titleAnLoading = new TitleAnLoading(this, "选择人员");
            getAllTeacher();
        }else{
            titleAnLoading = new TitleAnLoading(this, "选择部门");
            getDepartment();
        }
        titleAnLoading.initTitle();
    }
    /**
     * Holds what confirm sends back; it is replaced by the adapter's data at confirm time.
     */
    private List<OATeaResult> list;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.repaly_btn:
                // Only one adapter can be non-null, so whichever list was loaded supplies the
                // result; what getData contains is up to the adapter.
                if(allTeacherAdapter!=null){
                    list = allTeacherAdapter.getData();
                }
                if(adapter!=null){
                    list = adapter.getData();
                }
                // This catches a failed, non-200 or empty load, where no adapter was bound and
                // list is still the empty one from onCreate.
                if(list==null||list.size()==0){
                    ToastUtils.show(this, "请先选择数据");
                    return;
                }

                Intent intent =new Intent();
                intent.putExtra("parentType",parentType);
                // When the chooser is hidden, parentTag just echoes viewTag back to the caller.
                if(tag==-1){
                    intent.putExtra("parentTag",copyUser);
                }else{
                    intent.putExtra("parentTag",getIntent().getIntExtra("viewTag",0));
                }
                // deleteCount and isForm are passed through unchanged, with 0 when the caller did
                // not set them.
                intent.putExtra("deleteCount",getIntent().getIntExtra("deleteCount",0));
                intent.putExtra("isForm",getIntent().getIntExtra("isForm",0));
                // The cast is needed because a List must go into the intent as a Serializable
                // extra.
                intent.putExtra("selectedResult", (Serializable) list);
                setResult(100, intent);
                finish();
                break;
            case R.id.oa_copyuser:
                showCopyUserDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 显示抄送人弹窗
     */
    public void showCopyUserDialog() {
        // The custom layout is set on the window after show(), so it replaces the content the
        // dialog installs when it is shown.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_oa_copyuser);
        // Zero padding, bottom gravity, a transparent background and full width together make the
        // dialog a panel across the bottom of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        TextView select_title = window.findViewById(R.id.select_title);
        Button select_cancle = window.findViewById(R.id.select_cancle);
        TextView tv_before = window.findViewById(R.id.before);
        TextView tv_after = window.findViewById(R.id.after);

        select_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        tv_before.setOnClickListener(new View.OnClickListener() {//在我之前
            @Override
            public void onClick(View v) {
                copyUser = 1;
                oaCopyuser.setText("在我之前");
                dialog.dismiss();
            }
        });
        tv_after.setOnClickListener(new View.OnClickListener() {//在我之后
            @Override
            public void onClick(View v) {
                copyUser = 2;
                oaCopyuser.setText("在我之后");
                dialog.dismiss();
            }
        });
    }

    /**
     * 请求所有老师
     */
    private void getAllTeacher() {
        // The loader is hidden in both onFailure and onResponse, so it never stays on screen after
        // the call ends.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String str = new YunSchoolUrl().getYunSchoolUrl();
        String strUrl = str + "bwfs/user/list";
        Log.d("getAllCount", strUrl);
        OkHttpClient okHttpClient = new OkHttpClient();
        // newBuilder() returns a separate builder, so the built client replaces this one to carry
        // the authenticator.
        okHttpClient = okHttpClient.newBuilder().authenticator(new TokenAuthenticator()).build();
        Request request = new Request.Builder()
                .url(strUrl)
                .header("Authorization", UserInfoCache.getInstance().getApprovalToken())
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the call off the main thread, so every UI change below is posted back with
        // runOnUiThread.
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
            public void onResponse(final Call call, final Response response) throws IOException {
                // The body is read here on the callback thread because string() does blocking I/O,
                // and the result is captured for the UI runnable.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-2xx reply, an app status other than 200 or an empty data list
                        // leaves the list unbound.
                        if (response.isSuccessful()) {
                            final OAAllTeacherBean bean = new Gson().fromJson(responseStr, OAAllTeacherBean.class);
                            if (bean.getStatus() == 200) {
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                   // Preselection: textTea "A B" splits into A and B, and each
                                   // marks only the first record whose real name is equal; names
                                   // with no match are ignored.
                                   String textTea = getIntent().getStringExtra("textTea");
                                   if(!TextUtils.isEmpty(textTea)){
                                       String[] split = textTea.split(" ");
                                       for(int i=0;i<split.length;i++){
                                           for(int j=0;j<bean.getData().size();j++){
                                               if(split[i].equals(bean.getData().get(j).getRealName())){
                                                   bean.getData().get(j).setSelected(true);
                                                   break;
                                               }
                                           }
                                       }
                                   }
                                    // The adapter wraps the same bean list that the tap handler
                                    // edits, so flag changes show up after notifyDataSetChanged.
                                    allTeacherAdapter = new OAAllTeacherAdapter(OATeacherActivity.this, bean.getData());
                                    teListview.setAdapter(allTeacherAdapter);
                                    teListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            //status为0时单选，否则多选
                                            if(status==0){
                                                // In single mode, tapping the row that is already
                                                // selected clears it, so zero rows can end up
                                                // selected; tapping another row selects it and
                                                // clears all the rest.
                                                for(int i=0;i<bean.getData().size();i++){
                                                    if(i==position){
                                                        bean.getData().get(i).setSelected(!bean.getData().get(i).isSelected());
                                                    } else {
                                                        bean.getData().get(i).setSelected(false);
                                                    }
                                                }
                                            }else{
                                                //修改此子项的当前的选中状态
                                                bean.getData().get(position).setSelected(!bean.getData().get(position).isSelected());
                                            }

                                            allTeacherAdapter.notifyDataSetChanged();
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
     * 获取部门
     */
    private void getDepartment() {
        // Follows the same flow as getAllTeacher but uses the department endpoint and bean, and
        // matches preselected names against the department name.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String str = new YunSchoolUrl().getYunSchoolUrl();
        String strUrl = str + "bwfs/department/list";
        Log.d("getAllCount", strUrl);
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient = okHttpClient.newBuilder().authenticator(new TokenAuthenticator()).build();
        Request request = new Request.Builder()
                .url(strUrl)
                .header("Authorization", UserInfoCache.getInstance().getApprovalToken())
                .build();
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
            public void onResponse(final Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            final OADepartmentBean bean = new Gson().fromJson(responseStr, OADepartmentBean.class);
                            if (bean.getStatus() == 200) {
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    String textTea = getIntent().getStringExtra("textTea");
                                    if(!TextUtils.isEmpty(textTea)){
                                        String[] split = textTea.split(" ");
                                        for(int i=0;i<split.length;i++){
                                            for(int j=0;j<bean.getData().size();j++){
                                                // Each name in textTea marks only the first
                                                // department with that exact name.
                                                if(split[i].equals(bean.getData().get(j).getDepName())){
                                                    bean.getData().get(j).setSelected(true);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    adapter = new OADepartmentOrTeaAdapter(OATeacherActivity.this, bean.getData());
                                    teListview.setAdapter(adapter);
                                    teListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            //status为0时单选，否则多选
                                            if(status==0){
                                                // In single mode, tapping the selected department
                                                // again leaves none selected.
                                                for(int i=0;i<bean.getData().size();i++){
                                                    if(i==position){
                                                        bean.getData().get(i).setSelected(!bean.getData().get(i).isSelected());
                                                    } else {
                                                        bean.getData().get(i).setSelected(false);
                                                    }
                                                }
                                            }else{
                                                //修改此子项的当前的选中状态
                                                bean.getData().get(position).setSelected(!bean.getData().get(position).isSelected());
                                            }

                                            adapter.notifyDataSetChanged();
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






}
