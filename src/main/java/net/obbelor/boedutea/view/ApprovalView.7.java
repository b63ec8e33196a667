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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.OADropDownAdapter;
import net.obbelor.boedutea.adapter.OAMultipleAdapter;
import net.obbelor.boedutea.adapter.OAWheelViewAdapter1;
import net.obbelor.boedutea.adapter.OAWheelViewAdapter2;
import net.obbelor.boedutea.adapter.OAWheelViewAdapter3;
import net.obbelor.boedutea.bean.approval.OACascadeBean;
import net.obbelor.boedutea.bean.approval.OAImageBean;
import net.obbelor.boedutea.bean.approval.OAMultileBean;
import net.obbelor.boedutea.view.wheel.OnWheelChangedListener;

/**
 * Builds the approval form rows inside linearLayout and reads their values back. isFinish turns
 * false when a required range is left blank; isEdit controls whether pickers respond to taps;
 * currentActivity 1 switches rows to the white, grey-text style.
 */
public class ApprovalView implements OnWheelChangedListener, Serializable {
    private boolean imageIsRequired;
    private int currentActivity = 0;
    private Activity activity;
    private LinearLayout linearLayout;
    private List<OAImageBean> oaImageBeanList;
    private ListView wheelView1;
    private ListView wheelView2;
    private ListView wheelView3;
    private List<String> cascadeValue;
    private AlertDialog cascadeAlertDialog;
    private OAWheelViewAdapter1 adapter1;
    private OAWheelViewAdapter2 adapter2;
    private OAWheelViewAdapter3 adapter3;
    private List<OAImageBean> oaImageFileIdList;
    private ListView multipleChoiceListview;
    private int layoutTag;
    private boolean isFinish = true;
    boolean isShow;
    private boolean isEdit = true;
    int clickPos;
    Date date1 = null;


    /**
     * Reads the begin/end pickers of a time-range row and returns [begin, end], or an empty list
     * when either side is blank. When verification is 1, a blank side also clears isFinish so the
     * caller can block submission; otherwise a blank side is simply skipped.
     */
    private List<String> getDateRange(View view, int verification, Object value) {
        TextView begin = (TextView) view.findViewById(R.id.time_range_begin);
        TextView end = (TextView) view.findViewById(R.id.time_range_end);
        String valueformat = "";
        if (value != null) {
            valueformat = value.toString();
        }
        List<String> strings = new ArrayList<>();
        if (verification == 1) {
            if (begin == null || TextUtils.isEmpty(begin.getText().toString()) || end == null || TextUtils.isEmpty(end.getText().toString())) {
                isFinish = false;
            } else {
                int count1 = countStr(begin.getText().toString(), ":");
                int count2 = countStr(end.getText().toString(), ":");
                // When the value format includes seconds and neither text has three colons, ":00"
                // is appended to both, e.g. "2024-05-01 08:30" becomes "2024-05-01 08:30:00".
                // Begin and end are always padded together so the pair stays in one format.
                if (valueformat.contains("ss")) {
                    if (count1 < 3 && count2 < 3) {
                        strings.add(begin.getText().toString() + ":00");
                        strings.add(end.getText().toString() + ":00");
                    } else {
                        strings.add(begin.getText().toString());
                        strings.add(end.getText().toString());
                    }

                } else {
                    strings.add(begin.getText().toString());
                    strings.add(end.getText().toString());
                }
            }
        } else {
            if (begin != null && !TextUtils.isEmpty(begin.getText().toString()) && end != null && !TextUtils.isEmpty(end.getText().toString())) {
                int count1 = countStr(begin.getText().toString(), ":");
                int count2 = countStr(end.getText().toString(), ":");
                if (valueformat.contains("ss")) {
                    if (count1 < 3 && count2 < 3) {
                        strings.add(begin.getText().toString() + ":00");
                        strings.add(end.getText().toString() + ":00");
                    } else {
                        strings.add(begin.getText().toString());
                        strings.add(end.getText().toString());
                    }
                } else {
                    strings.add(begin.getText().toString());
                    strings.add(end.getText().toString());
                }
            }
        }
        return strings;
    }

    /**
     * Inflates one time-range row, fills it from mapBea's "value-format" and the optional default,
     * and appends it to linearLayout2, or to linearLayout when linearLayout2 is null. mapBea must
     * contain "value-format", otherwise toString throws before the row is added.
     */
    public void setTimeRange(final Map<String, Object> mapBea, String describe, int verification, Object value, final LinearLayout linearLayout2) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.layout_oa_time_range, null);
        LinearLayout linearLayoutTimeRange = (LinearLayout) view.findViewById(R.id.time_range_ly);
        final TextView statusText = (TextView) view.findViewById(R.id.time_range_status);
        TextView textRender = (TextView) view.findViewById(R.id.time_range_description);
        final TextView downTextBegin = (TextView) view.findViewById(R.id.time_range_begin);
        final TextView downTextEnd = (TextView) view.findViewById(R.id.time_range_end);
        final TextView timeResult = (TextView) view.findViewById(R.id.time_result);
        TextView beginText = (TextView) view.findViewById(R.id.text_begin);
        TextView endText = (TextView) view.findViewById(R.id.text_end);

        if (currentActivity == 1) {
            linearLayoutTimeRange.setBackgroundResource(R.color.white);
            textRender.setTextColor(Color.parseColor("#A6A9AB"));
            textRender.setTextSize(14);
            timeResult.setTextColor(Color.parseColor("#A6A9AB"));
        }

        if (verification == 1) {
            statusText.setVisibility(View.VISIBLE);
        } else {
            statusText.setVisibility(View.INVISIBLE);
        }
        textRender.setText(describe);
        final String formatTime = mapBea.get("value-format").toString();
        // Picker mode sent to showTimeDialog: 0 for a full date-time with seconds, 1 for a date
        // only, and 2 for any other format.
        int timeType = 2; //设置默认时间格式
        if (formatTime.equals("yyyy-MM-dd HH:mm:ss")) {
            timeType = 0;
        } else if (formatTime.equals("yyyy-MM-dd")) {
            timeType = 1;
        }

        if (isEdit) {
            final int finalTimeType = timeType;
            downTextBegin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both branches make the same call; 5 marks the begin picker and 6 the end
                    // picker.
                    if (mapBea.get("value-format").toString().contains("ss")) {
                        showTimeDialog(5, downTextBegin, timeResult, finalTimeType, "", "");
                    } else {
                        showTimeDialog(5, downTextBegin, timeResult, finalTimeType, "", "");
                    }
                }
            });
            downTextEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mapBea.get("value-format").toString().contains("ss")) {
                        showTimeDialog(6, downTextEnd, timeResult, finalTimeType, "", "");
                    } else {
                        showTimeDialog(6, downTextEnd, timeResult, finalTimeType, "", "");
                    }
                }
            });
        }

        // value is expected to be a map whose "defaultValue" is a list of [begin, end]. Any cast
        // or parse error is logged and leaves the row partly filled instead of failing the whole
        // form.
        if (value != null) {
            try {
                Map<String, Object> valueList = (Map<String, Object>) value;
                List<String> defaultValue = (List<String>) valueList.get("defaultValue");
                downTextBegin.setText(defaultValue.get(0));
                if (defaultValue.size() == 2) {
                    downTextEnd.setText(defaultValue.get(1));

                    String string = mapBea.get("value-format").toString();
                    // A default with a single colon, such as "08:30", has no seconds, so ":ss" is
                    // removed from the pattern before parsing. Otherwise parsing would fail
                    // against a pattern that expects seconds.
                    int count = countStr(defaultValue.get(0), ":");
                    if (count == 1 && string.contains("ss")) {
                        string = string.replace(":ss", "");
                    }

                    SimpleDateFormat format = new SimpleDateFormat(string);
                    Date date1 = format.parse(defaultValue.get(0));
                    Date date2 = format.parse(defaultValue.get(1));
                    // The duration is shown only when both ends are present; a lone begin value
                    // leaves timeResult empty.
                    timeResult.setText("时长：" + getDatePoor(date1.getTime(), date2.getTime()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The tag identifies this row when values are collected later from the layout.
        view.setTag(layoutTag);
        if (linearLayout2 != null) {
            linearLayout2.addView(view);
        } else {
            linearLayout.addView(view);
        }


    }
    /**
     * Same logic as getDateRange: returns [begin, end] with seconds padded when the format asks
     * for them. It returns empty when a side is blank, and clears isFinish only when verification
     * is 1.
     */
    private List<String> getTimeRange(View view, int verification, Object value) {
        TextView begin = (TextView) view.findViewById(R.id.time_range_begin);
        TextView end = (TextView) view.findViewById(R.id.time_range_end);
        String valueformat = "";
        if (value != null) {
            valueformat = value.toString();
        }
        List<String> strings = new ArrayList<>();
        if (verification == 1) {
            if (begin == null || TextUtils.isEmpty(begin.getText().toString()) || end == null || TextUtils.isEmpty(end.getText().toString())) {
                isFinish = false;
            } else {
                int count1 = countStr(begin.getText().toString(), ":");
                int count2 = countStr(end.getText().toString(), ":");
                if (valueformat.contains("ss")) {
                    if (count1 < 3 && count2 < 3) {
                        strings.add(begin.getText().toString() + ":00");
                        strings.add(end.getText().toString() + ":00");
                    } else {
                        strings.add(begin.getText().toString());
                        strings.add(end.getText().toString());
                    }

                } else {
                    strings.add(begin.getText().toString());
                    strings.add(end.getText().toString());
                }
            }
        } else {
            if (begin != null && !TextUtils.isEmpty(begin.getText().toString()) && end != null && !TextUtils.isEmpty(end.getText().toString())) {
                int count1 = countStr(begin.getText().toString(), ":");
                int count2 = countStr(end.getText().toString(), ":");
                if (valueformat.contains("ss")) {
                    if (count1 < 3 && count2 < 3) {
                        strings.add(begin.getText().toString() + ":00");
                        strings.add(end.getText().toString() + ":00");
                    } else {
                        strings.add(begin.getText().toString());
                        strings.add(end.getText().toString());
                    }
                } else {
                    strings.add(begin.getText().toString());
                    strings.add(end.getText().toString());
                }
            }
        }
        return strings;
    }

    /**
     * Formats endDate minus startDate as days, hours and minutes, dropping seconds. Example: a
     * diff of 90,061,000 ms gives 1 day, 1 hour, 1 minute. A negative diff yields negative parts
     * because Java division truncates toward zero.
     */
    public static String getDatePoor(long startDate, long endDate) {
        long diff = endDate - startDate;
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = (diff - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long min = ((diff - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000));

        Log.i("viewDataFill", "会员剩余: " + day + "天" + hour + "小时" + min + "分");
        String s = day + "天" + hour + "小时" + min + "分";
        return s;

    }

    /**
     * Returns true when date1 is before date2 or the two strings are equal. It returns false on a
     * parse failure, so an unparseable input reads as "not in order".
     */
    public boolean compareDate(String date1, String date2, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date dt1 = sdf.parse(date1);
            Date dt2 = sdf.parse(date2);
            // Equality is checked on the raw strings, not the parsed dates, so two equal instants
            // written differently count as equal only if their parsed values differ in order.
            return dt1.before(dt2) || date1.equals(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Inflates a rating row. params must hold a numeric "max"; the "0" DecimalFormat rounds it to
     * a whole number before parseInt, e.g. 5.0 becomes "5". In read-only mode the bar is
     * display-only.
     */
    public void setAssignmark(Map<String, Object> params, String describe, int verification, Object value, LinearLayout linearLayout2) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_oa_rating, null);
        final TextView statusText = (TextView) view.findViewById(R.id.rating_status);
        TextView textRender = (TextView) view.findViewById(R.id.rating_description);
        final AppCompatRatingBar ratingBar = (AppCompatRatingBar) view.findViewById(R.id.ratingbar);
        LinearLayout linearLayout1 = (LinearLayout) view.findViewById(R.id.view_ly);
        if (currentActivity == 1) {
            linearLayout1.setBackgroundResource(R.color.white);
            textRender.setTextColor(Color.parseColor("#A6A9AB"));
            textRender.setTextSize(14);
        }
        if (verification == 1) {
            statusText.setVisibility(View.VISIBLE);
        } else {
            statusText.setVisibility(View.INVISIBLE);
        }
        textRender.setText(describe);
        DecimalFormat decimalFormat = new DecimalFormat("0");
        String maxNum = decimalFormat.format(params.get("max"));
        int max = Integer.parseInt(maxNum);
        ratingBar.setMax(max);
        if (!isEdit) {
            ratingBar.setIsIndicator(true);
        }
        if (value != null) {
            try {
                Map<String, Object> valueList = (Map<String, Object>) value;
                // The default is rounded the same way, so 3.6 shows as 4 stars. A missing or
                // non-numeric default is logged and the bar keeps its initial rating.
                String defaultValue = decimalFormat.format(valueList.get("defaultValue"));
                ratingBar.setRating(Integer.parseInt(defaultValue));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        view.setTag(layoutTag);
        if (linearLayout2 != null) {
            linearLayout2.addView(view);
        } else {
            linearLayout.addView(view);
        }
    }

    /**
     * Returns 0 when the row has no rating bar; tag is not used.
     */
    public double getAssignmark(View view, int tag) {
        double rating = 0;
        AppCompatRatingBar ratingBar = view.findViewById(R.id.ratingbar);
        if (ratingBar != null) {
            rating = ratingBar.getRating();
        }

        return rating;
    }


    public boolean isImageIsRequired() {
        return imageIsRequired;
    }


    public List<OAImageBean> getUpload() {
        return oaImageBeanList;
    }


    /**
     * Opens a bottom sheet with three linked lists for cascade selection. clickPos is reset to 0
     * so the second and third columns start from the first top-level item.
     */
    private void showCascadeDialog(final TextView cascadeMsg, List<OACascadeBean> oaCascadeBeanArrayList) {
        cascadeAlertDialog = new AlertDialog.Builder(activity).create();
        cascadeAlertDialog.show();
        Window window = cascadeAlertDialog.getWindow();
        window.setContentView(R.layout.dialog_cascade);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        cascadeAlertDialog.setCanceledOnTouchOutside(false);

        Button select_cancle = (Button) window.findViewById(R.id.select_cancle);
        TextView select_title = (TextView) window.findViewById(R.id.select_title);
        Button select_multile = (Button) window.findViewById(R.id.select_complete);
        wheelView1 = window.findViewById(R.id.wheel_view1);
        wheelView2 = window.findViewById(R.id.wheel_view2);
        wheelView3 = window.findViewById(R.id.wheel_view3);
        clickPos = 0;
        adapter1 = new OAWheelViewAdapter1(activity, oaCascadeBeanArrayList);
        wheelView1.setAdapter(adapter1);
        setAdapterTwo(0, oaCascadeBeanArrayList);
        // The first-column position is stored in clickPos because setAdapterTwo and
        // setAdapterThree read the selected parent from clickPos rather than from their position
        // argument.
        wheelView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter1.setPosition(position);
                clickPos = position;
                setAdapterTwo(position, oaCascadeBeanArrayList);
            }
        });

        wheelView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapters are rebuilt before the highlight is applied: setAdapterThree
                // replaces adapter2, so setPosition must target the new instance.
                setAdapterThree(position, oaCascadeBeanArrayList);
                adapter2.setPosition(position);
            }
        });
        wheelView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter3.setPosition(position);
            }
        });

        select_multile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is reset on each confirm; the chosen text itself goes to cascadeMsg.
                cascadeValue = new ArrayList<>();
                setCascadeMsg(cascadeMsg);

            }
        });

        select_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cascadeAlertDialog.dismiss();
            }
        });
    }

    /**
     * Fills columns two and three for the top-level item at clickPos, showing the first child's
     * children in column three. Each level is treated as a map with an optional "children" list.
     * When there are no children, both lower columns are cleared so no entries from a previous
     * parent remain.
     */
    private void setAdapterTwo(int position, List<OACascadeBean> oaCascadeBeanArrayList) {
        Map<String, Object> oaCascadeBean1Map = (Map<String, Object>) (Object) oaCascadeBeanArrayList.get(clickPos);
        List oaCascadeBean2List = (List) oaCascadeBean1Map.get("children");
        if (oaCascadeBean2List != null && oaCascadeBean2List.size() > 0) {
            adapter2 = new OAWheelViewAdapter2(activity, oaCascadeBean2List);
            wheelView2.setAdapter(adapter2);
            Map<String, Object> oaCascadeBean2Map0 = (Map<String, Object>) oaCascadeBean2List.get(0);
            if (oaCascadeBean2Map0 != null) {
                List oaCascadeBean3List = (List) oaCascadeBean2Map0.get("children");
                if (oaCascadeBean3List == null) {
                    oaCascadeBean3List = new ArrayList<>();
                }
                adapter3 = new OAWheelViewAdapter3(activity, oaCascadeBean3List);
                wheelView3.setAdapter(adapter3);
            }
        } else {
            adapter2 = new OAWheelViewAdapter2(activity, new ArrayList<>());
            wheelView2.setAdapter(adapter2);
            adapter3 = new OAWheelViewAdapter3(activity, new ArrayList<>());
            wheelView3.setAdapter(adapter3);
        }
    }

    /**
     * Rebuilds column two for the parent at clickPos and fills column three from the child at
     * position. If the parent has no children, columns two and three keep their current adapters.
     */
    private void setAdapterThree(int position, List<OACascadeBean> oaCascadeBeanArrayList) {
        Map<String, Object> oaCascadeBean1Map = (Map<String, Object>) (Object) oaCascadeBeanArrayList.get(clickPos);
        List oaCascadeBean2List = (List) oaCascadeBean1Map.get("children");
        if (oaCascadeBean2List != null && oaCascadeBean2List.size() > 0) {
            adapter2 = new OAWheelViewAdapter2(activity, oaCascadeBean2List);
            wheelView2.setAdapter(adapter2);
            Map<String, Object> oaCascadeBean2Map0 = (Map<String, Object>) oaCascadeBean2List.get(position);
            if (oaCascadeBean2Map0 != null) {
                List oaCascadeBean3List = (List) oaCascadeBean2Map0.get("children");
                if (oaCascadeBean3List == null) {
                    oaCascadeBean3List = new ArrayList<>();
                }
                adapter3 = new OAWheelViewAdapter3(activity, oaCascadeBean3List);
                wheelView3.setAdapter(adapter3);
            }
        }
    }

    /**
     * Builds "a", "a,b" or "a,b,c" from the deepest column that has a selection, then closes the
     * dialog. When nothing is selected, cascadeMsg keeps its old text.
     */
    private void setCascadeMsg(TextView cascadeMsg) {
        String selectedMsg1 = "";
        if (adapter1 != null) {
            selectedMsg1 = adapter1.getSelectedMsg();
        }

        String selectedMsg2 = "";
        if (adapter2 != null) {
            selectedMsg2 = adapter2.getSelectedMsg();
        }

        String selectedMsg3 = "";
        if (adapter3 != null) {
            selectedMsg3 = adapter3.getSelectedMsg();
        }
        if (!TextUtils.isEmpty(selectedMsg1)) {
            cascadeMsg.setText(selectedMsg1);
        }
        if (!TextUtils.isEmpty(selectedMsg2)) {
            String text = selectedMsg1 + "," + selectedMsg2;
            cascadeMsg.setText(text);
        }
        if (!TextUtils.isEmpty(selectedMsg3)) {
            String text = selectedMsg1 + "," + selectedMsg2 + "," + selectedMsg3;
            cascadeMsg.setText(text);
        }

        cascadeAlertDialog.dismiss();
    }

    /**
     * Bottom-sheet single choice. Each list item is a map, and its "key" is shown in textView. tag
     * is not read here.
     */
    private void showDropDowDialog(final List list, final int tag, final TextView textView) {
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        alertDialog.setCanceledOnTouchOutside(false);
        TextView title = (TextView) window.findViewById(R.id.select_title);

        Button select_cancle = (Button) window.findViewById(R.id.select_cancle);
        ListView info_listview = (ListView) window.findViewById(R.id.info_listview);
        OADropDownAdapter imageListAdapter = new OADropDownAdapter(activity, list);
        info_listview.setAdapter(imageListAdapter);
        info_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                alertDialog.dismiss();
                Map<String, Object> dropDownBea = (Map<String, Object>) list.get(i);
                textView.setText(dropDownBea.get("key").toString());
            }
        });
        select_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }



    /**
     * Bottom-sheet multiple choice. Options are maps with "value" and "key", and an option is
     * preselected when its value matches a defaultValue entry looked up by index j.
     */
    private void showMultipleDialog(final List list, Map<String, Object> defaultValue, final TextView multipleMsg) {
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_multile_select);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        alertDialog.setCanceledOnTouchOutside(false);
        TextView select_title = (TextView) window.findViewById(R.id.select_title);
        Button select_cancle = (Button) window.findViewById(R.id.select_cancle);
        Button select_multile = (Button) window.findViewById(R.id.select_complete);
        multipleChoiceListview = (ListView) window.findViewById(R.id.info_listview);
        List<OAMultileBean> oaMultileBeanList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> optionMap = (Map<String, Object>) list.get(i);
            // With defaults present, one bean is added per option per default entry, so an option
            // can appear several times. For example, 3 options and 2 defaults give 6 rows.
            if (defaultValue != null && defaultValue.size() > 0) {
                for (int j = 0; j < defaultValue.size(); j++) {
                    if (optionMap.get("value").equals(defaultValue.get(j))) {
                        OAMultileBean bean = new OAMultileBean(optionMap.get("value").toString(), optionMap.get("key").toString(), true);
                        oaMultileBeanList.add(bean);
                    } else {
                        OAMultileBean bean = new OAMultileBean(optionMap.get("value").toString(), optionMap.get("key").toString(), false);
                        oaMultileBeanList.add(bean);
                    }
                }
            } else {
                OAMultileBean bean = new OAMultileBean(optionMap.get("value").toString(), optionMap.get("key").toString(), false);
                oaMultileBeanList.add(bean);
            }
        }
        final OAMultipleAdapter addressSelectAdapter = new OAMultipleAdapter(activity, oaMultileBeanList);
        multipleChoiceListview.setAdapter(addressSelectAdapter);
        multipleChoiceListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                oaMultileBeanList.get(position).setSelected(!oaMultileBeanList.get(position).isSelected());
                addressSelectAdapter.notifyDataSetChanged();
            }
        });


        select_multile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each selected key is followed by a comma, so the text ends with ",", e.g.
                // "A,B,". With nothing selected, the text is empty.
                String multileMsgcontent = "";
                for (int i = 0; i < oaMultileBeanList.size(); i++) {
                    if (oaMultileBeanList.get(i).isSelected()) {
                        multileMsgcontent = multileMsgcontent + oaMultileBeanList.get(i).getKey() + ",";
                    }
                }
                multipleMsg.setText(multileMsgcontent);
                alertDialog.dismiss();
            }
        });

        select_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    public List<OAImageBean> getFileIds() {
        return oaImageFileIdList;
    }
}
