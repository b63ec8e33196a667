/*
 * Builds the red-flag report screen. It fetches the current school term, works out the weeks from
 * the term's first week up to the week that contains today, and then creates three tabs whose
 * fragments receive that week list plus the class, grade and check-item data passed in the intent.
 * getCurrentSchoolYearTerm runs the request; on success it computes this week's Sunday and the
 * first week's bounds and starts setWeek, which moves forward one week per recursive call. Once
 * setWeek passes the current week, it reverses the list so the newest week comes first and calls
 * findViews, initDatas and initViews in that order. If the request fails or returns a code other
 * than "0", no tabs are created.
 */
package net.obbelor.boedutea.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.DeYuAllFlagFragment;
import net.obbelor.boedutea.activity.fragment.DeYuAllTermFragment;
import net.obbelor.boedutea.activity.fragment.DeYuAllWeekFragment;
import net.obbelor.boedutea.bean.deyu.CheckTypeAndItemsSettingsBean;
import net.obbelor.boedutea.bean.deyu.DeYuGradesAndClassesBean;
import net.obbelor.boedutea.bean.deyu.DeYuSchoolYearTermBean;
import net.obbelor.boedutea.bean.deyu.DeYuWeekBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.TimeAndDateUtils;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DeYuDutyReportActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener{

    /**
     * Tab titles. Their positions must match the fragments list, because the adapter reads both by
     * the same index.
     */
    private List<String> datas = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TitleAnLoading titleAnLoading;
    private String schoolTermStartTime;
    private String schoolTermEndTime;
    /**
     * Check item names keyed by id, from the "CheckItems" extra. They are passed on to the
     * fragments unchanged.
     */
    private Map<Integer,String> checkItemMap;
    private Map<String,String> classMap;
    private List<DeYuGradesAndClassesBean.DataBean> gradeMap;
    private List<CheckTypeAndItemsSettingsBean.DataBean> checkItemList;
    /**
     * The term's weeks up to the current one. setWeek fills the list and it is reversed before the
     * tabs are built.
     */
    private List<DeYuWeekBean> weekBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_main);

        titleAnLoading = new TitleAnLoading(DeYuDutyReportActivity.this,"红旗公示");
        titleAnLoading.initTitle();
        // The extras are cast unchecked. A missing extra leaves its field null, and that null goes
        // into the fragment Bundle.
        checkItemMap = (Map<Integer, String>) getIntent().getSerializableExtra("CheckItems");
        gradeMap = (List<DeYuGradesAndClassesBean.DataBean>) getIntent().getSerializableExtra("gradeMap");
        classMap = (Map<String, String>) getIntent().getSerializableExtra("AllClass");
        checkItemList = (List<CheckTypeAndItemsSettingsBean.DataBean>) getIntent().getSerializableExtra("CheckType");
        weekBeanList = new ArrayList<>();
        getCurrentSchoolYearTerm();

    }

    private void getCurrentSchoolYearTerm() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String requestUrl = "dygl/common/getCurrentSchoolYearTerm";
        String dataUrl = new YunSchoolUrl().getYunSchoolUrl() + requestUrl;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(dataUrl)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuDutyReportActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner is hidden before parsing, so it also closes on the "2000"
                        // path and the other-code paths.
                        titleAnLoading.hideLoading();
                        Log.d("getSchoolYearTerm", responseStr);
                        if (response.isSuccessful()) {
                            DeYuSchoolYearTermBean schoolYearTermBean = new Gson().fromJson(responseStr, DeYuSchoolYearTermBean.class);
                            if (schoolYearTermBean.getCode().equals("0")&&schoolYearTermBean.getData()!=null){

                                String schoolYearTermStartTime = schoolYearTermBean.getData().getStartTime();
                                try {
                                    // Both bounds are kept for the fragments. The start also
                                    // serves as the base from which the first week is computed.
                                    schoolTermStartTime = schoolYearTermBean.getData().getStartTime();
                                    schoolTermEndTime = schoolYearTermBean.getData().getEndTime();

                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);// 时间格式
                                    // With Monday as the first day of the week, setting
                                    // DAY_OF_WEEK to Sunday moves the calendar to the Sunday that
                                    // closes the current Monday-to-Sunday week. weekEndTime is
                                    // therefore this week's last day.
                                    Calendar cal = Calendar.getInstance(Locale.CHINA);
                                    cal.setFirstDayOfWeek(Calendar.MONDAY);
                                    cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

                                    String weekEndTime = dateFormat.format(cal.getTime()).toString();
                                    // getFirstWeek returns the first week's begin and end joined
                                    // by "&". Index 0 is the begin and index 1 is the end.
                                    String setWeekBeginTime = TimeAndDateUtils.getFirstWeek(schoolYearTermStartTime).split("&")[0];
                                    String setWeekEndTime = TimeAndDateUtils.getFirstWeek(schoolYearTermStartTime).split("&")[1];
                                    // Week numbering starts at 1 for the first week of the term.
                                    setWeek(weekEndTime,setWeekBeginTime,setWeekEndTime,1);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }


                            } else if (schoolYearTermBean.getCode().equals("2000")) {
                                Toast.makeText(DeYuDutyReportActivity.this,schoolYearTermBean.getMsg(),Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            //访问网络失败
                            Toast.makeText(DeYuDutyReportActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Each recursion level adds one week while that week's end is not after weekEndTime, then
     * shifts both bounds forward seven days and increments i. For example, if this is the third
     * week of term, weeks 1, 2 and 3 are added. The fourth week ends after this Sunday, so the
     * final branch reverses the list to 3, 2, 1 before building the views. The recursion depth
     * equals the number of weeks so far.
     */
    private void setWeek(String weekEndTime,String setWeekBeginTime,String setWeekEndTime,int i) throws ParseException {
        if (compareDate(setWeekEndTime,weekEndTime)) {
            weekBeanList.add(new DeYuWeekBean(setWeekBeginTime, setWeekEndTime, "第" + i + "周"));
            setWeek(weekEndTime,beforeAfterDate(setWeekBeginTime),beforeAfterDate(setWeekEndTime),i+1);
        } else if (weekEndTime.equals(setWeekEndTime)){
            weekBeanList.add(new DeYuWeekBean(setWeekBeginTime,setWeekEndTime,"第" + (i+1) + "周"));
        }else{
            // This branch is reached once the walk has passed the current week. The three view
            // steps must run in this order: initViews needs the views from findViews and the
            // titles from initDatas.
            Collections.reverse(weekBeanList);
            findViews();
            initDatas();
            initViews();
        }
    }

    /**
     * Parses the date, adds 604,800,000 ms (seven days) and formats the result back, so the date
     * always moves forward one week. The product 1000*3600*24*7 is computed as an int, stays below
     * Integer.MAX_VALUE, and is then added to the long timestamp.
     */
    public static String beforeAfterDate(String beginTime) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = simpleDateFormat.parse(beginTime);
        String TimeBefore = String.valueOf(date.getTime()+1000*3600*24*7);
        TimeBefore = getStrTime(TimeBefore,"yyyy-MM-dd");
        return TimeBefore;
    }

    /**
     * cc_time must be decimal milliseconds since the epoch, or Long.valueOf throws
     * NumberFormatException. The result is formatted with the Rule pattern in the default locale
     * and time zone.
     */
    public static String getStrTime(String cc_time, String Rule) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Rule);
        long lcc_time = Long.valueOf(cc_time);
        return simpleDateFormat.format(new Date(lcc_time));
    }

    /**
     * Returns true when DATE1 is earlier than DATE2 or the two strings are identical, and false
     * when DATE1 is later. A string that fails to parse is logged and also yields false.
     */
    public static boolean compareDate(String DATE1, String DATE2)   {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.before(dt2)||DATE1.equals(DATE2)) {
                return true;
            }
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        return false;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps the pager in step with tab taps. setupWithViewPager in initViews also links the
        // two.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    //实例化布局view
    private void findViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

    }

    //填充数据
    private void initDatas() {
        datas.add("红旗公示");
        datas.add("周红旗班级");
        datas.add("学期红旗数");
    }

    //设置vp与TabLayout关联
    private void initViews() {
        // One Bundle instance serves as the arguments of all three fragments, so each fragment
        // receives the same data.
        Bundle bundle = new Bundle();
        // The casts satisfy putSerializable. These maps and lists come from getSerializableExtra
        // or are ArrayLists, so they are Serializable at run time.
        bundle.putSerializable("allClass", (Serializable) classMap);
        bundle.putSerializable("allGrade", (Serializable) gradeMap);
        bundle.putSerializable("allWeek", (Serializable) weekBeanList);
        bundle.putSerializable("checkItem", (Serializable) checkItemMap);
        bundle.putSerializable("checkType", (Serializable) checkItemList);
        bundle.putString("schoolTermEndTime", schoolTermEndTime);
        bundle.putString("schoolTermStartTime", schoolTermStartTime);
        DeYuAllFlagFragment deYuAllFlagFragment = new DeYuAllFlagFragment();
        deYuAllFlagFragment.setArguments(bundle);
        DeYuAllWeekFragment deYuAllWeekFragment = new DeYuAllWeekFragment();
        deYuAllWeekFragment.setArguments(bundle);
        DeYuAllTermFragment deYuAllTermFragment = new DeYuAllTermFragment();
        deYuAllTermFragment.setArguments(bundle);
        fragments.add(deYuAllFlagFragment);
        fragments.add(deYuAllWeekFragment);
        fragments.add(deYuAllTermFragment);

        // Registered in addition to the listener that setupWithViewPager installs.
        tabLayout.addOnTabSelectedListener(DeYuDutyReportActivity.this);
        DeYuDutyReportAdapter tabPagerAdapter = new DeYuDutyReportAdapter(getSupportFragmentManager(), datas, fragments);
        viewPager.setAdapter(tabPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Custom views are set after setupWithViewPager, because that call rebuilds the tabs from
        // the adapter's page titles and would replace any views set earlier.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(tabPagerAdapter.getTabView(i));
        }
    }

    /**
     * Serves the three prebuilt fragments by position. It supplies the tab titles and the custom
     * tab views from the same title list.
     */
    class DeYuDutyReportAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments = new ArrayList<>();
        List<String> list;

        public DeYuDutyReportAdapter(FragmentManager fm, List<String> datas, List<Fragment> fragments) {
            super(fm);
            this.list = datas;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            // Returns 0 when no fragment list was given; otherwise it returns the number of
            // prebuilt fragments, which is three here.
            return fragments != null ? fragments.size() : 0;
        }

        /**
         * Left empty, so pages that leave the offscreen range are not detached by the superclass
         * and stay attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        public View getTabView(int position) {
            View v = LayoutInflater.from(DeYuDutyReportActivity.this).inflate(R.layout.item_tab, null);
            TextView tv = (TextView) v.findViewById(R.id.table_name);
            TextView tvNumber = (TextView) v.findViewById(R.id.table_unread);
            // The unread-count view in item_tab is hidden, so each tab shows only its title.
            tvNumber.setVisibility(View.GONE);
            tv.setText(list.get(position));
            return v;
        }
    }

}
