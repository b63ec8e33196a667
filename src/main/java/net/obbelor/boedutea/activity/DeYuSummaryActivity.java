/*
 * Lets the user write or edit a daily summary for one date, split into a positive text and a
 * negative text, and send it to the server. The date comes from the intent; without one it
 * defaults to today and can be changed in a bottom calendar dialog. While the checkbox is ticked,
 * getMyCheckRecords fetches the user's check records for selectedTime and fills both fields,
 * turning class ids and check-item ids into names through the two maps passed in the intent. The
 * reply button calls addOrUpdateCheckSummary, which sends both texts and the date and closes the
 * screen when the server answers code "0". Both requests run on OkHttp's background thread and
 * hand their results back to the UI thread.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.deyu.DeYuSuccessBean;
import net.obbelor.boedutea.bean.deyu.MyCheckRecordsBean;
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

public class DeYuSummaryActivity extends Activity implements View.OnClickListener {
    /**
     * Built only by initTimePicker, which limits it to year, month and day columns.
     */
    private TimePickerView pvTime;

    private TitleAnLoading titleAnLoading;

    private TextView dyCheckDate;
    private TextView dyCheckClass;
    private EditText deyuSummaryGood;
    private EditText deyuSummaryBad;
    private CheckBox dyLeader;
    private Button replayBtn;
    String selecteTime;

    /**
     * Texts passed in when an existing summary is edited. Unticking the checkbox restores them,
     * and confirming a new date in the dialog clears them to "".
     */
    private String active;
    private String passive;

    /**
     * Date in yyyy-MM-dd form, used for the label, the record query and the save request. It is
     * set from the intent, from today, or from a date picked later.
     */
    private String selectedTime;
    /**
     * Class uuid to class name, from the intent; used to label each check record.
     */
    private Map<String, String> classMap;
    /**
     * Check-item id to a name holding a "$"; the part after the first "$" becomes the text of a
     * record.
     */
    private Map<Integer, String> checkItemMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_de_yu_summary);

        titleAnLoading = new TitleAnLoading(this, "今日小结");
        titleAnLoading.initTitle();

        dyCheckDate = findViewById(R.id.dy_check_date);
        dyCheckClass = findViewById(R.id.dy_check_class);
        deyuSummaryGood = findViewById(R.id.deyu_summary_good);
        deyuSummaryBad = findViewById(R.id.deyu_summary_bad);
        replayBtn = findViewById(R.id.repaly_btn);
        dyLeader = findViewById(R.id.dy_leader);

        Intent intent = getIntent();
        // The extras must hold maps with these key types; they are read only when check records
        // arrive.
        checkItemMap = (Map<Integer, String>) intent.getSerializableExtra("CheckItems");
        classMap = (Map<String, String>) intent.getSerializableExtra("classMap");

        replayBtn.setOnClickListener(this);
        dyCheckClass.setOnClickListener(this);

        active = getIntent().getStringExtra("active");
        passive = getIntent().getStringExtra("passive");

        selectedTime = getIntent().getStringExtra("currentDate");

        // A date passed in stays fixed because the label gets no click listener; without one,
        // today is used and the label opens the calendar dialog.
        if (!TextUtils.isEmpty(selectedTime)) {//传入了日期，日期不可再选
            // Label is the weekday from getWeek plus the date in brackets; substring(5) drops the
            // "yyyy-" prefix, leaving "MM-dd".
            dyCheckDate.setText(TimeAndDateUtils.getWeek(selectedTime) + " (" + selectedTime.substring(5, selectedTime.length()) + ")");
        } else {//未传入日期，默认当前日期，可点击选择
            dyCheckDate.setOnClickListener(this);
            long currentTime = System.currentTimeMillis();
            Date date = new Date(currentTime);
            // Formats in the device's default time zone, so "today" is the local calendar day.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            selectedTime = formatter.format(date);
            dyCheckDate.setText(TimeAndDateUtils.getWeek(selectedTime) + " (" + selectedTime.substring(5, selectedTime.length()) + ")");
        }

        dyLeader.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking replaces whatever is in both fields with text built from the server's
                // records.
                if (isChecked) {//勾选之后就查询接口获取数据
                    getMyCheckRecords(selectedTime);
                } else {

                    // Unticking brings back the passed-in texts if there are any, otherwise
                    // empties both fields.
                    if (TextUtils.isEmpty(active) && TextUtils.isEmpty(passive)) {
                        deyuSummaryGood.setText("");
                        deyuSummaryBad.setText("");
                    } else {
                        deyuSummaryGood.setText(active);
                        deyuSummaryBad.setText(passive);
                    }

                }
            }
        });


        // 根据参数判断是修改还是新建
        if ((!TextUtils.isEmpty(active)) || (!TextUtils.isEmpty(passive))) {//修改小结进来，将参数写进去
            deyuSummaryGood.setText(active);
            deyuSummaryBad.setText(passive);
        } else {//新增进来

            // The starting check state comes from the layout; if the box starts ticked, a new
            // summary is filled from records straight away.
            if (dyLeader.isChecked()) {//若勾选值获取小结内容，勾选上就执行查询操作
                getMyCheckRecords(selectedTime);
            }
        }

        // Lets a multi-line field scroll its own text inside a scrolling parent. The parent may
        // intercept again once the finger lifts (ACTION_UP).
        deyuSummaryGood.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                // Returning false leaves the EditText's own touch handling (cursor, focus,
                // selection) in place.
                return false;
            }
        });
        // Same scroll handling as the positive field, for the negative field.
        deyuSummaryBad.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
    }

    //查询我的检查记录，生成小结内容
    private void getMyCheckRecords(String data) {

        // The loading view is hidden in both the failure and the response callbacks.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        try {
            // Percent-encodes the date for the query string; if encoding throws, the raw date is
            // sent.
            data = URLEncoder.encode(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String deyuUrl = new YunSchoolUrl().getYunSchoolUrl();

        String url = deyuUrl + "dygl/CheckSetting/getMyCheckRecords?date=" + data;

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(url)
                .build();
        Call call = client.newCall(request);

        // enqueue runs the request off the main thread, so each callback posts its view work
        // through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuSummaryActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // The body is read here, on the background thread, because string() blocks and the
                // body can be read only once.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getCheckRecords", responseStr);
                        // A non-2xx HTTP status shows a "no data" toast and leaves the fields as
                        // they are.
                        if (response.isSuccessful()) {
                            MyCheckRecordsBean recordsBean = new Gson().fromJson(responseStr, MyCheckRecordsBean.class);
                            // Code "0" with data builds the texts; code "2000" shows the server's
                            // message; any other code does nothing visible.
                            if (recordsBean.getCode().equals("0") && recordsBean.getData() != null) {//获取成功
                                String getstuGood = "";
                                String getstuBad = "";
                                List<MyCheckRecordsBean.DataBean> dataList = recordsBean.getData();
                                for (int i = 0; i < dataList.size(); i++) {
                                    String classItemName = classMap.get(dataList.get(i).getClassUuid());
                                    String itemName = checkItemMap.get(dataList.get(i).getCheckItemId());
                                    // Keeps the text after the first "$": for an item name "A$B",
                                    // substring gives "$B" and replace gives "B"; for "x$y$z" the
                                    // result is "yz". Each name needs at least one "$".
                                    String checkItem = itemName.substring(itemName.indexOf("$"), itemName.length()).replace("$", "");

                                    // Scores of zero or more go to the positive text and negative
                                    // scores to the negative text, one "class : item;" line per
                                    // record.
                                    if (Integer.parseInt(dataList.get(i).getScore()) >= 0) {
                                        getstuGood += classItemName + " : " + checkItem + ";" + "\n";
                                    } else {
                                        getstuBad += classItemName + " : " + checkItem + ";" + "\n";
                                    }
                                }
                                // Both fields are overwritten, so any text typed earlier is lost.
                                deyuSummaryBad.setText(getstuBad);
                                deyuSummaryGood.setText(getstuGood);

                            } else if (recordsBean.getCode().equals("2000")) {
                                Toast.makeText(DeYuSummaryActivity.this, recordsBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(DeYuSummaryActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dy_check_date:
                showTimeDialog();
                break;
            // Reply button: saves the current texts for selectedTime.
            case R.id.repaly_btn://回复
                addOrUpdateCheckSummary();
                break;

        }
    }

    public void showTimeDialog() {
        // The dialog is shown before its window is changed, so the custom layout and size set
        // below replace the default AlertDialog content.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_time);
        View decorView = window.getDecorView();
        // Removing the decor padding and using a transparent background lets the content span the
        // full width at the bottom.
        decorView.setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        final TextView tvResult = (TextView) window.findViewById(R.id.tv_result);
        TextView timeBtn = (TextView) window.findViewById(R.id.time_btn);
        MonthCalendar monthCalendar = (MonthCalendar) window.findViewById(R.id.monthCalendar);

        // No day starts selected, so tvResult stays empty until the user taps a day.
        monthCalendar.setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED);
        monthCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {


            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
                // localDate is null when only the month changes; the "year-month" text then has at
                // most 7 characters.
                if (localDate != null) {
                    selecteTime = localDate.toString();
                    tvResult.setText(localDate.toString());
                } else {
                    tvResult.setText(year + "-" + month);
                }

            }
        });

        timeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A picked day gives LocalDate.toString() in "yyyy-MM-dd" form, 10 characters,
                // while year-month text is at most 7, so under 8 means no day was chosen.
                if (tvResult.getText().toString().length() < 8) {
                    ToastUtils.show(DeYuSummaryActivity.this, "请选择具体时间");
                } else {
                    alertDialog.dismiss();
                    // Clearing these means a later untick empties the fields instead of restoring
                    // a summary that belongs to a different date.
                    passive = "";//切换日期时清空传入的小结内容
                    active = "";
                    String timeText = tvResult.getText().toString();
                    if (!TextUtils.isEmpty(timeText)) {
                        dyCheckDate.setText(TimeAndDateUtils.getWeek(timeText) + " (" + timeText.substring(5, timeText.length()) + ")");
                        selectedTime = timeText;
                        // With the box ticked the new date's records refill both fields; otherwise
                        // both are emptied for a fresh summary.
                        if (dyLeader.isChecked()) {
                            getMyCheckRecords(timeText);
                        } else {
                            deyuSummaryGood.setText("");
                            deyuSummaryBad.setText("");
                        }

                    }

                }

            }
        });


    }


    //新增或修改内容小结
    private void addOrUpdateCheckSummary() {
        // These locals shadow the fields, so saving does not change the passed-in texts.
        String active = deyuSummaryGood.getText().toString();
        String passive = deyuSummaryBad.getText().toString();
        String date = selectedTime;
        // Only saving with both fields empty is refused; either one alone may be empty.
        if ((TextUtils.isEmpty(active)) && (TextUtils.isEmpty(passive))) {
            ToastUtils.show(DeYuSummaryActivity.this, "请输入小结");
            return;
        }
        try {
            // Each value is percent-encoded so newlines, ";" and non-ASCII text survive as query
            // parameters; if encoding throws, the raw text is sent.
            active = URLEncoder.encode(active, "UTF-8");
            passive = URLEncoder.encode(passive, "UTF-8");
            date = URLEncoder.encode(date, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String deyuUrl = new YunSchoolUrl().getYunSchoolUrl();
        // The whole summary is sent as query parameters of a GET request.
        String url = deyuUrl + "dygl/CheckSetting/addOrUpdateCheckSummary?date=" + date + "&active=" + active + "&passive=" + passive;

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(url)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuSummaryActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {


                final String responseStr = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("addOrUpdateCheckSummary", responseStr);
                        if (response.isSuccessful()) {
                            DeYuSuccessBean successBean = new Gson().fromJson(responseStr, DeYuSuccessBean.class);
                            // Code "0" shows the server's message and closes the screen; "2000"
                            // shows the message and keeps the screen open for another try.
                            if (successBean.getCode().equals("0")) {//请求成功
                                ToastUtils.show(DeYuSummaryActivity.this, successBean.getMsg());
                                finish();
                            } else if (successBean.getCode().equals("2000")) {//请求失败
                                ToastUtils.show(DeYuSummaryActivity.this, successBean.getMsg());
                            }
                        } else {
                            Toast.makeText(DeYuSummaryActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * The select callback is empty; every scroll change of the wheels applies the date at once.
     */
    private void initTimePicker() {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {

            }

        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {

                    // Each change updates the label and selectedTime, and refetches records while
                    // the box is ticked.
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String time = formatter.format(date);

                        dyCheckDate.setText(TimeAndDateUtils.getWeek(time) + " (" + time.substring(5, time.length()) + ")");
                        selectedTime = time;
                        if (dyLeader.isChecked()) {
                            getMyCheckRecords(time);
                        }
                    }

                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();

        // The dialog content is made full width and anchored to the bottom with a slide animation.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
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
}
