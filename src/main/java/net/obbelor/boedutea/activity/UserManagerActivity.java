/*
 * Manages the student accounts linked to the logged-in teacher. findUser GETs the linked list from
 * the homework server with the cached token and shows it through a UserManagerAdapter. saveUser
 * POSTs a student number with the token and, on success, clears the input and calls findUser to
 * refresh. The number comes either from the text field via onClick or from a result delivered to
 * onActivityResult. Both requests show the loading view first and hide it on the main thread. They
 * then branch on the server code: 0 succeeds, 30001 shows a RelandingDialog, and 40001 toasts the
 * server message.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.UserManagerAdapter;
import net.obbelor.boedutea.bean.HttpErrorBean;
import net.obbelor.boedutea.bean.TeaMultiFindBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.url.HomeWorkUrl;
import net.obbelor.boedutea.view.RelandingDialog;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UserManagerActivity extends Activity implements View.OnClickListener {

    private TitleAnLoading titleAnLoading;
    private CommonTitleHolder mCommonTitle;
    private ListView userListview;
    private EditText stuNumber;
    private Button stuAddBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_manager);

        titleAnLoading = new TitleAnLoading(this, "切换学校");
        initTitle();

        userListview = (ListView) findViewById(R.id.user_listview);
        stuNumber = (EditText) findViewById(R.id.stu_number);
        stuAddBtn = (Button) findViewById(R.id.stu_add_btn);
        stuAddBtn.setOnClickListener(this);
        findUser();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code and result code both 100 is handled.
        if (resultCode == 100 && requestCode == 100) {
            String intentData = data.getStringExtra("StudentCode");
            if (!TextUtils.isEmpty(intentData)) {
                // Takes the text inside the first pair of parentheses. For "abc(123)", indexOf
                // gives 3 and 7, substring yields "(123", and removing "(" leaves "123". A string
                // lacking "(" or ")" makes indexOf return -1, and substring then throws.
                String substring = intentData.substring(intentData.indexOf("("), intentData.indexOf(")"));
                String replace = substring.replace("(", "");
                saveUser(replace);
            }
        }
    }

    /**
     * 初始化标题
     */
    public void initTitle() {
        // A second call returns early, so the title bar is set up and its callbacks registered
        // only once.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
        } else {
            return;
        }
        mCommonTitle.initTitle(this);
        mCommonTitle.setTitle("账号管理");
        mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
            @Override
            public void clickLeft(View view) {
                finish();
            }

            @Override
            public void clickRight(View view) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty rejects only the empty string. Input made only of spaces passes, and
        // after saveUser strips the spaces it reaches the server as an empty stuId.
        if (v.getId() == R.id.stu_add_btn) {
            String stuId = stuNumber.getText().toString();
            if (!TextUtils.isEmpty(stuId)) {
                saveUser(stuId);
            } else {
                ToastUtils.show(this, "请输入学生学籍号");
            }
        }
    }

    private void saveUser(String stuId) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // Removes every space character, so "12 34 5" is sent as "12345". Tabs and other
        // whitespace are kept.
        String studentId = stuId.replace(" ", "");
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getToken())
                .add("stuId", studentId)
                .build();
        Log.d("saveUser", studentId);
        Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl() + "stu/multi/save")
                .post(formBody)
                .build();
        // Callbacks arrive on OkHttp's worker thread, so every view and Toast call is wrapped in
        // runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(UserManagerActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread, before the status check, and its string
                // is captured for the main-thread Runnable.
                final String responseData = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("saveUser_JSON: ", responseData);
                        if (response.isSuccessful()) {
                            try {
                                Gson gson = new Gson();
                                HttpErrorBean httpErrorBean = gson.fromJson(responseData, HttpErrorBean.class);
                                // If Gson maps the body to null, getCode throws and the catch only
                                // prints the trace; the loading view is already hidden. Codes
                                // other than 0, 30001 and 40001 give the user no feedback.
                                int code = httpErrorBean.getCode();
                                if (code == 0) {
                                    stuNumber.setText("");
                                    // The refresh through findUser shows the loading view again
                                    // until the new list arrives.
                                    findUser();
                                } else if (code == 30001) {
                                    new RelandingDialog().showDialog(UserManagerActivity.this, "");
                                } else if (code == 40001) {
                                    Toast.makeText(UserManagerActivity.this, httpErrorBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    private void findUser() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getToken())
                .build();
        // No method is set on this builder, so OkHttp sends a GET and the token travels in the
        // query string.
        Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl() + "teacher/multi/find?token=" + UserInfoCache.getInstance().getToken())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(UserManagerActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseData = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // As in saveUser, malformed JSON, or a null result from Gson, is caught
                        // here rather than thrown on the main thread.
                        if (response.isSuccessful()) {
                            try {
                                Gson gson = new Gson();
                                TeaMultiFindBean teaMultiFindBean = gson.fromJson(responseData, TeaMultiFindBean.class);
                                int code = teaMultiFindBean.getCode();
                                if (code == 0) {
                                    // A null or empty list keeps whatever adapter the ListView
                                    // already has.
                                    if (teaMultiFindBean.getData() != null
                                            && teaMultiFindBean.getData().size() > 0) {
                                        // Each successful response installs a new adapter over the
                                        // returned data instead of updating the old one.
                                        UserManagerAdapter userManagerAdapter = new UserManagerAdapter(UserManagerActivity.this, teaMultiFindBean.getData());
                                        userListview.setAdapter(userManagerAdapter);
                                        userManagerAdapter.notifyDataSetChanged();
                                    }
                                } else if (code == 30001) {
                                    new RelandingDialog().showDialog(UserManagerActivity.this, "");
                                } else if (code == 40001) {
                                    Toast.makeText(UserManagerActivity.this, teaMultiFindBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

}
