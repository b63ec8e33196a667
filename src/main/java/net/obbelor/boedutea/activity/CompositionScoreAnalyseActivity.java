/*
 * Shows a per-student points statistics table for one grade and class, loaded by three chained
 * POST requests. onCreate builds the views and fetches the grades; the first grade is selected,
 * its classes are fetched, the first class is selected, and the statistics are queried and split
 * into a fixed name column and a scrollable column block. Two bottom dialogs let the user pick
 * another grade, which reloads classes and then statistics, or another class, which reloads only
 * statistics. gradeUuid, classUuid and the two option lists are shared between the callbacks and
 * the dialogs. The overflow menu opens a sibling analysis screen, passes on the term id and closes
 * this one.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.CompositionAnalyseLeftAdapter;
import net.obbelor.boedutea.adapter.CompositionClassAdapter;
import net.obbelor.boedutea.adapter.CompositionGradeAdapter;
import net.obbelor.boedutea.adapter.CompositionScoreAnalyseRightAdapter;
import net.obbelor.boedutea.bean.CompositionAnalyseLeftBean;
import net.obbelor.boedutea.bean.CompositionScoreStatisticsBean;
import net.obbelor.boedutea.bean.CompostionAnalyseClassInfoBean;
import net.obbelor.boedutea.bean.CompostionAnalyseGradeInfoBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.ListViewUtilTools;
import net.obbelor.boedutea.view.MenuWritePopWindow;
import net.obbelor.boedutea.view.MyHorizontalScrollView;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CompositionScoreAnalyseActivity extends Activity implements View.OnClickListener {
    /**
     * Log tag used for the request URLs; the callbacks log responses under their own literal tags
     * instead.
     */
    private String TAG = "TeaAnalyseActivity";
    //上方标题
    private TextView checkItem;
    /**
     * Scroll view for the header columns; it is linked with contentHorsv in initViews so both move
     * together.
     */
    private MyHorizontalScrollView titleHorsv;
    private LinearLayout rightTitleContainer;
    private LinearLayout checkItemLy;
    private LinearLayout leftContainer;
    private ListView leftContainerListview;
    /**
     * Scroll view for the data columns; it takes no touches itself and only follows the header.
     */
    private MyHorizontalScrollView contentHorsv;
    private LinearLayout rightContainer;
    private ListView rightContainerListview;
    private LinearLayout leftTitleContainer;
    /**
     * Name column rows, rebuilt from analyseList after sorting so that row i names the same
     * student as row i on the right.
     */
    private List<CompositionAnalyseLeftBean> leftlList;
    /**
     * Statistics rows from the last successful query, sorted by submit count in descending order.
     */
    private List<CompositionScoreStatisticsBean.DataBean> analyseList;
    //加载data
    private TitleAnLoading titleAnLoading;
    private View commonBack;
    private TextView commonTitle;
    private RelativeLayout commonMore;
    /**
     * Overflow menu; its item order must match the index checks in onClick.
     */
    private MenuWritePopWindow menuMore_PopupWindow;
    private MenuWritePopWindow.MenuCompositionPopWindowAdapter lvadapter;

    private TextView compositionSelect1;
    private TextView compositionSelect2;

    /**
     * Grade sent to the class and statistics queries; set from the first returned grade or from
     * the grade dialog.
     */
    private String gradeUuid;
    /**
     * Class sent to the statistics query; set from the first returned class or from the class
     * dialog, and null until one is set.
     */
    private String classUuid;
    /**
     * Options for the grade dialog; the dialog's position indexes straight into this list.
     */
    private List<CompostionAnalyseGradeInfoBean.DataBean> gradeList;
    /**
     * Options for the class dialog; replaced on each class load, or emptied when a grade has no
     * classes.
     */
    private List<CompostionAnalyseClassInfoBean.DataBean> classList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composition_score_analyse);
        // Created before initViews and getGradeInfo because every request calls showLoading on it.
        titleAnLoading = new TitleAnLoading(this, "积分统计分析");

        // Both lists start empty, so a dialog opened before the first response gets a non-null
        // list.
        gradeList = new ArrayList<>();
        classList = new ArrayList<>();
        initViews();
        // Starts the chain grade, then class, then statistics; each step runs only after the
        // previous response succeeds.
        getGradeInfo();
    }


    private void initViews() {
        compositionSelect1 = findViewById(R.id.composition_select1);
        compositionSelect2 = findViewById(R.id.composition_select2);

        leftTitleContainer = findViewById(R.id.left_title_container);
        checkItem = findViewById(R.id.check_item);

        titleHorsv = (MyHorizontalScrollView) findViewById(R.id.title_horsv);
        rightTitleContainer = findViewById(R.id.right_title_container);
        checkItemLy = findViewById(R.id.check_item_ly);
        leftContainer = findViewById(R.id.left_container);
        leftContainerListview = findViewById(R.id.left_container_listview);
        contentHorsv = (MyHorizontalScrollView) findViewById(R.id.content_horsv);
        rightContainer = findViewById(R.id.right_container);
        rightContainerListview = findViewById(R.id.right_container_listview);

        // Heading of the fixed name column.
        checkItem.setText("姓名");
        // Hidden until statistics arrive; queryTeaStatistics makes it visible after filling the
        // tables.
        leftTitleContainer.setVisibility(View.GONE);
        // Each scroll view gets a reference to the other so that horizontal scrolling is shared
        // between header and content.
        titleHorsv.setScrollView(contentHorsv);
        contentHorsv.setScrollView(titleHorsv);
        //内容区吞掉触摸事件，只随标题栏联动滚动
        contentHorsv.setOnTouchListener(new View.OnTouchListener() {
                                            @Override
                                            public boolean onTouch(View v, MotionEvent event) {
                                                // Returning true consumes every touch on the content
                                                // area, so it moves only when the header is
                                                // scrolled.
                                                return true;
                                            }
                                        }
        );
        compositionSelect1.setOnClickListener(this);
        compositionSelect2.setOnClickListener(this);

        commonTitle = findViewById(R.id.common_title);
        commonBack = findViewById(R.id.common_back);
        commonMore = findViewById(R.id.common_more);
        commonTitle.setText("积分统计");
        commonBack.setOnClickListener(this);
        commonMore.setOnClickListener(this);

        // Labels map by index to target screens in onClick: 0 to 3 each open their own screen, and
        // 4 or any other index opens the collections screen.
        List<String> list = new ArrayList<String>();
        list.add("学生统计分析");
        list.add("教师统计分析");
        list.add("班级统计分析");
        list.add("题目统计分析");
        list.add("作文集");

        menuMore_PopupWindow = new MenuWritePopWindow(this);
        lvadapter = new MenuWritePopWindow.MenuCompositionPopWindowAdapter(list);
        // The adapter is set on the popup's public list field; the item listener is attached
        // later, each time the menu opens.
        menuMore_PopupWindow.lv.setAdapter(lvadapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.common_more:
                // Guards against a click before initViews has built the menu.
                if (menuMore_PopupWindow == null) {
                    return;
                }
                // Shown below the anchor, shifted right by the anchor's own width.
                menuMore_PopupWindow.showAsDropDown(v, v.getWidth(), 0);
                // A new listener replaces the old one on every open, so it always refers to this
                // activity instance.
                menuMore_PopupWindow.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        menuMore_PopupWindow.dismiss();
                        Intent intent;
                        if (i == 0) {
                            intent = new Intent(CompositionScoreAnalyseActivity.this, CompositionSudentAnalyseActivity.class);
                        } else if (i == 1) {
                            intent = new Intent(CompositionScoreAnalyseActivity.this, CompositionTeaAnalyseActivity.class);
                        } else if (i == 2) {
                            intent = new Intent(CompositionScoreAnalyseActivity.this, CompositionClassAnalyseActivity.class);
                        } else if (i == 3) {
                            intent = new Intent(CompositionScoreAnalyseActivity.this, CompositionStatisticAndAnalysisActivity.class);
                        } else {
                            intent = new Intent(CompositionScoreAnalyseActivity.this, CompositionCollectionsActivity.class);
                        }
                        // The term id is taken from the intent that started this screen and passed
                        // on unchanged; finish then removes this screen from the back stack.
                        intent.putExtra("TermUuid", getIntent().getStringExtra("TermUuid"));
                        startActivity(intent);
                        finish();
                    }
                });
                menuMore_PopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
                break;
            case R.id.composition_select1:
                // 0 selects the grade dialog; any other value shows the class dialog.
                showSelectedDialog(0);
                break;
            case R.id.composition_select2:
                showSelectedDialog(1);
                break;
            default:
                break;
        }
    }

    private void getGradeInfo() {
        // The loading view stays up until one of the callbacks below hides it on the UI thread.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // Parameters travel in the query string; the POST body is an empty form.
        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/zwqbBaseInfo/queryGradeInfo?orgUuid=" + UserInfoCache.getInstance().getYunSchoolOrgUuid();
        Log.d(TAG, url);
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        RequestBody formBody = formBuilder.build();
        Request request = new Request.Builder().url(url).post(formBody).build();
        // enqueue runs the call on an OkHttp worker thread, so all view work is posted back with
        // runOnUiThread.
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {

                CompositionScoreAnalyseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionScoreAnalyseActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the worker thread, because string() does blocking I/O and
                // can be consumed only once.
                final String responseStr = response.body().string();
                CompositionScoreAnalyseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getGradeInfo", responseStr);
                        try {
                            // isSuccessful is true only for HTTP 2xx; other codes show the failure
                            // toast.
                            if (response.isSuccessful()) {
                                CompostionAnalyseGradeInfoBean bean = new Gson().fromJson(responseStr, CompostionAnalyseGradeInfoBean.class);
                                // Needs code "0" and at least one grade; otherwise nothing more
                                // happens, with no toast and no class or statistics request. A
                                // null code throws here and the catch below only prints it.
                                if (bean != null && bean.getCode().equals("0") && bean.getData() != null && bean.getData().size() > 0) {
                                    gradeList = bean.getData();
                                    // The first grade becomes the default selection before the
                                    // classes are requested for it.
                                    compositionSelect1.setText(bean.getData().get(0).getGradeTypeName());
                                    gradeUuid = bean.getData().get(0).getUuid();
                                    getClassInfo();
                                }
                            } else {
                                Toast.makeText(CompositionScoreAnalyseActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    private void getClassInfo() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // Classes are requested for the currently selected grade, whether the first one or one
        // picked in the dialog.
        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/zwqbBaseInfo/queryAllClass?gradeUuid=" + gradeUuid;
        Log.d(TAG, url);
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        RequestBody formBody = formBuilder.build();
        Request request = new Request.Builder().url(url).post(formBody).build();
        final Call call = mOkHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {

                CompositionScoreAnalyseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionScoreAnalyseActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read off the UI thread for the same reason as in getGradeInfo.
                final String responseStr = response.body().string();
                CompositionScoreAnalyseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getClassInfo", responseStr);
                        try {
                            if (response.isSuccessful()) {
                                CompostionAnalyseClassInfoBean bean = new Gson().fromJson(responseStr, CompostionAnalyseClassInfoBean.class);
                                // With classes, the first becomes the default; with none, the
                                // label and list are cleared but classUuid keeps its previous
                                // value, which may still be null.
                                if (bean != null && bean.getCode().equals("0") && bean.getData() != null && bean.getData().size() > 0) {
                                    compositionSelect2.setText(bean.getData().get(0).getClassName());
                                    classUuid = bean.getData().get(0).getUuid();
                                    classList = bean.getData();
                                } else {
                                    compositionSelect2.setText("");
                                    classList = new ArrayList<>();
                                }
                                // Statistics are queried in both cases above, using whatever
                                // classUuid holds at this point.
                                queryTeaStatistics();
                            } else {
                                Toast.makeText(CompositionScoreAnalyseActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    /**
     * status 0 lists grades; any other value lists classes. The parameter is never reassigned, so
     * the click listener below can read it.
     */
    public void showSelectedDialog(int status) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // show() comes first so the AlertDialog has set up its window before setContentView
        // replaces the content with the custom layout.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_tea_info);

        // Removing padding, anchoring at the bottom and using a transparent background lets the
        // layout fill the screen width like a bottom sheet.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        //设置点击屏幕不消失
        dialog.setCanceledOnTouchOutside(false);
        TextView selectTitle = (TextView) window.findViewById(R.id.select_title);
        Button selectCancle = (Button) window.findViewById(R.id.select_cancle);
        ListView infoListview = (ListView) window.findViewById(R.id.info_listview);

        //取消按钮操作
        selectCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //listview操作
        if (status == 0) {
            // The adapter receives the current list reference, so the picked position matches the
            // list read in onItemClick.
            CompositionGradeAdapter teaAdapter = new CompositionGradeAdapter(CompositionScoreAnalyseActivity.this, gradeList);
            infoListview.setAdapter(teaAdapter);
        } else {
            CompositionClassAdapter classAdapter = new CompositionClassAdapter(CompositionScoreAnalyseActivity.this, classList);
            infoListview.setAdapter(classAdapter);
        }
        //点击监听
        infoListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // A new grade reloads classes, which resets the class to the first one and reloads
                // statistics; a new class only reloads statistics.
                if (status == 0) {
                    compositionSelect1.setText(gradeList.get(position).getGradeTypeName());
                    gradeUuid = gradeList.get(position).getUuid();
                    getClassInfo();
                } else {
                    compositionSelect2.setText(classList.get(position).getClassName());
                    classUuid = classList.get(position).getUuid();
                    queryTeaStatistics();
                }
            }
        });
    }

    private void queryTeaStatistics() {
        // Shows the loading view again after the class request has hidden it.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        // The fields are reset before the request, but the tables keep their old adapters until a
        // successful response sets new ones.
        leftlList = new ArrayList<>();
        analyseList = new ArrayList<>();
        // String concatenation writes a null grade, term or class id as the text "null" in the
        // URL.
        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/zwqbBaseInfo/queryIntegralStatistics?gradeUuid="
                + gradeUuid + "&termUuid=" + getIntent().getStringExtra("TermUuid") + "&classUuid=" + classUuid;
        Log.d(TAG, url);
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        RequestBody formBody = formBuilder.build();
        Request request = new Request.Builder().url(url).post(formBody).build();
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {

                CompositionScoreAnalyseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionScoreAnalyseActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                CompositionScoreAnalyseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getStudentStatistics", responseStr);
                        try {
                            if (response.isSuccessful()) {
                                CompositionScoreStatisticsBean bean = new Gson().fromJson(responseStr, CompositionScoreStatisticsBean.class);
                                // Unlike the other two requests, an empty data list is accepted
                                // here and gives empty tables.
                                if (bean != null && bean.getCode().equals("0") && bean.getData() != null) {
                                    analyseList = bean.getData();

                                    //按提交量降序排序
                                    Collections.sort(analyseList, new Comparator<CompositionScoreStatisticsBean.DataBean>() {
                                        @Override
                                        public int compare(CompositionScoreStatisticsBean.DataBean o1, CompositionScoreStatisticsBean.DataBean o2) {
                                            return (o2.getSubmitCount() - o1.getSubmitCount());
                                        }
                                    });

                                    // Built after sorting so the two adapters list students in the
                                    // same order; the second value is always an empty string.
                                    leftlList = new ArrayList<>();
                                    for (int i = 0; i < analyseList.size(); i++) {
                                        // Only the name is copied to the left column; all other
                                        // values are shown by the right adapter from analyseList.
                                        leftlList.add(new CompositionAnalyseLeftBean(analyseList.get(i).getName(), ""));
                                    }
                                    //头部栏目添加
                                    checkItemLy.removeAllViews();
                                    // Four header cells are inflated; the first three get labels,
                                    // and the fourth keeps whatever text its layout defines.
                                    for (int i = 0; i < 4; i++) {
                                        View view = LayoutInflater.from(CompositionScoreAnalyseActivity.this).inflate(R.layout.layout_com_anylse_score, null);
                                        // This local variable hides the field of the same name, so
                                        // the heading of the name column is not touched.
                                        TextView checkItem = (TextView) view.findViewById(R.id.check_item);
                                        checkItem.setGravity(Gravity.CENTER);
                                        if (i == 0) {
                                            checkItem.setText("提交量");
                                        }
                                        if (i == 1) {
                                            checkItem.setText("被批阅率");
                                        }
                                        if (i == 2) {
                                            checkItem.setText("总积分");
                                        }
                                        checkItemLy.addView(view);
                                    }
                                    // Shown only now, once the tables have rows to head.
                                    leftTitleContainer.setVisibility(View.VISIBLE);
                                    CompositionAnalyseLeftAdapter leftAdapter = new CompositionAnalyseLeftAdapter(CompositionScoreAnalyseActivity.this, leftlList);
                                    leftContainerListview.setAdapter(leftAdapter);
                                    // Called after setAdapter, once the list has rows to size.
                                    ListViewUtilTools.setListViewHeightBasedOnChildren(leftContainerListview);

                                    CompositionScoreAnalyseRightAdapter rightAdapter = new CompositionScoreAnalyseRightAdapter(CompositionScoreAnalyseActivity.this, analyseList);
                                    rightContainerListview.setAdapter(rightAdapter);
                                    // The right list gets the same sizing step, so both columns
                                    // are sized from their own rows.
                                    ListViewUtilTools.setListViewHeightBasedOnChildren(rightContainerListview);
                                }
                            } else {
                                // A non-2xx reply shows a no-data toast; a reply with a code other
                                // than "0" shows nothing and leaves the old tables in place.
                                Toast.makeText(CompositionScoreAnalyseActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

}
