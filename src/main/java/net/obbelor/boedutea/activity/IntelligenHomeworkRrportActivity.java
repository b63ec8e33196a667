/*
 * Lets the user pick a report period from four fixed options, then opens the report detail screen
 * with that period's bounds. onCreate fills the list with the four options, shows them through
 * AddErrorAdapter and keeps at most one marked selected. onClick turns the selected index into
 * begin and end times in epoch milliseconds and checks them. It then passes them as the BeginTime
 * and EndTime extras and closes this screen. The first three options count back from now in
 * calendar months; the last takes both times from the adapter.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.AddErrorAdapter;
import net.obbelor.boedutea.bean.DateSelectBean;
import net.obbelor.boedutea.view.TitleAnLoading;

/**
 * 学情分析.
 */

public class IntelligenHomeworkRrportActivity extends Activity implements View.OnClickListener{

    private Button btnReport;
    private ListView reportListview;
    /**
     * Order matters: onClick maps positions 0 to 3 to one month, three months, six months and the
     * custom range, so reordering these entries changes which period is used.
     */
    private List<DateSelectBean> list;
    private AddErrorAdapter addErrorAdapter;

    private TitleAnLoading titleAnLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligen_homework_rrport);

        titleAnLoading = new TitleAnLoading(this,"学情分析");
        titleAnLoading.initTitle();

        reportListview = (ListView) findViewById(R.id.report_listview);
        btnReport = (Button) findViewById(R.id.btn_report);
        btnReport.setOnClickListener(this);

        list = new ArrayList<>();
        DateSelectBean dateSelectBean = new DateSelectBean();
        dateSelectBean.setName("最近一个月");
        list.add(dateSelectBean);

        DateSelectBean dateSelectBean2 = new DateSelectBean();
        dateSelectBean2.setName("最近三个月");
        list.add(dateSelectBean2);

        DateSelectBean dateSelectBean3 = new DateSelectBean();
        dateSelectBean3.setName("最近半年");
        list.add(dateSelectBean3);

        DateSelectBean dateSelectBean4 = new DateSelectBean();
        dateSelectBean4.setName("自定义日期范围");
        list.add(dateSelectBean4);

        addErrorAdapter = new AddErrorAdapter(this,list);
        reportListview.setAdapter(addErrorAdapter);

        reportListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row and clears every other row, then redraws, so the list shows
                // a single choice. Tapping the selected row again leaves it selected.
                list.get(position).setSelected(true);
                for (int i = 0; i < list.size(); i++) {
                    if(i != position){
                        list.get(i).setSelected(false);
                    }
                }
                addErrorAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_report:
                // Zero means unset. Both stay zero when no row is selected, which the check below
                // reports.
                long BeginTime = 0l;
                long EndTime = 0l;
                // All rows are scanned, but the click listener keeps at most one selected, so at
                // most one branch sets the times.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelected()) {
                        if (i == 0) {
                            // 最近一个月
                            EndTime = getEndTime();
                            BeginTime = getBeginTime(1);
                        }else if (i == 1) {
                            // 最近三个月
                            EndTime = getEndTime();
                            BeginTime = getBeginTime(3);
                        }else if (i == 2) {
                            // 最近半年
                            EndTime = getEndTime();
                            BeginTime = getBeginTime(6);
                        }else{
                            // 自定义日期范围
                            EndTime =  addErrorAdapter.getTime(1);
                            BeginTime = addErrorAdapter.getTime(0);
                        }
                    }
                }
                // Rejects a missing start or end, and a start equal to or later than the end.
                if(BeginTime == 0 || EndTime == 0){
                    ToastUtils.show(IntelligenHomeworkRrportActivity.this,"请选择所导出学情分析报告的时间");
                    return;
                }else if(BeginTime >= EndTime){
                    ToastUtils.show(IntelligenHomeworkRrportActivity.this,"开始时间不能等于或者小于结束时间");
                    return;
                }
                // Both times travel as long extras in epoch milliseconds. finish() removes this
                // screen, so going back from the detail screen skips it.
                Intent intent = new Intent(this,IntelligenHomeworkRrportDetailActivity.class);
                intent.putExtra("BeginTime",BeginTime);
                intent.putExtra("EndTime",EndTime);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取结束时间.
     */
    public  long getEndTime(){
        // The current time in epoch milliseconds, used as the end of every preset range.
        return System.currentTimeMillis();
    }

    /**
     * 获取两个时间的间隔月份.
     */
    private  long isTimeOut(String date1, String date2) {
        long monthBetween = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        Date date22 = null;
        try {
            date = format.parse(date1);
            date22 = format.parse(date2);
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            c1.setTime(date);
            c2.setTime(date22);
            if(c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)){

                monthBetween = Math.abs(c1.get(Calendar.MONTH) - c2.get(Calendar.MONTH));
            } else {
                monthBetween = 12 - (c1.get(Calendar.MONTH) + 1);
                monthBetween += c2.get(Calendar.MONTH) + 1;
                monthBetween += (Math.abs(c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR) - 1) * 12);
            }
        } catch (Exception e) {
            return monthBetween;
        }
        return monthBetween;
    }

    /**
     * 获取开始时间
     *
     * @param MonthNumber 月份
     */
    public long getBeginTime(int MonthNumber) {
        // Callers pass 1, 3 or 6.
        Date date = new Date();
        Date now = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // 需要减去几个月
        c.add(Calendar.MONTH, -MonthNumber);
        Date m3 = c.getTime();
        return m3.getTime();
    }
}
