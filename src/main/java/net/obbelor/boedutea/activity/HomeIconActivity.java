/*
 * Builds a teacher's home screen of icon grids and routes each tap, or the incoming "ActivityType"
 * extra, to a feature screen. Most routes first run an asynchronous OkHttp lookup: the callback
 * reads the body on the network thread, then posts to the UI thread to hide the loading indicator,
 * store the returned ids or tokens in the UserInfoCache singleton, and start the target activity.
 * getIntent is the shared gateway for most features, while repair, smart homework, in-class
 * testing and paper marking each use their own lookup. Each tap also adds one to a per-icon
 * counter in the "home_icon" preferences file before any routing happens.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Context;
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

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.MD5Utils;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.IntelligentHomework.IntelligentHomeworkToken;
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
import net.obbelor.boedutea.view.MyGridView;
import net.obbelor.boedutea.view.RelandingDialog;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HomeIconActivity extends Activity {
    /**
     * Title bar plus loading indicator. Every network lookup shows it before the request and hides
     * it again in its callbacks.
     */
    private TitleAnLoading titleAnLoading;
    /**
     * Result of the paper-marking login. intentToYueJuan sets it and handler reads it, so it must
     * be assigned before message 1 is sent.
     */
    private RequestResult yuejuanResult;
    /**
     * Preferences file "home_icon" that holds tap counts keyed by icon name.
     */
    private SharedPreferences myPreference;
    /**
     * Single editor shared by every getClickedCount call. Writes go through it and reads go
     * through a fresh handle to the same file.
     */
    private SharedPreferences.Editor editor;

    /**
     * Creates the title and preferences, then builds the grids before reading the extra. The grids
     * therefore exist even when the extra routes straight to another screen. This activity stays
     * open after routing, so Back returns to the grids.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_icon);
        //初始化顶部标题
        titleAnLoading = new TitleAnLoading(this, UserInfoCache.getInstance().getSCHOOLNAME());
        titleAnLoading.initTitle();

        myPreference = getSharedPreferences("home_icon", Context.MODE_PRIVATE);
        editor = myPreference.edit();

        findViews();
        // Codes are matched with contains in a fixed order, and the first match wins. For example,
        // "211" contains "11", so it opens smart homework and not leave. A missing or empty extra
        // shows only the grids.
        String ActivityType = getIntent().getStringExtra("ActivityType");
        if (!TextUtils.isEmpty(ActivityType)) {
            if (ActivityType.contains("11")) {
                //线上作业
                getIntelligentHomeworkToken();
            } else if (ActivityType.contains("21")) {
                //请假申请
                getIntent(1);
            } else if (ActivityType.contains("22")) {
                //审批
                getIntent(2);
            } else if (ActivityType.contains("23")) {
                //薪资查询
                getIntent(8);
            } else if (ActivityType.contains("24")) {
                //报修
                if (UserInfoCache.getInstance().getYUN_URL() != null && !UserInfoCache.getInstance().getYUN_URL().isEmpty()) {
                    getRepairInfo();
                } else {
                    Toast.makeText(this, "该学校尚未开通此功能", Toast.LENGTH_SHORT).show();
                }
            } else if (ActivityType.contains("25")) {
                //通知公告
                startActivity(new Intent(this, TeacherTzggActivity.class));
            } else if (ActivityType.contains("26")) {
                //视频教育
                getIntent(9);
            } else if (ActivityType.contains("27")) {
                //问卷调查
                startActivity(new Intent(this, WJDCManagerActivity.class));
            } else if (ActivityType.contains("28")) {
                startActivity(new Intent(this, CMHCActivity.class));
            } else if (ActivityType.contains("29")) {
                //在线直播
                getIntent(10);
            }
        }
    }

    /**
     * Fills the four visible sections. Each section is an included layout found by its own id that
     * reuses the same inner ids icon_title and icon_gridview, so the lookups must go through that
     * section's view.
     */
    private void findViews() {

        initSchool_OA();
        initSchool_manager();
        initSchool_check();
        initSchool_safty();
    }

    /**
     * The order in which items are added fixes the positions that the click listener below
     * branches on. Inserting or removing an item shifts every later branch.
     */
    private void initSchool_OA() {
        LinearLayout inflate = (LinearLayout) findViewById(R.id.icon_oa);
        TextView icon_title = (TextView) inflate.findViewById(R.id.icon_title);
        MyGridView myGridView = (MyGridView) inflate.findViewById(R.id.icon_gridview);
        // A transparent selector removes the grid's default highlight on pressed cells.
        myGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        icon_title.setText(getString(R.string.homework_icon_title_oa));

        final List<IconInfoBean> iconInfoBeanList = new ArrayList<>();
        IconInfoBean infoBean = new IconInfoBean();
        infoBean.setIconName(getString(R.string.tzgg));
        infoBean.setIconResource(R.drawable.home_icon_tz);
        iconInfoBeanList.add(infoBean);

        infoBean = new IconInfoBean();
        infoBean.setIconName(getString(R.string.home_title6));
        infoBean.setIconResource(R.drawable.home_icon_qj);
        iconInfoBeanList.add(infoBean);

        infoBean = new IconInfoBean();
        infoBean.setIconName(getString(R.string.homework_icon_name_approval));
        infoBean.setIconResource(R.drawable.home_icon_sp);
        iconInfoBeanList.add(infoBean);


        infoBean = new IconInfoBean();
        infoBean.setIconName(getString(R.string.homework_icon_name_repair));
        infoBean.setIconResource(R.drawable.home_icon_repairing);
        iconInfoBeanList.add(infoBean);

        infoBean = new IconInfoBean();
        infoBean.setIconName(getString(R.string.wjdc_title));
        infoBean.setIconResource(R.drawable.home_icon_wjdc);
        iconInfoBeanList.add(infoBean);

        infoBean = new IconInfoBean();
        infoBean.setIconName(getString(R.string.advice_title));
        infoBean.setIconResource(R.drawable.home_icon_cmhc);
        iconInfoBeanList.add(infoBean);

        infoBean = new IconInfoBean();
        infoBean.setIconName(getString(R.string.xxtxl_title));
        infoBean.setIconResource(R.drawable.home_icon_xxtxl);
        iconInfoBeanList.add(infoBean);

        infoBean = new IconInfoBean();
        infoBean.setIconName(getString(R.string.homework_icon_name_gongzi));
        infoBean.setIconResource(R.drawable.home_icon_salary);
        iconInfoBeanList.add(infoBean);

        infoBean = new IconInfoBean();
        infoBean.setIconName(getString(R.string.video_title));
        infoBean.setIconResource(R.drawable.home_icon_vedio);
        iconInfoBeanList.add(infoBean);

        infoBean = new IconInfoBean();
        infoBean.setIconName(getString(R.string.homework_icon_name_leave));
        infoBean.setIconResource(R.drawable.home_icon_live);
        iconInfoBeanList.add(infoBean);

        // The adapter and the listener share the same list. The listener maps a position back to
        // its icon name through that list, not through the adapter.
        myGridView.setAdapter(new IconGridViewAdapter(this, iconInfoBeanList));
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap is counted before routing, so it is recorded even when the route later
                // fails or shows a "not enabled" toast.
                getClickedCount(iconInfoBeanList.get(position).getIconName());
                if (position == 0) {
                    // Notices go through getIntent(5), meaning a teacher lookup and then
                    // XXFBAllActivity. ActivityType "25" instead opens TeacherTzggActivity
                    // directly.
                    getIntent(5);
                } else if (position == 1) {
                    getIntent(1);
                } else if (position == 2) {
                    getIntent(2);
                } else if (position == 3) {
                    // Same YUN_URL gate as the "24" branch in onCreate.
                    if (UserInfoCache.getInstance().getYUN_URL() != null && !UserInfoCache.getInstance().getYUN_URL().isEmpty()) {
                        getRepairInfo();
                    } else {
                        Toast.makeText(HomeIconActivity.this, "该学校尚未开通此功能", Toast.LENGTH_SHORT).show();
                    }
                } else if (position == 4) {
                    Intent intent = new Intent(HomeIconActivity.this, WJDCManagerActivity.class);
                    startActivity(intent);
                } else if (position == 5) {
                    // Position 5 reaches CMHCActivity through getIntent(6), after the teacher
                    // lookup. ActivityType "28" opens the same screen without the lookup.
                    getIntent(6);
                } else if (position == 6) {
                    Intent intent = new Intent(HomeIconActivity.this, LXXXNewActivity.class);
                    startActivity(intent);
                } else if (position == 7) {
                    getIntent(8);
                } else if (position == 8) {
                    getIntent(9);
                } else if (position == 9) {
                    //在线直播
                    getIntent(10);
                }
            }
        });
    }

    //记录每个图标的点击次数
    private void getClickedCount(String iconName) {
        // Reads the stored count for this name, adds one, and writes it back. The first tap on an
        // icon stores 1 and the next stores 2. The key is the localized display string, so after a
        // language change the counts start again under new keys.
        SharedPreferences sharedPreferences = getSharedPreferences("home_icon", MODE_PRIVATE);
        int count = sharedPreferences.getInt(iconName, 0);
        count = count + 1;
        editor.putInt(iconName, count);
        // commit writes synchronously on the UI thread and returns a boolean, which is not checked
        // here.
        editor.commit();
    }

    //校园互动
    private void initSchool_interact() {
        // Section with one album icon. Any tap goes to getIntent(7). album_title is also an item
        // in the teaching-management grid, so taps in either grid add to the same counter key.
        LinearLayout inflate = (LinearLayout) findViewById(R.id.icon_jxhd);
        TextView icon_title = (TextView) inflate.findViewById(R.id.icon_title);
        MyGridView myGridView = (MyGridView) inflate.findViewById(R.id.icon_gridview);
        myGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        icon_title.setText(getString(R.string.homework_icon_title_interact));

        final List<IconInfoBean> iconInfoBeanList = new ArrayList<>();
        IconInfoBean infoBean = new IconInfoBean();
        infoBean.setIconName(getString(R.string.album_title));
        infoBean.setIconResource(R.drawable.home_icon_bjxc);
        iconInfoBeanList.add(infoBean);

        myGridView.setAdapter(new IconGridViewAdapter(this, iconInfoBeanList));
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getClickedCount(iconInfoBeanList.get(position).getIconName());
                getIntent(7);
            }
        });
    }


    //教学管理
    private void initSchool_manager() {
        // Position 0 builds an intent and starts it locally. Position 1 hands off to getIntent(7),
        // which starts its own activity later, so intent stays null and the local startActivity is
        // skipped.
        LinearLayout inflate = (LinearLayout) findViewById(R.id.icon_jxgl);
        TextView icon_title = (TextView) inflate.findViewById(R.id.icon_title);
        MyGridView myGridView = (MyGridView) inflate.findViewById(R.id.icon_gridview);
        myGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        icon_title.setText(getString(R.string.homework_icon_title_jwgl));

        final List<IconInfoBean> iconInfoBeanList = new ArrayList<>();
        IconInfoBean infoBean = new IconInfoBean();
        infoBean.setIconName(getString(R.string.homework_icon_name_kb));
        infoBean.setIconResource(R.drawable.home_icon_kb);
        iconInfoBeanList.add(infoBean);

        infoBean = new IconInfoBean();
        infoBean.setIconName(getString(R.string.album_title));
        infoBean.setIconResource(R.drawable.home_icon_bjxc);
        iconInfoBeanList.add(infoBean);

        myGridView.setAdapter(new IconGridViewAdapter(this, iconInfoBeanList));
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getClickedCount(iconInfoBeanList.get(position).getIconName());
                Intent intent = null;
                if (position == 0) {
                    intent = new Intent(HomeIconActivity.this, ClassScheduleActivity.class);
                } else if (position == 1) {
                    getIntent(7);
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }


    //教学诊断
    private void initSchool_check() {
        // Three items share TeachDiagnoseActivity and differ only in the "activity_params" extra:
        // position 0 sends 1, position 3 sends 0, and position 4 sends 2.
        LinearLayout inflate = (LinearLayout) findViewById(R.id.icon_jxcp);
        TextView icon_title = (TextView) inflate.findViewById(R.id.icon_title);
        MyGridView myGridView = (MyGridView) inflate.findViewById(R.id.icon_gridview);
        myGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        icon_title.setText(getString(R.string.homework_icon_title_check));

        final List<IconInfoBean> iconInfoBeanList = new ArrayList<>();
        IconInfoBean infoBean = new IconInfoBean();
        infoBean.setIconName(getString(R.string.stfx_title));
        infoBean.setIconResource(R.drawable.home_icon_stfx11);
        iconInfoBeanList.add(infoBean);

        infoBean = new IconInfoBean();
        infoBean.setIconName(getString(R.string.sjfx_title));
        infoBean.setIconResource(R.drawable.home_icon_sjfx1);
        iconInfoBeanList.add(infoBean);

        infoBean = new IconInfoBean();
        infoBean.setIconName(getString(R.string.tm_title));
        infoBean.setIconResource(R.drawable.home_icon_jxgl1);
        iconInfoBeanList.add(infoBean);

        infoBean = new IconInfoBean();
        infoBean.setIconName(getString(R.string.jxzd_title));
        infoBean.setIconResource(R.drawable.home_icon_jxzd1);
        iconInfoBeanList.add(infoBean);

        infoBean = new IconInfoBean();
        infoBean.setIconName(getString(R.string.xscj_title));
        infoBean.setIconResource(R.drawable.home_icon_cjcx1);
        iconInfoBeanList.add(infoBean);

        infoBean = new IconInfoBean();
        infoBean.setIconName(getString(R.string.zhzy_title));
        infoBean.setIconResource(R.drawable.home_icon_zhzy);
        iconInfoBeanList.add(infoBean);

        myGridView.setAdapter(new IconGridViewAdapter(this, iconInfoBeanList));
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getClickedCount(iconInfoBeanList.get(position).getIconName());
                Intent intent = null;
                if (position == 0) {
                    intent = new Intent(HomeIconActivity.this, TeachDiagnoseActivity.class).putExtra("activity_params", 1);
                } else if (position == 1) {
                    intent = new Intent(HomeIconActivity.this, ExamPaperAnalysisActivity.class);
                } else if (position == 2) {
                    intent = new Intent(HomeIconActivity.this, TeachingManagementMainActivity.class);
                } else if (position == 3) {
                    intent = new Intent(HomeIconActivity.this, TeachDiagnoseActivity.class).putExtra("activity_params", 0);
                } else if (position == 4) {
                    intent = new Intent(HomeIconActivity.this, TeachDiagnoseActivity.class).putExtra("activity_params", 2);
                } else if (position == 5) {
                    // Starts the asynchronous homework-token fetch. intent stays null, so nothing
                    // is started here.
                    getIntelligentHomeworkToken();
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }



    /*
     *  获取随堂检测相关信息和token
     */
    private void getSTJCInfo() {
        // Without a YUN_URL, no request is built and a toast is shown instead.
        if (TextUtils.isEmpty(UserInfoCache.getInstance().getYUN_URL())) {
            ToastUtils.show(this, "未配置云校园IP");
            return;
        }
        // Splits host and port. "host:8080" gives ip "host" and port "8080", while a value with no
        // colon gives an empty port.
        String[] ip_ports = UserInfoCache.getInstance().getYUN_URL().split(":");
        String ip = ip_ports[0];
        String port = ip_ports.length > 1 ? ip_ports[1] : "";
        // The full YUN_URL forms the request host, and its parts are sent again as the ip and port
        // query values. The teacher number is sent as the account, with accountType fixed at 1.
        String url = "http://" + UserInfoCache.getInstance().getYUN_URL()
                + "/api/app/getStjcToken?account="
                + UserInfoCache.getInstance().getTEACHERNO()
                + "&accountType=1&ip=" + ip + "&port=" + port;
        Log.d("getSTJCInfo", url);
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(HomeIconActivity.this, "网络请求异常");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // The body can be read only once and reading it is blocking I/O. It is therefore
                // read on the callback thread, and only the string is handed to the UI thread.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            STJCInfoBean stjcInfoBean = new Gson().fromJson(responseStr, STJCInfoBean.class);
                            // The code is compared as the string "0". A null data block falls
                            // through to the generic error toast.
                            if (stjcInfoBean.getCode().equals("0") && stjcInfoBean.getData() != null) {
                                if (TextUtils.isEmpty(stjcInfoBean.getData().getToken())) {
                                    ToastUtils.show(HomeIconActivity.this, "未查询到学生token");
                                    return;
                                }
                                // The token is cached before the server address is checked. A
                                // reply with a token but no address leaves the token stored and
                                // opens nothing.
                                UserInfoCache.getInstance().setStjcToken(stjcInfoBean.getData().getToken());
                                if (TextUtils.isEmpty(stjcInfoBean.getData().getStjcUrl())) {
                                    ToastUtils.show(HomeIconActivity.this, "未查询到随堂检测的服务器地址");
                                    return;
                                }
                                //随堂检测服务器地址
                                UserInfoCache.getInstance().setStjcUrl(stjcInfoBean.getData().getStjcUrl() + "/app");
                                Intent intent = new Intent(HomeIconActivity.this, STJCMainActivity.class);
                                startActivity(intent);
                            } else {
                                ToastUtils.show(HomeIconActivity.this, "返回数据异常");
                            }
                        } else {
                            ToastUtils.show(HomeIconActivity.this, "返回数据异常");
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取智能作业token
     */

    private void getIntelligentHomeworkToken() {
        // Shows loading; both callbacks hide it again.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient client = new OkHttpClient();
        // Posts the cached phone number as the "mobile" form field to the HomeWorkUrl base plus
        // "getToken".
        FormBody body = new FormBody.Builder().add("mobile", UserInfoCache.getInstance().getPhone()).build();
        client.newCall(new Request.Builder().url(HomeWorkUrl.getUrl() + "getToken").post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(HomeIconActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                titleAnLoading.hideLoading();
                final String data = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            IntelligentHomeworkToken token = new Gson().fromJson(data, IntelligentHomeworkToken.class);
                            // Only codes 0, 30001 and 40001 get handling. Any other code, or a
                            // non-2xx response, ends with no message to the user.
                            if (token.getCode() == 0) {
                                //找到当前账号对应的老师学号信息
                                if (token.getData() == null || token.getData().size() <= 0) {
                                    ToastUtils.show(HomeIconActivity.this, "未查询到教师token");
                                    return;
                                }
                                // Takes the first entry that has a non-empty teacher number,
                                // caches its token, opens the homework screen and returns. If
                                // every entry lacks a teacher number, the loop ends with no
                                // feedback.
                                for (IntelligentHomeworkToken.DataBean dataBean : token.getData()) {
                                    if (TextUtils.isEmpty(dataBean.getTeacherNo())) {
                                        continue;
                                    }
                                    UserInfoCache.getInstance().setTokenByPhone(dataBean.getToken());
                                    Intent intent = new Intent(HomeIconActivity.this, IntelligentHomeworkMainActivity.class);
                                    startActivity(intent);
                                    return;
                                }
                            } else if (token.getCode() == 30001) {
                                //登录过期，提示重新登录
                                new RelandingDialog().showDialog(HomeIconActivity.this, data);
                            } else if (token.getCode() == 40001) {
                                Toast.makeText(HomeIconActivity.this, token.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }

    //校园安全
    private void initSchool_safty() {
        // Section with one item, so only position 0, the safety screen, can be tapped.
        LinearLayout inflate = (LinearLayout) findViewById(R.id.icon_xyaq);
        TextView icon_title = (TextView) inflate.findViewById(R.id.icon_title);
        MyGridView myGridView = (MyGridView) inflate.findViewById(R.id.icon_gridview);
        myGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        icon_title.setText(getString(R.string.homework_icon_title_safe));

        final List<IconInfoBean> iconInfoBeanList = new ArrayList<>();
        IconInfoBean infoBean = new IconInfoBean();
        infoBean.setIconName(getString(R.string.homework_icon_name_aqzz));
        infoBean.setIconResource(R.drawable.home_icon_sate);
        iconInfoBeanList.add(infoBean);

        myGridView.setAdapter(new IconGridViewAdapter(this, iconInfoBeanList));
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getClickedCount(iconInfoBeanList.get(position).getIconName());
                if (position == 0) {
                    Intent intent = new Intent(HomeIconActivity.this, SchoolSaftyActivity.class);
                    startActivity(intent);
                } else if (position == 1) {
                    Toast.makeText(HomeIconActivity.this, "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
                } else if (position == 2) {
                    Toast.makeText(HomeIconActivity.this, "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shared gateway for most features. It requires YUN_URL, looks up the teacher by idCard set to
     * the teacher number, and caches the uuid, org uuid, name and head-teacher flag before picking
     * the target screen. Target screens therefore read these values from UserInfoCache, not from
     * intent extras.
     */
    private void getIntent(final int index) {
        if (TextUtils.isEmpty(UserInfoCache.getInstance().getYUN_URL())) {
            Toast.makeText(HomeIconActivity.this, "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
            return;
        }
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        YunSchoolUrl url = new YunSchoolUrl();
        // The query uses YunSchoolUrl's base address, not YUN_URL directly, even though YUN_URL is
        // the value that gates the call.
        String address = url.getYunSchoolUrl() + "bicp/api/bpms/queryHeadTeaherInfoByIdCard.action?idCard=" + UserInfoCache.getInstance().getTEACHERNO();
        System.out.print("getUUid:" + address);
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(address)
                .build();
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(HomeIconActivity.this, "查询教师信息失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Body read on the callback thread for the same reason as in getSTJCInfo. Parsing
                // and routing happen on the UI thread.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            StuInfoBean stuInfoBean = new Gson().fromJson(responseStr, StuInfoBean.class);
                            // Success requires the status string "SUCCESS" and a non-null result.
                            // Anything else shows the generic failure toast.
                            if (stuInfoBean.getStatus().equals("SUCCESS") && stuInfoBean.getResult() != null) {
                                UserInfoCache.getInstance().setYunSchoolTeaUuid(stuInfoBean.getResult().getUuid());
                                UserInfoCache.getInstance().setYunSchoolOrgUuid(stuInfoBean.getResult().getOrguuid());
                                UserInfoCache.getInstance().setYunSchoolTeaName(stuInfoBean.getResult().getName());
                                // The head-teacher status is stored as a string flag in the cache,
                                // not as a boolean.
                                if (stuInfoBean.getResult().isHead()) {
                                    //班主任
                                    UserInfoCache.getInstance().setHeaderTeacher("true");
                                } else {
                                    UserInfoCache.getInstance().setHeaderTeacher("flase");
                                }
                                Intent intent = null;
                                // Index mapping: 1 leave, 2 approval, 3 evaluation, 4 adjustment,
                                // 5 notices, 6 CMHC, 7 album, 8 salary, 9 video, 10 live. For
                                // example, getIntent(8) opens SalaryActivity after a successful
                                // lookup. Only index 1 stops when the uuid, org uuid or name is
                                // empty; the other indexes open even with empty values.
                                if (index == 1) {
                                    if (TextUtils.isEmpty(stuInfoBean.getResult().getUuid())) {
                                        Toast.makeText(HomeIconActivity.this, "未查询到该教师的Uuid", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (TextUtils.isEmpty(stuInfoBean.getResult().getOrguuid())) {
                                        Toast.makeText(HomeIconActivity.this, "未查询到该教师的Orguuid", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (TextUtils.isEmpty(stuInfoBean.getResult().getName())) {
                                        Toast.makeText(HomeIconActivity.this, "未查询到该教师在云校园的姓名", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    intent = new Intent(HomeIconActivity.this, LeaveMainActivity.class);
                                } else if (index == 2) {
                                    intent = new Intent(HomeIconActivity.this, ApprovalActivity.class);
                                } else if (index == 3) {
                                    intent = new Intent(HomeIconActivity.this, EvaluationMainActivity.class);
                                } else if (index == 4) {
                                    intent = new Intent(HomeIconActivity.this, TeacherAdjustMainActivity.class);
                                } else if (index == 5) {
                                    intent = new Intent(HomeIconActivity.this, XXFBAllActivity.class);
                                } else if (index == 6) {
                                    intent = new Intent(HomeIconActivity.this, CMHCActivity.class);
                                } else if (index == 7) {
                                    intent = new Intent(HomeIconActivity.this, BJXCActivity.class);
                                } else if (index == 8) {
                                    intent = new Intent(HomeIconActivity.this, SalaryActivity.class);
                                } else if (index == 9) {
                                    intent = new Intent(HomeIconActivity.this, VideoCourseActivity.class);
                                } else if (index == 10) {
                                    //在线直播
                                    intent = new Intent(HomeIconActivity.this, LiveTelecastActivity.class);
                                }
                                startActivity(intent);
                            } else {
                                Toast.makeText(HomeIconActivity.this, "查询教师信息失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(HomeIconActivity.this, "查询教师信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Looks up staff details on the repair server given by RepairUrl. The org uuid and uuid are
     * cached in their own fields, separate from the cloud-school fields set by getIntent.
     */
    private void getRepairInfo() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        RepairUrl url = new RepairUrl();
        String address = url.getRepair_login() + "bicp/api/bpms/queryStaffInfo.action?idCard=" + UserInfoCache.getInstance().getTEACHERNO();
        System.out.print("getUUid:" + address);
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(address)
                .build();
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(HomeIconActivity.this, "查询教师信息失败", Toast.LENGTH_SHORT).show();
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
                            if (repairModel.getStatus().equals("SUCCESS") && repairModel.getResult() != null) {
                                ResultForRepair result = repairModel.getResult();
                                String orguuid = result.getOrgUUID();
                                String uuid = result.getUuid();
                                UserInfoCache.getInstance().setOrgUUID(orguuid);
                                UserInfoCache.getInstance().setUuID(uuid);
                                // An IsWorker value of 0 or 1 is passed unchanged as an int extra
                                // for RepairingActivity to read. Any other value shows the
                                // repair-login failure toast.
                                if (result.getIsWorker() == 0 || result.getIsWorker() == 1) {
                                    Intent iw = new Intent(HomeIconActivity.this, RepairingActivity.class);
                                    iw.putExtra("IsWorker", result.getIsWorker());
                                    startActivity(iw);
                                } else {
                                    Toast.makeText(HomeIconActivity.this, "报修系统登录失败", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(HomeIconActivity.this, "查询教师信息失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(HomeIconActivity.this, "查询教师信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * This handler is built with the no-argument constructor while the activity is being created,
     * so it runs on that thread's looper. Only message 1 is handled, and it reads the result that
     * intentToYueJuan stored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                titleAnLoading.hideLoading();
                // A null result means the marking server could not be reached.
                if (yuejuanResult == null) {
                    Toast.makeText(HomeIconActivity.this, "连接手机阅卷服务器失败", Toast.LENGTH_SHORT).show();
                } else {
                    if (yuejuanResult.getStatusCode() == 404) {
                    } else {
                        titleAnLoading.hideLoading();
                        // Error code "4032" is checked first. It opens MainManagerActivity and
                        // warns that the account is signed in on another device.
                        if ("4032".equals(yuejuanResult.getErrorCode())) {
                            Intent intent = new Intent(HomeIconActivity.this, MainManagerActivity.class);
                            startActivity(intent);
                            Toast.makeText(HomeIconActivity.this, "您的阅卷帐号已在其它设备登录！", Toast.LENGTH_SHORT).show();
                        } else if (yuejuanResult != null && yuejuanResult.getStatusCode() == 200 && yuejuanResult.getErrorCode().equals("200")) {
                            if (!yuejuanResult.getResponseText().equals("false")) {
                                // The first value of the "mobiletoken" response header is stored
                                // in the static RequestHelper.Token and also passed as an extra.
                                // An empty token starts nothing and shows no message.
                                List<String> headContent = yuejuanResult.getResponseHeader().get("mobiletoken");
                                String mobiletoken = headContent.get(0);
                                if (!"".equals(mobiletoken)) {
                                    RequestHelper.Token = mobiletoken;
                                    Intent intent = new Intent(HomeIconActivity.this, CorPaperMainActivity.class);
                                    intent.putExtra("mobiletoken", mobiletoken);
                                    startActivity(intent);
                                }
                            } else {
                                Toast.makeText(HomeIconActivity.this, "登录手机阅卷失败", Toast.LENGTH_SHORT).show();
                            }
                        } else if (yuejuanResult != null && yuejuanResult.getErrorCode().equals("0")) {
                            Toast.makeText(HomeIconActivity.this, "手机阅卷服务未开启", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(HomeIconActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Stores the credentials in RequestHelper's static fields, saves the login result in
     * yuejuanResult, then sends message 1. Because that order is kept, handleMessage always reads
     * the result of this call.
     */
    private void intentToYueJuan() {
        String username = UserInfoCache.getInstance().getTEACHERNO();
        //加密密码
        String password = MD5Utils.MD5(UserInfoCache.getInstance().getTEACHERNO() + UserInfoCache.getInstance().getSCHOOLCODE() + "YOUR_PASSWORD_SALT").toUpperCase();
        UriTool uriTool = new UriTool();
        RequestHelper.UserName = username;
        RequestHelper.Password = password;
        // The user name and the password hash are sent as path segments of the login URL.
        String loginUri = uriTool.getUri() + "service/mobile/MarkingService.svc/Login/" + username + "/" + password;
        // The printed URL stops at the user name, so the password hash is not written to output.
        System.out.print("阅卷登录URL" + uriTool.getUri() + "service/mobile/MarkingService.svc/Login/" + username);
        yuejuanResult = RequestHelper.request(loginUri, null, "GET", null, false);
        handler.sendEmptyMessage(1);
    }

    /**
     * Binds each icon's image and name into a grid cell. getItem returns null and getItemId
     * returns 0 because taps are resolved by position against the list that the click listener
     * holds.
     */
    class IconGridViewAdapter extends BaseAdapter {

        private Activity activity;
        private List<IconInfoBean> infoBeanList;

        public IconGridViewAdapter(Activity activity, List<IconInfoBean> infoBeanList) {
            this.activity = activity;
            this.infoBeanList = infoBeanList;
        }

        @Override
        public int getCount() {
            return infoBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A layout is inflated only when no recycled view is supplied. Inflating with a null
            // parent means the root's layout_* attributes from the XML are not applied.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.layout_home_icon, null, false);
            }
            RelativeLayout home_icon_ry = (RelativeLayout) convertView.findViewById(R.id.home_icon_ry);
            ImageView image = (ImageView) convertView.findViewById(R.id.home_icon_image);
            TextView home_icon_name = (TextView) convertView.findViewById(R.id.home_icon_name);
            // Both fields are set on every call because a recycled cell still shows its previous
            // item.
            image.setImageResource(infoBeanList.get(position).getIconResource());
            home_icon_name.setText(infoBeanList.get(position).getIconName());
            return convertView;
        }
    }

    /**
     * One grid entry. Its name is both the label on screen and the key for its tap counter in
     * preferences.
     */
    class IconInfoBean {
        private int iconResource;
        private String iconName;

        public IconInfoBean() {
        }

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

}
