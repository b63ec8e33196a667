/*
 * Lets a teacher choose classes and student groups and publish a homework to them. On start,
 * findYear loads all school years, classes and groups in one request and shows them in an
 * expandable list. Tapping publish asks for a remark, creates the homework on the server, saves
 * each book page's questions, saves each selected class, then pushes the homework and closes.
 * OkHttp callbacks and worker threads report back through runOnUiThread or imageHandle, which
 * counts finished steps in publishFlag and publishToStudentCount and starts the next stage. The
 * stages must run in this order because every later request sends the homeWorkId returned by the
 * first.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.IntelligentHomework.AllClassBean;
import net.obbelor.boedutea.bean.IntelligentHomework.FindYearClass;
import net.obbelor.boedutea.bean.IntelligentHomework.FindYearClassStu;
import net.obbelor.boedutea.bean.IntelligentHomework.HomeWorkName;
import net.obbelor.boedutea.bean.IntelligentHomework.SaveStudent;
import net.obbelor.boedutea.bean.IntelligentHomework.findGroup;
import net.obbelor.boedutea.bean.IntelligentHomework.queryClassInfoByTeaUuid;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.leave.LeaveRequestHelper;
import net.obbelor.boedutea.url.HomeWorkUrl;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.view.RelandingDialog;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class IntelligensetSubjectGroupActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private TitleAnLoading titleAnLoading;
    private RadioGroup homeworkRadiogroup;
    private ListView homeworkStuList;
    private RadioButton homeworkClass;
    private RadioButton homeworkGroup;
    private Button setSubPublish;
    private SubjectSelectClassAdapter subjectSelectClassAdapter;
    private List<FindYearClassStu> yearClassStu;
    private List<FindYearClass.DataBean> yearClass;
    private int stuFlag;
    /**
     * Built only when findYear receives code 0; it stays null before that, and onClick and
     * publishToStudent both check for it.
     */
    private FindGroupExpandableListViewAdapter groupExpandableListViewAdapter;
    private List<findGroup.DataBean> stuGroupList;
    private int stuGroupSize;
    private List<SaveStudent> saveStudentList;
    /**
     * Holds the latest page-save reply from publishHomeWork; imageHandle reads its url or message
     * for codes 10 and 11.
     */
    HomeWorkName homeworkSave;
    /**
     * Holds the latest class-save reply from saveStu; imageHandle reads its url or message for
     * codes 2 and 3.
     */
    HomeWorkName homeWorkName;
    private List<String> stuIdList;
    private List<Integer> year;
    private List<List<findGroup.DataBean>> groupList;
    private Map<String, List<findGroup.DataBean>> group_map;
    private int classFlag;
    private int saveFlag;
    private ExpandableListView groupExpandableListview;
    private int saveGroupFlag;
    private int groupFlag;
    /**
     * Number of book pages finished in the current publish. It is compared with publishSize for
     * message 9, and reset when all pages are done or a page fails with message 11 or 12.
     */
    private int publishFlag;
    /**
     * Number of entries in the "baseInfos" extra, set before the first page is saved.
     */
    private int publishSize;
    private String classCode;
    private queryClassInfoByTeaUuid classInfoByTeaUuid;
    /**
     * Id returned by homework/save; the saveQuestion, saveStu and push requests all send it.
     */
    private int homeWorkId;
    private List<queryClassInfoByTeaUuid.ResultBean> queryClassInfoList;
    private boolean selectedType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_subject_group);
        // Stores a marker string in the shared user cache as soon as the screen opens, before any
        // request is made.
        UserInfoCache.getInstance().setPUBLISH("publish");
        titleAnLoading = new TitleAnLoading(this, getString(R.string.homework_sub_group_select));
        titleAnLoading.initTitle();
        findViews();

        // The overlay stays up until findYear's callback hides it, on both failure and success.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        findYear();

    }

    private void findViews() {
        homeworkRadiogroup = (RadioGroup) findViewById(R.id.homework_radiogroup);
        homeworkClass = (RadioButton) findViewById(R.id.homework_class);
        homeworkGroup = (RadioButton) findViewById(R.id.homework_group);
        homeworkStuList = (ListView) findViewById(R.id.homework_stu_list);
        setSubPublish = (Button) findViewById(R.id.set_sub_publish);
        groupExpandableListview = (ExpandableListView) findViewById(R.id.homework_stu_group_listview);

        yearClassStu = new ArrayList<>();
        yearClass = new ArrayList<>();
        groupList = new ArrayList<>();
        group_map = new HashMap<>();

        // The activity listens to both the radio group and the publish button; onCheckedChanged is
        // empty, so switching the radio buttons changes nothing here.
        homeworkRadiogroup.setOnCheckedChangeListener(this);
        setSubPublish.setOnClickListener(this);

        //class
        homeworkStuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Flips the selection of the tapped entry and hands the whole list back to the
                // class adapter so the row redraws.
                yearClass.get(position).setSelected(!yearClass.get(position).isSelected());

                subjectSelectClassAdapter.setYearClass(yearClass);
                subjectSelectClassAdapter.notifyDataSetChanged();

            }
        });

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_sub_publish:
                // The adapter exists only after findYear has loaded the class data, so taps before
                // that are ignored.
                if (groupExpandableListViewAdapter == null)
                    break;
                // Both strings come from what is checked in the expandable list; the dialog opens
                // if either a class or a group has been picked.
                String classInfoStr = groupExpandableListViewAdapter.getClassInfo();
                String groupInfoStr = groupExpandableListViewAdapter.getGroupInfo();
                //判断是否选择了学生
                if (TextUtils.isEmpty(classInfoStr) && TextUtils.isEmpty(groupInfoStr)) {
                    ToastUtils.show(this, "请选择学生");
                } else {
                    saveHomeworkDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 保存作业名称
     */
    public void saveHomeworkDialog() {

        // show() runs first so that the custom layout set on the window next replaces the one the
        // dialog installs when it is first shown.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.layout_save_homework);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the name field in this custom layout receive the
        // soft keyboard.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final EditText nameHomework = (EditText) window.findViewById(R.id.name_homework);
        TextView backHomework = (TextView) window.findViewById(R.id.cancle_homework);
        TextView saveHomework = (TextView) window.findViewById(R.id.save_homework);
        TextView homeworkTitle = (TextView) window.findViewById(R.id.homework_title);
        homeworkTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        //取消保存作业
        backHomework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        //确定保存作业
        saveHomework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //作业名称
                String time = getTime();
                String reamark = "";
                if (!TextUtils.isEmpty(nameHomework.getText().toString())) {
                    reamark = nameHomework.getText().toString();
                }
                // The dialog closes right after the request is queued; the result arrives later in
                // setHomeWorkName's callback.
                setHomeWorkName(time, reamark);
                alertDialog.dismiss();
            }
        });
        //输入框自动弹出键盘
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * 保存作业名称
     *
     * @param homeworkName
     */
    private void setHomeWorkName(String homeworkName, String reamark) {
        // Shown here and hidden in the callback; on code 0 it is shown again for the publish
        // stages that follow.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getTokenByPhone())
                .add("homeworkName", homeworkName)
                .add("remark", reamark).build();
        Log.d("setHomeWorkName", "homeworkName： " + homeworkName);
        Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl() + "homework/save")
                .post(formBody)
                .build();
        // The call runs on an OkHttp thread, so all view work is passed to runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                IntelligensetSubjectGroupActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(IntelligensetSubjectGroupActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the network thread because reading it is blocking I/O.
                final String responseStr = response.body().string();
                IntelligensetSubjectGroupActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            HomeWorkName homeworkNameJson = new Gson().fromJson(responseStr, HomeWorkName.class);
                            // Code 0 carries the new homework id. Code 30001 opens the relanding
                            // dialog with the raw reply, and 40001 shows the server message. Any
                            // other code or an HTTP failure only hides the overlay.
                            if (homeworkNameJson.getCode() == 0) {
                                homeWorkId = homeworkNameJson.getData();
                                // Both counters are reset so that a second publish from the same
                                // screen counts pages and classes from zero.
                                publishFlag = 0;
                                publishToStudentCount = 0;
                                titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
                                //发布作业
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If the extra is missing or empty, no page is saved, and
                                        // this path never reaches publishToStudent.
                                        ArrayList<HomeWorkBaseInfo> baseInfos = (ArrayList<HomeWorkBaseInfo>) getIntent().getSerializableExtra("baseInfos");
                                        if (baseInfos != null && baseInfos.size() > 0) {
                                            // publishSize is set before the first save so that
                                            // message 9 compares against the full page count.
                                            publishSize = baseInfos.size();
                                            for (int i = 0; i < baseInfos.size(); i++) {
                                                publishHomeWork(baseInfos.get(i));
                                            }
                                        }
                                    }
                                }).start();
                            } else if (homeworkNameJson.getCode() == 30001) {
                                RelandingDialog relandingDialog = new RelandingDialog();
                                relandingDialog.showDialog(IntelligensetSubjectGroupActivity.this, responseStr);
                            } else if (homeworkNameJson.getCode() == 40001) {
                                Toast.makeText(IntelligensetSubjectGroupActivity.this, homeworkNameJson.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 发布单个作业
     *
     * @param infoBean
     */
    private void publishHomeWork(HomeWorkBaseInfo infoBean) {
        // Builds one repeated query parameter per question: for questions "12" and "15", baseUrl
        // becomes "&questionIds=12&questionIds=15".
        List<String> queList = infoBean.getQueList();
        String baseUrl = "";
        for (int i = 0; i < queList.size(); i++) {
            baseUrl += "&questionIds=" + queList.get(i);
        }
        if (TextUtils.isEmpty(baseUrl)) {
            // A page with no questions counts as done and reports like a saved page, so the last
            // page always posts code 9 after the count is complete.
            publishFlag++;
            imageHandle.sendEmptyMessage(9);
            return;
        }
        // Every parameter goes in the query string; the request is sent with a null body.
        String url = HomeWorkUrl.getUrl() + "homework/saveQuestion?token=" + UserInfoCache.getInstance().getTokenByPhone() + "&homeworkId=" + homeWorkId + "&bookId=" + infoBean.getBookId() + "&bookPage=" + infoBean.getPageId() + baseUrl;
        Log.d("publishHomeWork", "homeworkId=" + homeWorkId + "&bookId=" + infoBean.getBookId() + "&bookPage=" + infoBean.getPageId() + baseUrl);
        // The url is stored on a fresh object before the request; a parsed reply then replaces
        // homeworkSave with the server's JSON.
        homeworkSave = new HomeWorkName();
        homeworkSave.setUrlMsg(url);
        boolean isGetUrl = false;
        // 保存
        RequestResult requestResult = LeaveRequestHelper.request(url, null, "POST", "",
                isGetUrl);
        //解析json
        if (requestResult != null && requestResult.getStatusCode() == 200 && requestResult.getErrorCode().equals("200")) {
            String resultJson = requestResult.getResponseText();
            homeworkSave = new Gson().fromJson(resultJson, HomeWorkName.class);
            if (homeworkSave.getCode() == 0) {
                // The count rises before the message is sent so the handler sees this page
                // included. With three pages, publishFlag reaches 1, 2, 3, and only the third
                // message 9 matches publishSize.
                publishFlag++;
                imageHandle.sendEmptyMessage(9);
            } else if (homeworkSave.getCode() == 30001) {
                imageHandle.sendEmptyMessage(10);
            } else if (homeworkSave.getCode() == 40001) {
                imageHandle.sendEmptyMessage(11);
            }
        } else {
            imageHandle.sendEmptyMessage(12);
        }
    }

    /**
     * Builds a compact local timestamp with no zero padding: 3 March 14:05:09 gives "3-3 14:5:9",
     * which becomes "331459" once the separators are removed.
     */
    private String getTime() {
        Calendar calendar = Calendar.getInstance();
        // 当前日期
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        //获取当前系统时间并格式化时间
        int nowMonth = Integer.parseInt(String.valueOf(calendar.get(Calendar.MONTH))) + 1;
        String month = nowMonth + "-";
        month += String.valueOf(calendar.get(Calendar.DATE)) + " ";
        // HOUR runs 0 to 11, so 12 is added after noon: 2 PM gives 14 and noon gives 12.
        if (calendar.get(Calendar.AM_PM) == Calendar.AM)
            month += String.valueOf(calendar.get(Calendar.HOUR));
        else
            month += String.valueOf(calendar.get(Calendar.HOUR) + 12);
        month += ":" + String.valueOf(calendar.get(Calendar.MINUTE));
        month += ":" + String.valueOf(calendar.get(Calendar.SECOND));
        month = month.replace(" ", "");
        month = month.replace("-", "");
        month = month.replace(":", "");
        return month;
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs on the UI thread. Codes
     * 1 to 4 come from saveStu and codes 9 to 12 come from publishHomeWork.
     */
    public Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Message 1 means one class was saved. The index advances, and the next class is
                // saved on a new thread; after the last one the success toast shows and
                // pushHomework runs.
                List<PublishHomeworkBean> classList = groupExpandableListViewAdapter.getPublishList();
                publishToStudentCount++;
                if (publishToStudentCount < classList.size()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The thread reads the list again and rechecks the index before
                            // saving.
                            List<PublishHomeworkBean> classList = groupExpandableListViewAdapter.getPublishList();
                            if (publishToStudentCount < classList.size()) {
                                saveStu(classList.get(publishToStudentCount));
                            }
                        }
                    }).start();
                } else {
                    ToastUtils.show(IntelligensetSubjectGroupActivity.this, "发布作业成功");
                    pushHomework();
                }
            } else if (msg.what == 2) {
                // Codes 2, 3 and 4 start no further save, so the chain of classes stops at the
                // class that failed.
                RelandingDialog relandingDialog = new RelandingDialog();
                relandingDialog.showDialog(IntelligensetSubjectGroupActivity.this, homeWorkName.getUrlMsg());
            } else if (msg.what == 3) {
                Toast.makeText(IntelligensetSubjectGroupActivity.this, homeWorkName.getMsg(), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 4) {
                ToastUtils.show(IntelligensetSubjectGroupActivity.this, "操作失败");
            }

            // A book page's questions were saved. Once every page is done, this starts the
            // per-class saving from the current publishToStudentCount.
            if (msg.what == 9) {
                // With publishSize 3, only the message sent when publishFlag reaches 3 resets it
                // and moves on to saving classes.
                if (publishFlag == publishSize) {
                    publishFlag = 0;
                    publishToStudent();
                }
            } else if (msg.what == 10) {
                RelandingDialog relandingDialog = new RelandingDialog();
                relandingDialog.showDialog(IntelligensetSubjectGroupActivity.this, homeworkSave.getUrlMsg());
            } else if (msg.what == 11) {
                Toast.makeText(IntelligensetSubjectGroupActivity.this, homeworkSave.getMsg(), Toast.LENGTH_SHORT).show();
                // Failures 11 and 12 reset the page count; code 10 only opens the dialog and
                // leaves it as is.
                publishFlag = 0;
            } else if (msg.what == 12) {
                ToastUtils.show(IntelligensetSubjectGroupActivity.this, "操作失败");
                publishFlag = 0;
            }
            // Runs for every message, including the ones sent between pages or classes.
            titleAnLoading.hideLoading();
        }
    };
    /**
     * Index into the adapter's publish list. Only imageHandle advances it, after each successful
     * saveStu. It is reset to 0 when a new homework is created.
     */
    private int publishToStudentCount = 0;

    /**
     * 发布到学生
     * 将班级id和布置id对应保存到服务器
     */
    private void publishToStudent() {
        // Saves the adapter's publish list one entry at a time, starting from
        // publishToStudentCount.
        if (groupExpandableListViewAdapter == null)
            return;
        final List<PublishHomeworkBean> classList = groupExpandableListViewAdapter.getPublishList();
        // An empty selection shows a prompt and saves nothing.
        if (classList == null || classList.size() == 0) {
            ToastUtils.show(this, "请选择要发送的学生");
            return;
        }
        // saveStu blocks on its request, so it runs off the main thread. Only the entry at the
        // current index is saved here; message 1 starts each following one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (publishToStudentCount < classList.size()) {
                    saveStu(classList.get(publishToStudentCount));
                }
            }
        }).start();
    }

    /**
     * 保存班级或者学生
     *
     * @param bean
     */
    private void saveStu(PublishHomeworkBean bean) {
        boolean isGetUrl = false;
        // The value from getStuIds is appended directly after the classCode value, with no
        // separator added here.
        String url = HomeWorkUrl.getUrl() + "homework/saveStu?token=" + UserInfoCache.getInstance().getTokenByPhone() + "&homeworkId=" + homeWorkId + "&classCode=" + bean.getClassCode() + bean.getStuIds();
        homeWorkName = new HomeWorkName();
        homeWorkName.setUrlMsg(url);
        // 保存
        RequestResult requestResult = LeaveRequestHelper.request(url, null, "POST", "",
                isGetUrl);
        //解析json
        if (requestResult != null && requestResult.getStatusCode() == 200 && requestResult.getErrorCode().equals("200")) {
            String resultJson = requestResult.getResponseText();
            homeWorkName = new Gson().fromJson(resultJson, HomeWorkName.class);
            if (homeWorkName.getCode() == 0) {
                imageHandle.sendEmptyMessage(1);
            } else if (homeWorkName.getCode() == 30001) {
                imageHandle.sendEmptyMessage(2);
            } else if (homeWorkName.getCode() == 40001) {
                imageHandle.sendEmptyMessage(3);
            }
        } else {
            imageHandle.sendEmptyMessage(4);
        }
    }

    /**
     * 推送作业
     */
    private void pushHomework() {
        // Last stage: it tells the server to push the homework. On HTTP success the screen closes
        // and the cache is marked published. A network failure shows a toast, and an unsuccessful
        // HTTP reply only hides the overlay.
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getTokenByPhone())
                .add("homeworkId", homeWorkId + "").build();
        Log.d("push_json", "homeworkId" + homeWorkId);
        Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl() + "homework/push")
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                IntelligensetSubjectGroupActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(IntelligensetSubjectGroupActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                IntelligensetSubjectGroupActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            // finish() only schedules the close, so the cache update below still
                            // runs.
                            IntelligensetSubjectGroupActivity.this.finish();
                            //标记已经发布
                            UserInfoCache.getInstance().setIsPublish("ture");
                            Log.d("push_json", responseStr);
                        }
                    }
                });
            }
        });
    }

    /*
     * 学年、班级和学生的总网络请求.
     */
    public void findYear() {

        // Loads every school year with its classes and groups in a single request that sends only
        // the token.
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getTokenByPhone())
                .build();
        Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl() + "homework/findAllYearClassStuAndGroup")
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                IntelligensetSubjectGroupActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(IntelligensetSubjectGroupActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();

                IntelligensetSubjectGroupActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            // Code 30001 opens the relanding dialog with the raw reply, and 40001
                            // shows the server message; on any failure the adapter stays null.
                            AllClassBean findYearJson = new Gson().fromJson(responseStr, AllClassBean.class);
                            if (findYearJson.getCode() == 0) {
                                List<AllClassBean.DataBean> years = findYearJson.getData();

                                // With no data the overlay is already hidden and no adapter is
                                // built, so the publish button does nothing.
                                if (years == null)
                                    return;
                                //展示
                                List<AllClassBean.DataBean.ClassListBean> classList = new ArrayList<>();
                                List<List<AllClassBean.DataBean.ClassListBean.GroupListBean>> groupList = new ArrayList<>();
                                // Flattens the years into one class list and tags each class with
                                // its year's schoolYear as grade name: a year with two classes and
                                // a year with one give three rows.
                                for (int i = 0; i < years.size(); i++) {
                                    AllClassBean.DataBean dataBean = years.get(i);
                                    List<AllClassBean.DataBean.ClassListBean> classListBeans = dataBean.getClassList();
                                    for (int j = 0; j < classListBeans.size(); j++) {
                                        AllClassBean.DataBean.ClassListBean classListBean = classListBeans.get(j);
                                        classListBean.setGradeName(dataBean.getSchoolYear());
                                        classList.add(classListBean);
                                    }
                                }
                                // groupList entry i holds the groups of classList entry i, so the
                                // two lists the adapter receives line up by index.
                                for (int i = 0; i < classList.size(); i++) {
                                    groupList.add(classList.get(i).getGroupList());
                                }
                                groupExpandableListViewAdapter = new FindGroupExpandableListViewAdapter(IntelligensetSubjectGroupActivity.this, classList, groupList);
                                groupExpandableListview.setAdapter(groupExpandableListViewAdapter);
                                groupExpandableListViewAdapter.notifyDataSetChanged();
                                // All groups are collapsed right after setAdapter, so the count
                                // equals the number of classes and the loop expands every one.
                                int count = groupExpandableListview.getCount();
                                for (int i = 0; i < count; i++) {
                                    groupExpandableListview.expandGroup(i);
                                }
                            } else if (findYearJson.getCode() == 30001) {
                                RelandingDialog relandingDialog = new RelandingDialog();
                                relandingDialog.showDialog(IntelligensetSubjectGroupActivity.this, responseStr);
                            } else if (findYearJson.getCode() == 40001) {
                                Toast.makeText(IntelligensetSubjectGroupActivity.this, findYearJson.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }
}
