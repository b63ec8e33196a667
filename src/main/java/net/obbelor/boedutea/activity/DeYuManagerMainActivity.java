/*
 * Main menu for the weekly duty inspection module. It fetches five things from the server: grades
 * and classes, notices, page permissions, teachers, and check categories. It turns the replies
 * into lookup maps and lists and passes them as extras to the feature screens it opens. onCreate
 * binds the eight menu tiles and starts the grade request, and onStart starts the other four, so
 * five requests share one loading indicator and the allCount counter that isHideLoding uses to
 * hide it. Each request is queued on OkHttp, reads its body on the background thread and posts
 * parsing and view updates to the UI thread. The permissions reply decides which tiles become
 * visible and which flags later screens receive.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.deyu.AllTeachersBean;
import net.obbelor.boedutea.bean.deyu.CheckTypeAndItemsSettingsBean;
import net.obbelor.boedutea.bean.deyu.DeYuGradesAndClassesBean;
import net.obbelor.boedutea.bean.deyu.DeYuNotifiesBean;
import net.obbelor.boedutea.bean.deyu.DeYuPermissionsBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.NoFastClickUtils;
import net.obbelor.boedutea.view.MarqueeTextView;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The activity is its own click listener, so a single onClick switch on the view id serves all
 * eight tiles.
 */
public class DeYuManagerMainActivity extends Activity implements View.OnClickListener {

    private String TAG = "DeYuManagerMainActivity";
    private MarqueeTextView dyMessage;
    private LinearLayout zbapLy;
    private LinearLayout zbjcLy;
    private LinearLayout zbjlLy;
    private LinearLayout rbLy;
    private LinearLayout zbLy;
    private LinearLayout jctbLy;
    private LinearLayout zbkhLy;
    private LinearLayout fhqLy;
    /**
     * Check categories, each holding its own check items. The list is replaced wholesale by every
     * successful settings reply and passed whole as the CheckType extra.
     */
    private List<CheckTypeAndItemsSettingsBean.DataBean> checkItemList;
    /**
     * Teachers keyed by uuid, filled by getAllTeachers. A repeated uuid overwrites the earlier
     * entry, and entries from earlier replies are kept.
     */
    private Map<String, AllTeachersBean.DataBean> allTeachersMap;
    /**
     * Grades with their classes from getGradesAndClasses. A successful reply replaces the list
     * instead of merging into it.
     */
    private List<DeYuGradesAndClassesBean.DataBean> gradeList;
    /**
     * Grades from the all-grades request. They are only sent to the check report screen.
     */
    private List<DeYuGradesAndClassesBean.DataBean> allGradeList;
    /**
     * Class uuid to display name, which is the grade name directly followed by the class name. For
     * example, grade "Grade 1" and class "Class 3" give "Grade 1Class 3".
     */
    private Map<String, String> classMap;
    /**
     * Same shape as classMap, but built from the all-grades request. While it is empty, the check
     * report tile fetches it before opening anything.
     */
    private Map<String, String> allClassMap;
    /**
     * Check item id to category name, a dollar sign, then item name. For example, category
     * "Hygiene" with item id 7 named "Floor" stores 7 to "Hygiene$Floor".
     */
    private Map<Integer, String> checkItemMap;
    //标题栏
    private CommonTitleHolder mCommonTitle;
    //权限标记
    private boolean isZbtz = false;
    /**
     * These flags are set only by the permissions reply and start false on every new activity.
     * isBddh and isZbtz are forwarded to the duty arrangement screen.
     */
    private boolean isBddh = false;
    private boolean isTzjl = false;
    private boolean isChtz = false;
    //控制页面显示
    private TitleAnLoading titleAnLoading;
    /**
     * Number of finished loading requests. It starts at zero, is never reset in this class, and
     * isHideLoding hides the indicator when it reaches five.
     */
    private int allCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deyu_manager_main);
        // One loading helper is shared by all five requests. It must exist before any request is
        // sent, because every failure callback calls hideLoading on it.
        titleAnLoading = new TitleAnLoading(DeYuManagerMainActivity.this, "值周巡检");
        // Builds the title bar with no right-hand action. The permissions reply may add the notice
        // button later.
        initTitle("");
        dyMessage = (MarqueeTextView) findViewById(R.id.dy_message);
        //值周安排
        zbapLy = (LinearLayout) findViewById(R.id.zbap_ly);
        //值周检查
        zbjcLy = (LinearLayout) findViewById(R.id.zbjc_ly);
        //值周记录
        zbjlLy = (LinearLayout) findViewById(R.id.zbjl_ly);
        //日报
        rbLy = (LinearLayout) findViewById(R.id.rb_ly);
        //周报
        zbLy = (LinearLayout) findViewById(R.id.zb_ly);
        //检查填报
        jctbLy = (LinearLayout) findViewById(R.id.jctb_ly);
        //值周考核
        zbkhLy = (LinearLayout) findViewById(R.id.zbkh_ly);
        //复核区
        fhqLy = (LinearLayout) findViewById(R.id.fhq_ly);


        // All eight tiles route to onClick below. Whether a tile is actually visible is decided by
        // the permissions reply.
        zbapLy.setOnClickListener(this);
        zbjcLy.setOnClickListener(this);
        zbjlLy.setOnClickListener(this);
        rbLy.setOnClickListener(this);
        zbLy.setOnClickListener(this);
        jctbLy.setOnClickListener(this);
        zbkhLy.setOnClickListener(this);
        fhqLy.setOnClickListener(this);

        // The collections start empty so that a tile tapped before the replies arrive sends empty
        // extras rather than null ones.
        checkItemList = new ArrayList<>();
        allTeachersMap = new HashMap<>();
        classMap = new HashMap<>();
        checkItemMap = new HashMap<>();
        gradeList = new ArrayList<>();
        allClassMap = new HashMap<>();
        allGradeList = new ArrayList<>();
        // The indicator is shown once, here. After that it disappears either when the counter
        // reaches five or when any request hits a network failure.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // Only the grade request runs in onCreate. The other four run in onStart, and together
        // they make the five calls that isHideLoding waits for.
        getGradesAndClasses();

    }

    @Override
    protected void onStart() {
        // These four run on every start, including a return from a feature screen. Each run adds
        // to the same maps and the same counter again.
        super.onStart();
        //消息
        getNotifies();
        //权限
        getDeYuPermissions();
        //所有老师
        getAllTeachers();
        //类别
        getCheckTypeAndItemsSettings();
    }

    @Override
    public void onClick(View v) {
        // When isFastDoubleClick reports true, the tap is ignored and no screen opens.
        if (NoFastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.zbap_ly:
                // Extras carry whatever the replies have filled so far. A tap that lands before
                // the teacher reply sends an empty teacher map.
                startActivity(new Intent(DeYuManagerMainActivity.this, DeYuDutyArrangementActivity.class)
                        .putExtra("AllTeacher", (Serializable) allTeachersMap)
                        .putExtra("isBddh", isBddh)
                        .putExtra("isZbtz", isZbtz)
                );

                break;
            case R.id.zbjc_ly:
                startActivity(new Intent(DeYuManagerMainActivity.this, DeYuDutyCheckActivity.class)
                        .putExtra("AllClass", (Serializable) classMap)
                        .putExtra("AllTeacher", (Serializable) allTeachersMap)
                        .putExtra("CheckItems", (Serializable) checkItemMap)
                        .putExtra("CheckType", (Serializable) checkItemList)
                );
                break;
            case R.id.zbjl_ly:
                startActivity(new Intent(DeYuManagerMainActivity.this, DeYuDutyNotesActivity.class)
                        .putExtra("CheckItems", (Serializable) checkItemMap)
                        .putExtra("AllTeacher", (Serializable) allTeachersMap)
                        .putExtra("AllClass", (Serializable) classMap)
                );
                break;
            // The daily and weekly tiles open the same screen, told apart by ActivityStatus 0 or
            // 1. Only the daily tile also sends the grade list as gradeMap.
            case R.id.rb_ly:
                startActivity(new Intent(DeYuManagerMainActivity.this, DeYuDutyZhouBaoActivity.class)
                        .putExtra("CheckItems", (Serializable) checkItemMap)
                        .putExtra("AllClass", (Serializable) classMap)
                        .putExtra("ActivityStatus", 0)
                        .putExtra("CheckType", (Serializable) checkItemList)
                        .putExtra("gradeMap", (Serializable) gradeList)
                );
                break;
            case R.id.zb_ly:
                startActivity(new Intent(DeYuManagerMainActivity.this, DeYuDutyZhouBaoActivity.class)
                        .putExtra("CheckItems", (Serializable) checkItemMap)
                        .putExtra("AllClass", (Serializable) classMap)
                        .putExtra("ActivityStatus", 1)
                        .putExtra("CheckType", (Serializable) checkItemList)
                );
                break;
            case R.id.jctb_ly:
                // The check report screen needs the full class map. If it is still empty,
                // getAllGradesAndClasses(1) fetches it and opens the screen from its own callback,
                // so this branch opens nothing directly.
                if (allClassMap != null && allClassMap.size() > 0) {
                    startActivity(new Intent(DeYuManagerMainActivity.this, DeYuDutyReportActivity.class)
                            .putExtra("gradeMap", (Serializable) allGradeList)
                            .putExtra("AllClass", (Serializable) allClassMap)
                            .putExtra("CheckItems", (Serializable) checkItemMap)
                            .putExtra("CheckType", (Serializable) checkItemList)
                    );
                } else {
                    getAllGradesAndClasses(1);
                }
                break;
            case R.id.zbkh_ly:
                startActivity(new Intent(DeYuManagerMainActivity.this, DeYuDutyExamineActivity.class)
                        .putExtra("AllTeacher", (Serializable) allTeachersMap)
                );
                break;
            case R.id.fhq_ly:
                startActivity(new Intent(DeYuManagerMainActivity.this, DeYuDutyAuditingActivity.class)
                        .putExtra("AllClass", (Serializable) classMap)
                        .putExtra("gradeMap", (Serializable) gradeList)
                        .putExtra("CheckItems", (Serializable) checkItemMap)
                        .putExtra("CheckType", (Serializable) checkItemList)
                );
                break;
            default:
                break;
        }
    }

    /**
     * Loads grades with their classes into gradeList and classMap, then counts once toward the
     * loading total. A network failure hides the indicator directly instead of counting.
     */
    private void getGradesAndClasses() {
        String url = new YunSchoolUrl().getYunSchoolUrl() + "dygl/common/getGradesAndClasses";
        // A new client is built for each request. None of the five calls shares one.
        OkHttpClient ok = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(url)
                .build();
        // enqueue returns at once and the reply arrives in one of the callbacks below. The five
        // replies can therefore come back in any order, which is why a shared counter decides when
        // loading is done.
        ok.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a background thread, so toast and indicator work is posted
                // to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuManagerMainActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the UI thread, and only the resulting string reaches
                // the runnable. The status check happens later, inside it.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.d("gradeAndClass", responseStr);
                            if (response.isSuccessful()) {
                                DeYuGradesAndClassesBean gradesAndClassesBean = new Gson().fromJson(responseStr, DeYuGradesAndClassesBean.class);
                                // Code "0" with data is success. Code "2000" shows the server's
                                // message, and any other code shows nothing, but both are still
                                // counted below.
                                if (gradesAndClassesBean.getCode().equals("0") && gradesAndClassesBean.getData() != null) {
                                    gradeList = gradesAndClassesBean.getData();
                                    for (int i = 0; i < gradeList.size(); i++) {
                                        List<DeYuGradesAndClassesBean.DataBean.ClassesBean> classes = gradeList.get(i).getClasses();
                                        for (int j = 0; j < classes.size(); j++) {
                                            // Classes with the same uuid across replies overwrite
                                            // each other, and classes from an earlier reply stay
                                            // in the map.
                                            classMap.put(classes.get(j).getUuid(), gradeList.get(i).getName() + classes.get(j).getName());
                                        }
                                        // On success the grade request counts toward the loading
                                        // total here, on the last grade. An empty list never enters the
                                        // loop, so the check below hides the indicator directly
                                        // instead.
                                        if (i == (gradeList.size() - 1)) {
                                            isHideLoding(1);
                                        }
                                    }
                                    if (gradeList.size()==0){
                                        titleAnLoading.hideLoading();
                                    }
                                } else if (gradesAndClassesBean.getCode().equals("2000")) {
                                    Toast.makeText(DeYuManagerMainActivity.this, gradesAndClassesBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                                // This counts every reply that is not a success with data. Because
                                // a success with data is counted inside the loop instead, each
                                // reply is counted once.
                                if (!gradesAndClassesBean.getCode().equals("0") || gradesAndClassesBean.getData() == null) {
                                    isHideLoding(1);
                                }
                            } else {
                                Toast.makeText(DeYuManagerMainActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                                isHideLoding(1);
                            }
                        } catch (Exception e) {
                            // An exception here is only logged, and this request is not counted
                            // toward the five.
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    /**
     * Fills allGradeList and allClassMap from the all-grades request, then opens a screen with
     * them. Status 1 opens the check report screen, and any other value opens the report screen
     * with ActivityStatus 0. It never touches the loading counter.
     */
    private void getAllGradesAndClasses(final int status) {
        String url = new YunSchoolUrl().getYunSchoolUrl() + "dygl/common/getAllGradesAndClasses";
        OkHttpClient ok = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(url)
                .build();
        ok.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuManagerMainActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.d("getAllGradesAndClasses", responseStr);
                            if (response.isSuccessful()) {
                                DeYuGradesAndClassesBean gradesAndClassesBean = new Gson().fromJson(responseStr, DeYuGradesAndClassesBean.class);
                                if (gradesAndClassesBean.getCode().equals("0") && gradesAndClassesBean.getData() != null) {
                                    allGradeList = gradesAndClassesBean.getData();
                                    // An empty list shows a no-class toast and opens nothing, so
                                    // allClassMap stays empty and the next tap on the tile
                                    // requests it again.
                                    if (allGradeList.size() > 0) {
                                        for (int i = 0; i < allGradeList.size(); i++) {
                                            List<DeYuGradesAndClassesBean.DataBean.ClassesBean> classes = allGradeList.get(i).getClasses();
                                            for (int j = 0; j < classes.size(); j++) {
                                                // Names are built the same way as in classMap, grade
                                                // name directly followed by class name.
                                                allClassMap.put(classes.get(j).getUuid(), allGradeList.get(i).getName() + classes.get(j).getName());
                                            }
                                        }
                                        if (status == 1) {
                                            startActivity(new Intent(DeYuManagerMainActivity.this, DeYuDutyReportActivity.class)
                                                    .putExtra("gradeMap", (Serializable) allGradeList)
                                                    .putExtra("AllClass", (Serializable) allClassMap)
                                                    .putExtra("CheckItems", (Serializable) checkItemMap)
                                                    .putExtra("CheckType", (Serializable) checkItemList)
                                            );
                                        } else {
                                            // Unlike the daily tile in onClick, this path sends
                                            // the all-classes map and no gradeMap extra.
                                            startActivity(new Intent(DeYuManagerMainActivity.this, DeYuDutyZhouBaoActivity.class)
                                                    .putExtra("CheckItems", (Serializable) checkItemMap)
                                                    .putExtra("AllClass", (Serializable) allClassMap)
                                                    .putExtra("ActivityStatus", 0)
                                                    .putExtra("CheckType", (Serializable) checkItemList)
                                            );

                                        }
                                    } else {
                                        Toast.makeText(DeYuManagerMainActivity.this, "未查询到班级信息", Toast.LENGTH_SHORT).show();
                                    }
                                } else if (gradesAndClassesBean.getCode().equals("2000")) {
                                    Toast.makeText(DeYuManagerMainActivity.this, gradesAndClassesBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(DeYuManagerMainActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    //获取类别
    private void getCheckTypeAndItemsSettings() {
        // Builds checkItemList and checkItemMap from the category settings, then counts once
        // toward the loading total.
        String url = new YunSchoolUrl().getYunSchoolUrl() + "dygl/CheckSetting/getCheckTypeAndItemsSettings";
        OkHttpClient ok = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(url)
                .build();
        ok.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuManagerMainActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.d("CheckTypeAndItems", responseStr);
                            if (response.isSuccessful()) {
                                CheckTypeAndItemsSettingsBean checkTypeAndItemsSettingsBean = new Gson().fromJson(responseStr, CheckTypeAndItemsSettingsBean.class);
                                if (checkTypeAndItemsSettingsBean.getCode().equals("0") && checkTypeAndItemsSettingsBean.getData() != null) {
                                    checkItemList = checkTypeAndItemsSettingsBean.getData();
                                    for (int i = 0; i < checkItemList.size(); i++) {
                                        List<CheckTypeAndItemsSettingsBean.DataBean.CheckItemsBean> checkItems = checkItemList.get(i).getCheckItems();
                                        // A category whose item list is null adds nothing to the
                                        // map, but it stays in checkItemList.
                                        if (checkItems != null) {
                                            for (int j = 0; j < checkItems.size(); j++) {
                                                // The key is the item's id. Because the map is never
                                                // cleared, a later reply overwrites items with the
                                                // same id and keeps the others.
                                                checkItemMap.put(checkItems.get(j).getId(), checkItemList.get(i).getName() + "$" + checkItems.get(j).getName());
                                            }
                                        }
                                    }
                                    Log.d("CheckTypeAndItems", responseStr);
                                } else if (checkTypeAndItemsSettingsBean.getCode().equals("2000")) {
                                    Toast.makeText(DeYuManagerMainActivity.this, checkTypeAndItemsSettingsBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(DeYuManagerMainActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                            }
                            // Counted after both HTTP outcomes and after any result code. A thrown
                            // exception skips it.
                            isHideLoding(2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    //所有老师
    private void getAllTeachers() {
        // Loads all teachers into allTeachersMap. That map is later sent as AllTeacher to four
        // tile screens and to the notice screen.
        String url = new YunSchoolUrl().getYunSchoolUrl() + "dygl/common/getTeachers";
        OkHttpClient ok = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(url)
                .build();
        ok.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuManagerMainActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("getAllTeachers", responseStr);
                        try {
                        if (response.isSuccessful()) {
                            // A reply with code "0" but no data adds nothing and shows no toast.
                            AllTeachersBean allTeachersBean = new Gson().fromJson(responseStr, AllTeachersBean.class);
                            if (allTeachersBean.getCode().equals("0") && allTeachersBean.getData() != null) {
                                for (int i = 0; i < allTeachersBean.getData().size(); i++) {
                                    allTeachersMap.put(allTeachersBean.getData().get(i).getUuid(), allTeachersBean.getData().get(i));
                                }
                            } else if (allTeachersBean.getCode().equals("2000")) {
                                Toast.makeText(DeYuManagerMainActivity.this, allTeachersBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(DeYuManagerMainActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This is counted on every response path, a caught parse failure included.
                        isHideLoding(3);
                    }
                });
            }
        });
    }

    //消息通知
    private void getNotifies() {
        // Joins the notice texts into one marquee line, then counts once toward the loading total.
        String url = new YunSchoolUrl().getYunSchoolUrl() + "dygl/CheckSetting/getNotifies";
        OkHttpClient ok = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(url)
                .build();
        ok.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuManagerMainActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("getNotifies", responseStr);
                        try {
                        if (response.isSuccessful()) {
                            DeYuNotifiesBean deYuNotifiesBean = new Gson().fromJson(responseStr, DeYuNotifiesBean.class);
                            if (deYuNotifiesBean.getCode().equals("0") && deYuNotifiesBean.getData() != null) {
                                List<DeYuNotifiesBean.DataBean> deYuNotifiesBeanData = deYuNotifiesBean.getData();
                                // Each notice is followed by two spaces. For example, contents "A"
                                // and "B" give "A  B  ".
                                String information = "";
                                for (int i = 0; i < deYuNotifiesBeanData.size(); i++) {
                                    information += deYuNotifiesBeanData.get(i).getContent() + "  ";
                                }
                                // An empty notice list produces an empty string, so the marquee
                                // keeps its existing text and does not start scrolling.
                                if (!TextUtils.isEmpty(information)) {
                                    // A null content is concatenated as the text null, so every
                                    // occurrence of null is stripped, including one inside real
                                    // notice text. For example, contents "A" and null give "A
                                    // null  ", which is shown as "A    ".
                                    dyMessage.setText(information.replaceAll("null",""));
                                    dyMessage.startScroll();
                                }
                            }
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The notices request counts toward the loading total even when it fails
                        // the code check, has no data or cannot be parsed.
                        isHideLoding(4);
                    }
                });
            }
        });
    }

    //查询当前权限
    private void getDeYuPermissions() {
        // Turns the permission names in the reply into visible tiles and boolean flags, then
        // counts once toward the loading total.
        String url = new YunSchoolUrl().getYunSchoolUrl() + "dygl/permission/getCurrentPagePermissions";
        OkHttpClient ok = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(url)
                .build();
        ok.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuManagerMainActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("getDeYuPermissions", responseStr);
                        try {
                            if (response.isSuccessful()) {
                                DeYuPermissionsBean deYuPermissionsBean = new Gson().fromJson(responseStr, DeYuPermissionsBean.class);
                                if (deYuPermissionsBean.getCode().equals("0") && deYuPermissionsBean.getData() != null) {
                                    List<DeYuPermissionsBean.DataBean> data = deYuPermissionsBean.getData();
                                    for (int i = 0; i < data.size(); i++) {
                                        // Each name is matched against a fixed set of names, and
                                        // names outside it are ignored. Nothing here hides a tile,
                                        // so a tile can only go from its starting state to
                                        // visible.
                                        if (data.get(i).getName().equals("DutyPlanList")) {
                                            //值周安排
                                            zbapLy.setVisibility(View.VISIBLE);
                                        } else if (data.get(i).getName().equals("DutyCheck")) {
                                            //值周检查
                                            zbjcLy.setVisibility(View.VISIBLE);
                                        } else if (data.get(i).getName().equals("DutyRecord")) {
                                            //值周记录
                                            zbjlLy.setVisibility(View.VISIBLE);
                                        } else if (data.get(i).getName().equals("DailyReport") || data.get(i).getName().equals("WeeklyReport")) {
                                            //日报、周报
                                            rbLy.setVisibility(View.VISIBLE);
                                        } else if (data.get(i).getName().equals("SignRedFlag")) {
                                            //复核区
                                            fhqLy.setVisibility(View.VISIBLE);
                                        } else if (data.get(i).getName().equals("CheckReport")) {
                                            //检查填报
                                            jctbLy.setVisibility(View.VISIBLE);
                                        } else if (data.get(i).getName().equals("DutyAssessment")) {
                                            //值周考核
                                            zbkhLy.setVisibility(View.VISIBLE);
                                        } else if (data.get(i).getName().equals("DutyProxy")) {
                                            //值周调整
                                            isZbtz = true;
                                        } else if (data.get(i).getName().equals("DialNumber")) {
                                            //拨打电话
                                            isBddh = true;
                                        } else if (data.get(i).getName().equals("ProxyList")) {
                                            //调整记录
                                            isTzjl = true;
                                        } else if (data.get(i).getName().equals("RecallProxy")) {
                                            //撤回调整
                                            isChtz = true;
                                        } else if (data.get(i).getName().equals("SendNotify")) {
                                            //发通知
                                            mCommonTitle.setRight("发通知");
                                        }
                                    }
                                } else if (deYuPermissionsBean.getCode().equals("2000")) {
                                    initTitle("");
                                    Toast.makeText(DeYuManagerMainActivity.this, deYuPermissionsBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(DeYuManagerMainActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                            }
                            // Counted for both HTTP outcomes. An exception thrown while parsing or
                            // matching skips the count.
                            isHideLoding(5);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Counts one finished request, and the argument is not read. The indicator hides only on the
     * fifth call. For example, grades, categories, teachers, notices and permissions each counting
     * once take allCount from 0 to 5, and a sixth call finds 6 and does nothing.
     */
    private void isHideLoding(int i) {
        allCount = allCount +1;
        if (allCount==5){
            titleAnLoading.hideLoading();
        }
    }


    /**
     * Creates the title holder only when none exists, so any later call returns without changes
     * and a right-hand label must then be set through mCommonTitle directly, as the permissions
     * reply does.
     */
    public void initTitle(String nav_right) {
        if (null == mCommonTitle) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle(R.string.homework_icon_name_deyu);
            if (!TextUtils.isEmpty(nav_right)) {
                mCommonTitle.setRight(nav_right);
            }
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickRight(View view) {
                    // The notice screen receives the teacher map as filled at the moment of the
                    // click.
                    startActivity(new Intent(DeYuManagerMainActivity.this, DeYuNotifyActivity.class)
                            .putExtra("AllTeacher", (Serializable) allTeachersMap)
                    );
                }

                @Override
                public void clickLeft(View view) {
                    // The left title button closes this screen.
                    finish();
                }
            });
        }
    }
}
