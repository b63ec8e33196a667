/*
 * Lets the user choose a time range and two rate limits, then launches the detail report with
 * them. The list holds three preset ranges and one custom range, with single selection kept by the
 * item click handler; the custom range's start and end times come from the adapter. On the export
 * click the selected range is turned into start and end milliseconds, checked for zero, order and,
 * for a custom range, a span of under six months, and passed on with the grade and kemu extras
 * this screen received.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.AddErrorAdapter;
import net.obbelor.boedutea.adapter.STJCRateAdapter;
import net.obbelor.boedutea.bean.DateSelectBean;
import net.obbelor.boedutea.view.MyListView;
import net.obbelor.boedutea.view.TitleAnLoading;

public class STJCXueQingSelectActivity extends Activity implements View.OnClickListener {

    private TitleAnLoading titleAnLoading;
    private MyListView addErrorList;
    private Button btnError;
    /**
     * Four options in fixed order; the index of the selected one decides how the range is computed
     * in onClick, with index 3 reading custom times from the adapter.
     */
    private List<DateSelectBean> list;
    private AddErrorAdapter addErrorAdapter;
    private TextView xqZsd;
    private TextView xqCtj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stjc_xue_qing_select);
        titleAnLoading = new TitleAnLoading(this, "学情分析");
        titleAnLoading.initTitle();

        addErrorList = (MyListView) findViewById(R.id.add_error_list);
        btnError = (Button) findViewById(R.id.btn_error);
        xqZsd = (TextView) findViewById(R.id.xq_zsd);
        xqCtj = (TextView) findViewById(R.id.xq_ctj);

        xqZsd.setOnClickListener(this);
        xqCtj.setOnClickListener(this);
        btnError.setOnClickListener(this);
        list = new ArrayList<DateSelectBean>();
        DateSelectBean dateSelectBean1 = new DateSelectBean();
        dateSelectBean1.setName("最近一个月");
        list.add(dateSelectBean1);
        DateSelectBean dateSelectBean2 = new DateSelectBean();
        dateSelectBean2.setName("最近三个月");
        list.add(dateSelectBean2);
        DateSelectBean dateSelectBean3 = new DateSelectBean();
        dateSelectBean3.setName("最近半年");
        list.add(dateSelectBean3);
        DateSelectBean dateSelectBean4 = new DateSelectBean();
        dateSelectBean4.setName("自定义日期范围");
        list.add(dateSelectBean4);

        addErrorAdapter = new AddErrorAdapter(this, list);
        addErrorList.setAdapter(addErrorAdapter);

        addErrorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selects the tapped row and clears every other one, so at most one option is
                // selected when export is pressed.
                list.get(position).setSelected(true);
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        continue;
                    }
                    list.get(i).setSelected(false);
                }
                addErrorAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xq_zsd:
                showRateDialog(0);
                break;
            case R.id.xq_ctj:
                showRateDialog(1);
                break;
            case R.id.btn_error:
                // Both stay 0 when no option is selected, which the check after the loop catches.
                long beginTime = 0, endTime = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelected()) {
                        if (i == 0) {
                            endTime = getEndTime();
                            beginTime = getBeginTime(1);
                        } else if (i == 1) {
                            endTime = getEndTime();
                            beginTime = getBeginTime(3);
                        } else if (i == 2) {
                            endTime = getEndTime();
                            beginTime = getBeginTime(6);
                        } else {

                            // The span is counted from month fields only, ignoring days, and
                            // isTimeOut returns 0 when parsing fails, which passes this check.
                            long times = isTimeOut(ms2Date(addErrorAdapter.getTime(0)), ms2Date(addErrorAdapter.getTime(1)));
                            if (times >= 6) {
                                ToastUtils.show(STJCXueQingSelectActivity.this, "日期范围不能超过半年");
                                return;
                            }
                            endTime = addErrorAdapter.getTime(1);
                            beginTime = addErrorAdapter.getTime(0);
                        }
                    }
                }
                // Catches both "nothing selected" and a custom range whose adapter times are 0.
                if (beginTime == 0 || endTime == 0) {
                    ToastUtils.show(this, "请选择所导出学情分析报告的时间");
                    return;
                }
                // A begin time equal to or later than the end time is rejected.
                if (beginTime >= endTime) {
                    ToastUtils.show(this, "开始时间不能等于或者小于结束时间");
                    return;
                }
                // Strips the display prefix so only the number is passed, e.g. "TOP 15" becomes
                // "15"; if no rate was picked, whatever text the view holds is passed without that
                // prefix.
                String zsd = xqZsd.getText().toString().replace("TOP ", "");
                String ctj = xqCtj.getText().toString().replace("TOP ", "");

                Intent intent = new Intent(STJCXueQingSelectActivity.this, STJCXueQingDetailActivity.class);
                intent.putExtra("stjc_gradeId", getIntent().getStringExtra("stjc_gradeId"));
                intent.putExtra("stjc_kemu", getIntent().getStringExtra("stjc_kemu"));
                intent.putExtra("stjc_kemuId", getIntent().getStringExtra("stjc_kemuId"));
                intent.putExtra("stjc_beginTime", beginTime);
                intent.putExtra("stjc_endTime", endTime);
                intent.putExtra("stjc_zsd", zsd);
                intent.putExtra("stjc_ctj", ctj);
                startActivity(intent);

                break;
        }
    }

    /**
     * Formats with the default locale in the same pattern that isTimeOut parses, so the two
     * round-trip.
     */
    public static String ms2Date(long _ms) {      //毫秒转日期
        Date date = new Date(_ms);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(date);
    }

    //判断两个日期相隔的月份
    private long isTimeOut(String startTimeStr, String endTimeStr) {
        try {
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startTime = sdf.parse(startTimeStr);
            Date endTime = sdf.parse(endTimeStr);
            Calendar calBegin = Calendar.getInstance();
            Calendar calEnd = Calendar.getInstance();
            calBegin.setTime(startTime);
            calEnd.setTime(endTime);
            int yearBegin = calBegin.get(Calendar.YEAR);
            int yearEnd = calEnd.get(Calendar.YEAR);
            if (yearBegin == yearEnd) {
                return Math.abs(calBegin.get(Calendar.MONTH) - calEnd.get(Calendar.MONTH));
            }
            return (12 - (calBegin.get(Calendar.MONTH) + 1) + calEnd.get(Calendar.MONTH) + 1 + (Math.abs(yearEnd - yearBegin - 1) * 12));
        } catch (Exception e) {
            return 0;
        }
    }

    //获得当前时间毫秒数
    public long getEndTime() {
        return System.currentTimeMillis();//当前时间毫秒数
    }

    //获得从当前时间减x个月后的年月日月时分秒
    public long getBeginTime(int month) {
        Date date = new Date();
        Date date2 = new Date();
        Calendar lastDate = Calendar.getInstance();
        lastDate.setTime(date);//设置当前日期
        lastDate.add(Calendar.MONTH, -month);//月份减
        date2 = lastDate.getTime();
        return date2.getTime();
    }

    /**
     * Opens a bottom-aligned, full-width dialog listing 10, 15 and 20; item 0 writes the pick to
     * the zsd view and any other value writes it to the ctj view, each as "TOP " plus the number.
     */
    private void showRateDialog(final int item) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // show() is called before setContentView because the dialog's window content is created
        // when it is shown; setting the layout earlier would be replaced.
        dialog.show();
        Window win = dialog.getWindow();
        win.setContentView(R.layout.dialog_rate);
        win.setGravity(Gravity.BOTTOM);
        win.setBackgroundDrawableResource(android.R.color.transparent);
        Display d = win.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Makes the dialog span the full screen width instead of the default dialog width.
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(p);
        TextView rate_canale = (TextView) win.findViewById(R.id.rate_canale);
        ListView rate_list = (ListView) win.findViewById(R.id.rate_list);
        String[] rate1 = {"10", "15", "20"};
        rate_list.setAdapter(new STJCRateAdapter(this, rate1));
        rate_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String rate = parent.getItemAtPosition(position).toString();
                if (item == 0) {
                    xqZsd.setText("TOP " + rate);
                } else {
                    xqCtj.setText("TOP " + rate);
                }
                dialog.dismiss();
            }
        });
        rate_canale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


}
