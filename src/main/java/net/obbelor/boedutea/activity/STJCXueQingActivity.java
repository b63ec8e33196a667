/*
 * Lets a teacher pick a grade and a subject, then opens the learning-analysis screen for that
 * pair. On creation, one POST request with only the cached token fetches the grade list. The first
 * grade is then selected and a second request, carrying that grade's id, fetches its subjects.
 * getTeacherBaseData serves both requests and decides how to parse the reply by whether it was
 * given a grade id. Picking a grade in the bottom dialog repeats the subject request. The button
 * starts the next activity only once both labels show a real name.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.STJCXueQingTeaAndCourseAdapter;
import net.obbelor.boedutea.bean.TeaKeMuData;
import net.obbelor.boedutea.bean.TeacherBaseData;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

//学情分析界面
public class STJCXueQingActivity extends Activity implements View.OnClickListener {

    private LinearLayout gradeLy, kemuLy;

    private TextView gradeTextview, kemuLyTextview;

    private Button btnXq;

    /**
     * Both lists stay null until their request succeeds, so the click handlers check for null
     * before opening a dialog.
     */
    private List<TeacherBaseData.DataBean> gradeList;
    private List<TeaKeMuData.DataBean> kemuList;

    /**
     * These ids are set together with the matching label text, from the same list entry, and are
     * the values passed on to the next screen.
     */
    private String gradeId, kemuId;

    /**
     * Shows and hides the loading overlay around each request; getTeacherBaseData uses it, so it
     * must exist before any request starts.
     */
    private TitleAnLoading titleAndLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stjc_xueqing);
        // Created before initView because initView starts the first request, which calls
        // showLoading on this object right away.
        titleAndLoading = new TitleAnLoading(this, "学情分析");
        initTitle();
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.grade_textview:
                //年级选择
                if (gradeList != null) {
                    // The null subject list and type 0 put both the dialog and its adapter into
                    // grade mode.
                    showCourseDialog(gradeList, null, 0);
                }
                break;
            case R.id.kemu_ly_textview:
                //科目选择
                if (kemuList != null) {
                    showCourseDialog(null, kemuList, 1);
                }
                break;
            case R.id.btn_xq:
                // The labels keep the placeholder text until a list entry has been applied to
                // them, so the button does nothing until both a grade and a subject are known.
                if (!TextUtils.equals(kemuLyTextview.getText().toString(), "请点击选择")
                        && !TextUtils.equals(gradeTextview.getText().toString(), "请点击选择")) {
                    Intent intent = new Intent(STJCXueQingActivity.this, STJCXueQingSelectActivity.class);
                    // 携带数据
                    intent.putExtra("stjc_gradeId", gradeId);
                    // The subject is passed as its display name taken from the label, next to its
                    // id.
                    intent.putExtra("stjc_kemu", kemuLyTextview.getText().toString());
                    intent.putExtra("stjc_kemuId", kemuId);
                    startActivity(intent);
                }
                break;
        }
    }

    //初始化布局
    private void initView() {
        gradeLy = findViewById(R.id.grade_ly);
        gradeTextview = findViewById(R.id.grade_textview);
        kemuLy = findViewById(R.id.kemu_ly);
        kemuLyTextview = findViewById(R.id.kemu_ly_textview);
        btnXq = findViewById(R.id.btn_xq);

        //设置监听事件
        btnXq.setOnClickListener(this);
        gradeTextview.setOnClickListener(this);
        kemuLyTextview.setOnClickListener(this);

        //调用网络请求
        getTeacherBaseData(null);
    }

    //请求老师信息
    private void getTeacherBaseData(final String gradeID) {
        //显示加载状态
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);

        OkHttpClient client = new OkHttpClient();
        //创建表单请求体
        FormBody requestBody;
        // The optional gradeId field is what separates the two requests; the same empty check in
        // onResponse picks the matching parser.
        if (TextUtils.isEmpty(gradeID)) {
            requestBody = new FormBody.Builder()
                    .add("token", UserInfoCache.getInstance().getStjcToken())
                    .build();
        } else {
            requestBody = new FormBody.Builder()
                    .add("token", UserInfoCache.getInstance().getStjcToken())
                    .add("gradeId", gradeID)
                    .build();
        }
        // The base address comes from the cache, and the report path is appended to it.
        String urlStr = UserInfoCache.getInstance().getStjcUrl() + "/api/report/getTeacherBaseData";
        Request request = new Request.Builder()
                .url(urlStr)
                .post(requestBody)
                .build();
        // enqueue runs the call off the main thread, so every view update in both callbacks is
        // posted back with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        Toast.makeText(STJCXueQingActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The whole body is read on the callback thread, so the UI runnable only handles
                // the finished string.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        // On a non-2xx status the overlay is hidden and nothing else happens.
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            if (TextUtils.isEmpty(gradeID)) {
                                //请求年级列表
                                TeacherBaseData teacherBaseData = gson.fromJson(responseStr, TeacherBaseData.class);
                                if (teacherBaseData == null) {
                                    return;
                                }
                                // Only code "0000" is treated as success; any other code in grade
                                // mode is dropped without a message, unlike the subject branch.
                                if (!TextUtils.isEmpty(teacherBaseData.getCode()) &&
                                        TextUtils.equals(teacherBaseData.getCode(), "0000")) {
                                    //请求到年级信息
                                    gradeList = teacherBaseData.getData();
                                    // Example: for grades [A, B] the label shows A, gradeId
                                    // becomes A's id, and a second request with A's id loads A's
                                    // subjects, showing the loading overlay again.
                                    if (gradeList != null && gradeList.size() > 0) {
                                        gradeTextview.setText(gradeList.get(0).getGradeName());
                                        gradeId = gradeList.get(0).getGradeId();
                                        //默认加载第一个
                                        getTeacherBaseData(gradeList.get(0).getGradeId());
                                    }
                                }
                            } else {
                                //请求科目
                                TeaKeMuData teaKeMuData = gson.fromJson(responseStr, TeaKeMuData.class);
                                if (teaKeMuData == null) {
                                    return;
                                }
                                if (!TextUtils.isEmpty(teaKeMuData.getCode()) &&
                                        TextUtils.equals(teaKeMuData.getCode(), "0000")) {
                                    // The subject list is replaced for the new grade; if it is
                                    // empty, the label and kemuId keep whatever they held before.
                                    kemuList = teaKeMuData.getData();
                                    if (kemuList != null && kemuList.size() > 0) {
                                        kemuLyTextview.setText(kemuList.get(0).getKeMuName());
                                        kemuId = kemuList.get(0).getKeMuId();
                                    }
                                } else {
                                    //访问失败
                                    ToastUtils.show(STJCXueQingActivity.this,
                                            "错误码：" + teaKeMuData.getCode() + "," + teaKeMuData.getMessage());
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 显示老师信息的dialog
     * type:0指年级
     * 1指科目
     */
    private void showCourseDialog(final List<TeacherBaseData.DataBean> dataBeans,
                                  final List<TeaKeMuData.DataBean> kemuList, final int type) {
        // show() comes first so the dialog window exists; its content is then swapped for the
        // custom layout.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        //去掉系统默认的padding值
        window.getDecorView().setPadding(0, 0, 0, 0);
        //显示在底部
        window.setGravity(Gravity.BOTTOM);
        //设置dialog的宽高
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full width and content height, together with bottom gravity, make the dialog sit like a
        // sheet at the bottom of the screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        //设置是否可取消
        alertDialog.setCanceledOnTouchOutside(false);
        //初始化控件
        TextView selectTitle = window.findViewById(R.id.select_title);
        Button selectCancel = window.findViewById(R.id.select_cancle);
        ListView infoListView = window.findViewById(R.id.info_listview);
        //设置事件
        selectCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Any type other than 0 is treated as subject mode.
        if (type == 0) {
            selectTitle.setText("请选择年级");
        } else {
            selectTitle.setText("请选择科目");
        }

        // One of the two lists is always null here; type tells the adapter which one to show.
        STJCXueQingTeaAndCourseAdapter courseAdapter = new STJCXueQingTeaAndCourseAdapter(this, dataBeans, kemuList, type);
        infoListView.setAdapter(courseAdapter);
        infoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter was built from. Choosing a grade
                // starts a subject request, so the subject label keeps its old value until that
                // reply arrives.
                if (type == 0) {
                    gradeTextview.setText(dataBeans.get(position).getGradeName());
                    gradeId = dataBeans.get(position).getGradeId();
                    //重新请求科目
                    getTeacherBaseData(gradeId);
                } else {
                    kemuLyTextview.setText(kemuList.get(position).getKeMuName());
                    kemuId = kemuList.get(position).getKeMuId();
                }
                alertDialog.dismiss();
            }
        });
        // 点击取消按钮
        selectCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }


    /**
     * Sets up the title bar: the right button opens the history reports screen and the left button
     * closes this one.
     */
    private void initTitle() {
        CommonTitleHolder title = new CommonTitleHolder();
        title.initTitle(this);
        title.setTitle("学情分析");
        title.getRight().setText(R.string.vip_history_reports);
        title.getRight().setVisibility(View.VISIBLE);
        title.setEventCB(new CommonTitleHolder.EventCB() {
            @Override
            public void clickRight(View v) {
                //查看报告
                Intent i = new Intent(STJCXueQingActivity.this, STJCXQPdfActivity.class);
                startActivity(i);
            }

            @Override
            public void clickLeft(View v) {
                finish();
            }
        });
    }
}
