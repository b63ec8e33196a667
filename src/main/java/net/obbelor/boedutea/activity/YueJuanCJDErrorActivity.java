/*
 * Lets a teacher set up a class error book by choosing a class, then one of that class's subjects,
 * a time range, a score rate and a question count, and then opens the detail screen with those
 * choices. onCreate fills the four fixed date options and wires the three lists, then
 * getTeacherSubjectInfo loads the class list from the server in the background. A click on a class
 * replaces courseList and courseAdapter with that class's courses. createErrorBook later reads
 * classIndex and courseIndex, the selected date option and both text fields. It rejects the
 * request with a toast if any of these is missing, and otherwise passes them all as Intent extras.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.AddErrorAdapter;
import net.obbelor.boedutea.adapter.YueJuanCourseAdapter;
import net.obbelor.boedutea.adapter.YueJunErrorItemAdapter;
import net.obbelor.boedutea.bean.DateSelectBean;
import net.obbelor.boedutea.bean.YueJuanErrorItemBean;
import net.obbelor.boedutea.bean.YueJuanTeacherSubjectInfo;
import net.obbelor.boedutea.consts.AppConsts;
import net.obbelor.boedutea.data.UriTool;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.view.TitleAnLoading;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 错题本：选任教班级、科目、时间范围、得分率与题数，生成班级错题本预览
 */
public class YueJuanCJDErrorActivity extends Activity {

    private TitleAnLoading titleAnLoading;
    private ListView classListView, courseListView, dateListView;
    private EditText rateEdit, topEdit;
    private List<YueJuanTeacherSubjectInfo.ResultBean> classList = new ArrayList<>();
    private List<YueJuanErrorItemBean> courseList = new ArrayList<>();
    private List<DateSelectBean> dateList = new ArrayList<>();
    private YueJunErrorItemAdapter courseAdapter;
    private AddErrorAdapter dateAdapter;
    /**
     * Both indexes use -1 for "nothing chosen yet", and createErrorBook refuses to continue while
     * either one is negative.
     */
    private int classIndex = -1;
    private int courseIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuejuan_cjd_error);
        titleAnLoading = new TitleAnLoading(this, "错题本");
        titleAnLoading.initTitle();
        classListView = (ListView) findViewById(R.id.error_class_listview);
        courseListView = (ListView) findViewById(R.id.error_course_listview);
        dateListView = (ListView) findViewById(R.id.error_date_listview);
        rateEdit = (EditText) findViewById(R.id.error_rate);
        topEdit = (EditText) findViewById(R.id.error_top);

        // The position of each option matters: createErrorBook maps positions 0, 1 and 2 to 1, 3
        // and 6 months back from now, and position 3 to a custom range read from the adapter.
        for (String name : new String[]{"最近一个月", "最近三个月", "最近半年", "自定义日期范围"}) {
            DateSelectBean bean = new DateSelectBean();
            bean.setName(name);
            dateList.add(bean);
        }
        dateAdapter = new AddErrorAdapter(this, dateList);
        dateListView.setAdapter(dateAdapter);
        dateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the clicked row ends up selected, so at most one date option is ever marked
                // and createErrorBook finds at most one match.
                for (int i = 0; i < dateList.size(); i++) {
                    dateList.get(i).setSelected(i == position);
                }
                dateAdapter.notifyDataSetChanged();
            }
        });
        classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                classIndex = position;
                // The old course index pointed into the previous class's list, so it is cleared
                // and the user must pick a subject again.
                courseIndex = -1;
                // A class with no course list gets an empty list, so the adapter is never built on
                // null.
                courseList = classList.get(position).getCourseList() == null
                        ? new ArrayList<YueJuanErrorItemBean>() : classList.get(position).getCourseList();
                // A new adapter is built on every class click. createErrorBook reads the course
                // code and name from this adapter by courseIndex, so it must stay in step with
                // courseList.
                courseAdapter = new YueJunErrorItemAdapter(YueJuanCJDErrorActivity.this, courseList);
                courseListView.setAdapter(courseAdapter);
            }
        });
        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This is the only place courseIndex is set. It is reset to -1 whenever a
                // different class is picked.
                courseIndex = position;
            }
        });
        findViewById(R.id.error_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createErrorBook();
            }
        });
        getTeacherSubjectInfo();
    }

    /**
     * Checks every choice in turn and stops at the first missing one with its own toast; only when
     * all pass does it start YueJuanCJDErrorDetailActivity.
     */
    private void createErrorBook() {
        if (classIndex < 0 || courseIndex < 0) {
            ToastUtils.show(this, "请选择班级和科目");
            return;
        }
        // Zero stands for "not set"; the check after the loop relies on it.
        long beginTime = 0;
        long endTime = 0;
        for (int i = 0; i < dateList.size(); i++) {
            if (dateList.get(i).isSelected()) {
                // Index 3 is the custom range. Its start and end come from the date adapter's
                // positions 0 and 1 and are not computed here.
                if (i == 3) {
                    beginTime = dateAdapter.getTime(0);
                    endTime = dateAdapter.getTime(1);
                } else {
                    endTime = System.currentTimeMillis();
                    Calendar c = Calendar.getInstance();
                    // Calendar.add clamps the day to the target month. For example, on March 31
                    // the one-month option gives a start of February 28, or February 29 in a leap
                    // year, at the current time of day.
                    c.add(Calendar.MONTH, i == 0 ? -1 : i == 1 ? -3 : -6);
                    beginTime = c.getTimeInMillis();
                }
            }
        }
        // This catches two cases: no option selected, or a custom range whose adapter times are
        // still zero.
        if (beginTime == 0 || endTime == 0) {
            ToastUtils.show(this, "请选择错题的时间范围");
            return;
        }
        String rate = rateEdit.getText().toString().trim();
        String top = topEdit.getText().toString().trim();
        // TextUtils.isDigitsOnly returns true for an empty string, so the isEmpty checks are what
        // reject blank fields. "80" passes, while "8.5" or "-1" fails on the digit check.
        if (!TextUtils.isDigitsOnly(rate) || TextUtils.isEmpty(rate) || !TextUtils.isDigitsOnly(top) || TextUtils.isEmpty(top)) {
            ToastUtils.show(this, "请输入得分率和题数");
            return;
        }
        // The class and course are looked up again at submit time using the stored indexes.
        YueJuanTeacherSubjectInfo.ResultBean clazz = classList.get(classIndex);
        Intent intent = new Intent(this, YueJuanCJDErrorDetailActivity.class);
        intent.putExtra("beginTime", beginTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("courseCode", courseAdapter.getCourseCode(courseIndex));
        intent.putExtra("courseName", courseAdapter.getName(courseIndex));
        intent.putExtra("gradeName", clazz.getGradeName());
        intent.putExtra("gradeCode", clazz.getGradeCode());
        intent.putExtra("className", clazz.getClassName());
        intent.putExtra("classCode", clazz.getClassNumber());
        // Both values go to the detail screen as the trimmed digit strings, not parsed numbers.
        intent.putExtra("top", top);
        intent.putExtra("rete", rate);
        startActivity(intent);
    }

    /**
     * Builds a GET URL by appending the cached teacher number and school code to the
     * marking-service base URL and path. The call runs asynchronously, and all view work is posted
     * back to the UI thread.
     */
    private void getTeacherSubjectInfo() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String url = new UriTool().getYuejuanUrl() + AppConsts.GetTeacherSubjectInfo
                + UserInfoCache.getInstance().getTEACHERNO() + "&schoolCode=" + UserInfoCache.getInstance().getSCHOOLCODE();
        Request request = new Request.Builder().get().url(url).build();
        // OkHttp calls these callbacks on a background thread, so each branch uses runOnUiThread
        // before touching the loading view or showing a toast.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(YueJuanCJDErrorActivity.this, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the callback thread because reading it is network I/O. Only
                // the resulting string is handed to the UI thread.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // Loading is hidden before the status check, so the spinner is cleared on
                        // every outcome.
                        if (!response.isSuccessful()) {
                            ToastUtils.show(YueJuanCJDErrorActivity.this, "网络请求异常");
                            return;
                        }
                        try {
                            // The body is decoded twice: fastjson first reads it as a String
                            // value, then Gson parses that string into the bean. A body that fails
                            // either step lands in the catch below.
                            String json = JSON.parseObject(responseStr, new TypeReference<String>() {
                            });
                            YueJuanTeacherSubjectInfo bean = new Gson().fromJson(json, YueJuanTeacherSubjectInfo.class);
                            if (bean == null) {
                                ToastUtils.show(YueJuanCJDErrorActivity.this, "网络请求异常");
                            } else if (bean.getState() == 1 && bean.getResult() != null) {
                                // The fetched list replaces classList, which the class-click
                                // listener and createErrorBook index into.
                                classList = bean.getResult();
                                classListView.setAdapter(new YueJuanCourseAdapter(YueJuanCJDErrorActivity.this, classList));
                            } else {
                                ToastUtils.show(YueJuanCJDErrorActivity.this, bean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            // Every parse or mapping failure shows the same generic toast as a
                            // non-2xx reply.
                            ToastUtils.show(YueJuanCJDErrorActivity.this, "网络请求异常");
                        }
                    }
                });
            }
        });
    }
}
