/*
 * Shows per-class scores for one week, one grade or all grades, and one check type, and lets the
 * user edit revised scores, save them, publish the report or recall it. Startup reads grades and
 * check types from the intent and fetches the current term. setWeek then builds the term's weeks
 * up to the current one, and getDeYuWeeklyReport loads the newest. Each selection in the week,
 * grade or check-type dialog refetches through the shared fields beginTime, endTime, gradeUuid and
 * checkTypeId, which the save, publish and recall requests also send. The row adapter is rebuilt,
 * not updated, whenever order, isEdit or reportStatus changes.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import miky.android.common.util.LogUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.DeYuAllFlagAdapter;
import net.obbelor.boedutea.adapter.DeYuCheckAdapter;
import net.obbelor.boedutea.adapter.DeYuFinalAuditingReportAdapter;
import net.obbelor.boedutea.adapter.DeYuGradeAdapter;
import net.obbelor.boedutea.adapter.DeYuWeekAdapter;
import net.obbelor.boedutea.bean.deyu.CheckTypeAndItemsSettingsBean;
import net.obbelor.boedutea.bean.deyu.DeYuAutingReportsBean;
import net.obbelor.boedutea.bean.deyu.DeYuCheckBean;
import net.obbelor.boedutea.bean.deyu.DeYuGradesAndClassesBean;
import net.obbelor.boedutea.bean.deyu.DeYuSchoolYearTermBean;
import net.obbelor.boedutea.bean.deyu.DeYuSuccessBean;
import net.obbelor.boedutea.bean.deyu.DeYuWeekBean;
import net.obbelor.boedutea.bean.deyu.DeYuWeeklyReportBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.TimeAndDateUtils;
import net.obbelor.boedutea.view.MyListView;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 德育审核评分
 */

public class DeYuDutyAuditingActivity extends Activity implements View.OnClickListener {

    private TextView dyCheckDate;
    private TextView dyCheckClass;
    /**
     * Class-name column shown beside the score rows; setData refills it in the same order as the
     * sorted rows so both lists line up.
     */
    private MyListView classListview;
    private Button btnSubmit;
    /**
     * Holds the current report rows. It is null before the first report arrives and after a report
     * with no rows, so each handler checks it before use.
     */
    private DeYuFinalAuditingReportAdapter auditingFinalReportAdapter;
    private MyListView checkListview;
    private TextView deyuEdit;
    private TextView deyuPublish;
    private View commonLeftaction;
    private TextView commonTitle;
    /**
     * Weeks of the current term, newest first once setWeek finishes. It is only created in
     * onCreate when gradeMap is non-null, so the week dialog checks it for null.
     */
    private List<DeYuWeekBean> weekBeanList;
    /**
     * Grades from the intent with an extra "all" entry appended last; loops that send one request
     * per real grade stop at size() - 1 to skip it.
     */
    private List<DeYuGradesAndClassesBean.DataBean> gradeMap;
    private TitleAnLoading titleAnLoading;
    /**
     * Selected week bounds as yyyy-MM-dd strings; getDeYuWeeklyReport may narrow them to the term,
     * and the save, publish and recall URLs reuse them.
     */
    private String beginTime;
    private String endTime;
    private TextView dyCheckType;
    private TextView checkItem;
    private List<CheckTypeAndItemsSettingsBean.DataBean> checkItemList;
    /**
     * Entry 0 is the id-0 "综合评价" choice, followed by one entry per check type from the intent, in
     * intent order.
     */
    private List<DeYuCheckBean> checkList;
    /**
     * Either the uuid of one grade or the literal "all"; the report, save and publish calls branch
     * on it.
     */
    private String gradeUuid;
    /**
     * Status from the last report fetch. 0 makes the publish dialog publish; any other value makes
     * it recall. Publish success sets it to 1, recall success sets it to 0.
     */
    private int reportStatus;
    private Map<Integer, String> checkItemMap;
    /**
     * Passed into every new row adapter; the edit button toggles it, and picking a check type
     * resets it to false.
     */
    private boolean isEdit = false;
    /**
     * Term bounds from getCurrentSchoolYearTerm. Until that response arrives they are null, so
     * getDeYuWeeklyReport skips clamping.
     */
    private String schoolTermStartTime;
    private String schoolTermEndTime;
    private Map<String, String> classMap;
    /**
     * Sent with every report request; 0 matches the "综合评价" entry at the head of checkList.
     */
    private int checkTypeId = 0;
    private TextView scoreItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_de_yu_duty_auditing);
        titleAnLoading = new TitleAnLoading(this, "");
        dyCheckDate = (TextView) findViewById(R.id.dy_check_date);
        dyCheckClass = (TextView) findViewById(R.id.dy_check_class);
        classListview = (MyListView) findViewById(R.id.class_listview);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        checkListview = (MyListView) findViewById(R.id.check_listview);
        commonTitle = (TextView) findViewById(R.id.common_title);
        commonLeftaction = findViewById(R.id.common_leftaction);
        deyuEdit = (TextView) findViewById(R.id.deyu_edit);
        deyuPublish = (TextView) findViewById(R.id.deyu_publish);
        dyCheckType = (TextView) findViewById(R.id.dy_check_type);
        checkItem = (TextView) findViewById(R.id.check_item);
        scoreItem = (TextView) findViewById(R.id.score_item);

        dyCheckType.setOnClickListener(this);
        commonLeftaction.setOnClickListener(this);
        deyuEdit.setOnClickListener(this);
        deyuPublish.setOnClickListener(this);
        dyCheckDate.setOnClickListener(this);
        dyCheckClass.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // The four intent extras are cast without checks, so the caller must put a List of grade
        // beans, a Map, a List of check-type beans and a Map under these keys.
        gradeMap = (List<DeYuGradesAndClassesBean.DataBean>) getIntent().getSerializableExtra("gradeMap");

        // Appending keeps index 0 as the first real grade and makes "all" the last index, which
        // the per-grade publish loops rely on.
        gradeMap.add(new DeYuGradesAndClassesBean.DataBean("all", "全部"));

        checkItemMap = (Map<Integer, String>) getIntent().getSerializableExtra("CheckItems");

        checkItemList = (List<CheckTypeAndItemsSettingsBean.DataBean>) getIntent().getSerializableExtra("CheckType");

        classMap = (Map<String, String>) getIntent().getSerializableExtra("AllClass");

        // The default "综合评价" entry goes first so checkTypeId 0, the field's initial value, matches
        // the label shown at start.
        checkList = new ArrayList<DeYuCheckBean>();
        checkList.add(new DeYuCheckBean(0, "综合评价"));
        checkItem.setText("综合评价");
        for (int i = 0; i < checkItemList.size(); i++) {
            checkList.add(new DeYuCheckBean(checkItemList.get(i).getId(), checkItemList.get(i).getName()));

        }
        // After the append the list is never empty. If the intent carried no grades, index 0 is
        // the "all" entry itself, so the first report covers all grades.
        if (gradeMap != null && gradeMap.size() > 0) {
            dyCheckClass.setText(gradeMap.get(0).getName());
            gradeUuid = gradeMap.get(0).getUuid();
            weekBeanList = new ArrayList<>();
            // Starts the chain: term fetch, then week list, then the newest week's report.
            getCurrentSchoolYearTerm();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deyu_edit:
                // Entering edit hides the publish button; leaving it also hides the submit button.
                // setData then rebuilds the adapter so the rows pick up the new isEdit, and
                // resorts them by the edited scores.
                isEdit = !isEdit;
                if (isEdit) {
                    deyuEdit.setText("保存");
                    deyuPublish.setVisibility(View.GONE);

                } else {
                    deyuEdit.setText("编辑");
                    deyuPublish.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.GONE);
                }


                if (auditingFinalReportAdapter != null) {
                    setData();
                }
                break;
            case R.id.deyu_publish:
                showDeleteDialog(false);

                break;
            case R.id.btn_submit:
                // Submitting while editing first returns the screen to view mode and rebuilds the
                // rows as non-editable, then saves the edited data below.
                if (isEdit) {
                    deyuEdit.setText("编辑");
                    deyuPublish.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.GONE);

                    if (auditingFinalReportAdapter != null) {
                        isEdit = !isEdit;
                        auditingFinalReportAdapter = new DeYuFinalAuditingReportAdapter(DeYuDutyAuditingActivity.this, isEdit, auditingFinalReportAdapter.getItems(), auditingFinalReportAdapter.getClassesBeanList(), checkListview, reportStatus);
                        checkListview.setAdapter(auditingFinalReportAdapter);
                    }

                }
                if (auditingFinalReportAdapter != null) {
                    titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
                    // One request per grade. With "all", gradeMap entry i is paired with
                    // submitData.get(i), and submitData.size() goes along so the response handler
                    // knows which index is last. For example, three real grades send indexes 0, 1
                    // and 2 with size 3. One grade sends i = 0 and size = 0.
                    List<List<DeYuWeeklyReportBean.DataBean.RevisedReportsBean>> submitData = auditingFinalReportAdapter.getSubmitData(gradeUuid, gradeMap);
                    if (gradeUuid.equals("all")) {
                        for (int i = 0; i < gradeMap.size() - 1; i++) {
                            publishWeeklyReport(gradeMap.get(i).getUuid(), i, submitData.size(), submitData.get(i), true);
                        }
                    } else {
                        publishWeeklyReport(gradeUuid, 0, 0, submitData.get(0), true);
                    }
                }

                break;
            case R.id.common_leftaction:
                finish();
                break;
            case R.id.dy_check_date:
                showWeekDialog();
                break;
            case R.id.dy_check_class:
                showDropDowDialog();
                break;
            case R.id.dy_check_type:
                showCheckTypeDropDowDialog();
                break;
            // Same resort and rebuild that leaving edit mode performs.
            case R.id.score_item:
                if (auditingFinalReportAdapter != null) {
                    setData();
                }
                break;

        }
    }

    /**
     * Sorts the rows by revised score, highest first, rebuilds the row adapter, then rebuilds the
     * class column in the new row order. Both getDeYuWeeklyReport and a successful save finish by
     * calling it.
     */
    public void setData() {
        // First pass orders rows by the original score text in string order, nulls first, so "10"
        // sorts before "9". It only sets the order among rows tied in the next pass.
        Collections.sort(auditingFinalReportAdapter.getItems(), (item1, item2) -> {
            String score1 = item1.getOriginalReportsBean().getScore();
            String score2 = item2.getOriginalReportsBean().getScore();
            if (score1 == null || score2 == null) {
                return score1 == null ? (score2 == null ? 0 : -1) : 1;
            }
            return score1.compareTo(score2);
        });
        // Collections.sort is stable, so rows with equal revised scores keep the order from the
        // first pass. For example, revised scores "+3", "-2.0" and "" become 3, -2 and 0 and end
        // up in the order 3, 0, -2.
        Collections.sort(auditingFinalReportAdapter.getItems(), new Comparator<DeYuAutingReportsBean>() {
            @Override
            public int compare(DeYuAutingReportsBean o1, DeYuAutingReportsBean o2) {
                int revisedScore1 = 0;
                int revisedScore2 = 0;
                // getRevisedReportsBean is expected non-null here; getDeYuWeeklyReport gives each
                // row at least an empty bean.
                String content = o1.getRevisedReportsBean().getScore();
                if (!TextUtils.isEmpty(content)) {
                    // The ".0" test comes before the sign tests, so "-2.0" loses ".0" and parses
                    // as -2. Any other text that is not an integer counts as 0.
                    try {
                        if (content.contains(".0")) {
                            revisedScore1 = Integer.parseInt(content.replace(".0", ""));
                        } else if (content.contains("-")) {
                            revisedScore1 = -Integer.parseInt(content.replace("-", ""));
                        } else if (TextUtils.equals(content, "+")) {
                            revisedScore1 = 0;
                        } else if (content.contains("+")) {
                            revisedScore1 = Integer.parseInt(content.replace("+", ""));
                        } else {
                            revisedScore1 = Integer.parseInt(content);
                        }
                    } catch (NumberFormatException e) {
                        revisedScore1 = 0;
                    }
                }

                String content2 = o2.getRevisedReportsBean().getScore();
                if (!TextUtils.isEmpty(content2)) {
                    try {
                        if (content2.contains(".0")) {
                            revisedScore2 = Integer.parseInt(content2.replace(".0", ""));
                        } else if (content2.contains("-")) {
                            revisedScore2 = -Integer.parseInt(content2.replace("-", ""));
                        } else if (TextUtils.equals(content2, "+")) {
                            revisedScore2 = 0;
                        } else if (content2.contains("+")) {
                            revisedScore2 = Integer.parseInt(content2.replace("+", ""));
                        } else {
                            revisedScore2 = Integer.parseInt(content2);
                        }
                    } catch (NumberFormatException e) {
                        revisedScore2 = 0;
                    }
                }

                // Reversed difference gives descending order: o1 = 5 and o2 = -2 yields -7, so o1
                // goes first.
                return revisedScore2 - revisedScore1;
            }
        });

        // ListView shows the new order only once the rebuilt adapter is set, and the rebuild also
        // carries the current isEdit and reportStatus.
        auditingFinalReportAdapter = new DeYuFinalAuditingReportAdapter(DeYuDutyAuditingActivity.this, isEdit,
                auditingFinalReportAdapter.getItems(), auditingFinalReportAdapter.getClassesBeanList(), checkListview, reportStatus);
        checkListview.setAdapter(auditingFinalReportAdapter);

        // For each sorted row, the first class with the same classUuid is added. A row whose class
        // is not in the adapter's class list adds nothing, so the class column can end up shorter
        // than the row list.
        List<DeYuGradesAndClassesBean.DataBean.ClassesBean> list = new ArrayList<>();

        for (int i = 0; i < auditingFinalReportAdapter.getItems().size(); i++) {
            String classUuid = auditingFinalReportAdapter.getItems().get(i).getRevisedReportsBean().getClassUuid();
            for (int j = 0; j < auditingFinalReportAdapter.getClassesBeanList().size(); j++) {
                if (TextUtils.equals(classUuid, auditingFinalReportAdapter.getClassesBeanList().get(j).getUuid())) {
                    list.add(auditingFinalReportAdapter.getClassesBeanList().get(j));
                    break;
                }
            }
        }

        setClassAndTea(list);
    }

    /**
     * Rebuilds the row adapter with the current isEdit and reportStatus without resorting, unlike
     * setData.
     */
    public void refresh() {
        auditingFinalReportAdapter = new DeYuFinalAuditingReportAdapter(DeYuDutyAuditingActivity.this, isEdit,
                auditingFinalReportAdapter.getItems(), auditingFinalReportAdapter.getClassesBeanList(), checkListview, reportStatus);
        checkListview.setAdapter(auditingFinalReportAdapter);
    }

    /**
     * Bottom sheet listing checkList. Picking an entry changes checkTypeId, drops edit mode
     * without saving, and reloads the report for that check type.
     */
    private void showCheckTypeDropDowDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setBackgroundDrawableResource(android.R.color.transparent); // 将window的背景颜色设置为透明色
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度充满屏幕
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);

        TextView select_title = (TextView) window.findViewById(R.id.select_title);
        Button bt = (Button) window.findViewById(R.id.select_cancle);
        ListView lv = (ListView) window.findViewById(R.id.info_listview);
        DeYuCheckAdapter deYuCheckAdapter = new DeYuCheckAdapter(this, checkList);
        lv.setAdapter(deYuCheckAdapter);
        deYuCheckAdapter.notifyDataSetChanged();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                dyCheckType.setText(checkList.get(position).getCheckName());
                checkItem.setText(checkList.get(position).getCheckName());
                checkTypeId = checkList.get(position).getCheckId();
                // Edit state and buttons are reset before the fetch so the rows come back
                // non-editable, matching the view-mode buttons.
                isEdit = false;
                deyuEdit.setText("编辑");
                deyuPublish.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.GONE);
                getDeYuWeeklyReport();

            }
        });

        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 发布 撤销 弹窗
     */
    public void showDeleteDialog(boolean isSave) {
        // Confirmation dialog whose text and action both follow reportStatus: 0 asks to publish
        // and publishes, any other value asks to recall and recalls.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.activity_approval_agree);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        alertDialog.setCanceledOnTouchOutside(false);


        TextView bt_cancle = (TextView) window.findViewById(R.id.cancle_leave);
        TextView bt_select = (TextView) window.findViewById(R.id.agree_leave);
        TextView dialog_tips = (TextView) window.findViewById(R.id.dialog_tips);
        if (reportStatus == 0) {
            dialog_tips.setText("确认发布？");
        } else {
            dialog_tips.setText("确认撤销？");
        }
        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        bt_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (reportStatus == 0) {
                    if (auditingFinalReportAdapter != null) {
                        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
                        // Same per-grade fan-out as the submit button, but with save = false so
                        // the server publishes instead of only storing.
                        List<List<DeYuWeeklyReportBean.DataBean.RevisedReportsBean>> submitData = auditingFinalReportAdapter.getSubmitData(gradeUuid, gradeMap);
                        if (gradeUuid.equals("all")) {
                            for (int i = 0; i < gradeMap.size() - 1; i++) {
                                publishWeeklyReport(gradeMap.get(i).getUuid(), i, submitData.size(), submitData.get(i), false);
                            }
                        } else {
                            publishWeeklyReport(gradeUuid, 0, 0, submitData.get(0), false);
                        }
                    }
                } else {
                    // Recall sends no row data; it uses only the week and check type.
                    recallWeeklyReport();
                }
            }
        });

    }

    /**
     * 保存 发布 德育周报
     *
     * @param gradeUuid    年纪Uuid
     * @param revisedItems 修改过后的数据
     */
    private void publishWeeklyReport(String gradeUuid, int i, int size, List<DeYuWeeklyReportBean.DataBean.RevisedReportsBean> revisedItems, boolean isSave) {
        // Sends one grade's revised rows as a JSON POST. save = true only stores them, and save =
        // false publishes. i and size tell the response handler when the last grade's reply has
        // come in.
        Log.d("班级数量_提交", i + "  " + size + "  " + revisedItems.size());
        String PATH = new YunSchoolUrl().getYunSchoolUrl() + "dygl/Report/publishWeeklyReport" + "?beginDate=" + beginTime +
                "&endDate=" + endTime +"&grade=" + gradeUuid + "&save=" + isSave + "&checkTypeId=" + checkTypeId;
        Log.d("submit_URL", PATH);
        //创建OkHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(60, TimeUnit.SECONDS)//设置写入超时时间
                .readTimeout(60, TimeUnit.SECONDS)//设置读取超时时间
                .build();

        //创建Request请求对象
        RequestBody body = getModifyBody(revisedItems);
        Request request = new Request.Builder()
                .url(PATH)
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .post(body)
                .build();

        //将Request封装为Call
        Call call = okHttpClient.newCall(request);

        //发起请求，传入回调方法
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuDutyAuditingActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // OkHttp runs onResponse on a background thread, so the body is read here and the
                // UI work is posted with runOnUiThread. string() consumes the body, so it is read
                // only once.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("submit_responseStr", responseStr);
                        if (response.isSuccessful()) {
                            DeYuSuccessBean bean = new Gson().fromJson(responseStr, DeYuSuccessBean.class);
                            if (bean.getCode().equals("0")) {
                                // Only the reply for the last index ends the loading state and
                                // updates the screen. With "all" and size 3 that is i = 2; with
                                // one grade, i = 0 and size = 0 match through i == size. Replies
                                // for other indexes change nothing.
                                if (((i + 1) == size) || (i == size)) {
                                    titleAnLoading.hideLoading();
                                    if (!isSave) {
                                        Toast.makeText(DeYuDutyAuditingActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                                        // After publishing, editing is hidden and the button turns
                                        // into recall. The adapter is rebuilt so the rows see
                                        // reportStatus 1.
                                        reportStatus = 1;
                                        deyuEdit.setVisibility(View.GONE);
                                        deyuPublish.setText("撤销");
                                        if (auditingFinalReportAdapter != null) {
                                            auditingFinalReportAdapter = new DeYuFinalAuditingReportAdapter(DeYuDutyAuditingActivity.this, isEdit, auditingFinalReportAdapter.getItems(), auditingFinalReportAdapter.getClassesBeanList(), checkListview, reportStatus);
                                            checkListview.setAdapter(auditingFinalReportAdapter);
                                        }
                                    } else {
                                        if (auditingFinalReportAdapter != null) {
                                            // A save keeps the screen in its current mode and only
                                            // resorts by the saved scores.
                                            setData();
                                        }

                                        Toast.makeText(DeYuDutyAuditingActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else if (bean.getCode().equals("2000")) {
                                // Code "2000" carries a server message that is shown as is.
                                titleAnLoading.hideLoading();
                                ToastUtils.show(DeYuDutyAuditingActivity.this, bean.getMsg());
                            }
                        } else {
                            titleAnLoading.hideLoading();
                            Toast.makeText(DeYuDutyAuditingActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * 上传修改描述
     */
    private RequestBody getModifyBody(List<DeYuWeeklyReportBean.DataBean.RevisedReportsBean> revisedItems) {
        // Gson writes the list as a JSON array of revised-report objects, and it is sent as UTF-8
        // JSON.
        Gson gson = new Gson();
        String behaviorDataJson = gson.toJson(revisedItems);

        LogUtil.log_D("commitDimension", "behaviorDataJson: " + behaviorDataJson);

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), behaviorDataJson);
    }

    /**
     * 撤销 德育 周报
     */
    private void recallWeeklyReport() {

        // GET with grade fixed to "all", so recalling acts on the week and check type for all
        // grades whatever grade is selected.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient();
        String weekPath = new YunSchoolUrl().getYunSchoolUrl() + "dygl/Report/recallWeeklyReport" + "?beginDate="
                + beginTime + "&endDate=" + endTime + "&grade=all&checkTypeId=" + checkTypeId;
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(weekPath)
                .build();


        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuDutyAuditingActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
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
                        //成功返回
                        Log.d("recallWeeklyReport", responseStr);
                        if (response.isSuccessful()) {
                            DeYuSuccessBean bean = new Gson().fromJson(responseStr, DeYuSuccessBean.class);
                            if (bean.getCode().equals("0")) {
                                Toast.makeText(DeYuDutyAuditingActivity.this, "撤销成功", Toast.LENGTH_SHORT).show();
                                // After a recall the report is fetched again, so the rows reload
                                // with the server's status and the edit button comes back.
                                reportStatus = 0;
                                deyuEdit.setVisibility(View.VISIBLE);
                                deyuPublish.setText("发布");
                                getDeYuWeeklyReport();

                            } else if (bean.getCode().equals("2000")) {
                                ToastUtils.show(DeYuDutyAuditingActivity.this, bean.getMsg());
                            }
                        } else {
                            Toast.makeText(DeYuDutyAuditingActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private void getDeYuWeeklyReport() {

        // Each branch of the response handling below hides this loading state again, including the
        // early return.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // 所选周的起止日期不超出本学期范围
        boolean beginsBeforeTerm = !TextUtils.isEmpty(schoolTermStartTime) && compareDate(beginTime, schoolTermStartTime);
        if (beginsBeforeTerm) {
            beginTime = schoolTermStartTime;
        }
        // True when the term ends on or before the week's end, for example a term ending on a
        // Friday inside the chosen week, so endTime moves back to that Friday.
        boolean endsAfterTerm = !TextUtils.isEmpty(schoolTermEndTime) && compareDate(schoolTermEndTime, endTime);
        if (endsAfterTerm) {
            endTime = schoolTermEndTime;
        }
        String path = new YunSchoolUrl().getYunSchoolUrl() + "dygl/Report/getWeeklyReport";
        String para = "?beginDate=" + beginTime + "&endDate=" + endTime + "&grade=" + gradeUuid + "&checkTypeId=" + checkTypeId;
        String DeYuWeeklyUrl = path + para;

        Log.d("DeYuWeeklyUrl:", DeYuWeeklyUrl);
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(DeYuWeeklyUrl)
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuDutyAuditingActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("getDeYuWeeklyReport", responseStr);
                        if (response.isSuccessful()) {
                            DeYuWeeklyReportBean bean = new Gson().fromJson(responseStr, DeYuWeeklyReportBean.class);
                            if (bean.getCode().equals("0")) {
                                if (bean.getData() != null) {

                                    // Server status decides the buttons: 1 hides edit and offers
                                    // recall, anything else shows edit and offers publish.
                                    reportStatus = bean.getData().getStatus();
                                    if (reportStatus == 1) {
                                        deyuEdit.setVisibility(View.GONE);
                                        deyuPublish.setText("撤销");
                                    } else {
                                        deyuEdit.setVisibility(View.VISIBLE);
                                        deyuPublish.setText("发布");
                                    }


                                    List<DeYuWeeklyReportBean.DataBean.OriginalReportsBean> originalReports = bean.getData().getOriginalReports();
                                    List<DeYuWeeklyReportBean.DataBean.RevisedReportsBean> revisedReports = bean.getData().getRevisedReports();
                                    // If either report list is missing or empty, the current rows
                                    // are cleared.
                                    if (originalReports == null || originalReports.size() == 0
                                            || revisedReports == null || revisedReports.size() == 0) {
                                        auditingFinalReportAdapter = null;
                                        checkListview.setAdapter(null);
                                        classListview.setAdapter(null);
                                        titleAnLoading.hideLoading();
                                        return;
                                    }

                                    List<DeYuGradesAndClassesBean.DataBean.ClassesBean> allClasses = new ArrayList<>();
                                    // For one grade, allClasses becomes that grade's own class
                                    // list from gradeMap, not a copy, and its beans get the grade
                                    // name and uuid written into them. For "all", class lists of
                                    // every gradeMap entry are joined in gradeMap order, and null
                                    // lists are skipped.
                                    if (!gradeUuid.equals("all")) {
                                        for (int i = 0; i < gradeMap.size(); i++) {
                                            if (gradeMap.get(i).getUuid().equals(gradeUuid) && !gradeUuid.equals("all")) {
                                                allClasses = gradeMap.get(i).getClasses();
                                                if (allClasses != null) {
                                                    for (int j = 0; j < allClasses.size(); j++) {
                                                        allClasses.get(j).setGradeName(gradeMap.get(i).getName());
                                                        allClasses.get(j).setGradeUuid(gradeMap.get(i).getUuid());
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    } else {
                                        for (int i = 0; i < gradeMap.size(); i++) {

                                            List<DeYuGradesAndClassesBean.DataBean.ClassesBean> classes = gradeMap.get(i).getClasses();
                                            if (classes != null) {
                                                Log.d("班级数量_获取", gradeMap.get(i).getName() + "  " + classes.size());
                                                for (int j = 0; j < classes.size(); j++) {
                                                    classes.get(j).setGradeName(gradeMap.get(i).getName());
                                                    classes.get(j).setGradeUuid(gradeMap.get(i).getUuid());
                                                }
                                                allClasses.addAll(classes);
                                            }
                                        }
                                    }

                                    // allClasses is null only when the selected grade's getClasses
                                    // returned null. The block is then skipped, and the rows and
                                    // class column from the previous fetch stay on screen.
                                    if (allClasses != null) {
                                        DeYuAllFlagAdapter deYuAllFlagAdapter = new DeYuAllFlagAdapter(DeYuDutyAuditingActivity.this, allClasses);
                                        classListview.setAdapter(deYuAllFlagAdapter);
                                        List<DeYuAutingReportsBean> deYuAutingReportsBeanList = new ArrayList<>();
                                        // One row per class, in class order. Each row takes the
                                        // first original report and the first revised report with
                                        // that classUuid. A class with no report gets fresh empty
                                        // beans, so later code never sees a null bean.
                                        for (int i = 0; i < allClasses.size(); i++) {
                                            String classUuid = allClasses.get(i).getUuid();
                                            DeYuWeeklyReportBean.DataBean.OriginalReportsBean originalReportsBean = new DeYuWeeklyReportBean.DataBean.OriginalReportsBean();
                                            DeYuWeeklyReportBean.DataBean.RevisedReportsBean revisedReportsBean = new DeYuWeeklyReportBean.DataBean.RevisedReportsBean();
                                            for (int j = 0; j < originalReports.size(); j++) {
                                                if (classUuid.equals(originalReports.get(j).getClassUuid())) {
                                                    originalReportsBean = originalReports.get(j);
                                                    break;
                                                }
                                            }

                                            for (int j = 0; j < revisedReports.size(); j++) {
                                                if (classUuid.equals(revisedReports.get(j).getClassUuid())) {
                                                    revisedReportsBean = revisedReports.get(j);
                                                    break;
                                                }
                                            }

                                            deYuAutingReportsBeanList.add(new DeYuAutingReportsBean(allClasses.get(i).getGradeUuid(), originalReportsBean, revisedReportsBean));
                                        }
                                        // The adapter is set first because setData reads its items
                                        // and class list, then sorts them and sets a rebuilt
                                        // adapter.
                                        auditingFinalReportAdapter = new DeYuFinalAuditingReportAdapter(DeYuDutyAuditingActivity.this, isEdit, deYuAutingReportsBeanList, allClasses, checkListview, reportStatus);
                                        checkListview.setAdapter(auditingFinalReportAdapter);
                                        setData();

                                    }
                                }

                            } else if (bean.getCode().equals("2000")) {
                                Toast.makeText(DeYuDutyAuditingActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                            // The loading state is hidden here for a successful HTTP response that
                            // has been parsed. The early return above hides it before returning.
                            titleAnLoading.hideLoading();
                        } else {
                            titleAnLoading.hideLoading();
                            Toast.makeText(DeYuDutyAuditingActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }


    /**
     * Replaces the class column adapter with one over the given classes, in the order given.
     */
    public void setClassAndTea(List<DeYuGradesAndClassesBean.DataBean.ClassesBean> classesBeans) {
        DeYuAllFlagAdapter deYuAllFlagAdapter = new DeYuAllFlagAdapter(this, classesBeans);
        classListview.setAdapter(deYuAllFlagAdapter);
        deYuAllFlagAdapter.notifyDataSetChanged();
    }

    /**
     * Bottom sheet of term weeks, newest first. Picking one loads its unclamped dates into
     * beginTime and endTime; getDeYuWeeklyReport narrows them to the term again. With no weeks the
     * list has no adapter.
     */
    private void showWeekDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setBackgroundDrawableResource(android.R.color.transparent); // 将window的背景颜色设置为透明色
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度充满屏幕
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        TextView select_title = (TextView) window.findViewById(R.id.select_title);
        Button bt = (Button) window.findViewById(R.id.select_cancle);
        ListView lv = (ListView) window.findViewById(R.id.info_listview);
        if (weekBeanList != null && weekBeanList.size() > 0) {
            lv.setAdapter(new DeYuWeekAdapter(DeYuDutyAuditingActivity.this, weekBeanList));
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                dyCheckDate.setText(weekBeanList.get(position).getWeekName());
                beginTime = weekBeanList.get(position).getFirstDate();
                endTime = weekBeanList.get(position).getEndDate();
                getDeYuWeeklyReport();
            }
        });

        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Grade picker over gradeMap, so it also offers the appended "all" entry, last.
     */
    private void showDropDowDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setBackgroundDrawableResource(android.R.color.transparent); // 将window的背景颜色设置为透明色
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度充满屏幕
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);

        TextView select_title = (TextView) window.findViewById(R.id.select_title);
        Button bt = (Button) window.findViewById(R.id.select_cancle);
        ListView lv = (ListView) window.findViewById(R.id.info_listview);
        DeYuGradeAdapter deYuGradeAdapter = new DeYuGradeAdapter(this, gradeMap);
        lv.setAdapter(deYuGradeAdapter);
        deYuGradeAdapter.notifyDataSetChanged();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                dyCheckClass.setText(gradeMap.get(position).getName());
                gradeUuid = gradeMap.get(position).getUuid();
                getDeYuWeeklyReport();
            }
        });

        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 获得当前学年学期
     */
    private void getCurrentSchoolYearTerm() {
        // Loads the term bounds, stores them for clamping, and builds the week list that ends with
        // the newest week being fetched.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String PATH = new YunSchoolUrl().getYunSchoolUrl() + "dygl/common/getCurrentSchoolYearTerm";
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(PATH)
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuDutyAuditingActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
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
                        Log.d("getSchoolYearTerm", responseStr);
                        if (response.isSuccessful()) {
                            DeYuSchoolYearTermBean bean = new Gson().fromJson(responseStr, DeYuSchoolYearTermBean.class);
                            if (bean.getCode().equals("0")) {
                                if (bean.getData() != null) {
                                    String startTime = bean.getData().getStartTime();
                                    try {
                                        schoolTermStartTime = bean.getData().getStartTime();
                                        schoolTermEndTime = bean.getData().getEndTime();
                                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                                        // With Monday as first day, setting DAY_OF_WEEK to Sunday
                                        // gives the Sunday that closes the current week, so the
                                        // list runs through the current week.
                                        Calendar calendar = Calendar.getInstance(Locale.CHINA);
                                        calendar.setFirstDayOfWeek(Calendar.MONDAY);
                                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                                        String endWeek = format.format(calendar.getTime());
                                        // 一学期开学周(第一周)
                                        String totalStartTime = TimeAndDateUtils.getFirstWeek(startTime).split("&")[0];
                                        // getFirstWeek returns two parts joined by "&": index 0 is
                                        // the first week's start, index 1 its end. It is called
                                        // once per part.
                                        String totalEndTime = TimeAndDateUtils.getFirstWeek(startTime).split("&")[1];
                                        // Numbering starts at 1 for the first week of the term.
                                        setWeek(endWeek, totalStartTime, totalEndTime, 1);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (bean.getCode().equals("2000")) {
                                Toast.makeText(DeYuDutyAuditingActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(DeYuDutyAuditingActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }

    /**
     * Walks forward from the term's first week, one week per call, while the week's end is on or
     * before endWeek. Weeks ending on the first and second Sundays of the term, with endWeek equal
     * to the second, add "第1周" and "第2周". The third ends after endWeek, so the list is reversed
     * and the newest week is loaded.
     */
    private void setWeek(String endWeek, String totalStartTime, String totalEndTime, int i) throws ParseException {
        boolean compareResult = compareDate(totalEndTime, endWeek);
        if (compareResult) {
            weekBeanList.add(new DeYuWeekBean(totalStartTime, totalEndTime, "第" + i + "周"));
            // Both bounds move forward 7 days together, and ++i numbers the next week.
            setWeek(endWeek, beforeAfterDate(totalStartTime), beforeAfterDate(totalEndTime), ++i);
        } else if (endWeek.equals(totalEndTime)) {
            weekBeanList.add(new DeYuWeekBean(totalStartTime, totalEndTime, "第" + (i + 1) + "周"));
        } else {
            // If no week has been added, nothing is selected or fetched.
            Collections.reverse(weekBeanList);
            if (weekBeanList.size() > 0) {
                //最新周
                dyCheckDate.setText(weekBeanList.get(0).getWeekName());
                // After the reverse, index 0 is the latest week, which becomes the selected week.
                beginTime = weekBeanList.get(0).getFirstDate();
                endTime = weekBeanList.get(0).getEndDate();
                getDeYuWeeklyReport();
            }
        }
    }

    /**
     * 把日期转为字符串
     */
    public static String getStrTime(String cc_time, String format) {
        // cc_time is epoch milliseconds as text; Long.valueOf throws NumberFormatException on
        // anything else. The date is formatted in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time));
    }

    /**
     * Returns the yyyy-MM-dd date exactly 7 days later: parse to local midnight, add a week in
     * milliseconds, format again.
     */
    public static String beforeAfterDate(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // 24 * 3600 * 1000 * 7 = 604,800,000, which is below Integer.MAX_VALUE (2,147,483,647), so
        // the int product does not overflow before it is widened to long.
        long oneWeekTime = 24 * 3600 * 1000 * 7;//一天的毫秒数*7天
        Date currDate = format.parse(date);
        long dateTime = currDate.getTime();
        long lastDateTime = oneWeekTime + dateTime;
        return getStrTime(String.valueOf(lastDateTime), "yyyy-MM-dd");
    }

    /**
     * True when date1 is on or before date2 (inclusive); text that fails to parse gives false. For
     * two identical dates, before() is false but equals() is true, so the result is true.
     */
    public static boolean compareDate(String date1, String date2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if (sdf.parse(date1).before(sdf.parse(date2)) || date1.equals(date2)) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}
