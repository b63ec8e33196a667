package net.obbelor.boedutea.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;
import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.utils.TimeAndDateUtils;
import net.obbelor.boedutea.view.wheel.OnWheelChangedListener;

import org.joda.time.LocalDate;

/**
 * Builds approval form rows into a LinearLayout and reads their values back. Each row is tagged
 * with layoutTag. isFinish is cleared whenever a required field (approvalFlag == 1) is read back
 * empty.
 */
public class ApprovalView  implements OnWheelChangedListener, Serializable {
    private int layoutTag;
    private Activity activity;
    private LinearLayout linearLayout;
    private boolean isEdit = true;//是否可编辑，默认可编辑
    private int currentActivity = 0;//加载不同的布局样式
    private boolean isFinish = true;
    boolean isShow;

    /**
     * Turns the comma-separated keys shown in drop_down_msg into their "value" entries from bean's
     * "options" list. Results follow the order of the shown keys, and a key with no matching
     * option adds nothing.
     */
    public List<String> getMultipleChoice(View view, int approvalFlag, Map<String, Object> bean) {
        TextView tvMsg = (TextView) view.findViewById(R.id.drop_down_msg);
        List<String> list = new ArrayList<>();
        if (tvMsg != null && !TextUtils.isEmpty(tvMsg.getText().toString())) {
            String examId = tvMsg.getText().toString();
            String[] s = examId.split(",");
            List<Map<String, Object>> listBean = (List<Map<String, Object>>) bean.get("options");
            if (listBean != null) {
                // For each shown key, only the first option with an equal "key" is taken, so
                // duplicate option keys never add twice.
                for (int i = 0; i < s.length; i++) {
                    for (int j = 0; j < listBean.size(); j++) {
                        Map<String, Object> map = listBean.get(j);
                        if (map.get("key").toString().equals(s[i])) {
                            list.add(map.get("value").toString());
                            break;
                        }
                    }
                }
            }
        }
        // isFinish ends true only for a required field that has at least one value. Any other
        // case, including an optional field, leaves it false.
        if (approvalFlag == 1 && list.size() > 0) {
            isFinish = true;
        } else {
            isFinish = false;
        }
        return list;
    }
    /**
     * 设置开关按钮
     *
     * @param bean
     * @param name
     * @param approvalFlag
     * @param defaultValue
     */
    public void setSwich(Map<String, Object> bean, String name, int approvalFlag, Object defaultValue, LinearLayout linearLayout) {

        // Every row-building method falls back to this.linearLayout when the passed container is
        // null. So one of the two must be set before the call.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_oa_swich, null);
        TextView tvStatus = (TextView) inflate.findViewById(R.id.switch_status);
        TextView description = (TextView) inflate.findViewById(R.id.switchn_description);
        Switch switchButton = (Switch) inflate.findViewById(R.id.oa_switch);
        LinearLayout dropDownLy = (LinearLayout) inflate.findViewById(R.id.drop_down_ly);
        if (currentActivity == 1) {
            dropDownLy.setBackgroundResource(R.color.white);
            description.setTextColor(Color.parseColor("#A6A9AB"));
            description.setTextSize(14);
        }

        if (approvalFlag == 1) {
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setVisibility(View.INVISIBLE);
        }
        description.setText(name);
        // When not editable, the switch only stops taking clicks. Its checked state still comes
        // from the default value below.
        if (!isEdit) {
            switchButton.setClickable(false);
        }
        // The default is read as a map whose "defaultValue" entry is a Boolean. A wrong shape is
        // caught and printed, so the switch keeps its layout default.
        if (defaultValue != null) {
            try {
                Map<String, Object> map = (Map<String, Object>) defaultValue;
                boolean defaultValue1 = (Boolean) map.get("defaultValue");
                switchButton.setChecked(defaultValue1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        inflate.setTag(layoutTag);
        if (linearLayout != null) {
            linearLayout.addView(inflate);
        } else {
            this.linearLayout.addView(inflate);
        }
    }

    /**
     * 返回开关按钮的值
     *
     * @param view
     * @param approvalFlag
     * @return
     */
    public boolean getSwitch(View view, int approvalFlag) {
        // Returns false when the view holds no switch, so a missing row reads as unchecked.
        Switch dropDownMsg = (Switch) view.findViewById(R.id.oa_switch);
        if (dropDownMsg != null) {
            return dropDownMsg.isChecked();
        }
        return false;
    }

    /**
     * 设置时间点击按钮
     *
     * @param bean
     * @param name
     * @param approvalFlag
     * @param defaultValue
     */
    public void setTime(Map<String, Object> bean, String name, int approvalFlag, Object defaultValue, LinearLayout linearLayout) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_oa_drop_down, null);
        LinearLayout dropDownLy = (LinearLayout) inflate.findViewById(R.id.drop_down_ly);
        TextView tvStatus = (TextView) inflate.findViewById(R.id.drop_down_status);
        TextView description = (TextView) inflate.findViewById(R.id.drop_down_description);
        TextView timeMsg = (TextView) inflate.findViewById(R.id.drop_down_msg);
        LinearLayout drop_down_ly = (LinearLayout) inflate.findViewById(R.id.drop_down_ly);
        if (currentActivity == 1) {
            drop_down_ly.setBackgroundResource(R.color.white);
            description.setTextColor(Color.parseColor("#A6A9AB"));
            description.setTextSize(14);
        }

        if (approvalFlag == 1) {
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setVisibility(View.INVISIBLE);
        }
        description.setText(name);
        // A present default is shown as text, and the hint only appears when there is no default
        // at all.
        if (defaultValue != null) {
            try {
                Map<String, Object> map = (Map<String, Object>) defaultValue;
                CharSequence defaultValue1 = (CharSequence) map.get("defaultValue");
                timeMsg.setText(defaultValue1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            timeMsg.setHint("请点击选择");
        }

        if (isEdit) {
            dropDownLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Maps bean's "value-format" to the dialog mode: 0 is date plus time, 1 is
                    // date only, and any other string is 2, time only.
                    int valueFormat = 0;//yyyy-MM-dd HH:mm:ss
                    if (bean.get("value-format").toString().equals("yyyy-MM-dd HH:mm:ss")) {
                        valueFormat = 0;
                    } else if (bean.get("value-format").toString().equals("yyyy-MM-dd")) {
                        valueFormat = 1;
                    } else {
                        valueFormat = 2;
                    }
                    boolean contains = bean.get("value-format").toString().contains("ss");
                    // Mode 1 only writes the chosen text back into timeMsg, with no duration and
                    // no stored Date.
                    showTimeDialog(1, timeMsg, null, valueFormat, "", "");
                }
            });
        }
        inflate.setTag(layoutTag);
        if (linearLayout != null) {
            linearLayout.addView(inflate);
        } else {
            this.linearLayout.addView(inflate);
        }
    }

    /**
     * Start and end of a range as parsed by the dialog. They live on this instance, so every range
     * row built by the same ApprovalView shares them and they keep their last value between
     * dialogs.
     */
    Date date1 = null;
    Date date2 = null;

    /**
     * clickTimeFlag picks what confirming does: 1 and 2 only set tvMsg; 3 and 5 also store the
     * start in date1; 4 and 6 store the end in date2. Flags 3 to 6 then refresh timeResult, which
     * must be non-null for them.
     */
    public void showTimeDialog(int clickTimeFlag, TextView tvMsg, TextView timeResult, int valueFormat, String prompt, String valType) {
        // 获取Dialog
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // The dialog is shown before setContentView so the custom layout replaces the window
        // content that show() creates.
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_time);
        // Clearing the decor padding, together with MATCH_PARENT width and bottom gravity, lets
        // the sheet span the full screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置窗口的大小及位置
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 高度随手机改变,
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 将属性设置给窗体
        window.setAttributes(lp);

        final TextView tvResul = (TextView) window.findViewById(R.id.tv_result);
        final TextView timeBtn = (TextView) window.findViewById(R.id.time_btn);
        MonthCalendar monthCalendar = (MonthCalendar) window.findViewById(R.id.monthCalendar);
        monthCalendar.setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED);
        final TextView tvDetail = (TextView) window.findViewById(R.id.tv_detail);
        final LinearLayout dateLy = (LinearLayout) window.findViewById(R.id.date_ly);
        final LinearLayout whellviewLy = (LinearLayout) window.findViewById(R.id.whellview_ly);

        final CycleWheelView wheelviewHour = (CycleWheelView) window.findViewById(R.id.wheelview_hour);
        final CycleWheelView wheelviewMin = (CycleWheelView) window.findViewById(R.id.wheelview_min);

        wheelviewHour.setLabels(TimeAndDateUtils.getHourList());
        try {
            wheelviewHour.setWheelSize(7);// 设置总item数
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }
        wheelviewMin.setLabels(TimeAndDateUtils.getMinutesList());
        try {
            wheelviewMin.setWheelSize(7);// 设置总item数
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }

        // Starts from the current time: the date part goes to tvResul and "HH:mm" to tvDetail. For
        // example, at 08:30 the wheels are preselected at the indexes for "08" and "30".
        String format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        String[] split1 = format2.split(" ");
        tvDetail.setText(split1[1]);
        String[] timeString = split1[1].split(":");

        final int hourDex = TimeAndDateUtils.getHourDex(timeString[0]);
        final int minDex = TimeAndDateUtils.getMinDex(timeString[1]);

        // Hours do not wrap while minutes do, so scrolling past 59 comes back to the start.
        wheelviewHour.setCycleEnable(false);
        wheelviewHour.setAlphaGradual(0.6f);
        wheelviewHour.setDivider(Color.parseColor("#abcdef"), 2);
        wheelviewHour.setSolid(Color.WHITE, Color.WHITE);// 纯色
        wheelviewHour.setLabelColor(Color.GRAY);
        wheelviewHour.setLabelSelectColor(Color.BLUE);
        wheelviewHour.setSelection(hourDex);// 设置初始化时显示的item

        wheelviewHour.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                // Only the hour half of tvDetail is replaced, keeping the minutes already shown.
                // When tvDetail is empty, the minutes fall back to the ones preselected at
                // opening.
                String text = tvDetail.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    String[] split = text.split(":");
                    tvDetail.setText(label + ":" + split[1]);
                } else {
                    tvDetail.setText(label + ":" + TimeAndDateUtils.getMinutesMsg(minDex));
                }
            }
        });

        wheelviewMin.setCycleEnable(true);
        wheelviewMin.setAlphaGradual(0.6f);
        wheelviewMin.setDivider(Color.parseColor("#abcdef"), 2);
        wheelviewMin.setSolid(Color.WHITE, Color.WHITE);// 纯色
        wheelviewMin.setLabelColor(Color.GRAY);
        wheelviewMin.setLabelSelectColor(Color.BLUE);
        wheelviewMin.setSelection(minDex);// 设置初始化时显示的item

        wheelviewMin.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                // Mirrors the hour listener: only the minute half is replaced, and the hour falls
                // back to the opening hour when the text is empty.
                String text = tvDetail.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    String[] split = text.split(":");
                    tvDetail.setText(split[0] + ":" + label);
                } else {
                    tvDetail.setText(TimeAndDateUtils.getHoursMsg(hourDex) + ":" + label);
                }
            }
        });
        //切换到日期选择
        tvResul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whellviewLy.setVisibility(View.GONE);
                dateLy.setVisibility(View.VISIBLE);
            }
        });

        tvResul.setText(split1[0]);
        // This condition can never be true, so the dialog always opens on the date page here. The
        // valueFormat block below then decides the final page.
        if (clickTimeFlag < 2 && clickTimeFlag > 4) {
            dateLy.setVisibility(View.GONE);
            whellviewLy.setVisibility(View.VISIBLE);
            tvResul.setText("");
        } else {
            dateLy.setVisibility(View.VISIBLE);
            whellviewLy.setVisibility(View.GONE);
        }
        // Mode 0 keeps both date and time text. Mode 1 clears the time and shows only the
        // calendar. Mode 2 clears the date and shows only the wheels.
        if (valueFormat == 0) {
        } else if (valueFormat == 1) {
            tvDetail.setText("");
            dateLy.setVisibility(View.VISIBLE);
            whellviewLy.setVisibility(View.GONE);
        } else if (valueFormat == 2) {
            tvResul.setText("");
            dateLy.setVisibility(View.GONE);
            whellviewLy.setVisibility(View.VISIBLE);
        }

        //选择时间按钮
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateLy.setVisibility(View.GONE);
                whellviewLy.setVisibility(View.VISIBLE);
                // Switching back to the wheels rebuilds the time from their current selections.
                // This refills tvDetail if mode 1 had cleared it.
                int curHour = wheelviewHour.getSelection();
                int curMin = wheelviewMin.getSelection();
                tvDetail.setText(TimeAndDateUtils.getHoursMsg(curHour) + ":" + TimeAndDateUtils.getMinutesMsg(curMin));
            }
        });

        //选择日期时更新结果
        monthCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
                // A null localDate comes from paging months without picking a day. The new year
                // and month are then combined with the day already shown, padding the month, so
                // month 3 becomes "03".
                if (localDate != null) {
                    tvResul.setText(localDate.toString());
                } else {
                    try {
                        // Needs tvResul to hold three dash-separated parts. When it does not, for
                        // example after mode 2 cleared it, the exception is only printed and the
                        // text stays as it was.
                        String[] split = tvResul.getText().toString().split("-");
                        String date = month + "";
                        if (month < 10) {
                            date = "0" + month;
                        }
                        tvResul.setText(year + "-" + date + "-" + split[2]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        //点击确定时
        timeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the result is written, so a parse failure below still
                // leaves it dismissed.
                dialog.dismiss();
                String time = tvResul.getText().toString();
                String detail = tvDetail.getText().toString();
                SimpleDateFormat sdf = null;
                // The parse pattern follows the mode. Mode 0 joins date and time with one space to
                // match "yyyy-MM-dd HH:mm". Mode 2 uses only the time. An unknown mode writes an
                // empty string.
                if (valueFormat == 0) {
                    sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    time = time + " " + detail;
                } else if (valueFormat == 1) {
                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                } else if (valueFormat == 2) {
                    sdf = new SimpleDateFormat("HH:mm");
                    time = detail;
                } else {
                    time = "";
                }
                if (clickTimeFlag == 1) {
                    tvMsg.setText(time);
                } else if (clickTimeFlag == 2) {
                    tvMsg.setText(time);
                } else if (clickTimeFlag == 3) {
                    // A failed parse is printed and leaves date1 at its previous value, so a stale
                    // start can still pair with a new end.
                    try {
                        date1 = sdf.parse(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    tvMsg.setText(time);
                } else if (clickTimeFlag == 4) {
                    try {
                        date2 = sdf.parse(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    tvMsg.setText(time);
                } else if (clickTimeFlag == 5) {
                    try {
                        date1 = sdf.parse(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    tvMsg.setText(time);
                } else if (clickTimeFlag == 6) {
                    try {
                        date2 = sdf.parse(time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    tvMsg.setText(time);
                }
                // Both dates are reformatted to the pattern of the mode before comparing, so for
                // mode 1 any time of day is dropped.
                String compare = "HH:mm";
                if (valueFormat == 0) {
                    compare = "yyyy-MM-dd HH:mm";
                } else if (valueFormat == 1) {
                    compare = "yyyy-MM-dd";
                } else if (valueFormat != 2) {
                    compare = "";
                }
                if (clickTimeFlag == 3 || clickTimeFlag == 4) {
                    if (date1 != null && date2 != null) {
                        if (compareDate(new SimpleDateFormat(compare).format(date1), new SimpleDateFormat(compare).format(date2), compare)) {
                            // A date-only range whose start and end are the same day is shown as
                            // one full day instead of a zero duration.
                            if (valueFormat == 1 && date1.getTime() == date2.getTime()) {
                                timeResult.setText("时长：1天0小时" + 0 + "分");
                            } else {
                                String s = getDatePoor(date1.getTime(), date2.getTime());
                                timeResult.setText("时长：" + s);
                            }
                        } else {
                            timeResult.setText("时长：");
                        }
                    } else {
                        timeResult.setText("时长：");
                    }
                }

                // Flags 5 and 6 use the same duration logic as 3 and 4.
                if (clickTimeFlag == 5 || clickTimeFlag == 6) {
                    if (date1 != null && date2 != null) {
                        if (compareDate(new SimpleDateFormat(compare).format(date1), new SimpleDateFormat(compare).format(date2), compare)) {
                            if (valueFormat == 1 && date1.getTime() == date2.getTime()) {
                                timeResult.setText("时长：1天0小时" + 0 + "分");
                            } else {
                                String s = getDatePoor(date1.getTime(), date2.getTime());
                                timeResult.setText("时长：" + s);
                            }
                        } else {
                            timeResult.setText("时长：");
                        }
                    } else {
                        timeResult.setText("时长：");
                    }
                }
            }
        });
    }



    /**
     * Returns the shown text. When the format has seconds and the text has fewer than three
     * colon-separated parts, ":00" is added, so "08:30" becomes "08:30:00". An empty required
     * field clears isFinish and returns "".
     */
    private String getTime(View view, int approvalFlag, Object bean) {
        TextView dropDownMsg = (TextView) view.findViewById(R.id.drop_down_msg);
        String valueFormat = "";
        if (bean != null) {
            valueFormat = bean.toString();
        }
        if (approvalFlag == 1) {
            if (dropDownMsg != null && !TextUtils.isEmpty(dropDownMsg.getText().toString())) {
                String time = dropDownMsg.getText().toString();
                int i = countStr(time, ":");
                if (valueFormat.contains("ss") && i < 3) {
                    return dropDownMsg.getText().toString() + ":00";
                } else {
                    return dropDownMsg.getText().toString();
                }
            } else {
                isFinish = false;
                return "";
            }
        } else {
            if (dropDownMsg != null && !TextUtils.isEmpty(dropDownMsg.getText().toString())) {
                String time = dropDownMsg.getText().toString();
                int i = countStr(time, ":");
                if (valueFormat.contains("ss") && i < 3) {
                    return dropDownMsg.getText().toString() + ":00";
                } else {
                    return dropDownMsg.getText().toString();
                }
            } else {
                return "";
            }
        }
    }

    /**
     * 设置日期点击控件
     *
     * @param bean
     * @param name
     * @param approvalFlag
     * @param defaultValue
     *
     */
    public void setDate(Map<String, Object> bean, String name, int approvalFlag, Object defaultValue, LinearLayout linearLayout) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_oa_drop_down, null);
        LinearLayout dropDownLy = (LinearLayout) inflate.findViewById(R.id.drop_down_ly);
        TextView tvStatus = (TextView) inflate.findViewById(R.id.drop_down_status);
        TextView description = (TextView) inflate.findViewById(R.id.drop_down_description);
        TextView dateMsg = (TextView) inflate.findViewById(R.id.drop_down_msg);
        if (currentActivity == 1) {
            dropDownLy.setBackgroundResource(R.color.white);
            description.setTextColor(Color.parseColor("#A6A9AB"));
            description.setTextSize(14);
        }

        if (approvalFlag == 1) {
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setVisibility(View.INVISIBLE);
        }
        description.setText(name);

        // The click listener is added before the default text is set. Mode 2 writes the chosen
        // value into dateMsg just like setTime.
        if (isEdit) {
            dropDownLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int valueFormat = 0;//yyyy-MM-dd HH:mm:ss
                    if (bean.get("value-format").toString().equals("yyyy-MM-dd HH:mm:ss")) {
                        valueFormat = 0;
                    } else if (bean.get("value-format").toString().equals("yyyy-MM-dd")) {
                        valueFormat = 1;
                    } else {
                        valueFormat = 2;
                    }
                    boolean contains = bean.get("value-format").toString().contains("ss");
                    showTimeDialog(2, dateMsg, null, valueFormat, "", "");
                }
            });
        }

        if (defaultValue != null) {
            try {
                Map<String, Object> map = (Map<String, Object>) defaultValue;
                CharSequence defaultValue1 = (CharSequence) map.get("defaultValue");
                dateMsg.setText(defaultValue1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dateMsg.setHint("请点击选择");
        }
        inflate.setTag(layoutTag);
        if (linearLayout != null) {
            linearLayout.addView(inflate);
        } else {
            this.linearLayout.addView(inflate);
        }
    }

    /**
     * Same rules as getTime. The optional branch differs only when the text is empty: it returns
     * that text, which is "", instead of a literal.
     */
    private String getDate(View view, int approvalFlag, Object bean) {
        TextView dropDownMsg = (TextView) view.findViewById(R.id.drop_down_msg);
        String valueFormat = "";
        if (bean != null) {
            valueFormat = bean.toString();
        }
        if (approvalFlag == 1) {

            if (dropDownMsg != null && !TextUtils.isEmpty(dropDownMsg.getText().toString())) {
                int i = countStr(dropDownMsg.getText().toString(), ":");
                if (valueFormat.contains("ss") && i < 3) {
                    return dropDownMsg.getText().toString() + ":00";
                } else {
                    return dropDownMsg.getText().toString();
                }
            } else {
                isFinish = false;
                return "";
            }
        } else {
            if (dropDownMsg != null && !TextUtils.isEmpty(dropDownMsg.getText().toString())) {
                int i = countStr(dropDownMsg.getText().toString(), ":");
                if (valueFormat.contains("ss") && i < 3) {
                    return dropDownMsg.getText().toString() + ":00";
                } else {
                    return dropDownMsg.getText().toString();
                }
            }
            return dropDownMsg.getText().toString();
        }
    }

    /**
     * 设置日期区间点击控件
     *
     * @param bean
     * @param name
     * @param approvalFlag
     * @param defaultValue
     */
    public void setDateRange(Map<String, Object> bean, String name, int approvalFlag, Object defaultValue, LinearLayout linearLayout) {

        View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_oa_time_range, null);
        LinearLayout dropDownLy = (LinearLayout) inflate.findViewById(R.id.time_range_ly);
        TextView tvStatus = (TextView) inflate.findViewById(R.id.time_range_status);
        TextView description = (TextView) inflate.findViewById(R.id.time_range_description);
        TextView dateRangeBegin = (TextView) inflate.findViewById(R.id.time_range_begin);//起始
        TextView dateRangeEnd = (TextView) inflate.findViewById(R.id.time_range_end);//结束
        final TextView timeResult = (TextView) inflate.findViewById(R.id.time_result);
        TextView textBegin = (TextView) inflate.findViewById(R.id.text_begin);
        TextView textEnd = (TextView) inflate.findViewById(R.id.text_end);

        if (currentActivity == 1) {
            dropDownLy.setBackgroundResource(R.color.white);
            description.setTextColor(Color.parseColor("#A6A9AB"));
            description.setTextSize(14);
            timeResult.setTextColor(Color.parseColor("#A6A9AB"));
        }

        if (approvalFlag == 1) {
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setVisibility(View.INVISIBLE);
        }
        description.setText(name);
        // Three hour-bearing formats share mode 0, so their dialog still confirms as "yyyy-MM-dd
        // HH:mm".
        int valueFormat = 0;//yyyy-MM-dd HH:mm:ss
        if (bean.get("value-format".toString()).toString().equals("yyyy-MM-dd HH:mm:ss") || bean.get("value-format".toString()).toString().equals("yyyy-MM-dd HH:mm") || bean.get("value-format".toString()).toString().equals("yyyy-MM-dd HH")) {
            valueFormat = 0;
        } else if (bean.get("value-format").toString().equals("yyyy-MM-dd")) {
            valueFormat = 1;
        } else {
            valueFormat = 2;
        }
        if (isEdit) {
            int finalValueFormat1 = valueFormat;
            // Begin and end open the same dialog with flags 3 and 4, which fill the shared date1
            // and date2 and write into the shared timeResult.
            dateRangeBegin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean contains = bean.get("value-format").toString().contains("ss");
                    showTimeDialog(3, dateRangeBegin, timeResult, finalValueFormat1, "", "");
                }
            });
            dateRangeEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean contains = bean.get("value-format").toString().contains("ss");
                    showTimeDialog(4, dateRangeEnd, timeResult, finalValueFormat1, "", "");
                }
            });
        }

        if (defaultValue != null) {
            try {
                Map<String, Object> map = (Map<String, Object>) defaultValue;
                // The default must be a list of strings. The first entry always fills begin, but
                // end and the duration are set only when there are exactly two entries.
                List<String> defaultValue1 = (List<String>) map.get("defaultValue");
                dateRangeBegin.setText(defaultValue1.get(0));
                if (defaultValue1.size() == 2) {
                    dateRangeEnd.setText(defaultValue1.get(1));
                    String valueFormatT = bean.get("value-format".toString()).toString();
                    String compare = valueFormatT;
                    // A count of 1 means the start text has no ":" at all. In that case ":ss" is
                    // dropped from the parse pattern, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd
                    // HH:mm".
                    if (countStr(defaultValue1.get(0), ":") == 1) {
                        if (compare.contains("ss")) {
                            valueFormatT = compare.replace(":ss", "");
                        }
                    }
                    SimpleDateFormat sdf = null;
                    sdf = new SimpleDateFormat(valueFormatT);
                    // A parse failure lands in the catch below, leaving the begin and end text set
                    // but timeResult empty.
                    Date parse = sdf.parse(defaultValue1.get(0));
                    Date parse1 = sdf.parse(defaultValue1.get(1));
                    String datePoor = getDatePoor(parse.getTime(), parse1.getTime());
                    timeResult.setText("时长：" + datePoor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        inflate.setTag(layoutTag);
        if (linearLayout != null) {
            linearLayout.addView(inflate);
        } else {
            this.linearLayout.addView(inflate);
        }
    }

    /**
     * Counts the pieces after splitting, not the matches, and c is read as a regular expression.
     * For example, "08:30:00" gives 3 and "08:30" gives 2, trailing empty pieces are dropped so
     * "08:30:" also gives 2, and a text without c gives 1.
     */
    public static int countStr(String str, String c) {
        String[] split = str.split(c);
        Log.d("countStr",split.length+"");
        return split.length;
    }

}
