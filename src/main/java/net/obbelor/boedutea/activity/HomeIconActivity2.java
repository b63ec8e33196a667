/*
 * Builds a teacher home screen made of five titled icon grids and sends each icon tap, or an
 * ActivityType extra given at launch, to a feature activity. Which cells appear depends on a
 * permission list that getIconStatus may fetch. Most features first pass through getIntent: it
 * looks the teacher up by TEACHERNO, caches the returned ids in UserInfoCache, and only then picks
 * a target from a numeric code. Token-based features each run their own login request and store
 * the token in UserInfoCache or RequestHelper before starting their activity. OkHttp callbacks
 * read the body on the network thread and post UI work back with runOnUiThread. The marking login
 * instead blocks on a plain thread and reports back through handler.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import miky.android.common.util.MD5Utils;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.IntelligentHomework.IntelligentHomeworkToken;
import net.obbelor.boedutea.bean.SecuritysBean;
import net.obbelor.boedutea.bean.YueJuanSchoolYearBean;
import net.obbelor.boedutea.bean.approval.ApprovalToken;
import net.obbelor.boedutea.bean.approval.MyCountBean;
import net.obbelor.boedutea.bean.deyu.DeYuLoginBean;
import net.obbelor.boedutea.bean.jspj.StuInfoBean;
import net.obbelor.boedutea.data.UriTool;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.repair.RepairModel;
import net.obbelor.boedutea.repair.RepairUrl;
import net.obbelor.boedutea.repair.ResultForRepair;
import net.obbelor.boedutea.stjc.STJCInfoBean;
import net.obbelor.boedutea.url.HomeWorkUrl;
import net.obbelor.boedutea.url.RequestHelper;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.NoFastClickUtils;
import net.obbelor.boedutea.utils.TokenAuthenticator;
import net.obbelor.boedutea.view.MyGridView;
import net.obbelor.boedutea.view.RelandingDialog;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network callbacks switch back to the main thread before touching these fields or any view. The
 * one exception is intentToYueJuan, which writes yuejuanResult from its own thread and then
 * signals handler.
 */
public class HomeIconActivity2 extends Activity {
    /**
     * Shared loading indicator. Every request path shows it before sending and hides it in both
     * the failure and the response callback, so a new request path must do the same or the spinner
     * stays on screen.
     */
    private TitleAnLoading titleAnLoading;
    /**
     * Result of the blocking marking login. It is written on the worker thread in intentToYueJuan
     * and read by handler after message 1, which is why it is a field and not a local.
     */
    private RequestResult yuejuanResult;
    /**
     * Editor for the "home_icon" preferences. getClickedCount uses it to store a tap count per
     * icon, keyed by the icon's display name.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences myPreference;
    /**
     * Pending OA count from the last successful getAllCount. It stays 0 until that call succeeds
     * and is passed as allCount when ApprovalMainActivity opens.
     */
    private int oaCount = 0;
    /**
     * Adapter of the OA grid only. The other grids build their adapters in locals that shadow this
     * name, so getAllCount's badge update always goes to the grid most recently built by
     * initSchool_OA.
     */
    private IconGridViewAdapter oaAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_icon2);

        // The title bar shows the cached school name, and the same object serves as the loading
        // indicator for every request below.
        titleAnLoading = new TitleAnLoading(this, UserInfoCache.getInstance().getSCHOOLNAME());
        titleAnLoading.initTitle();
        // The editor is taken once here, and getClickedCount reuses it for every write.
        myPreference = getSharedPreferences("home_icon", this.MODE_PRIVATE);
        editor = myPreference.edit();

        // The grids are filled, or their permission request is started, before the launch extra is
        // handled. Returning from the launched feature therefore lands on a populated screen.
        getIconStatus();

        // ActivityType is matched with contains, not equals, and the tests run in order, so the
        // first code found as a substring wins. For "211", the "11" test succeeds and the homework
        // token flow runs; the "21" leave flow never does.
        String mclickStr = getIntent().getStringExtra("ActivityType");
        if (!TextUtils.isEmpty(mclickStr)) {
            if (mclickStr.contains("11")) {
                getIntelligentHomeworkToken();
            } else if (mclickStr.contains("21")) {
                // Codes 21 to 29 map onto the numeric codes getIntent uses for grid taps: 21 → 1
                // LeaveMainActivity, 22 → 2 ApprovalActivity, 23 → 8 SalaryActivity, 26 → 9
                // VideoCourseActivity, 28 → 13 CMHCActivity, 29 → 10 LiveTelecastActivity.
                getIntent(1);
            } else if (mclickStr.contains("22")) {
                getIntent(2);
            } else if (mclickStr.contains("23")) {
                getIntent(8);
            } else if (mclickStr.contains("24")) {
                // The repair flow needs YUN_URL to be set, the same check the OA grid makes when
                // its repair cell is tapped. The message is a toast, and the screen stays open.
                String yunurl = UserInfoCache.getInstance().getYUN_URL();
                if (yunurl == null || yunurl.isEmpty()) {
                    Toast.makeText(HomeIconActivity2.this, "该学校尚未开通此功能", Toast.LENGTH_SHORT).show();
                } else {
                    getRepairInfo();
                }
            } else if (mclickStr.contains("25")) {
                // Codes 25 and 27 open their activities directly, without the teacher lookup in
                // getIntent.
                Intent intentkj = new Intent(this, TeacherTzggActivity.class);
                startActivity(intentkj);
            } else if (mclickStr.contains("26")) {
                getIntent(9);
            } else if (mclickStr.contains("27")) {
                Intent intentkj = new Intent(this, WJDCManagerActivity.class);
                startActivity(intentkj);
            } else if (mclickStr.contains("28")) {
                getIntent(13);
            } else if (mclickStr.contains("29")) {
                getIntent(10);
            }
        }
    }

    /**
     * Offset added to several dispatch codes. returnCode + 14 = 15 selects the approval-token
     * branch in getIntent, and returnCode + 16 = 17 selects HealthActivity.
     */
    private final static int returnCode = 1;

    /**
     * One grid cell: a display name and a drawable id. In the OA, icon_jxgl and icon_jxcp grids
     * the name is also the click key, compared against getString results. If two cells shared a
     * name, both would run the first matching branch.
     */
    class IconInfoBean {
        private String iconName;
        private int iconResource;

        public int getIconResource() {
            return iconResource;
        }

        public void setIconResource(int iconResource) {
            this.iconResource = iconResource;
        }

        public String getIconName() {
            return iconName;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }
    }

    /**
     * Chooses the permission list the five grids are built from. When YUN_URL is empty, it fetches
     * the school's security list by SCHOOLCODE and builds the grids from it. When YUN_URL is set,
     * or the request fails, or the server returns a code other than "0", the grids are built with
     * null. With null, getSecurityIcons returns false for every cell, so only cells added
     * regardless of permission appear.
     */
    private void getIconStatus() {
        String Url = UserInfoCache.getInstance().getYUN_URL();
        if (TextUtils.isEmpty(Url)) {
            // The loading view is shown only on this request path; the other branch builds the
            // grids synchronously.
            titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
            YunSchoolUrl yunurl = new YunSchoolUrl();
            String url = yunurl.getYunSchoolUrl() + "api/app/getSecuritysByCode?" +
                    "schooleCode=" + UserInfoCache.getInstance().getSCHOOLCODE();
            System.out.print("getUUid:" + url);
            Log.d("getSecuritysByOrgUuid", url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .get()
                    .url(url)
                    .build();

            // enqueue returns at once, so the grids stay empty until one of the callbacks below
            // builds them.
            client.newCall(request)
                    .enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // After a network failure the grids are built from null lists, so the
                            // screen still shows its permission-free icons.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    titleAnLoading.hideLoading();
                                    initSchool_OA(null);
                                    initSchool_manager(null);
                                    initSchool_check(null);
                                    initSchool_interact(null);
                                    initSchool_safty(null);
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read here on the callback thread, before switching
                            // threads, so the UI runnable does no network I/O; the final local
                            // carries the text across.
                            final String responseStr = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    titleAnLoading.hideLoading();
                                    if (response.isSuccessful()) {
                                        // Gson returns null for an empty body, hence the null
                                        // check before getCode.
                                        SecuritysBean securitysBean = new Gson().fromJson(responseStr, SecuritysBean.class);
                                        if (securitysBean != null) {
                                            // getCode is compared as a string. Only "0" with a
                                            // non-null data list counts as success, and every
                                            // other outcome falls back to null lists.
                                            if (securitysBean.getCode().equals("0") && securitysBean.getData() != null) {
                                                List<SecuritysBean.DataBean> list = securitysBean.getData();
                                                initSchool_OA(list);
                                                initSchool_manager(list);
                                                initSchool_check(list);
                                                initSchool_interact(list);
                                                initSchool_safty(list);
                                            } else {
                                                initSchool_OA(null);
                                                initSchool_manager(null);
                                                initSchool_check(null);
                                                initSchool_interact(null);
                                                initSchool_safty(null);
                                            }
                                        } else {
                                            initSchool_OA(null);
                                            initSchool_manager(null);
                                            initSchool_check(null);
                                            initSchool_interact(null);
                                            initSchool_safty(null);
                                        }
                                    } else {
                                        initSchool_OA(null);
                                        initSchool_manager(null);
                                        initSchool_check(null);
                                        initSchool_interact(null);
                                        initSchool_safty(null);
                                    }
                                }
                            });
                        }
                    });
        } else {
            // These five calls run in a different order than on the request path. Each writes only
            // to its own layout block, so the order has no effect.
            initSchool_OA(null);
            initSchool_interact(null);
            initSchool_manager(null);
            initSchool_check(null);
            initSchool_safty(null);
        }
    }

    /**
     * Fills the OA grid and wires its taps. For most cells, both branches of the permission test
     * add the same cell, so they appear whatever getSecurityIcons returns. The 学生考勤 and 物品领用 cells
     * appear only when permitted. The approval cell is always added first, so the adapter's badge
     * at position 0 lands on it.
     */
    private void initSchool_OA(List<SecuritysBean.DataBean> securitysList) {
        // Each grid block is a LinearLayout holding an icon_title TextView and an icon_gridview.
        // All five init methods look them up the same way, so every included block must keep these
        // ids.
        LinearLayout layout = (LinearLayout) findViewById(R.id.icon_oa);
        TextView title = (TextView) layout.findViewById(R.id.icon_title);
        MyGridView gridView = (MyGridView) layout.findViewById(R.id.icon_gridview);
        // The transparent selector removes the default highlight drawn over a pressed cell.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        title.setText(getString(R.string.homework_icon_title_oa));

        final List<IconInfoBean> iconInfoBeanList = new ArrayList<>();
        // Passing null for securitysList makes this test false, which still adds the cell through
        // the else branch.
        if (getSecurityIcons(securitysList, "OA审批")) {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.oa_title));
            iconInfoBean.setIconResource(R.drawable.homework_oa_approval);
            iconInfoBeanList.add(iconInfoBean);
        } else {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.oa_title));
            iconInfoBean.setIconResource(R.drawable.homework_oa_approval);
            iconInfoBeanList.add(iconInfoBean);
        }
        if (getSecurityIcons(securitysList, "通知公告")) {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.tzgg));
            iconInfoBean.setIconResource(R.drawable.home_icon_tz);
            iconInfoBeanList.add(iconInfoBean);
        } else {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.tzgg));
            iconInfoBean.setIconResource(R.drawable.home_icon_tz);
            iconInfoBeanList.add(iconInfoBean);
        }
        // This cell is added only when permitted. Its tap only shows a not-enabled toast.
        if (getSecurityIcons(securitysList, "学生考勤")) {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.homework_icon_name_kaoqin));
            iconInfoBean.setIconResource(R.drawable.home_icon_kq);
            iconInfoBeanList.add(iconInfoBean);
        }
        // For one school name, matched by exact equality, the two cells in this block are left
        // out. That shifts every later cell's position, but this grid dispatches taps by name, so
        // routing is unaffected.
        if (!UserInfoCache.getInstance().getSCHOOLNAME().equals("西安高新第一小学")) {
            if (getSecurityIcons(securitysList, "教师请假")) {
                IconInfoBean iconInfoBean = new IconInfoBean();
                iconInfoBean.setIconName(getString(R.string.home_title6));
                iconInfoBean.setIconResource(R.drawable.home_icon_qj);
                iconInfoBeanList.add(iconInfoBean);
            } else {
                IconInfoBean iconInfoBean = new IconInfoBean();
                iconInfoBean.setIconName(getString(R.string.home_title6));
                iconInfoBean.setIconResource(R.drawable.home_icon_qj);
                iconInfoBeanList.add(iconInfoBean);
            }
            if (getSecurityIcons(securitysList, "审批照片")) {
                IconInfoBean iconInfoBean = new IconInfoBean();
                iconInfoBean.setIconName(getString(R.string.homework_icon_name_approval));
                iconInfoBean.setIconResource(R.drawable.home_icon_sp);
                iconInfoBeanList.add(iconInfoBean);
            } else {
                IconInfoBean iconInfoBean = new IconInfoBean();
                iconInfoBean.setIconName(getString(R.string.homework_icon_name_approval));
                iconInfoBean.setIconResource(R.drawable.home_icon_sp);
                iconInfoBeanList.add(iconInfoBean);
            }
        }
        if (getSecurityIcons(securitysList, "报修")) {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.homework_icon_name_repair));
            iconInfoBean.setIconResource(R.drawable.home_icon_repairing);
            iconInfoBeanList.add(iconInfoBean);
        } else {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.homework_icon_name_repair));
            iconInfoBean.setIconResource(R.drawable.home_icon_repairing);
            iconInfoBeanList.add(iconInfoBean);
        }
        // Permission-only cell, like the 学生考勤 cell above. Its tap also ends in the not-enabled
        // toast.
        if (getSecurityIcons(securitysList, "物品领用")) {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.homework_icon_name_goods));
            iconInfoBean.setIconResource(R.drawable.home_icon_goods);
            iconInfoBeanList.add(iconInfoBean);
        }
        if (getSecurityIcons(securitysList, "问卷调查")) {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.wjdc_title));
            iconInfoBean.setIconResource(R.drawable.home_icon_wjdc);
            iconInfoBeanList.add(iconInfoBean);
        } else {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.wjdc_title));
            iconInfoBean.setIconResource(R.drawable.home_icon_wjdc);
            iconInfoBeanList.add(iconInfoBean);
        }
        if (getSecurityIcons(securitysList, "家长建议")) {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.advice_title));
            iconInfoBean.setIconResource(R.drawable.home_icon_cmhc);
            iconInfoBeanList.add(iconInfoBean);
        } else {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.advice_title));
            iconInfoBean.setIconResource(R.drawable.home_icon_cmhc);
            iconInfoBeanList.add(iconInfoBean);
        }
        if (getSecurityIcons(securitysList, "学校通讯录")) {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.xxtxl_title));
            iconInfoBean.setIconResource(R.drawable.home_icon_xxtxl);
            iconInfoBeanList.add(iconInfoBean);
        } else {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.xxtxl_title));
            iconInfoBean.setIconResource(R.drawable.home_icon_xxtxl);
            iconInfoBeanList.add(iconInfoBean);
        }
        if (getSecurityIcons(securitysList, "工资")) {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.homework_icon_name_gongzi));
            iconInfoBean.setIconResource(R.drawable.home_icon_salary);
            iconInfoBeanList.add(iconInfoBean);
        } else {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.homework_icon_name_gongzi));
            iconInfoBean.setIconResource(R.drawable.home_icon_salary);
            iconInfoBeanList.add(iconInfoBean);
        }
        if (getSecurityIcons(securitysList, "视频点播")) {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.video_title));
            iconInfoBean.setIconResource(R.drawable.home_icon_vedio);
            iconInfoBeanList.add(iconInfoBean);
        } else {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.video_title));
            iconInfoBean.setIconResource(R.drawable.home_icon_vedio);
            iconInfoBeanList.add(iconInfoBean);
        }
        if (getSecurityIcons(securitysList, "在线直播")) {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.homework_icon_name_leave));
            iconInfoBean.setIconResource(R.drawable.home_icon_live);
            iconInfoBeanList.add(iconInfoBean);
        } else {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.homework_icon_name_leave));
            iconInfoBean.setIconResource(R.drawable.home_icon_live);
            iconInfoBeanList.add(iconInfoBean);
        }
        if (getSecurityIcons(securitysList, "文档管理")) {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.homework_icon_name_file));
            iconInfoBean.setIconResource(R.drawable.home_icon_file);
            iconInfoBeanList.add(iconInfoBean);
        } else {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.homework_icon_name_file));
            iconInfoBean.setIconResource(R.drawable.home_icon_file);
            iconInfoBeanList.add(iconInfoBean);
        }

        // Tapping this cell goes through getIntent with code 14, which builds the DeYu login from
        // the ids cached during the lookup.
        if (getSecurityIcons(securitysList, "值周巡检")) {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.homework_icon_name_deyu));
            iconInfoBean.setIconResource(R.drawable.home_icon_dy);
            iconInfoBeanList.add(iconInfoBean);
        } else {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.homework_icon_name_deyu));
            iconInfoBean.setIconResource(R.drawable.home_icon_dy);
            iconInfoBeanList.add(iconInfoBean);
        }
        // The health cell has no permission test and is always last.
        IconInfoBean iconInfoBean22 = new IconInfoBean();
        iconInfoBean22.setIconName(getString(R.string.homework_icon_name_health));
        iconInfoBean22.setIconResource(R.drawable.home_icon_health);
        iconInfoBeanList.add(iconInfoBean22);
        // Stored in the field so that getAllCount can later set the pending count on this adapter.
        oaAdapter = new IconGridViewAdapter(HomeIconActivity2.this, iconInfoBeanList);
        gridView.setAdapter(oaAdapter);
        //获取OA待办消息数
        getIntent(-1);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //多次点击
                if (NoFastClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Taps are matched by name, not position, because this list's length changes with
                // permissions and with the school-name test.
                String iconName = oaAdapter.getIconName(i);
                if (TextUtils.equals(iconName, getString(R.string.oa_title))) {
                    // returnCode + 14 = 15. getIntent caches the teacher ids, then requests the
                    // approval token with position 0, which opens ApprovalMainActivity.
                    getIntent(returnCode + 14);
                } else if (TextUtils.equals(iconName, getString(R.string.tzgg))) {
                    // Code 5 opens TzggPublishActivity after the lookup, whereas ActivityType 25
                    // opens TeacherTzggActivity directly.
                    getIntent(5);
                } else if (TextUtils.equals(iconName, getString(R.string.homework_icon_name_kaoqin))) {
                    Toast.makeText(HomeIconActivity2.this, "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(iconName, getString(R.string.home_title6))) {
                    // Code 1 reaches LeaveMainActivity only if the lookup returned a uuid, an
                    // orguuid and a name.
                    getIntent(1);
                } else if (TextUtils.equals(iconName, getString(R.string.homework_icon_name_approval))) {
                    getIntent(2);
                } else if (TextUtils.equals(iconName, getString(R.string.homework_icon_name_repair))) {
                    // Same YUN_URL guard as the launch code 24 in onCreate before the repair
                    // lookup.
                    String yunurl = UserInfoCache.getInstance().getYUN_URL();
                    if (yunurl == null || yunurl.isEmpty()) {
                        Toast.makeText(HomeIconActivity2.this, "该学校尚未开通此功能", Toast.LENGTH_SHORT).show();
                    } else {
                        getRepairInfo();
                    }
                } else if (TextUtils.equals(iconName, getString(R.string.homework_icon_name_goods))) {
                    Toast.makeText(HomeIconActivity2.this, "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(iconName, getString(R.string.wjdc_title))) {
                    // The questionnaire and school-contacts cells start their activities directly,
                    // without the teacher lookup.
                    Intent intentkj = new Intent(HomeIconActivity2.this, WJDCManagerActivity.class);
                    startActivity(intentkj);
                } else if (TextUtils.equals(iconName, getString(R.string.advice_title))) {
                    getIntent(13);
                } else if (TextUtils.equals(iconName, getString(R.string.xxtxl_title))) {
                    Intent intent2 = new Intent(HomeIconActivity2.this, LXXXNewActivity.class);
                    startActivity(intent2);
                } else if (TextUtils.equals(iconName, getString(R.string.homework_icon_name_gongzi))) {
                    // Code 8 → SalaryActivity and code 9 → VideoCourseActivity, the same targets
                    // as ActivityType 23 and 26.
                    getIntent(8);
                } else if (TextUtils.equals(iconName, getString(R.string.video_title))) {
                    getIntent(9);
                } else if (TextUtils.equals(iconName, getString(R.string.homework_icon_name_leave))) {
                    // returnCode + 9 = 10 → LiveTelecastActivity. Below, + 11 = 12 →
                    // FolderManagerActivity, and + 13 = 14 → the DeYu login via getIntentToDeYu.
                    getIntent(returnCode + 9);
                } else if (TextUtils.equals(iconName, getString(R.string.homework_icon_name_file))) {
                    getIntent(returnCode + 11);
                } else if (TextUtils.equals(iconName, getString(R.string.homework_icon_name_deyu))) {
                    getIntent(returnCode + 13);
                } else if (TextUtils.equals(iconName, getString(R.string.homework_icon_name_health))) {
                    // returnCode + 16 = 17 → HealthActivity after the lookup.
                    getIntent(returnCode + 16);
                }
            }
        });
    }

    /**
     * Returns the hex MD5 of str's bytes in the platform default charset, two lowercase digits per
     * byte. Each signed byte is lifted into 0 to 255, and values below 16 get a leading zero: byte
     * -1 becomes 255 → "ff", and byte 10 → "0a". A successful result is therefore 32 characters;
     * any exception, including a null str, returns null.
     */
    public String md5(String str) {
        try {
            // 生成一个MD5加密计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 计算md5函数
            md.update(str.getBytes());
            byte[] data = md.digest();
            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < data.length; i++) {
                int b = data[i];
                if (b < 0) {
                    b += 256;
                }
                if (b < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(b));
            }
            return sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Increments a per-icon tap counter stored under the icon name in "home_icon". It reads
     * through a fresh getSharedPreferences handle but writes through the cached editor; both refer
     * to the same file, and commit writes synchronously. Example: a stored 3 is read, becomes 4
     * and is committed; a name never seen before starts from 0 and stores 1.
     */
    private void getClickedCount(String iconName) {
        String cishu = getSharedPreferences("home_icon", MODE_PRIVATE).getInt(iconName, 0) + "";
        // The int is turned into a string and parsed straight back, which leaves the value
        // unchanged before the increment.
        int cishu2 = Integer.parseInt(cishu) + 1;
        editor.putInt(iconName, cishu2);
        editor.commit();
    }

    /**
     * Fills the icon_jxhd grid with three cells that are always present; the album cell's
     * permission test adds it either way. Taps are dispatched by position after being counted with
     * getClickedCount: position 0 → getIntent(7) BJXCActivity, 1 → LXXXActivity directly, any
     * other → getIntent(16) CompositionActivity.
     */
    private void initSchool_interact(List<SecuritysBean.DataBean> securitysList) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.icon_jxhd);
        TextView title = (TextView) layout.findViewById(R.id.icon_title);
        MyGridView gridView = (MyGridView) layout.findViewById(R.id.icon_gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        title.setText(getString(R.string.homework_icon_title_interact));

        final List<IconInfoBean> iconInfoBeanList = new ArrayList<>();
        if (getSecurityIcons(securitysList, "相册管理")) {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.album_title));
            iconInfoBean.setIconResource(R.drawable.home_icon_bjxc);
            iconInfoBeanList.add(iconInfoBean);
        } else {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.album_title));
            iconInfoBean.setIconResource(R.drawable.home_icon_bjxc);
            iconInfoBeanList.add(iconInfoBean);
        }

        IconInfoBean iconInfoBean1 = new IconInfoBean();
        iconInfoBean1.setIconName(getString(R.string.jztxl));
        iconInfoBean1.setIconResource(R.drawable.home_icon_jztxl);
        iconInfoBeanList.add(iconInfoBean1);


        IconInfoBean iconInfoBean2 = new IconInfoBean();
        iconInfoBean2.setIconName(getString(R.string.zw));
        iconInfoBean2.setIconResource(R.drawable.bg_composition);
        iconInfoBeanList.add(iconInfoBean2);

        // This local adapter shadows the field, so the field keeps pointing at the OA grid's
        // adapter.
        IconGridViewAdapter oaAdapter = new IconGridViewAdapter(HomeIconActivity2.this, iconInfoBeanList);
        gridView.setAdapter(oaAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tap is counted before routing, so it is recorded even when the later lookup
                // fails.
                getClickedCount(iconInfoBeanList.get(i).getIconName());
                Intent intent = null;
                // Position routing only holds while the three cells are added in the order above.
                if (i == 0) {
                    getIntent(7);
                } else if (i == 1) {
                    intent = new Intent(HomeIconActivity2.this, LXXXActivity.class);
                } else {
                    getIntent(16);
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Fills the icon_jxgl grid with up to four cells. The 考务信息 cell appears only when permitted
     * and the others always, so positions shift and taps are matched by name.
     */
    private void initSchool_manager(List<SecuritysBean.DataBean> securitysList) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.icon_jxgl);
        TextView title = (TextView) layout.findViewById(R.id.icon_title);
        MyGridView gridView = (MyGridView) layout.findViewById(R.id.icon_gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        title.setText(getString(R.string.homework_icon_title_jwgl));

        final List<IconInfoBean> iconInfoBeanList = new ArrayList<>();
        if (getSecurityIcons(securitysList, "我的课表")) {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.homework_icon_name_kb));
            iconInfoBean.setIconResource(R.drawable.home_icon_kb);
            iconInfoBeanList.add(iconInfoBean);
        } else {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.homework_icon_name_kb));
            iconInfoBean.setIconResource(R.drawable.home_icon_kb);
            iconInfoBeanList.add(iconInfoBean);
        }
        if (getSecurityIcons(securitysList, "考务信息")) {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.homework_icon_name_kwxx));
            iconInfoBean.setIconResource(R.drawable.home_icon_kw);
            iconInfoBeanList.add(iconInfoBean);
        }
        if (getSecurityIcons(securitysList, "评教")) {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.homework_icon_name_evaluate));
            iconInfoBean.setIconResource(R.drawable.home_icon_pj);
            iconInfoBeanList.add(iconInfoBean);
        } else {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.homework_icon_name_evaluate));
            iconInfoBean.setIconResource(R.drawable.home_icon_pj);
            iconInfoBeanList.add(iconInfoBean);
        }
        if (getSecurityIcons(securitysList, "听课巡课")) {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.homework_icon_name_tkxk));
            iconInfoBean.setIconResource(R.drawable.home_icon_tk);
            iconInfoBeanList.add(iconInfoBean);
        } else {
            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.homework_icon_name_tkxk));
            iconInfoBean.setIconResource(R.drawable.home_icon_tk);
            iconInfoBeanList.add(iconInfoBean);
        }
        // Made final because the click listener below reads cell names from it.
        final IconGridViewAdapter oaAdapter = new IconGridViewAdapter(HomeIconActivity2.this, iconInfoBeanList);
        gridView.setAdapter(oaAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //多次点击
                if (NoFastClickUtils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = null;
                String iconName = oaAdapter.getIconName(i);
                if (TextUtils.equals(iconName, getString(R.string.homework_icon_name_kb))) {
                    // The schedule screen opens directly, with no teacher lookup.
                    intent = new Intent(HomeIconActivity2.this, ClassScheduleActivity.class);
                } else if (TextUtils.equals(iconName, getString(R.string.homework_icon_name_kwxx))) {
                    Toast.makeText(HomeIconActivity2.this, "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(iconName, getString(R.string.homework_icon_name_evaluate))) {
                    // returnCode + 2 = 3 → EvaluationMainActivity, and below, returnCode + 10 = 11
                    // → StudentClassAdressActivity, both after the lookup.
                    getIntent(returnCode + 2);
                } else if (TextUtils.equals(iconName, getString(R.string.homework_icon_name_tkxk))) {
                    getIntent(returnCode + 10);
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Fills the icon_jxcp grid with eight cells in a fixed order; the 随堂检测 test adds its cell
     * either way. Positions 0 to 7 are therefore stable, and the click handler relies on them.
     */
    private void initSchool_check(List<SecuritysBean.DataBean> securitysList) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.icon_jxcp);
        TextView title = (TextView) layout.findViewById(R.id.icon_title);
        MyGridView gridView = (MyGridView) layout.findViewById(R.id.icon_gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        title.setText(getString(R.string.homework_icon_title_check));

        final List<IconInfoBean> iconInfoBeanList = new ArrayList<>();
        IconInfoBean iconInfoBean = new IconInfoBean();
        iconInfoBean.setIconName(getString(R.string.stfx_title));
        iconInfoBean.setIconResource(R.drawable.home_icon_stfx11);
        iconInfoBeanList.add(iconInfoBean);

        IconInfoBean iconInfoBean2 = new IconInfoBean();
        iconInfoBean2.setIconName(getString(R.string.sjfx_title));
        iconInfoBean2.setIconResource(R.drawable.home_icon_sjfx1);
        iconInfoBeanList.add(iconInfoBean2);

        IconInfoBean iconInfoBean3 = new IconInfoBean();
        iconInfoBean3.setIconName(getString(R.string.tm_title));
        iconInfoBean3.setIconResource(R.drawable.home_icon_jxgl1);
        iconInfoBeanList.add(iconInfoBean3);

        IconInfoBean iconInfoBean6 = new IconInfoBean();
        iconInfoBean6.setIconName(getString(R.string.jxzd_title));
        iconInfoBean6.setIconResource(R.drawable.home_icon_jxzd1);
        iconInfoBeanList.add(iconInfoBean6);

        IconInfoBean iconInfoBean4 = new IconInfoBean();
        iconInfoBean4.setIconName(getString(R.string.xscj_title));
        iconInfoBean4.setIconResource(R.drawable.home_icon_cjcx1);
        iconInfoBeanList.add(iconInfoBean4);

        // This cell sits at position 5, the index the position-based branch uses to call
        // getSTJCInfo.
        if (getSecurityIcons(securitysList, "随堂检测")) {
            IconInfoBean iconInfoBean5 = new IconInfoBean();
            iconInfoBean5.setIconName(getString(R.string.stjc_title));
            iconInfoBean5.setIconResource(R.drawable.home_icon_stjc1);
            iconInfoBeanList.add(iconInfoBean5);
        } else {
            IconInfoBean iconInfoBean5 = new IconInfoBean();
            iconInfoBean5.setIconName(getString(R.string.stjc_title));
            iconInfoBean5.setIconResource(R.drawable.home_icon_stjc1);
            iconInfoBeanList.add(iconInfoBean5);
        }

        IconInfoBean iconInfoBean5 = new IconInfoBean();
        iconInfoBean5.setIconName(getString(R.string.corpaper_title));
        iconInfoBean5.setIconResource(R.drawable.home_icon_sjyj1);
        iconInfoBeanList.add(iconInfoBean5);

        // Last cell, position 7, which the position-based branch sends to
        // getIntelligentHomeworkToken.
        IconInfoBean iconInfoBean67 = new IconInfoBean();
        iconInfoBean67.setIconName(getString(R.string.zhzy_title));
        iconInfoBean67.setIconResource(R.drawable.home_icon_zhzy);
        iconInfoBeanList.add(iconInfoBean67);

        final IconGridViewAdapter oaAdapter = new IconGridViewAdapter(HomeIconActivity2.this, iconInfoBeanList);
        gridView.setAdapter(oaAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (NoFastClickUtils.isFastDoubleClick()) {
                    return;
                }
                // SinkFlag chooses between two routings. Empty or "0" routes by position, with 0,
                // 3 and 4 all opening TeachDiagnoseActivity with activity_params 1, 0 and 2. Any
                // other value sends positions 0 to 4 to getSchoolYearList(i) and matches the
                // remaining cells by name.
                String isSheshang = UserInfoCache.getInstance().getSinkFlag();
                String iconName = oaAdapter.getIconName(i);
                if (TextUtils.isEmpty(isSheshang) || TextUtils.equals(isSheshang, "0")) {
                    Intent mIntent = null;
                    if (i == 0) {
                        mIntent = new Intent(HomeIconActivity2.this, TeachDiagnoseActivity.class).putExtra("activity_params", 1);
                    } else if (i == 1) {
                        mIntent = new Intent(HomeIconActivity2.this, ExamPaperAnalysisActivity.class);
                    } else if (i == 2) {
                        mIntent = new Intent(HomeIconActivity2.this, TeachingManagementMainActivity.class);
                    }else if (i == 3) {
                        mIntent = new Intent(HomeIconActivity2.this, TeachDiagnoseActivity.class).putExtra("activity_params", 0);
                    }else if (i == 4) {
                        mIntent = new Intent(HomeIconActivity2.this, TeachDiagnoseActivity.class).putExtra("activity_params", 2);
                    } else if (i == 5) {
                        getSTJCInfo();
                    } else if (i == 6) {
                        // Without YunJunUrl_Location, the marking screen opens with an empty
                        // mobiletoken. Otherwise the login runs on a new thread, because
                        // RequestHelper.request returns its result synchronously, and handler
                        // finishes the flow.
                        if (TextUtils.isEmpty(UserInfoCache.getInstance().getYunJunUrl_Location())) {
                            Intent mtIntent = new Intent(HomeIconActivity2.this, CorPaperMainActivity.class);
                            mtIntent.putExtra("mobiletoken", "");
                            startActivity(mtIntent);
                            return;
                        } else {
                            // The loading view shown here is hidden by handler once
                            // intentToYueJuan posts message 1.
                            titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    intentToYueJuan();
                                }
                            }).start();
                        }
                    } else if (i == 7) {
                        getIntelligentHomeworkToken();
                    }
                    if (mIntent != null) {
                        startActivity(mIntent);
                    }
                } else if (i <= 4) {
                    // Positions 0 to 4 go to the marking-service screens, and getSchoolYearList
                    // passes i on as currentType.
                    getSchoolYearList(i);//云阅卷
                } else if (TextUtils.equals(iconName, getString(R.string.stjc_title))) {
                    getSTJCInfo();
                } else if (TextUtils.equals(iconName, getString(R.string.corpaper_title))) {
                    if (TextUtils.isEmpty(UserInfoCache.getInstance().getYunJunUrl_Location())) {
                        // In this routing the empty-token case opens CorPaperYueJuanActivity, not
                        // the CorPaperMainActivity used above.
                        Intent mtIntent = new Intent(HomeIconActivity2.this, CorPaperYueJuanActivity.class);
                        mtIntent.putExtra("mobiletoken", "");
                        startActivity(mtIntent);
                        return;
                    } else {
                        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                intentToYueJuan();
                            }
                        }).start();
                    }
                } else if (TextUtils.equals(iconName, getString(R.string.zhzy_title))) {
                    getIntelligentHomeworkToken();
                }
            }
        });
    }

    /**
     * Returns true when some entry's modelName equals ModelName or contains it, and that entry's
     * isSecurity is set. The scan continues past matching entries whose flag is false: [{"报修申请",
     * false}, {"报修", true}] gives true for "报修". A null list always gives false, and entries with
     * an empty modelName never match.
     */
    private boolean getSecurityIcons(List<SecuritysBean.DataBean> securitysList, String ModelName) {
        boolean isSecurity = false;
        if (securitysList != null) {
            for (int i = 0; i < securitysList.size(); i++) {
                if (!TextUtils.isEmpty(securitysList.get(i).getModelName())) {
                    if (TextUtils.equals(securitysList.get(i).getModelName(), ModelName) || securitysList.get(i).getModelName().contains(ModelName)) {
                        if (securitysList.get(i).isSecurity()) {
                            isSecurity = true;
                            break;
                        }
                    }
                }
            }
        }
        return isSecurity;
    }

    /**
     * Finishes the marking login on the main thread. The no-argument Handler binds to the looper
     * of the thread that constructs the activity, and only message 1, sent by intentToYueJuan, is
     * acted on. It branches on yuejuanResult: null → connection toast; status 404 → nothing beyond
     * hiding the loading view; errorCode "4032" → MainManagerActivity plus a signed-in-elsewhere
     * toast; status 200 with errorCode "200" → token handling; errorCode "0" → service-off toast;
     * anything else → generic network toast.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                titleAnLoading.hideLoading();
                if (yuejuanResult == null) {
                    Toast.makeText(HomeIconActivity2.this, "连接手机阅卷服务器失败", Toast.LENGTH_SHORT).show();
                } else if (yuejuanResult.getStatusCode() == 404) {

                } else {
                    titleAnLoading.hideLoading();
                    if ("4032".equals(yuejuanResult.getErrorCode())) {
                        Intent mIntent2 = new Intent(HomeIconActivity2.this, MainManagerActivity.class);
                        startActivity(mIntent2);
                        Toast.makeText(HomeIconActivity2.this, "您的阅卷帐号已在其它设备登录！", Toast.LENGTH_SHORT).show();
                    } else if (yuejuanResult != null && yuejuanResult.getStatusCode() == 200 && yuejuanResult.getErrorCode().equals("200")) {
                        // A literal response text of "false" marks a rejected login and gives the
                        // login-failed toast.
                        if (!yuejuanResult.getResponseText().equals("false")) {
                            // The token comes from the first value of the mobiletoken response
                            // header. It is stored in the static RequestHelper.Token and also
                            // passed as an extra. An empty header value leaves the user on this
                            // screen without a message.
                            Map<String, List<String>> headers = yuejuanResult.getResponseHeader();
                            List<String> array = headers.get("mobiletoken");
                            String mobiletoken = array.get(0);
                            if (!"".equals(mobiletoken)) {
                                RequestHelper.Token = mobiletoken;
                                Intent intent = new Intent(HomeIconActivity2.this, CorPaperYueJuanActivity.class);
                                intent.putExtra("mobiletoken", mobiletoken);
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(HomeIconActivity2.this, "登录手机阅卷失败", Toast.LENGTH_SHORT).show();
                        }
                    } else if (yuejuanResult != null && yuejuanResult.getErrorCode().equals("0")) {
                        Toast.makeText(HomeIconActivity2.this, "手机阅卷服务未开启", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(HomeIconActivity2.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }

                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Checks the marking service before opening one of its screens. It requires a configured
     * YueJuanUrl, then GETs the school-year list from UriTool's marking base. On state 1 it opens
     * the screen for postion (0, 3, 4 → YunYueJuanMainActivity; 1 → YunYueJuanSJFXActivity; 2 →
     * YunYueJuanJXGLActivity) with currentType and the year list; otherwise it toasts the server's
     * errorMessage.
     */
    private void getSchoolYearList(final int postion) {
        String ip = UserInfoCache.getInstance().getYueJuanUrl();
        if (TextUtils.isEmpty(ip)) {
            ToastUtils.show(this, "未配置云阅卷IP");
            return;
        }
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        UriTool uriTool = new UriTool();
        String url = uriTool.getYuejuanUrl() + "TeacherQueryAnalysis/GetSchoolYearList";
        Log.d("log_tag", url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(HomeIconActivity2.this, "网络连接失败");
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
                        // A non-2xx status only hides the loading view and shows no message.
                        if (response.isSuccessful()) {
                            try {
                                // fastjson first parses the body as a String, unwrapping a JSON
                                // string literal, and Gson then maps that text to the bean. Any
                                // parse failure lands in the empty catch, and nothing is shown
                                // beyond the hidden loading view.
                                String resultStr = JSON.parseObject(new String(responseStr.getBytes(), "utf-8"), new TypeReference<String>() {
                                });
                                Log.d("log_tag", resultStr);
                                YueJuanSchoolYearBean bean = new Gson().fromJson(resultStr, YueJuanSchoolYearBean.class);
                                if (bean == null) {
                                    ToastUtils.show(HomeIconActivity2.this, "网络请求异常");
                                } else {
                                    if (bean.getState() == 1) {
                                        Intent intent = null;
                                        if (postion == 0) {//成绩总览
                                            intent = new Intent(HomeIconActivity2.this, YunYueJuanMainActivity.class);
                                        } else if (postion == 1) {//试卷分析
                                            intent = new Intent(HomeIconActivity2.this, YunYueJuanSJFXActivity.class);
                                        } else if (postion == 2) {//阅卷管理
                                            intent = new Intent(HomeIconActivity2.this, YunYueJuanJXGLActivity.class);
                                        }else if (postion == 3) {
                                            intent = new Intent(HomeIconActivity2.this, YunYueJuanMainActivity.class);
                                        }else if (postion == 4) {
                                            intent = new Intent(HomeIconActivity2.this, YunYueJuanMainActivity.class);
                                        }
                                        if (intent != null) {
                                            intent.putExtra("currentType", postion);
                                            // The cast requires the list returned by getResult to
                                            // implement Serializable; otherwise it throws and is
                                            // swallowed by the catch below.
                                            intent.putExtra("SchoolYearList", (Serializable) bean.getResult());
                                            startActivity(intent);
                                        }
                                    } else {
                                        ToastUtils.show(HomeIconActivity2.this, bean.getErrorMessage());
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        });
    }

    //随堂检测
    private void getSTJCInfo() {
        // Gets the STJC token and server address for this teacher and stores both in UserInfoCache
        // before opening STJCMainActivity, which depends on those cached values.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        if (TextUtils.isEmpty(UserInfoCache.getInstance().getYUN_URL())) {
            titleAnLoading.hideLoading();
            ToastUtils.show(this, "未配置云校园IP");
            return;
        }
        // YUN_URL is sent back split at ':' as ip and port: "host:8080" gives ip "host" and port
        // "8080"; with no colon the port is empty. The request itself goes to YUN_URL as given,
        // over plain http.
        String[] address = UserInfoCache.getInstance().getYUN_URL().split(":");
        String ip = address[0];
        String port = address.length > 1 ? address[1] : "";
        String url = "http://" + UserInfoCache.getInstance().getYUN_URL() + "/api/app/getStjcToken?account=" + UserInfoCache.getInstance().getTEACHERNO() + "&accountType=1&ip=" + ip + "&port=" + port;
        Log.d("getSTJCInfo", url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        client.newCall(request)
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                titleAnLoading.hideLoading();
                                ToastUtils.show(HomeIconActivity2.this, "请求失败，请检查服务器是否启动");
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
                                if (response.isSuccessful()) {
                                    STJCInfoBean bean = new Gson().fromJson(responseStr, STJCInfoBean.class);
                                    // Only code "0" with data proceeds. Other codes end silently
                                    // after the loading view is hidden.
                                    if (bean.getCode().equals("0") && bean.getData() != null) {
                                        // Each check returns before the next value is stored, so a
                                        // missing stjcUrl leaves a freshly stored token without
                                        // opening the screen.
                                        if (TextUtils.isEmpty(bean.getData().getToken())) {
                                            ToastUtils.show(HomeIconActivity2.this, "未查询到学生token");
                                            return;
                                        } else {
                                            UserInfoCache.getInstance().setStjcToken(bean.getData().getToken());
                                        }
                                        if (TextUtils.isEmpty(bean.getData().getStjcUrl())) {
                                            ToastUtils.show(HomeIconActivity2.this, "未查询到随堂检测的服务器地址");
                                            return;
                                        } else {
                                            // "/app" is appended to the stored URL, so readers of
                                            // getStjcUrl get the app path, not the bare server
                                            // address.
                                            UserInfoCache.getInstance().setStjcUrl(bean.getData().getStjcUrl() + "/app");
                                        }
                                        Intent intent1 = new Intent(HomeIconActivity2.this, STJCMainActivity.class);
                                        startActivity(intent1);
                                    }
                                }
                            }
                        });
                    }
                });
    }

    //智能作业Token
    private void getIntelligentHomeworkToken() {
        // Posts the cached phone number as the form field mobile to HomeWorkUrl's getToken
        // endpoint. Both the launch code "11" and the last icon_jxcp cell run this flow.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("mobile", UserInfoCache.getInstance().getPhone())
                .build();
        Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl() + "getToken")
                .post(formBody)
                .build();
        mOkHttpClient.newCall(request)
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                titleAnLoading.hideLoading();
                                Toast.makeText(HomeIconActivity2.this, "网络请求异常", Toast.LENGTH_SHORT).show();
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
                                if (response.isSuccessful()) {
                                    IntelligentHomeworkToken token = new Gson().fromJson(responseStr, IntelligentHomeworkToken.class);
                                    // On code 0, the first data entry with a non-empty teacherNo
                                    // supplies the token, and the activity opens once because of
                                    // the break. If every entry lacks teacherNo, nothing happens.
                                    // 30001 shows RelandingDialog with the raw body, 40001 toasts
                                    // msg, and other codes are silent.
                                    if (token.getCode() == 0) {
                                        if (token.getData() != null && token.getData().size() > 0) {
                                            for (IntelligentHomeworkToken.DataBean dataBean : token.getData()) {
                                                if (TextUtils.isEmpty(dataBean.getTeacherNo())) {
                                                    continue;
                                                }
                                                // The token is stored before the activity starts, so
                                                // IntelligentHomeworkMainActivity can read it from
                                                // UserInfoCache on creation.
                                                UserInfoCache.getInstance().setTokenByPhone(dataBean.getToken());
                                                Log.d("IntelligenToken: ", "token received");
                                                Intent intent = new Intent(HomeIconActivity2.this, IntelligentHomeworkMainActivity.class);
                                                startActivity(intent);
                                                break;
                                            }
                                        } else {
                                            ToastUtils.show(HomeIconActivity2.this, "未查询到教师token");
                                        }
                                    } else if (token.getCode() == 30001) {
                                        RelandingDialog dialog = new RelandingDialog();
                                        dialog.showDialog(HomeIconActivity2.this, responseStr);
                                    } else if (token.getCode() == 40001) {
                                        Toast.makeText(HomeIconActivity2.this, token.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Fills the icon_xyaq grid. The first cell is always present and opens SchoolSaftyActivity.
     * The 视频监控 cell is added only when permitted, so the grid holds one or two cells. Taps are
     * counted by icon name before routing.
     */
    private void initSchool_safty(List<SecuritysBean.DataBean> securitysList) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.icon_xyaq);
        TextView title = (TextView) layout.findViewById(R.id.icon_title);
        MyGridView gridView = (MyGridView) layout.findViewById(R.id.icon_gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        title.setText(getString(R.string.homework_icon_title_safe));

        final List<IconInfoBean> iconInfoBeanList = new ArrayList<>();
        IconInfoBean iconInfoBean = new IconInfoBean();
        iconInfoBean.setIconName(getString(R.string.homework_icon_name_aqzz));
        iconInfoBean.setIconResource(R.drawable.home_icon_sate);
        iconInfoBeanList.add(iconInfoBean);
        if (getSecurityIcons(securitysList, "视频监控")) {
            IconInfoBean iconInfoBean2 = new IconInfoBean();
            iconInfoBean2.setIconName(getString(R.string.homework_icon_name_spjk));
            iconInfoBean2.setIconResource(R.drawable.home_icon_jk);
            iconInfoBeanList.add(iconInfoBean2);
        }
        IconGridViewAdapter oaAdapter = new IconGridViewAdapter(HomeIconActivity2.this, iconInfoBeanList);
        gridView.setAdapter(oaAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                getClickedCount(iconInfoBeanList.get(i).getIconName());
                if (i == 0) {
                    Intent intent3 = new Intent(HomeIconActivity2.this, SchoolSaftyActivity.class);
                    startActivity(intent3);
                } else if (i == 1) {
                    // Position 1 exists only when the video-monitoring permission was granted, and
                    // its tap only shows the not-enabled toast.
                    Toast.makeText(HomeIconActivity2.this, "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
                } else if (i == 2) {
                    Toast.makeText(HomeIconActivity2.this, "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Logs in to the DeYu service with a URL built in getIntent code 14. On code "0" with a
     * non-empty token, it stores the token via setDeYuToken and opens DeYuManagerMainActivity. Any
     * other code toasts the server's msg; a network failure or non-2xx status toasts the login
     * failure.
     */
    private void getIntentToDeYu(String DYURL) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(DYURL)
                .build();

        client.newCall(request)
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                titleAnLoading.hideLoading();
                                Toast.makeText(HomeIconActivity2.this, "登录德育评价失败", Toast.LENGTH_SHORT).show();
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
                                if (response.isSuccessful()) {
                                    DeYuLoginBean bean = new Gson().fromJson(responseStr, DeYuLoginBean.class);
                                    if (bean.getCode().equals("0") && bean.getData() != null) {
                                        if (!TextUtils.isEmpty(bean.getData().getToken())) {
                                            UserInfoCache.getInstance().setDeYuToken(bean.getData().getToken());
                                            Intent intent = new Intent(HomeIconActivity2.this, DeYuManagerMainActivity.class);
                                            startActivity(intent);
                                        } else if (bean.getCode().equals("2000")) {
                                            Toast.makeText(HomeIconActivity2.this, "未返回token", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(HomeIconActivity2.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(HomeIconActivity2.this, "登录德育评价失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Common gateway for features that need the teacher's cloud-school identity. It requires
     * YUN_URL, looks the teacher up by TEACHERNO, and caches uuid, orguuid, name and two role
     * flags. Only then does it switch on mClickNum, so branches that read those cache entries (14,
     * 15 and the default) see fresh values. Codes with no branch of their own, such as -1 or 6,
     * fall into the final else and refresh the OA count.
     */
    private void getIntent(final int mClickNum) {
        String Url = UserInfoCache.getInstance().getYUN_URL();
        if (TextUtils.isEmpty(Url)) {
            Toast.makeText(HomeIconActivity2.this, "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
            return;
        }
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        YunSchoolUrl yunurl = new YunSchoolUrl();
        // The lookup key is TEACHERNO, sent as the idCard query parameter; the same lookup serves
        // every dispatch code.
        String url = yunurl.getYunSchoolUrl() + "bicp/api/bpms/queryHeadTeaherInfoByIdCard.action" +
                "?idCard=" + UserInfoCache.getInstance().getTEACHERNO();
        Log.d("getIntent", url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        client.newCall(request)
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                titleAnLoading.hideLoading();
                                Toast.makeText(HomeIconActivity2.this, "查询教师信息失败", Toast.LENGTH_SHORT).show();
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
                                try {
                                    if (response.isSuccessful()) {
                                        StuInfoBean stuInfoBean = new Gson().fromJson(responseStr, StuInfoBean.class);
                                        // Status must be exactly "SUCCESS" with a non-null result;
                                        // otherwise the same toast as a network error is shown.
                                        if (stuInfoBean.getStatus().equals("SUCCESS") && stuInfoBean.getResult() != null) {
                                            UserInfoCache.getInstance().setYunSchoolTeaUuid(stuInfoBean.getResult().getUuid());
                                            UserInfoCache.getInstance().setYunSchoolOrgUuid(stuInfoBean.getResult().getOrguuid());
                                            UserInfoCache.getInstance().setYunSchoolTeaName(stuInfoBean.getResult().getName());
                                            // Both role flags are cached as strings rather than
                                            // booleans; the set case writes "true".
                                            if (stuInfoBean.getResult().isHead()) {
                                                UserInfoCache.getInstance().setHeaderTeacher("true");
                                            } else {
                                                UserInfoCache.getInstance().setHeaderTeacher("flase");
                                            }
                                            if (stuInfoBean.getResult().isLogisticsManger()) {
                                                UserInfoCache.getInstance().setLogisticsManger("true");
                                            } else {
                                                UserInfoCache.getInstance().setLogisticsManger("flase");
                                            }
                                            Intent intent = null;
                                            // The leave screen needs all three identity fields.
                                            // Each missing field gets its own toast and stops
                                            // before any activity opens, although the ids are
                                            // already cached.
                                            if (mClickNum == 1) {
                                                if (TextUtils.isEmpty(stuInfoBean.getResult().getUuid())) {
                                                    Toast.makeText(HomeIconActivity2.this, "未查询到该教师的Uuid", Toast.LENGTH_SHORT).show();
                                                    return;
                                                } else if (TextUtils.isEmpty(stuInfoBean.getResult().getOrguuid())) {
                                                    Toast.makeText(HomeIconActivity2.this, "未查询到该教师的Orguuid", Toast.LENGTH_SHORT).show();
                                                    return;
                                                } else if (TextUtils.isEmpty(stuInfoBean.getResult().getName())) {
                                                    Toast.makeText(HomeIconActivity2.this, "未查询到该教师在云校园的姓名", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                intent = new Intent(HomeIconActivity2.this, LeaveMainActivity.class);
                                            } else if (mClickNum == 2) {
                                                intent = new Intent(HomeIconActivity2.this, ApprovalActivity.class);//审批
                                            } else if (mClickNum == 3) {
                                                intent = new Intent(HomeIconActivity2.this, EvaluationMainActivity.class);//评教
                                            } else if (mClickNum == 4) {
                                                intent = new Intent(HomeIconActivity2.this, TeacherAdjustMainActivity.class);
                                            } else if (mClickNum == 5) {
                                                intent = new Intent(HomeIconActivity2.this, TzggPublishActivity.class);
                                            } else if (mClickNum == 7) {
                                                intent = new Intent(HomeIconActivity2.this, BJXCActivity.class);
                                            } else if (mClickNum == 8) {
                                                intent = new Intent(HomeIconActivity2.this, SalaryActivity.class);
                                            } else if (mClickNum == 9) {
                                                intent = new Intent(HomeIconActivity2.this, VideoCourseActivity.class);
                                            } else if (mClickNum == 10) {
                                                intent = new Intent(HomeIconActivity2.this, LiveTelecastActivity.class);
                                            } else if (mClickNum == 11) {
                                                intent = new Intent(HomeIconActivity2.this, StudentClassAdressActivity.class);
                                            } else if (mClickNum == 12) {
                                                intent = new Intent(HomeIconActivity2.this, FolderManagerActivity.class);
                                            } else if (mClickNum == 13) {
                                                intent = new Intent(HomeIconActivity2.this, CMHCActivity.class);
                                            } else if (mClickNum == 14) {
                                                // Builds the DeYu login from the uuid and orguuid
                                                // cached just above: password =
                                                // MD5Utils.getMD5Str(uuid + orguuid + a fixed key),
                                                // sent in the query string with the uuid as
                                                // username.
                                                String username = UserInfoCache.getInstance().getYunSchoolTeaUuid();
                                                String key = "SALT_PLACEHOLDER";
                                                String orguuid = UserInfoCache.getInstance().getYunSchoolOrgUuid();
                                                String password = MD5Utils.getMD5Str(username + orguuid + key);
                                                String DYURL = new YunSchoolUrl().getYunSchoolUrl() + "dygl/authorize/login?password=" + password + "&username=" + username;
                                                Log.d("DY_userinfo:", username);
                                                getIntentToDeYu(DYURL);
                                            } else if (mClickNum == returnCode + 14) {
                                                getApprovalToken(0);
                                            } else if (mClickNum == 16) {
                                                intent = new Intent(HomeIconActivity2.this, CompositionActivity.class);
                                            } else if (mClickNum == 17) {
                                                intent = new Intent(HomeIconActivity2.this, HealthActivity.class);
                                            } else {//获取OA待办消息数
                                                // The else branch covers every unmatched code,
                                                // including the -1 sent by initSchool_OA.
                                                getApprovalToken(1);
                                            }
                                            if (intent != null) {
                                                startActivity(intent);
                                            }
                                        } else {
                                            Toast.makeText(HomeIconActivity2.this, "查询教师信息失败", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(HomeIconActivity2.this, "查询教师信息失败", Toast.LENGTH_SHORT).show();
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
     * Requests the OA token for the cached cloud-school teacher uuid, so it must run after
     * getIntent has stored that uuid. On status 200 it stores the token. For postion 0 it then
     * opens ApprovalMainActivity with the current oaCount under request code 1; for any other
     * value it calls getAllCount. Network failures and exceptions only hide the loading view.
     */
    private void getApprovalToken(final int postion) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        YunSchoolUrl yunurl = new YunSchoolUrl();
        String url = yunurl.getYunSchoolUrl() + "bwfs/oauth/token" +
                "?uuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid();
        Log.d("OA_Token", url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        client.newCall(request)
                .enqueue(new okhttp3.Callback() {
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
                    public void onResponse(Call call, final Response response) throws IOException {
                        final String responseStr = response.body().string();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                titleAnLoading.hideLoading();
                                try {
                                    if (response.isSuccessful()) {
                                        ApprovalToken token = new Gson().fromJson(responseStr, ApprovalToken.class);
                                        if (token.getStatus() == 200) {
                                            UserInfoCache.getInstance().setApprovalToken(token.getData());
                                            if (postion == 0) {
                                                Intent intent = new Intent(HomeIconActivity2.this, ApprovalMainActivity.class);
                                                // oaCount is whatever the last getAllCount stored,
                                                // or 0 if none has succeeded yet.
                                                intent.putExtra("allCount", oaCount);
                                                startActivityForResult(intent, 1);
                                            } else {
                                                getAllCount();
                                            }
                                        } else {
                                            ToastUtils.show(HomeIconActivity2.this, token.getMessage());
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Fetches the pending OA count, sending the stored approval token as the raw Authorization
     * header. On status 200 the count updates oaCount, the OA grid's badge and UserInfoCache's
     * message count; other statuses toast the server message.
     */
    private void getAllCount() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        YunSchoolUrl yunurl = new YunSchoolUrl();
        String url = yunurl.getYunSchoolUrl() + "bwfs/home/mycount";
        Log.d("getAllCount", url);
        OkHttpClient client = new OkHttpClient();
        // TokenAuthenticator is attached so that OkHttp consults it when the server answers 401.
        client = client.newBuilder().authenticator(new TokenAuthenticator()).build();
        Request request = new Request.Builder()
                .url(url)
                .header("Authorization", UserInfoCache.getInstance().getApprovalToken())
                .build();
        client.newCall(request)
                .enqueue(new okhttp3.Callback() {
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
                    public void onResponse(Call call, final Response response) throws IOException {
                        final String responseStr = response.body().string();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                titleAnLoading.hideLoading();
                                if (response.isSuccessful()) {
                                    MyCountBean bean = new Gson().fromJson(responseStr, MyCountBean.class);
                                    if (bean.getStatus() == 200) {
                                        // The count goes into three places: the field read by the
                                        // approval screen launch, the adapter badge, and the
                                        // cache.
                                        oaCount = bean.getData();
                                        // setApprovalCount already notifies the adapter, and the
                                        // badge shows only at position 0 of this grid.
                                        oaAdapter.setApprovalCount("" + bean.getData());
                                        oaAdapter.notifyDataSetChanged();
                                        UserInfoCache.getInstance().setMessageCount("" + bean.getData());
                                    } else {
                                        ToastUtils.show(HomeIconActivity2.this, bean.getMessage());
                                    }
                                }
                            }
                        });
                    }
                });
    }


    /**
     * Looks the teacher up in the repair service by TEACHERNO and caches its orgUUID and uuid. It
     * opens RepairingActivity with IsWorker when that flag is 0 or 1; any other value toasts a
     * login failure.
     */
    private void getRepairInfo() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        RepairUrl yunurl = new RepairUrl();
        String url = yunurl.getRepair_login() + "bicp/api/bpms/queryStaffInfo.action" +
                "?idCard=" + UserInfoCache.getInstance().getTEACHERNO();
        Log.d("queryStaffInfo", url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        client.newCall(request)
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                titleAnLoading.hideLoading();
                                Toast.makeText(HomeIconActivity2.this, "查询教师信息失败", Toast.LENGTH_SHORT).show();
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
                                if (response.isSuccessful()) {
                                    RepairModel repairModel = new Gson().fromJson(responseStr, RepairModel.class);
                                    // getStatus is compared with equals on the string "SUCCESS",
                                    // so the status field must be present in the body.
                                    if (repairModel.getStatus().equals("SUCCESS") && repairModel.getResult() != null) {
                                        int worker = 0;
                                        ResultForRepair resultForRepair = repairModel.getResult();
                                        String orgUUID = resultForRepair.getOrgUUID();
                                        String uuID = resultForRepair.getUuid();
                                        // The ids are cached before the IsWorker check, so they
                                        // are stored even when the login-failure toast follows.
                                        UserInfoCache.getInstance().setOrgUUID(orgUUID);
                                        UserInfoCache.getInstance().setUuID(uuID);
                                        worker = resultForRepair.getIsWorker();
                                        if (worker == 0 || worker == 1) {
                                            Intent intent = new Intent(HomeIconActivity2.this, RepairingActivity.class);
                                            intent.putExtra("IsWorker", worker);
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(HomeIconActivity2.this, "报修系统登录失败", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(HomeIconActivity2.this, "查询教师信息失败", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(HomeIconActivity2.this, "查询教师信息失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Blocking login to the mobile marking service. Callers run it on a new Thread, and it reports
     * back only through handler message 1. The password is the upper-cased MD5Utils.MD5 of
     * TEACHERNO + SCHOOLCODE + a fixed suffix. Username and password are put into RequestHelper's
     * static fields before the request, then sent as path segments of the Login URL.
     */
    private void intentToYueJuan() {
        String username = UserInfoCache.getInstance().getTEACHERNO();
        String key = UserInfoCache.getInstance().getSCHOOLCODE();
        String str = UserInfoCache.getInstance().getTEACHERNO() + key + "SALT_PLACEHOLDER";
        String password = MD5Utils.MD5(str).toUpperCase();
        UriTool uriTool = new UriTool();
        RequestHelper.UserName = username;
        RequestHelper.Password = password;
        //登录阅卷服务
        String url = uriTool.getUri() + "service/mobile/MarkingService.svc/Login/" + username + "/" + password;
        System.out.print("阅卷登录URL" + uriTool.getUri() + "service/mobile/MarkingService.svc/Login/" + username);
        yuejuanResult = RequestHelper.request(url, null, "GET", null, false);
        // yuejuanResult is assigned before the message is sent, so handler reads this call's
        // result.
        handler.sendEmptyMessage(1);
    }

    /**
     * Adapter type used by all five grids. Only the OA grid's instance ever receives a count, so
     * the badge can appear only there.
     */
    class IconGridViewAdapter extends BaseAdapter {
        private Activity activity;
        private List<IconInfoBean> infoBeanList;
        private String count;

        public IconGridViewAdapter(Activity activity, List<IconInfoBean> infoBeanList) {
            this.activity = activity;
            this.infoBeanList = infoBeanList;
        }

        /**
         * Stores the badge text and redraws. The count is kept as a string and parsed with
         * Integer.parseInt in getView.
         */
        public void setApprovalCount(String approvalCount) {
            count = approvalCount;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return infoBeanList.size();
        }

        /**
         * Lets click handlers read a cell's name by position without going through getItem.
         */
        public String getIconName(int i) {
            return infoBeanList.get(i).getIconName();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Reuses the view passed in when there is one. New views are inflated with a null
                // parent, so layout_home_icon's root layout parameters are not applied.
                view = LayoutInflater.from(activity).inflate(R.layout.layout_home_icon, null, false);
            }

            ImageView imageview = view.findViewById(R.id.home_icon_image);
            RelativeLayout ry = view.findViewById(R.id.home_icon_ry);
            TextView name = view.findViewById(R.id.home_icon_name);
            TextView approval = view.findViewById(R.id.table_unread);
            // The badge is considered only at position 0 and only for a cell whose name contains
            // "OA". A count of "120" shows "99+", "7" shows "7", and an empty count or "0" hides
            // it.
            if (i == 0) {
                if (TextUtils.isEmpty(count) || count.equals("0")) {
                    approval.setVisibility(View.GONE);
                } else {
                    if (infoBeanList.get(i).getIconName().contains("OA")) {
                        if (Integer.parseInt(count) > 99) {
                            approval.setText("99+");
                        } else {
                            approval.setText("" + count);
                        }
                        approval.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Every other position hides the badge, because a recycled view may still carry
                // the visible badge from position 0.
                approval.setVisibility(View.GONE);
            }

            imageview.setImageResource(infoBeanList.get(i).getIconResource());
            name.setText(infoBeanList.get(i).getIconName());
            return view;
        }

        @Override
        public Object getItem(int i) {
            // Returns null and 0. Click handlers read cells through getIconName or their own
            // lists, not through these methods.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
    }
}
