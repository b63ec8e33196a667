/*
 * Shows, for one day, each teacher's duty check records as an expandable list grouped by teacher.
 * onCreate reads three lookup maps from the launching intent, formats today's date into the header
 * label and calls getCheckRecords. Tapping the date label opens a bottom calendar dialog, and its
 * confirm button queries again for the picked day. getCheckRecords sends an asynchronous GET with
 * a token header; back on the UI thread it parses the JSON, normalizes each teacher's record list
 * and installs an adapter with every group expanded. The adapter resolves display names through
 * the three maps, and currentTime is state shared between loading and the summary click.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;
import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.deyu.AllTeachersBean;
import net.obbelor.boedutea.bean.deyu.DeYuCheckRecordsBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.TimeAndDateUtils;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.joda.time.LocalDate;

public class DeYuDutyNotesActivity extends Activity implements View.OnClickListener {
    private TitleAnLoading titleAnLoading;
    private TextView dyCheckDate;
    private TextView dyCheckClass;
    private TimePickerView pvTime;
    /**
     * Date in yyyy-MM-dd form. It is set in onCreate, by the calendar confirm button and by the
     * wheel picker callback, and the summary row click passes it on to the next screen.
     */
    private String currentTime;
    /**
     * Keyed by teacher uuid. getGroupView and the record click use it to turn a record's user uuid
     * into a display name.
     */
    private Map<String, AllTeachersBean.DataBean> allTeachersMap;
    /**
     * Keyed by class uuid and mapped to a class name shown in each child row.
     */
    private Map<String, String> classMap;
    /**
     * Keyed by check item id. A value may hold an item name and a description separated by "$",
     * which getChildView splits.
     */
    private Map<Integer, String> checkItemMap;
    private ExpandableListView deyuExpandableListview;
    private TextView dyWtjTea;
    /**
     * Written by the calendar listener with the ISO date of the tapped day.
     */
    String selectedTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_de_yu_duty_notes);

        titleAnLoading = new TitleAnLoading(this, "值班记录");
        titleAnLoading.initTitle();

        dyCheckDate = (TextView) findViewById(R.id.dy_check_date);
        dyCheckClass = (TextView) findViewById(R.id.dy_check_class);
        dyWtjTea = (TextView) findViewById(R.id.dy_wtj_tea);

        dyCheckDate.setOnClickListener(this);
        dyCheckClass.setOnClickListener(this);

        deyuExpandableListview = (ExpandableListView) findViewById(R.id.deyu_expandable_listview);
        // The three extras are cast unchecked and are null when the launching intent did not
        // supply them.
        allTeachersMap = (Map<String, AllTeachersBean.DataBean>) getIntent().getSerializableExtra("AllTeacher");
        classMap = (Map<String, String>) getIntent().getSerializableExtra("AllClass");
        checkItemMap = (Map<Integer, String>) getIntent().getSerializableExtra("CheckItems");

        // If any map is missing, onCreate returns here: the date label is left unset and no
        // records are requested, although the click listeners above are already attached.
        if (allTeachersMap == null || classMap == null || checkItemMap == null) {
            return;
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            Date currentDate = new Date(currentTimeMillis);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            currentTime = simpleDateFormat.format(currentDate);
            // For a value shaped yyyy-MM-dd, substring(5) keeps only the MM-dd part, so the label
            // reads like "星期三 (MM-dd)".
            dyCheckDate.setText(getWeek(currentTimeMillis) + " (" + currentTime.substring(5, currentTime.length())+")");
            //根据日期获取每个老师的值班记录
            getCheckRecords(currentTime);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the date label has a case here, so clicks on dyCheckClass, which is also
        // registered, do nothing.
        switch (v.getId()) {
            case R.id.dy_check_date:
                showTimeDialog();
                break;
        }

    }

    public void showTimeDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window is configured, so the custom layout set below
        // replaces the content the AlertDialog builds when shown.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_time);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        final TextView tvResult = (TextView) window.findViewById(R.id.tv_result);
        final TextView timeBtn = (TextView) window.findViewById(R.id.time_btn);
        MonthCalendar monthCalendar = (MonthCalendar) window.findViewById(R.id.monthCalendar);
        // Single selection with no day checked at first, so tvResult keeps its layout text until
        // the user taps a day.
        monthCalendar.setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED);

        //选中某天之后的处理
        monthCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior behavior) {
                // LocalDate.toString gives yyyy-MM-dd, which is 10 characters. The null branch
                // writes the year and month joined by a hyphen, which is at most 7 characters.
                if (localDate != null) {
                    selectedTime = localDate.toString();
                    tvResult.setText(localDate.toString());
                } else {
                    tvResult.setText(year + "-" + month);
                }
            }
        });
        timeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int length = tvResult.getText().toString().length();
                // The length check accepts only a full day string: the year-month text written
                // when no day is selected is shorter than 8 characters, so the dialog stays open
                // with a prompt.
                if (length<8){
                    ToastUtils.show(DeYuDutyNotesActivity.this,"请选择具体时间");
                    return;
                }
                dialog.dismiss();
                String timeStr = tvResult.getText().toString();
                if (!TextUtils.isEmpty(timeStr)) {
                    // The parsed timestamp is used only to work out the weekday for the label; the
                    // query itself uses the text as it stands.
                    long timeStampLong = TimeAndDateUtils.stringToLong(timeStr, "yyyy-MM-dd");
                    dyCheckDate.setText(getWeek(timeStampLong) + " (" + timeStr.substring(5, timeStr.length())+")");
                    // currentTime is updated before the request, so a later summary click passes
                    // the newly chosen day.
                    currentTime = timeStr;
                    getCheckRecords(timeStr);
                }
            }
        });
    }

    //查询指定日期的值班检查记录
    private void getCheckRecords(String currentTime) {
        // The loading indicator is hidden in both the failure and the response callbacks, each on
        // the UI thread.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String http = new YunSchoolUrl().getYunSchoolUrl();
        // The date string is appended unencoded as the date query parameter.
        String url = http + "dygl/CheckSetting/getCheckRecords" + "?date=" + currentTime;
        // 创建okHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // 创建一个Request
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(url)
                .build();

        Call call = mOkHttpClient.newCall(request);
        // enqueue方法内已经做了切换到子线程的工作，因为是异步回调的方式。不可以在UI线程中进行，因为访问了网络
        //回调方法执行在子线程。
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                DeYuDutyNotesActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuDutyNotesActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, on OkHttp's background thread, because string() performs
                // blocking I/O; only the finished text is handed to the UI thread.
                final String responseStr = response.body().string();
                DeYuDutyNotesActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getCheckRecords", responseStr);
                        // isSuccessful checks for an HTTP 2xx status. The body is logged whatever
                        // the status, but it is only parsed for 2xx responses.
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            DeYuCheckRecordsBean deYuCheckRecordsBean = gson.fromJson(responseStr, DeYuCheckRecordsBean.class);
                            // Code "0" with data rebuilds the list, and code "2000" shows the
                            // server message. Any other code changes nothing on screen, so the
                            // previous adapter, if any, stays in place.
                            if (deYuCheckRecordsBean.getCode().equals("0") && deYuCheckRecordsBean.getData() != null) {

                                DeYuCheckRecordsBean.DataBean dataBean = deYuCheckRecordsBean.getData();
                                List<DeYuCheckRecordsBean.DataBean.TeacherRecordsBean> teacherRecords = dataBean.getTeacherRecords();

                                // Normalizes every teacher before the adapter sees them. A null
                                // record list becomes an empty list so getChildrenCount can call
                                // size(). A teacher with a summary but no records gets one default
                                // record, so one child row exists to carry the summary.
                                for (int i = 0; i < teacherRecords.size(); i++) {
                                    List<DeYuCheckRecordsBean.DataBean.TeacherRecordsBean.CheckRecordsBean> checkRecordsBeans = teacherRecords.get(i).getCheckRecords();
                                    if (checkRecordsBeans == null) {
                                        checkRecordsBeans = new ArrayList<>();
                                        teacherRecords.get(i).setCheckRecords(checkRecordsBeans);
                                    }
                                    //只有总结没有检查记录时，补一条空记录以便显示总结
                                    if (teacherRecords.get(i).getCheckSummary()!=null&&checkRecordsBeans.size()==0){
                                        checkRecordsBeans.add(new DeYuCheckRecordsBean.DataBean.TeacherRecordsBean.CheckRecordsBean());
                                    }
                                }

                                // The adapter keeps a reference to this same list rather than a
                                // copy made here.
                                MyExpandableListViewAdapter myExpandableListViewAdapter = new MyExpandableListViewAdapter(DeYuDutyNotesActivity.this, teacherRecords);
                                deyuExpandableListview.setAdapter(myExpandableListViewAdapter);
                                // A null group indicator removes the default expand arrow from
                                // each group row.
                                deyuExpandableListview.setGroupIndicator(null);

                                // getCount counts the rows currently shown. It is read right after
                                // setAdapter, before any group is expanded, so it equals the
                                // number of teacher groups; expanding inside the loop does not
                                // change the bound.
                                int groupCount = deyuExpandableListview.getCount();
                                for (int i=0; i<groupCount; i++) {
                                    deyuExpandableListview.expandGroup(i);
                                }

                            } else if (deYuCheckRecordsBean.getCode().equals("2000")) {
                                Toast.makeText(DeYuDutyNotesActivity.this, deYuCheckRecordsBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(DeYuDutyNotesActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds a year-month-day wheel picker shown as a bottom dialog. Its change callback, not the
     * select callback, drives the screen.
     */
    private void initTimePicker() {
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        //每次滚轮回调
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        // Fires on every wheel movement, so each scroll step updates the label and
                        // sends a new records request.
                        currentTime = simpleDateFormat.format(date);
                        dyCheckDate.setText(getWeek(date.getTime()) + " (" + currentTime.substring(5, currentTime.length())+")");
                        //根据日期获取每个老师的值班记录
                        getCheckRecords(currentTime);
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true).build();

        // getDialog is non-null here because the builder was told isDialog(true); the container is
        // stretched to full width at the bottom.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }
    /**
     * 获取某一个时间是星期几
     *
     * @param timeStamp 时间戳
     * @return 星期几
     */
    public static String getWeek(long timeStamp) {
        // Calendar.getInstance uses the device's default time zone, so the weekday follows local
        // time for the given millisecond timestamp.
        Calendar calendar = Calendar.getInstance();

        Date currentDate = new Date(timeStamp);
        calendar.setTime(currentDate);

        String week = " ";
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). For example, a Wednesday gives 4,
        // which maps to "三", so the method returns "星期三".
        switch (weekday) {
            case 1:
                week = "天";
                break;
            case 2:
                week = "一";
                break;
            case 3:
                week = "二";
                break;
            case 4:
                week = "三";
                break;
            case 5:
                week = "四";
                break;
            case 6:
                week = "五";
                break;
            case 7:
                week = "六";
                break;
        }
        return "星期" + week;
    }

    /**
     * Groups are teacher records and children are that teacher's check records. It is an inner
     * class, so it reads the activity's three lookup maps and currentTime directly.
     */
    public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {

        private Activity context;
        private List<DeYuCheckRecordsBean.DataBean.TeacherRecordsBean> group_list;

        public MyExpandableListViewAdapter(Activity context, List<DeYuCheckRecordsBean.DataBean.TeacherRecordsBean> group_list) {
            this.context = context;
            this.group_list = group_list;
        }

        @Override
        public int getGroupCount() {
            return group_list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // This relies on the normalization in getCheckRecords having replaced null record
            // lists with empty ones.
            return group_list.get(groupPosition).getCheckRecords().size();
        }


        @Override
        public Object getGroup(int groupPosition) {
            return group_list.get(groupPosition);

        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return group_list.get(groupPosition).getCheckRecords().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group and child ids are simply their positions.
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

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Views are recycled through convertView; the holder stored in the view tag avoids
            // repeated findViewById calls.
            GroupHolder groupHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.dy_expendlist_group, null);
                groupHolder = new GroupHolder();
                groupHolder.dyCheckName = (TextView) convertView.findViewById(R.id.dy_check_name);
                groupHolder.dyCheckStatus = (TextView) convertView.findViewById(R.id.dy_check_status);
                groupHolder.dyCheckImg = (TextView) convertView.findViewById(R.id.dy_check_img);

                convertView.setTag(groupHolder);

            } else {
                groupHolder = (GroupHolder) convertView.getTag();
            }
            // The teacher's name is looked up by user uuid in allTeachersMap.
            groupHolder.dyCheckName.setText(allTeachersMap.get(group_list.get(groupPosition).getUserUuid()).getName());
            // A group counts as not submitted only when it has neither a summary nor any record. A
            // summary-only teacher was given one padded record, so it takes the else branch and
            // shows the image view.
            if (group_list.get(groupPosition).getCheckSummary()==null
                    &&(group_list.get(groupPosition).getCheckRecords()==null || group_list.get(groupPosition).getCheckRecords().size()==0)){
                groupHolder.dyCheckStatus.setText("未提交");
                groupHolder.dyCheckImg.setVisibility(View.GONE);
            }else {
                groupHolder.dyCheckStatus.setText("");
                groupHolder.dyCheckImg.setVisibility(View.VISIBLE);
            }
            return convertView;

        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ItemHolder itemHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.dy_expendlist_child, null);
                itemHolder = new ItemHolder();
                itemHolder.dyJcx = (TextView) convertView.findViewById(R.id.dy_jcx);
                itemHolder.dyWtms = (TextView) convertView.findViewById(R.id.dy_wtms);
                itemHolder.dyBanji = (TextView) convertView.findViewById(R.id.dy_banji);

                itemHolder.summaryLy = (LinearLayout) convertView.findViewById(R.id.summary_ly);
                itemHolder.recordOriginal = (TextView) convertView.findViewById(R.id.record_original);
                itemHolder.recordNew = (TextView) convertView.findViewById(R.id.record_new);
                itemHolder.dyRecordCheckLy = (LinearLayout) convertView.findViewById(R.id.dy_record_check_ly);
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) convertView.getTag();
            }

            // checkRecords and checkSummary are captured by the click listeners set below for this
            // bind.
            List<DeYuCheckRecordsBean.DataBean.TeacherRecordsBean.CheckRecordsBean> checkRecords = group_list.get(groupPosition).getCheckRecords();
            DeYuCheckRecordsBean.DataBean.TeacherRecordsBean.CheckSummaryBean checkSummary = group_list.get(groupPosition).getCheckSummary();
            if (checkSummary!=null){
                Log.d("AAAAAA", childPosition+"-------"+groupPosition+"-------"+checkRecords.size());
            }
            //补充的空记录（id为0）不显示检查记录入口
            if (checkRecords.get(childPosition).getId()==0){
                itemHolder.dyRecordCheckLy.setVisibility(View.GONE);
            }else {
                itemHolder.dyRecordCheckLy.setVisibility(View.VISIBLE);
            }

            // The summary layout is shown only on the last child of a group that has a summary, so
            // it appears once, below that teacher's records.
            if (childPosition == checkRecords.size()-1 && checkSummary!=null) {
                itemHolder.summaryLy.setVisibility(View.VISIBLE);
                itemHolder.recordOriginal.setText(checkSummary.getActive());
                itemHolder.recordNew.setText(checkSummary.getPassive());
            } else {
                itemHolder.summaryLy.setVisibility(View.GONE);
            }

            // The name is split at the first "$": the prefix becomes the item, and the rest, with
            // every "$" removed, becomes the description. For example, "A$B" shows "A" and "B",
            // and a name without "$" shows in full with an empty description.
            String checkItemName = checkItemMap.get(checkRecords.get(childPosition).getCheckItemId());
            if (!TextUtils.isEmpty(checkItemName) && checkItemName.contains("$")){
                int dotSypbol = checkItemName.indexOf("$");
                itemHolder.dyJcx.setText(checkItemName.substring(0, dotSypbol));
                itemHolder.dyWtms.setText(checkItemName.substring(dotSypbol, checkItemName.length()).replace("$",""));
            }else {
                itemHolder.dyJcx.setText(checkItemName);
                itemHolder.dyWtms.setText("");
            }

            // The class name is looked up by the record's class uuid in classMap.
            itemHolder.dyBanji.setText(classMap.get(checkRecords.get(childPosition).getClassUuid()));

            // The child index is stored in the tag, and the listener is replaced on every bind, so
            // a recycled row always opens the record it currently shows.
            itemHolder.dyRecordCheckLy.setTag(childPosition);
            itemHolder.dyRecordCheckLy.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int checkitemChildPosition = (int) v.getTag();
                    Intent intent = new Intent(DeYuDutyNotesActivity.this, DeYuMyCheckDetailActivity.class);
                    // The detail screen receives the resolved class name, check item text, record
                    // id and teacher name rather than the raw uuids.
                    intent.putExtra("ClassData", classMap.get(checkRecords.get(checkitemChildPosition).getClassUuid()));
                    intent.putExtra("CheckItem", checkItemMap.get(checkRecords.get(checkitemChildPosition).getCheckItemId()));
                    intent.putExtra("recordId", checkRecords.get(checkitemChildPosition).getId());
                    intent.putExtra("checkTeacher", allTeachersMap.get(group_list.get(groupPosition)
                            .getUserUuid()).getName());
                    startActivity(intent);
                }
            });
            // The summary click passes the active and passive texts captured from this group's
            // summary, along with the currently shown date.
            itemHolder.summaryLy.setTag(childPosition);
            itemHolder.summaryLy.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int summaryLyChildPosition = (int) v.getTag();
                    Intent intent = new Intent(DeYuDutyNotesActivity.this, DeYuTeaSummareActivity.class);
                    intent.putExtra("active", checkSummary.getActive());
                    intent.putExtra("passive", checkSummary.getPassive());
                    // currentTime is the field set in onCreate, by the calendar dialog or by the
                    // wheel picker, not the parameter passed to getCheckRecords.
                    intent.putExtra("currentDate", currentTime);
                    startActivity(intent);

                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }

    /**
     * Holds the three group row views so recycled rows skip repeated lookups.
     */
    class GroupHolder {
        private TextView dyCheckName;
        private TextView dyCheckStatus;
        private TextView dyCheckImg;
    }

    /**
     * Holds the child row views, including the summary layout and the detail entry layout whose
     * visibility getChildView toggles.
     */
    class ItemHolder {
        private TextView dyJcx; //检查项
        private TextView dyWtms;
        private TextView dyBanji;
        private LinearLayout dyRecordCheckLy;
        LinearLayout summaryLy;
        TextView recordOriginal;
        TextView recordNew;
    }
}
