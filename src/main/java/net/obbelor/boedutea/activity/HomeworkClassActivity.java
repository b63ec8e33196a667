/*
 * Lets the user pick a class from a server list grouped by year, then returns the chosen class
 * code to the calling screen. onCreate sets up the title and runs findViews, which wires the
 * confirm button and starts findAllYearClass. That request posts the cached token, parses the
 * reply on the UI thread into group and child lists, builds HomeworkClassAdapter and expands every
 * group. On confirm, the adapter's selected code is sent back with result code 100 under the extra
 * "classCode".
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.HomeworkClassAdapter;
import net.obbelor.boedutea.bean.IntelligentHomework.AllYearClass;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.HomeWorkUrl;
import net.obbelor.boedutea.view.RelandingDialog;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HomeworkClassActivity extends Activity implements View.OnClickListener {
    private TitleAnLoading titleAnLoading;
    private ExpandableListView homeworkClassListview;
    /**
     * This stays null until a reply with code 0 and non-empty data arrives. onClick relies on that
     * null check.
     */
    private HomeworkClassAdapter adapter;
    private Button homeworkClassBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_class);
        titleAnLoading = new TitleAnLoading(this, "选择班级");
        titleAnLoading.initTitle();
        findViews();
    }

    private void findViews() {
        homeworkClassListview = (ExpandableListView) findViewById(R.id.homework_class_listview);
        homeworkClassBtn = (Button) findViewById(R.id.homework_class_btn);
        homeworkClassBtn.setOnClickListener(this);

        findAllYearClass();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homework_class_btn:
                // The loading indicator is hidden again at the end of this branch. The early
                // return at 248 finishes before reaching that call.
                titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
                if (adapter == null) {
                    finish();
                    return;
                }
                // An empty code means no class was chosen. In that case the user gets a toast and
                // the screen stays open.
                String classCode = adapter.getData();
                if (!TextUtils.isEmpty(classCode)) {
                    homeworkClassBtn.setVisibility(View.GONE);
                    Intent intent = new Intent(this, HomeworkMainActivity.class);
                    intent.putExtra("classCode", classCode);
                    // The caller reads result code 100 and the "classCode" extra. setResult does
                    // not start HomeworkMainActivity; the intent only carries the data.
                    setResult(100, intent);
                    finish();
                } else {
                    ToastUtils.show(this, "请选择班级");
                }
                titleAnLoading.hideLoading();

                break;
        }
    }

    /***
     * 查询所有年级下班级集合
     */
    private void findAllYearClass() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okhttp = new OkHttpClient();
        FormBody request = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getTokenByPhone())
                .build();
        Request request1 = new Request.Builder()
                .url(HomeWorkUrl.getUrl() + "homework/custom/findAllYearClass")
                .post(request)
                .build();
        // enqueue delivers the callbacks on an OkHttp background thread, so all view work is
        // posted with runOnUiThread.
        okhttp.newCall(request1).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(HomeworkClassActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read to a string here, on the background thread, because the
                // Runnable below needs it and a response body can be consumed only once.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // For a non-2xx HTTP status, the only effect is hiding the loading
                        // indicator.
                        if (response.isSuccessful()) {
                            AllYearClass studentHomeWorkHomePage = new Gson().fromJson(responseStr, AllYearClass.class);
                            // Server code 0 with data fills the list. 30001 opens RelandingDialog
                            // with the raw reply. 40001 toasts the server message. Any other code,
                            // or code 0 with empty data, leaves the list blank with no message.
                            if (studentHomeWorkHomePage.getCode() == 0) {
                                if (studentHomeWorkHomePage.getData() != null && studentHomeWorkHomePage.getData().size() > 0) {
                                    List<AllYearClass.DataBean> data = studentHomeWorkHomePage.getData();
                                    // Built in parallel with data, so index i holds the classes of
                                    // year i. For example, two years with 3 and 2 classes give
                                    // child lists of sizes 3 and 2.
                                    List<List<AllYearClass.DataBean.ClassListBean>> classList = new ArrayList<>();
                                    for (int i = 0; i < data.size(); i++) {
                                        List<AllYearClass.DataBean.ClassListBean> classListBean = data.get(i).getClassList();
                                        classList.add(classListBean);
                                    }
                                    adapter = new HomeworkClassAdapter(HomeworkClassActivity.this, data, classList);
                                    homeworkClassListview.setAdapter(adapter);
                                    // Right after setAdapter every group is collapsed, so the flat
                                    // count equals the number of groups. It is read once before
                                    // the loop, so expanding earlier groups does not change the
                                    // loop bound.
                                    int count = homeworkClassListview.getCount();
                                    for (int i = 0; i < count; i++) {
                                        homeworkClassListview.expandGroup(i); // 展开设置
                                    }

                                }
                            } else if (studentHomeWorkHomePage.getCode() == 30001) {
                                RelandingDialog reland = new RelandingDialog();
                                reland.showDialog(HomeworkClassActivity.this, responseStr);
                            } else if (studentHomeWorkHomePage.getCode() == 40001) {
                                Toast.makeText(HomeworkClassActivity.this, studentHomeWorkHomePage.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });

    }
}
