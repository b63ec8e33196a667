/*
 * Runs the duty-check screen. On open it works out today's weekday and asks the server for the
 * user's duty plans in the date range from TimeAndDateUtils.getFirstWeek. It turns the reply into
 * one list entry per duty weekday up to today, merging the check types and grades of each day. The
 * selected day's check types are matched against the check-type settings from the intent and shown
 * as expandable groups, with check items and their score ranges as children. The date label opens
 * a picker that changes position and currentWeekStatus and rebuilds the list. Tapping an item
 * opens the detail screen with that day's date, its grades and the lookup maps received from the
 * intent.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.DeYuDropDownAdapter;
import net.obbelor.boedutea.bean.deyu.AllTeachersBean;
import net.obbelor.boedutea.bean.deyu.CheckTypeAndItemsSettingsBean;
import net.obbelor.boedutea.bean.deyu.DeYuMyDutyPlansBean;
import net.obbelor.boedutea.bean.deyu.WeekBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.TimeAndDateUtils;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 值班检查页面
 *
 */
public class DeYuDutyCheckActivity extends Activity implements View.OnClickListener {
    private CommonTitleHolder mCommonTitle;
    private String TAG = "DeYuDutyCheckActivity";

    private ExpandableListView renshuListview;
    private TextView dyCheckDate,dyCheckClass;

    private TitleAnLoading titleAnLoading;
    /**
     * Duty days that survived filtering and merging, one entry per weekday, newest first once the
     * network callback has reversed them; it stays empty until a non-empty reply arrives.
     */
    private List<WeekBean> weekList;

    private Map<String, String> classMap;
    private Map<String, AllTeachersBean.DataBean> allTeachersMap;
    private Map<Integer, String> checkItemMap;
    private List<CheckTypeAndItemsSettingsBean.DataBean> checkItemList;
    /**
     * Weekday number with Monday as 0 through Sunday as 6, set to today in onCreate. After a pick
     * in the date dialog it becomes the chosen entry's weekID, which changes how setAdapter's
     * check behaves.
     */
    int currentWeekStatus;
    /**
     * Starts true and becomes false only when the server returns an empty plan list. It is
     * forwarded to DeYuDutyMyCheckActivity, so a tap before the reply arrives sends true.
     */
    private boolean isSubmitSummary=true;

    /**
     * Index into weekList of the displayed day. The default 0 means the newest entry after the
     * reversal. The child click handler also reads this field to pick the date and grades it
     * sends.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_de_yu_duty_check);
        renshuListview = findViewById(R.id.deyu_expandable_listview);

        dyCheckDate = (TextView) findViewById(R.id.dy_check_date);
        dyCheckClass = (TextView) findViewById(R.id.dy_check_class);

        dyCheckDate.setOnClickListener(this);
        dyCheckClass.setOnClickListener(this);

        titleAnLoading = new TitleAnLoading(DeYuDutyCheckActivity.this, "值班检测");
        initTitle();

        //获取当前时间
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒 EEEE");
        String strdate = new SimpleDateFormat("EEEE").format(date);
        // Relies on the formatted day name containing these numeral characters, as the Chinese
        // weekday names do. If none of the branches matches, currentWeekStatus keeps its default
        // of 0, which is Monday.
        if (strdate.contains("一")) {
            currentWeekStatus = 0;
        } else if (strdate.contains("二")) {
            currentWeekStatus = 1;
        } else if (strdate.contains("三")) {
            currentWeekStatus = 2;
        } else if (strdate.contains("四")) {
            currentWeekStatus = 3;
        } else if (strdate.contains("五")) {
            currentWeekStatus = 4;
        } else if (strdate.contains("六")) {
            currentWeekStatus = 5;
        } else if (strdate.contains("日") || strdate.contains("天") || strdate.contains("七")) {
            currentWeekStatus = 6;
        }
        //当前日期
        SimpleDateFormat stdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentdate = stdf.format(date);
        // The substring drops the first five characters of the yyyy-MM-dd text (the year and its
        // hyphen), so the label shows only MM-dd after the weekday.
        dyCheckDate.setText(TimeAndDateUtils.getWeek(currentdate) + " (" + currentdate.substring(5, currentdate.length()) + ")");

        //初始化数据
        classMap = new HashMap<>();
        // These intent extras are the class, teacher, check-type and check-item lookups. Later
        // code either matches against them or passes them unchanged to the screens opened from
        // here; checkItemList must be present before setAdapter runs.
        classMap = (Map<String, String>) getIntent().getSerializableExtra("AllClass");

        allTeachersMap = new HashMap<>();
        allTeachersMap = (Map<String, AllTeachersBean.DataBean>) getIntent().getSerializableExtra("AllTeacher");

        weekList = new ArrayList<>();
        checkItemList = new ArrayList<>();
        checkItemList = (List<CheckTypeAndItemsSettingsBean.DataBean>) getIntent().getSerializableExtra("CheckType");

        checkItemMap = new HashMap<>();
        checkItemMap = (Map<Integer, String>) getIntent().getSerializableExtra("CheckItems");
        try {
            //获取值班
            getMyDutyPlans(TimeAndDateUtils.getFirstWeek(currentdate).split("&")[0], TimeAndDateUtils.getFirstWeek(currentdate).split("&")[1]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取自己的值班计划----为了拿到当周几个班
     *
     * @param beginDate
     * @param endDate
     */
    private void getMyDutyPlans(String beginDate, String endDate) {
        // Requests the plans, then on the UI thread builds weekList and shows the first entry.
        // Shows the loading view, which every path through the callbacks hides again.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String path = new YunSchoolUrl().getYunSchoolUrl() + "dygl/CheckSetting/getMyDutyPlans?beginDate=" + beginDate + "&endDate=" + endDate;
        Log.d("getMyDutyPlans", path);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(path)
                .build();
        Call call = okHttpClient.newCall(request);
        // The callbacks run off the UI thread, so every view or toast update is wrapped in
        // runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuDutyCheckActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, on the background thread, because it can be consumed only
                // once and reading it does network I/O.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getMyDutyPlans", responseStr);
                        try {
                            if (response.isSuccessful()) {
                                DeYuMyDutyPlansBean deYuMyDutyPlansBean = new Gson().fromJson(responseStr, DeYuMyDutyPlansBean.class);
                                // Code "0" with data is success and code "2000" shows the server's
                                // message. Any other code, or a parse failure caught below, leaves
                                // the screen unchanged.
                                if (deYuMyDutyPlansBean.getCode().equals("0") && deYuMyDutyPlansBean.getData() != null) {
                                    if(deYuMyDutyPlansBean.getData().size()==0){
                                        isSubmitSummary=false;
                                        ToastUtils.show(DeYuDutyCheckActivity.this,"您今天没有值班检查");
                                        return;
                                    }
                                    List<DeYuMyDutyPlansBean.DataBean> list = deYuMyDutyPlansBean.getData();
                                    //给每个对象set个星期几
                                    for (int i = 0; i < list.size(); i++) {
                                        // The duty date is normalized to yyyy-MM-dd and turned
                                        // into the same 0–6 weekday numbering as
                                        // currentWeekStatus, so the two values compare directly
                                        // below.
                                        int weekDay = TimeAndDateUtils.getWeekDay(TimeAndDateUtils.dealDateFormat(list.get(i).getDutyDate(), "yyyy-MM-dd"));
                                        list.get(i).setWeekDay(weekDay);
                                    }
                                    List<WeekBean> weekBeanList = new ArrayList<>();
                                    //只保留当前日期及之前的星期几
                                    for (int i = 0; i < list.size(); i++) {
                                        // Keeps today and earlier days of the week. For example,
                                        // on Thursday (3) a plan for Friday (4) is dropped and one
                                        // for Tuesday (1) is kept.
                                        if (currentWeekStatus >= list.get(i).getWeekDay()) {//当周的判断方式0-6
                                            WeekBean weekBean = new WeekBean(list.get(i).getWeekDay(), getWeek(list.get(i).getWeekDay()), "", list.get(i).getGrades(), list.get(i).getCheckTypes());
                                            weekBeanList.add(weekBean);
                                        }
                                    }
                                    //先合并相同星期检测类型（服务器返回的checkType不一致，因为每个年级检测类型不同）
                                    for (int i = 1; i < weekBeanList.size(); i++) {
                                        for (int j = 0; j < i; j++) {
                                        if (weekBeanList.get(i).getWeekID() == weekBeanList.get(j).getWeekID()) {
                                            List<Integer> listAll = new ArrayList<>();//检测类型
                                            listAll.addAll(weekBeanList.get(j).getCheckTypes());
                                            listAll.addAll(weekBeanList.get(i).getCheckTypes());
                                            // 去除重复检测类型
                                            List<Integer> listAll1 = listAll.stream().distinct().collect(Collectors.toList());

                                            List<String> listAll2 = new ArrayList<>();//年级
                                            listAll2.addAll(weekBeanList.get(j).getGradeList());
                                            listAll2.addAll(weekBeanList.get(i).getGradeList());
                                            // 去除重复年级
                                            List<String> listAll3 = listAll2.stream().distinct().collect(Collectors.toList());

                                            weekBeanList.get(i).setCheckTypes(listAll1);
                                            weekBeanList.get(i).setGradeList(listAll3);

                                            weekBeanList.get(j).setCheckTypes(listAll1);
                                            weekBeanList.get(j).setGradeList(listAll3);
                                        }
                                        }
                                    }
                                    // If nothing survives, the method returns and weekList stays
                                    // empty, so the picker dialog lists nothing.
                                    weekList = removeDuplicateUser(weekBeanList);
                                    if (weekList == null || weekList.size() == 0) {
                                        return;
                                    }
                                    //获取相应的日期时间戳
                                    for (int i = 0; i < weekList.size(); i++) {
                                        // The offset is the number of days from today. For
                                        // example, weekID 1 with currentWeekStatus 3 gives -2, the
                                        // date two days ago, with the current time of day kept.
                                        String date = beforeAfterDate(weekList.get(i).getWeekID() - currentWeekStatus);
                                        weekList.get(i).setTime(date);
                                    }
                                    // removeDuplicateUser returns ascending weekdays, so reversing
                                    // puts the latest day first, and position 0 then shows today
                                    // or the most recent earlier duty day.
                                    Collections.reverse(weekList);//list反转一下
                                    if (weekList.size() > 0) {
                                        setAdapter(position);
                                    }

                                } else if (deYuMyDutyPlansBean.getCode().equals("2000")) {
                                    Toast.makeText(DeYuDutyCheckActivity.this, deYuMyDutyPlansBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(DeYuDutyCheckActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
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
     * 去重集合
     *
     * @param list
     * @return
     */
    private static ArrayList<WeekBean> removeDuplicateUser(List<WeekBean> list) {
        // The TreeSet treats entries with the same weekID as duplicates and keeps the first one
        // added, which is the lowest list index. Comparing the IDs as strings gives numeric order
        // because 0–6 are single digits, so the result is sorted ascending by weekday.
        Set<WeekBean> set = new TreeSet<WeekBean>(new Comparator<WeekBean>() {
            @Override
            public int compare(WeekBean a, WeekBean b) {
                // 字符串则按照ascii码升序排列
                return ("" + a.getWeekID()).compareTo("" + b.getWeekID());
            }
        });
        set.addAll(list);
        return new ArrayList<WeekBean>(set);
    }

    /**
     * 获取前后日期
     *
     * @param countDate
     * @return
     */
    public static String beforeAfterDate(int countDate) {
        // Shifts the current instant by whole days; the long casts keep the millisecond product
        // from overflowing int for larger offsets. For example, -2 subtracts 172800000 ms.
        String timeMillis = String.valueOf(System.currentTimeMillis() + (long) countDate * 24L * 60L * 60L * 1000L);
        return getStrTime(timeMillis, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    }

    /**
     * 时间戳转换成字符窜
     *
     * @param cc_time
     * @return
     */
    public static String getStrTime(String cc_time, String formatType) {
        // cc_time must be a decimal millisecond string; anything else makes Long.valueOf throw
        // NumberFormatException.
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of DeYuGradeAndClassActivity, started with request code 100, is handled,
        // and only when it returns result code 100. The name it returns becomes the class label.
        if (resultCode == 100 && requestCode == 100) {
            String gradeOrClass = data.getStringExtra("name");
            String gradeUuid = data.getStringExtra("gradeUuid");
            String classUuid = data.getStringExtra("classUuid");
            dyCheckClass.setText(gradeOrClass);
        }
    }

    /**
     * Maps the 0–6 numbering (Monday first) to a weekday label. A value outside that range yields
     * the bare prefix with no day.
     */
    private String getWeek(int weekDay) {
        String week = "";
        switch (weekDay) {
            case 0:
                week = "一";
                break;
            case 1:
                week = "二";
                break;
            case 2:
                week = "三";
                break;
            case 3:
                week = "四";
                break;
            case 4:
                week = "五";
                break;
            case 5:
                week = "六";
                break;
            case 6:
                week = "天";
                break;
        }
        return "星期" + week;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dy_check_class:
                Intent intent = new Intent(DeYuDutyCheckActivity.this, DeYuGradeAndClassActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.dy_check_date:
                showDropDowDialog();
                break;
        }
    }

    /**
     * 设置检测项目
     */
    private void setAdapter(int position) {
        List<CheckTypeAndItemsSettingsBean.DataBean> listGroup = new ArrayList<>();
        // Right after loading, every weekList entry is at or before today, so this passes only
        // when the shown entry is today; a plan list without today ends in the toast. After a pick
        // in the dialog, currentWeekStatus equals the chosen weekID, so the check always passes.
        if (currentWeekStatus <= weekList.get(position).getWeekID()) {
            List<Integer> weekCheckType = weekList.get(position).getCheckTypes();//检测类型
            // Groups follow the order of the day's check types. Each type adds every setting whose
            // id matches it, and a type with no matching setting adds nothing.
            for (int i = 0; i < weekCheckType.size(); i++) {
                for (int j = 0; j < checkItemList.size(); j++) {
                    if (weekCheckType.get(i).intValue() == checkItemList.get(j).getId()) {
                        listGroup.add(checkItemList.get(j));
                    }
                }
            }
            //加入检查项目带参
            List<List<CheckTypeAndItemsSettingsBean.DataBean.CheckItemsBean>> listChild = new ArrayList<>();
            for (int j = 0; j < listGroup.size(); j++) {
                List<CheckTypeAndItemsSettingsBean.DataBean.CheckItemsBean> listChildItem = listGroup.get(j).getCheckItems();
                listChild.add(listChildItem);
            }
            MyExpandableListViewAdapter adapter = new MyExpandableListViewAdapter(DeYuDutyCheckActivity.this, listGroup, listChild, 0, 0);//最后两个参数未使用
            renshuListview.setAdapter(adapter);
            renshuListview.setGroupIndicator(null);//去除默认箭头
            // The count is read once, before any group is expanded, so the loop covers exactly the
            // group rows.
            for (int i = 0, count = renshuListview.getCount(); i < count; i++) {
                renshuListview.expandGroup(i); // 设置数据时默认展开
            }
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(this,"今天您没有值班安排，或被调班，或没有设置数据权限");
            return;
        }
    }

    public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
        private Activity context;
        private List<CheckTypeAndItemsSettingsBean.DataBean> group_list;
        private List<List<CheckTypeAndItemsSettingsBean.DataBean.CheckItemsBean>> item_list;
        private int renshu;
        private int cishu;

        public MyExpandableListViewAdapter(Activity context,
                                           List<CheckTypeAndItemsSettingsBean.DataBean> group,
                                           List<List<CheckTypeAndItemsSettingsBean.DataBean.CheckItemsBean>> item, int renshu, int cishu) {
            this.context = context;
            this.group_list = group;
            this.item_list = item;
            this.renshu = renshu;
            this.cishu = cishu;
        }

        @Override
        public int getGroupCount() {
            return group_list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return item_list.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return group_list.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return item_list.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Uses a holder stored in the view tag so recycled rows skip the findViewById lookups. The
         * arrow is reset on every bind because a recycled row may carry the other state.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            GroupHolder gholder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.expendlist_group, null);
                gholder = new GroupHolder();
                gholder.txt = (TextView) convertView.findViewById(R.id.group_text);
                gholder.msg = (TextView) convertView.findViewById(R.id.count_click_tianshu);
                gholder.img = (ImageView) convertView.findViewById(R.id.group_img);
                convertView.setTag(gholder);
            } else {
                gholder = (GroupHolder) convertView.getTag();
            }

            if (!isExpanded) {// 根据组的展开状态设置箭头的方向
                gholder.img.setBackgroundResource(R.drawable.jiantou_right);
            } else {
                gholder.img.setBackgroundResource(R.drawable.jiantou_xia);
            }
            gholder.txt.setText(group_list.get(groupPosition).getName());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ItemHolder iholder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.activity_leave_item, null);
                iholder = new ItemHolder();
                iholder.txt = (TextView) convertView.findViewById(R.id.leave_count_item);
                iholder.leaveCountItem1 = (TextView) convertView.findViewById(R.id.leave_count_item1);
                convertView.setTag(iholder);
            } else {
                iholder = (ItemHolder) convertView.getTag();
            }
            //展示检查项目
            iholder.txt.setText(item_list.get(groupPosition).get(childPosition).getName());
            // Shows the item's allowed score range as "( min ~ max )" next to its name.
            iholder.leaveCountItem1.setText(" ( " + item_list.get(groupPosition).get(childPosition).getMinScore() + " ~ " + item_list.get(groupPosition).get(childPosition).getMaxScore() + " ) ");
            //条目点击
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DeYuDutyCheckActivity.this, DeYuCheckDetailActivity.class);
                    // position here is the activity's field, not the child position, so the date
                    // and grades come from the day currently shown.
                    intent.putExtra("date", weekList.get(position).getTime());//值班日期
                    intent.putExtra("itemId", item_list.get(groupPosition).get(childPosition).getId());//检查项目参数
                    intent.putExtra("itemDesc", item_list.get(groupPosition).get(childPosition).getName());//检查项目名称
                    intent.putExtra("itemMinScore", item_list.get(groupPosition).get(childPosition).getMinScore());
                    intent.putExtra("itemMaxScore", item_list.get(groupPosition).get(childPosition).getMaxScore());
                    intent.putStringArrayListExtra("grades", (ArrayList<String>) weekList.get(position).getGradeList());
                    intent.putExtra("CheckItems", (Serializable) checkItemMap);
                    intent.putExtra("classMap", (Serializable) classMap).putExtra("AllTeacher", (Serializable) allTeachersMap);
                    startActivity( intent);
                }
            });
            return convertView;
        }
    }

    class GroupHolder {
        public TextView txt;
        public TextView msg;
        public ImageView img;
    }

    class ItemHolder {
        public TextView txt;
        public TextView leaveCountItem1;
    }

    /**
     * The null check makes setup run once. The right button opens the user's own check records
     * with the lookup maps, and the left button closes this screen.
     */
    public void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle("值班检查");
            mCommonTitle.setRight("我的检查");

            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View right) {
                    startActivity(new Intent(DeYuDutyCheckActivity.this, DeYuDutyMyCheckActivity.class).putExtra("CheckItems", (Serializable) checkItemMap).putExtra("classMap", (Serializable) classMap).putExtra("AllTeacher", (Serializable) allTeachersMap).putExtra("isSubmitSummary",isSubmitSummary));
                }

                @Override
                public void clickLeft(View left) {
                    finish();
                }
            });
        }
    }


    //选择日期 dialog
    private void showDropDowDialog() {
        // The dialog is shown first and its window content is then replaced with the custom
        // layout, which is docked to the bottom at full width.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        // 设置窗口里的内容,编号,姓名等都在dialog里
        window.setContentView(R.layout.dialog_tea_info);
        // 去除内边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        // 设置背景色为透明
        // 解决对话框四周有间隙的问题
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置高度
        window.setAttributes(lp);

        // 屏蔽点击外部取消对话框
        dialog.setCanceledOnTouchOutside(false);

        TextView select_title = (TextView) window.findViewById(R.id.select_title);
        Button cancel = (Button) window.findViewById(R.id.select_cancle);
        ListView listView = (ListView) window.findViewById(R.id.info_listview);
        // Lists the entries in weekList in its current newest-first order, so a list position maps
        // straight to a weekList index.
        DeYuDropDownAdapter adapter = new DeYuDropDownAdapter(DeYuDutyCheckActivity.this, weekList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                dialog.dismiss();
                DeYuDutyCheckActivity.this.position=position;
                try {
                    // The stored time is in the yyyy-MM-dd'T'HH:mm:ss.SSSZ form from
                    // beforeAfterDate and is normalized back to yyyy-MM-dd. A failure here skips
                    // only the label update; the day is still switched below.
                    String time = TimeAndDateUtils.dealDateFormat(weekList.get(DeYuDutyCheckActivity.this.position).getTime(), "yyyy-MM-dd");
                    dyCheckDate.setText(weekList.get(DeYuDutyCheckActivity.this.position).getWeekName() + " (" + time.substring(5, time.length()) + ") ");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Setting currentWeekStatus to the chosen day makes setAdapter's check pass, so
                // any listed day, including earlier ones, shows its check items.
                currentWeekStatus = weekList.get(DeYuDutyCheckActivity.this.position).getWeekID();
                setAdapter(DeYuDutyCheckActivity.this.position);

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Simple name/action holder with plain getters and setters.
     */
    static class ZHSZBean {
        String name;
        String action;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }
    }

}
