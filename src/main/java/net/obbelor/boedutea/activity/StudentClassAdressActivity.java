/*
 * Shows the student class locations for the teacher's organisation, but only to users who hold a
 * monitoring-administrator role. onCreate sets up the title bar and list view, then
 * getUserRoleInfo asks the server for the user's roles. If any role matches, getLocationInfo loads
 * the locations and fills the ListView through StudentClassAdressAdapter; otherwise showDialog
 * reports that the user has no permission. Both requests finish on an OkHttp worker thread and
 * switch to the UI thread with runOnUiThread before they touch the loading indicator, toasts or
 * views.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.StudentClassAdressAdapter;
import net.obbelor.boedutea.bean.LocationInfoBean;
import net.obbelor.boedutea.bean.UserRoleInfoBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 学生上下课地址
 *
 * @category 学生上下课地址<br/>
 */
public class StudentClassAdressActivity extends Activity{
    /**
     * Prefix for the Log.d lines that print each request URL and raw response body.
     */
    private String TAG = "StudentClassAdressActivity: ";
    private TitleAnLoading titleAnLoading;
    private ListView classAdressListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_class_adress);
        titleAnLoading = new TitleAnLoading(this,"听课巡课");
        titleAnLoading.initTitle();
        classAdressListview = (ListView)findViewById(R.id.class_adress_listview);

        // The role check is the only entry point, so the location list is requested only after it
        // passes.
        getUserRoleInfo();
    }

    /**
     * 获取用户的权限
     */
    private void getUserRoleInfo() {
        // The loading indicator shown here is hidden first thing in both the failure and the
        // response callbacks.
        titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
        OkHttpClient client=new OkHttpClient();
        // The query is built by plain string concatenation of the YunSchoolUrl base, the endpoint
        // path and the teacher uuid from UserInfoCache.
        String baseUrl= new YunSchoolUrl().getYunSchoolUrl()+"api/commons/getUserRoleInfo?userUuid="+ UserInfoCache.getInstance().getYunSchoolTeaUuid();
        Log.d(TAG, baseUrl);

        Request request=new Request.Builder().get().url(baseUrl).build();
        Call call=client.newCall(request);
        // enqueue returns at once, and OkHttp delivers onFailure or onResponse later on a
        // background thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Toasts and the loading view must be changed on the main thread, hence the hop.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(StudentClassAdressActivity.this, "连接服务器失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread because string() does blocking I/O
                // and the body can be consumed only once; the UI Runnable uses the captured text.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // For a non-2xx status the loading indicator goes away and nothing else is
                        // shown.
                        if (response.isSuccessful()) {
                            try {
                                Log.d(TAG, responseStr);
                                UserRoleInfoBean userRoleInfoBean = new Gson().fromJson(responseStr, UserRoleInfoBean.class);
                                // Gson returns null for an empty body, which is reported as no
                                // data.
                                if (userRoleInfoBean == null) {
                                    ToastUtils.show(StudentClassAdressActivity.this, "暂无数据");
                                    return;
                                }
                                // Code "0" means success. TextUtils.equals treats a null code as a
                                // mismatch, so a reply without a code falls to the else branch and
                                // toasts the server msg.
                                if (TextUtils.equals("0", userRoleInfoBean.getCode())) {
                                    List<UserRoleInfoBean.DataBean> roleDataList = userRoleInfoBean.getData();
                                    // isHave turns true once any role name matches, and the loop
                                    // does not stop early. For roles ["教师", "监控管理员"], it becomes
                                    // true on the second entry.
                                    boolean isHave = false;
                                    if (roleDataList != null && roleDataList.size() > 0) {
                                        for (int i = 0; i < roleDataList.size(); i++) {
                                            // contains() rather than equals(), so a role name that
                                            // has extra text around the administrator label also
                                            // grants access.
                                            if (roleDataList.get(i).getRoleName().contains("监控管理员")) {
                                                isHave = true;
                                            }
                                        }
                                    }
                                    // A null or empty role list leaves isHave false, so the
                                    // no-permission dialog is shown.
                                    if (isHave) {
                                        getLocationInfo();
                                    } else {
                                        showDialog();
                                    }

                                } else {
                                    ToastUtils.show(StudentClassAdressActivity.this, userRoleInfoBean.getMsg());
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * 显示无权限提示框
     */
    private void showDialog() {
        // 创建带Builder的对话框
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // 显示对话框
        dialog.show();
        // The custom layout is set after show() because AlertDialog installs its own content when
        // it is first shown and would replace a layout set earlier.
        Window window = dialog.getWindow();
        // 设置窗口的内容布局
        window.setContentView(R.layout.repair_delete);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.getAttributes();
        // Tapping outside dismisses the dialog as well as the button does.
        dialog.setCanceledOnTouchOutside(true);
        //通过窗口的属性，来隐藏输入法
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // 获取对话框的组件
        TextView dialog_message = (TextView) window.findViewById(R.id.dialog_message);
        // The dialog reuses a confirm-delete layout: the cancel view is hidden, which leaves one
        // button that only dismisses.
        TextView tv_cancle = (TextView) window.findViewById(R.id.cancle_delelte);
        TextView tv_delete = (TextView) window.findViewById(R.id.tv_delete);
        dialog_message.setText("抱歉，您没有使用该功能的权限！");
        tv_cancle.setVisibility(View.GONE);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Fetches the monitoring locations for the organisation uuid from UserInfoCache. Its loading,
     * threading and error handling follow the same pattern as getUserRoleInfo.
     */
    public void getLocationInfo() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient client=new OkHttpClient();
        String baseUrl= new YunSchoolUrl().getYunSchoolUrl()+"api/xzglBaseInfo/monitoring/getLocationInfo?orgUuid="+ UserInfoCache.getInstance().getYunSchoolOrgUuid();
        Log.d(TAG, baseUrl);

        Request request=new Request.Builder().get().url(baseUrl).build();
        Call call=client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(StudentClassAdressActivity.this, "连接服务器失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            try {
                                Log.d(TAG, responseStr);
                                LocationInfoBean locationInfoBean = new Gson().fromJson(responseStr, LocationInfoBean.class);
                                if (locationInfoBean == null) {
                                    ToastUtils.show(StudentClassAdressActivity.this, "暂无数据");
                                    return;
                                }
                                if (TextUtils.equals("0", locationInfoBean.getCode())) {
                                    List<LocationInfoBean.DataBean> locationInfoList = locationInfoBean.getData();
                                    // A null or empty list leaves the ListView as it was and shows
                                    // no message.
                                    if (locationInfoList != null && locationInfoList.size() > 0){
                                       // Each successful load creates a new adapter, which
                                       // replaces any adapter already on the list.
                                       StudentClassAdressAdapter studentClassAdressAdapter = new StudentClassAdressAdapter(StudentClassAdressActivity.this, locationInfoList);
                                       classAdressListview.setAdapter(studentClassAdressAdapter);
                                    }
                                } else {
                                    ToastUtils.show(StudentClassAdressActivity.this, locationInfoBean.getMsg());
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });

            }
        });
    }
}
