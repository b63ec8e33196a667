package net.obbelor.boedutea.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.wheel.OnWheelChangedListener;

/**
 * 表单配置
 */
public class ApprovalView implements OnWheelChangedListener, Serializable {
    private Activity  activity;
    private LinearLayout linearLayout;
    private boolean isEdit = true;//是否可编辑
    /**
     * Only the value 1 is tested: it gives each row a white background and a grey 14sp
     * description.
     */
    private int currentActivity = 0;//判断是否是回显  1为是  0为是表单
    /**
     * Cleared when a required field is read back empty; getCascade can also set it back to true.
     */
    private boolean isFinish = true;//验证必填项
    /**
     * Every inflated row is tagged with this value, so all rows built between changes share one
     * tag.
     */
    private int layoutTag;

    /**
     * 计数器
     *
     * @param mapBea 布局数据
     * @param describe 描述
     * @param status 表示前面是否有*  0不标 1标
     */
    public void setCounter(final Map<String, Object> mapBea, String describe, int status, Object echoResultValueList, LinearLayout linearLayout) {

        View mView = LayoutInflater.from(activity).inflate(R.layout.layout_counter, null);
        TextView counterStatus = (TextView) mView.findViewById(R.id.counter_status);
        TextView counterDescription = (TextView) mView.findViewById(R.id.counter_description);
        TextView counterRemove = (TextView) mView.findViewById(R.id.counter_remove);
        final EditText counterNum = (EditText) mView.findViewById(R.id.counter_num);
        TextView counterAdd = (TextView) mView.findViewById(R.id.counter_add);
        LinearLayout counterLy = (LinearLayout) mView.findViewById(R.id.view_ly);
        if (currentActivity == 1) {
            counterLy.setBackgroundResource(R.color.white);
            counterDescription.setTextColor(Color.parseColor("#A6A9AB"));
            counterDescription.setTextSize(14);
        }
        if (status == 1) {
            counterStatus.setVisibility(View.VISIBLE);
        } else {
            counterStatus.setVisibility(View.INVISIBLE);
        }
        String maxStr = mapBea.get("max").toString();
        if (!TextUtils.isEmpty(maxStr) && maxStr.contains(".0")) {
            maxStr = maxStr.replace(".0", "");
        }
        String minStr = mapBea.get("min").toString().replace(".0", "");
        if (!TextUtils.isEmpty(minStr) && minStr.contains(".0")) {
            minStr = minStr.replace(".0", "");
        }
        counterDescription.setText(describe + " (" + minStr + " ~ " + maxStr + ")");
        DecimalFormat df = new DecimalFormat("0");
        // Step is rounded to a whole number by DecimalFormat("0"), e.g. 2.0 gives 2. Both buttons
        // add or subtract this amount.
        final int step = Integer.parseInt(df.format(mapBea.get("step")));

        if (echoResultValueList != null) {
            try {
                Map<String, Object> echoResultValue = ((Map<String, Object>) echoResultValueList);
                if (echoResultValue.get("defaultValue") == null) {
                    // Both bounds are negated, so the test below holds exactly when the configured
                    // min is less than max. In that case the field starts at min, e.g. min 1, max
                    // 10 gives max=-1, min=-10, and "1" is shown. Otherwise it starts at max.
                    int max = 0 - Integer.parseInt(df.format(mapBea.get("min")));
                    int min = 0 - Integer.parseInt(df.format(mapBea.get("max")));
                    if (max > min) {
                        counterNum.setText("" + minStr);
                    } else {
                        counterNum.setText("" + maxStr);
                    }
                } else {
                    // A stored value such as 5.0 is formatted to "5" before it is parsed, so the
                    // field always shows a whole number.
                    int counterCount = Integer.parseInt(df.format(echoResultValue.get("defaultValue")));
                    counterNum.setText("" + counterCount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no stored value the counter starts at 0, whatever the configured range is.
            counterNum.setText("" + 0);
        }
        // In read-only mode only the text box is disabled. The +/- buttons are left without
        // listeners, so they do nothing.
        if (!isEdit) {
            counterNum.setEnabled(false);
        } else {
            counterRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The range check only runs when both the current text and the configured min
                    // are non-empty; otherwise the step is applied with no bound. An empty box
                    // becomes step, not 0 - step.
                    if (!TextUtils.isEmpty(counterNum.getText().toString()) && !TextUtils.isEmpty(mapBea.get("min").toString())) {
                        // The configured min is cast straight to double, so this branch expects
                        // the bound to be held as a Double.
                        if ((Integer.parseInt(counterNum.getText().toString()) - step) >= (int) ((double) mapBea.get("min"))) {
                            counterNum.setText("" + (Integer.parseInt(counterNum.getText().toString()) - step));
                        } else {
                            ToastUtils.show(activity, "数据已超过最小范围。");
                        }
                    } else {
                        // An empty box is set to +step even when decreasing.
                        counterNum.setText("" + (!TextUtils.isEmpty(counterNum.getText().toString()) ? Integer.parseInt(counterNum.getText().toString()) - step : step));
                    }
                }
            });
            counterAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(counterNum.getText().toString()) && !TextUtils.isEmpty(mapBea.get("max").toString())) {
                        // Same as the decrease path: the bound is cast to double, and the value
                        // only changes if the result stays at or below max.
                        if ((Integer.parseInt(counterNum.getText().toString()) + step) <= (int) ((double) mapBea.get("max"))) {
                            counterNum.setText("" + (Integer.parseInt(counterNum.getText().toString()) + step));
                        } else {
                            ToastUtils.show(activity, "数据已超过最小范围。");
                        }
                    } else {
                        // An empty box starts at step; otherwise step is added with no upper
                        // limit.
                        counterNum.setText("" + (!TextUtils.isEmpty(counterNum.getText().toString()) ? Integer.parseInt(counterNum.getText().toString()) + step : step));
                    }
                }
            });
        }
        counterNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Text that is empty or starts with '0' is not checked. This stops a bare "0"
                    // being corrected, and it also means leading-zero input such as "05" passes
                    // unchecked.
                    if (s.length() >= 1 && s.charAt(0) != '0') {
                        String counterNumStr = s.toString();
                        Integer counterNumSt = 0;
                        // All '-' signs are stripped and the number is negated, so "-12" gives
                        // -12. A lone "-" fails to parse and is swallowed by the catch.
                        if (counterNumStr.contains("-")) {
                            counterNumSt = -Integer.valueOf(counterNumStr.replace("-", ""));
                        } else {
                            counterNumSt = Integer.valueOf(counterNumStr);
                        }
                        // ".0" is removed so that a bound such as "10.0" can go through
                        // Integer.parseInt. A fractional bound such as "2.5" throws here, and the
                        // check is then skipped.
                        String maxStr = mapBea.get("max").toString().replace(".0", "");
                        String minStr = mapBea.get("min").toString().replace(".0", "");
                        // An out-of-range value is replaced with the bound. That setText fires
                        // this watcher again, but the bound itself passes the check, so the chain
                        // stops there.
                        if (!TextUtils.isEmpty(minStr) && counterNumSt < Integer.parseInt(minStr)) {
                            ToastUtils.show(activity, "您输入的数据超过范围。");
                            counterNum.setText(minStr);
                        } else if (!TextUtils.isEmpty(maxStr) && counterNumSt > Integer.parseInt(maxStr)) {
                            ToastUtils.show(activity, "您输入的数据超过范围。");
                            counterNum.setText(maxStr);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The row is added to the container passed in when there is one, otherwise to the default
        // container of this instance.
        mView.setTag(layoutTag);
        if (linearLayout != null) {
            linearLayout.addView(mView);
        } else {
            this.linearLayout.addView(mView);
        }
    }

    /**
     * Reads the counter row back as an int. Empty or unparsable text gives 0. The status argument
     * is not used, so a required counter never clears isFinish.
     */
    public int getCounter(View linearLayout, int status) {
        int counter = 0;
        EditText counterNum = (EditText) linearLayout.findViewById(R.id.counter_num);
        try {
            counter = Integer.parseInt(counterNum.getText().toString());
        } catch (Exception e) {

        }
        return counter;
    }

    /**
     * 下拉菜单
     *
     * @param mapBea 布局数据
     * @param describe 描述
     * @param status 表示前面是否有*  0不标 1标
     */
    public void setDropDownMenu(final Map<String, Object> mapBea, String describe, int status, Object echoResultValueList, LinearLayout linearLayout) {

        View mView = LayoutInflater.from(activity).inflate(R.layout.layout_oa_drop_down, null);
        LinearLayout dropDown = (LinearLayout) mView.findViewById(R.id.drop_down_ly);
        TextView dropDownStatus = (TextView) mView.findViewById(R.id.drop_down_status);
        TextView dropDownDescription = (TextView) mView.findViewById(R.id.drop_down_description);
        final TextView dropDownMsg = (TextView) mView.findViewById(R.id.drop_down_msg);
        LinearLayout dropDownLy = (LinearLayout) mView.findViewById(R.id.drop_down_ly);
        if (currentActivity == 1) {
            dropDownLy.setBackgroundResource(R.color.white);
            dropDownDescription.setTextColor(Color.parseColor("#A6A9AB"));
            dropDownDescription.setTextSize(14);
        }
        if (status == 1) {
            dropDownStatus.setVisibility(View.VISIBLE);
        } else {
            dropDownStatus.setVisibility(View.INVISIBLE);
        }
        dropDownDescription.setText(describe);
        if (echoResultValueList != null) {
            try {
                Map<String, Object> echoResultValue = ((Map<String, Object>) echoResultValueList);
                // Finds the option whose "value" equals the stored defaultValue and shows its
                // "key". If more than one option matches, the last match wins.
                List<Map<String, Object>> list = (List<Map<String, Object>>) mapBea.get("options");
                for (int i = 0; i < list.size(); i++) {
                    Map<String, Object> echoValue = list.get(i);
                    if (echoValue.get("value").equals(echoResultValue.get("defaultValue"))) {
                        dropDownMsg.setText(echoValue.get("key").toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The hint only shows when there is no stored data at all. A stored value that matches
            // no option leaves the row blank without a hint.
            dropDownMsg.setHint("请点击选择");
        }
        if (isEdit) {
            dropDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选择器
                    List<Map<String, Object>> valueList = (List<Map<String, Object>>) mapBea.get("options");
                    showDropDowDialog(valueList, 1, dropDownMsg);
                }
            });
        }
        mView.setTag(layoutTag);
        if (linearLayout != null) {
            linearLayout.addView(mView);
        } else {
            this.linearLayout.addView(mView);
        }
    }

    //下拉
    public String getDropDownMenu(View linearLayout, int status, Map<String, Object> mapBea) {
        TextView dropDownMsgValue = (TextView) linearLayout.findViewById(R.id.drop_down_msg);
        // A row without a drop_down_msg view is treated as an empty answer.
        if (dropDownMsgValue == null) {
            return "";
        }
        String value = getKey(mapBea, dropDownMsgValue.getText().toString());
        if (status == 1) {
            if (!TextUtils.isEmpty(dropDownMsgValue.getText().toString())) {
                return value;
            } else {
                isFinish = false;
                return "";
            }
        } else {
            return value;
        }
    }

    /**
     * Returns the "value" of the last option whose "key" equals the given text, or "" if none
     * match. Options are read from mapBea directly, or else from mapBea's "fieldMap" entry.
     */
    private static String getKey(Map<String, Object> mapBea, String key) {
        String value = "";
        List<Map<String, Object>> valueList = null;
        if (mapBea.get("options") != null) {
            valueList = (List<Map<String, Object>>) mapBea.get("options");
            if (valueList != null) {
                for (int i = 0; i < valueList.size(); i++) {
                    Map<String, Object> echoValue = valueList.get(i);
                    if (echoValue.get("key").equals(key)) {
                        value = echoValue.get("value").toString();
                    }
                }
            }
        } else {
            Map<String, Object> mDataMapParent = (Map<String, Object>) mapBea.get("fieldMap");
            valueList = (List<Map<String, Object>>) mDataMapParent.get("options");
            if (valueList != null) {
                for (int i = 0; i < valueList.size(); i++) {
                    Map<String, Object> echoValue = valueList.get(i);
                    if (echoValue.get("key").equals(key)) {
                        value = echoValue.get("value").toString();
                    }
                }
            }
        }
        return value;
    }

    /**
     * Holds the option values picked for the cascade row. It is reset by setCascade and
     * getCascade, and filled when a stored value is shown again.
     */
    private List<String> cascadeValue;

    /**
     * 级联
     *
     * @param mapBea 布局数据
     * @param describe 描述
     * @param status 表示前面是否有*  0不标 1标
     */
    public void setCascade(final Map<String, Object> mapBea, String describe, int status, Object echoResultValueList, LinearLayout linearLayout) {
        // Starting over here means this list only holds the selection of the cascade row built
        // most recently.
        cascadeValue = new ArrayList<>();
        List echoResultValue = new ArrayList<>();
        final List<Map<String, Object>> valueList = (List<Map<String, Object>>) mapBea.get("options");

        View mView = LayoutInflater.from(activity).inflate(R.layout.layout_oa_drop_down, null);
        LinearLayout dropDown = (LinearLayout) mView.findViewById(R.id.drop_down_ly);
        TextView dropDownStatus = (TextView) mView.findViewById(R.id.drop_down_status);
        TextView dropDownDescription = (TextView) mView.findViewById(R.id.drop_down_description);
        final TextView dropDownMsg = (TextView) mView.findViewById(R.id.drop_down_msg);
        LinearLayout dropDownLy = (LinearLayout) mView.findViewById(R.id.drop_down_ly);
        if (currentActivity == 1) {
            dropDownLy.setBackgroundResource(R.color.white);
            dropDownDescription.setTextColor(Color.parseColor("#A6A9AB"));
            dropDownDescription.setTextSize(14);
        }
        if (status == 1) {
            dropDownStatus.setVisibility(View.VISIBLE);
        } else {
            dropDownStatus.setVisibility(View.INVISIBLE);
        }
        dropDownDescription.setText(describe);
        //回显
        if (echoResultValueList != null) {
            try {
                Map<String, Object> mEchoResultValue = (Map<String, Object>) echoResultValueList;
                echoResultValue = (List) mEchoResultValue.get("defaultValue");
                // Walks up to three levels (options, children, children of children). Every node
                // whose value is in defaultValue adds its label to the text, joined with commas,
                // e.g. "A,B,". The third level is only searched under a matched second-level node.
                if (echoResultValue != null && echoResultValue.size() > 0) {
                    String value = "";
                    for (int i = 0; i < valueList.size(); i++) {
                        Map<String, Object> echoValue = valueList.get(i);
                        for (int k = 0; k < echoResultValue.size(); k++) {
                            if (echoValue.get("value").equals(echoResultValue.get(k).toString())) {
                                value = value + echoValue.get("label").toString() + ",";
                                cascadeValue.add(echoValue.get("value").toString());
                            }
                        }

                        if (echoValue.get("children") != null) {
                            List<Map<String, Object>> children = (List<Map<String, Object>>) echoValue.get("children");
                            if (children != null && children.size() > 0) {
                                for (int j = 0; j < children.size(); j++) {
                                    Map<String, Object> echoValue2 = children.get(j);
                                    for (int k = 0; k < echoResultValue.size(); k++) {
                                        if (echoValue2.get("value").equals(echoResultValue.get(k).toString())) {
                                            value = value + echoValue2.get("label").toString() + ",";
                                            cascadeValue.add(echoValue2.get("value").toString());
                                            if (echoValue2.get("children") != null) {
                                                List<Map<String, Object>> childrenTwo = (List<Map<String, Object>>) echoValue2.get("children");
                                                if (childrenTwo != null && childrenTwo.size() > 0) {
                                                    for (int m = 0; m < childrenTwo.size(); m++) {
                                                        Map<String, Object> echoValue3 = childrenTwo.get(m);
                                                        for (int p = 0; p < echoResultValue.size(); p++) {
                                                            if (echoValue3.get("value").equals(echoResultValue.get(p).toString())) {
                                                                value = value + echoValue3.get("label").toString() + ",";
                                                                cascadeValue.add(echoValue3.get("value").toString());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The trailing comma is kept. getCascade splits on ",", so the empty last
                    // piece is dropped.
                    dropDownMsg.setText(value);
                } else {
                    dropDownMsg.setHint("请点击选择");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dropDownMsg.setHint("请点击选择");
        }
        if (isEdit) {
            dropDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选择器
                    showCascadeDialog(dropDownMsg, (List) mapBea.get("options"));
                }
            });
        }
        mView.setTag(layoutTag);
        if (linearLayout != null) {
            linearLayout.addView(mView);
        } else {
            this.linearLayout.addView(mView);
        }
    }

    /**
     * Rebuilds the values from the shown labels, split on ",". Each label maps to the first node
     * on any of the three levels that has that label, so two nodes sharing a label always resolve
     * to the first one. Labels that contain commas cannot be matched.
     */
    public List<String> getCascade(View linearLayout, int status, Map<String, Object> mapBea) {
        cascadeValue = new ArrayList<>();
        TextView dropDownMsgValue = (TextView) linearLayout.findViewById(R.id.drop_down_msg);
        if (dropDownMsgValue != null && !TextUtils.isEmpty(dropDownMsgValue.getText().toString())) {
            String[] value = dropDownMsgValue.getText().toString().split(",");
            List<Map<String, Object>> valueList = new ArrayList<Map<String, Object>>();
            if (mapBea.get("options") != null) {
                valueList = (List<Map<String, Object>>) mapBea.get("options");
            }
            for (int v = 0; v < value.length; v++) {
                for (int i = 0; i < valueList.size(); i++) {
                    Map<String, Object> echoValue = valueList.get(i);
                    if (echoValue.get("label").equals(value[v])) {
                        cascadeValue.add(echoValue.get("value").toString());
                        // The break only leaves the loop it is in. A label found at a deeper level
                        // can still be matched again under later top-level options.
                        break;
                    }
                    if (echoValue.get("children") != null) {
                        List<Map<String, Object>> children = (List<Map<String, Object>>) echoValue.get("children");
                        if (children != null && children.size() > 0) {
                            for (int j = 0; j < children.size(); j++) {
                                Map<String, Object> echoValue2 = children.get(j);
                                if (echoValue2.get("label").equals(value[v])) {
                                    cascadeValue.add(echoValue2.get("value").toString());
                                    break;
                                }
                                if (echoValue2.get("children") != null) {
                                    List<Map<String, Object>> _value = (List<Map<String, Object>>) echoValue2.get("children");
                                    if (_value != null && _value.size() > 0) {
                                        for (int m = 0; m < _value.size(); m++) {
                                            Map<String, Object> echoValue3 = _value.get(m);
                                            if (echoValue3.get("label").equals(value[v])) {
                                                cascadeValue.add(echoValue3.get("value").toString());
                                                break;
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
        // For a required row, isFinish follows whether any value was found. This can set it back
        // to true after an earlier field cleared it.
        if (status == 1) {
            if (cascadeValue.size() > 0) {
                isFinish = true;
            } else {
                isFinish = false;
            }
        }
        return cascadeValue;
    }

    /**
     * 单选
     *
     * @param mapBea 布局数据
     * @param describe 描述
     * @param status 表示前面是否有*  0不标 1标
     */
    public void setRadio(final Map<String, Object> mapBea, String describe, int status, Object echoResultValueList, LinearLayout linearLayout) {

        View mView = LayoutInflater.from(activity).inflate(R.layout.layout_oa_drop_down, null);
        LinearLayout radio = (LinearLayout) mView.findViewById(R.id.drop_down_ly);
        TextView radioStatus = (TextView) mView.findViewById(R.id.drop_down_status);
        TextView radioDescription = (TextView) mView.findViewById(R.id.drop_down_description);
        final TextView dropDownMsg = (TextView) mView.findViewById(R.id.drop_down_msg);
        LinearLayout dropDownLy = (LinearLayout) mView.findViewById(R.id.drop_down_ly);
        if (currentActivity == 1) {
            dropDownLy.setBackgroundResource(R.color.white);
            radioDescription.setTextColor(Color.parseColor("#A6A9AB"));
            radioDescription.setTextSize(14);
        }
        if (status == 1) {
            radioStatus.setVisibility(View.VISIBLE);
        } else {
            radioStatus.setVisibility(View.INVISIBLE);
        }
        radioDescription.setText(describe);
        if (echoResultValueList != null) {
            try {
                Map<String, Object> echoResultValue = (Map<String, Object>) echoResultValueList;
                List<Map<String, Object>> valueList = (List<Map<String, Object>>) mapBea.get("options");
                for (int i = 0; i < valueList.size(); i++) {
                    Map<String, Object> echoValue = valueList.get(i);
                    // Same lookup as the drop-down: the last option whose value equals
                    // defaultValue decides the key that is shown.
                    if (echoValue.get("value").equals(echoResultValue.get("defaultValue"))) {
                        dropDownMsg.setText(echoValue.get("key").toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            dropDownMsg.setHint("请点击选择");
        }
        if (isEdit) {
            radio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Map<String, Object>> valueList = (List<Map<String, Object>>) mapBea.get("options");
                    showDropDowDialog(valueList, 2, dropDownMsg);
                }
            });
        }
        mView.setTag(layoutTag);
        if (linearLayout != null) {
            linearLayout.addView(mView);
        } else {
            this.linearLayout.addView(mView);
        }
    }

    //选择 单选
    public String getRadio(View linearLayout, int status, Map<String, Object> mapBea) {
        TextView dropDownMsgValue = (TextView) linearLayout.findViewById(R.id.drop_down_msg);
        String value = getKey(mapBea, dropDownMsgValue.getText().toString());

        if (status == 1) {
            if (!TextUtils.isEmpty(dropDownMsgValue.getText().toString())) {
                return value;
            } else {
                isFinish = false;
                return "";
            }
        } else {
            return value;
        }
    }

    /**
     * Holds the option values picked for the multiple-choice row built most recently. It is reset
     * on every setMultipleChoice call.
     */
    private List<String> multipleValue;

    /**
     * 多选
     *
     * @param mapBea 布局数据
     * @param describe 描述
     * @param status 表示前面是否有*  0不标 1标
     */
    public void setMultipleChoice(final Map<String, Object> mapBea, String describe, int status, Object echoResultValueList, LinearLayout linearLayout) {

        View mView = LayoutInflater.from(activity).inflate(R.layout.layout_oa_drop_down, null);
        LinearLayout multiple = (LinearLayout) mView.findViewById(R.id.drop_down_ly);
        TextView multipleStatus = (TextView) mView.findViewById(R.id.drop_down_status);
        TextView multipleDescription = (TextView) mView.findViewById(R.id.drop_down_description);
        final TextView multipleMsg = (TextView) mView.findViewById(R.id.drop_down_msg);
        LinearLayout dropDownLy = (LinearLayout) mView.findViewById(R.id.drop_down_ly);
        if (currentActivity == 1) {
            dropDownLy.setBackgroundResource(R.color.white);
            multipleDescription.setTextColor(Color.parseColor("#A6A9AB"));
            multipleDescription.setTextSize(14);
        }
        if (status == 1) {
            multipleStatus.setVisibility(View.VISIBLE);
        } else {
            multipleStatus.setVisibility(View.INVISIBLE);
        }
        multipleDescription.setText(describe);
        multipleValue = new ArrayList<>();
        if (echoResultValueList != null) {
            try {
                Map<String, Object> mEchoResultValue = (Map<String, Object>) echoResultValueList;
                List echoResultValue = (List) mEchoResultValue.get("defaultValue");
                String value = "";
                List<Map<String, Object>> valueList = (List<Map<String, Object>>) mapBea.get("options");
                for (int i = 0; i < valueList.size(); i++) {
                    Map<String, Object> echoValue = valueList.get(i);
                    // Values are compared as strings, so a stored 1 matches an option value "1".
                    // The text becomes the keys joined with commas, each followed by a comma.
                    for (int j = 0; j < echoResultValue.size(); j++) {
                        if (echoValue.get("value").toString().equals(echoResultValue.get(j).toString())) {
                            value = value + echoValue.get("key") + ",";
                            multipleValue.add(echoValue.get("value").toString());
                        }
                    }
                }
                multipleMsg.setText(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            multipleMsg.setHint("请点击选择");
        }
        if (isEdit) {
            multiple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Map<String, Object>> valueList = (List<Map<String, Object>>) mapBea.get("options");
                    // The dialog receives the stored answer that was passed when the row was
                    // built, not the current selection.
                    showMultipleDialog(valueList, (Map<String, Object>) echoResultValueList, multipleMsg);
                }
            });
        }
        mView.setTag(layoutTag);
        if (linearLayout != null) {
            linearLayout.addView(mView);
        } else {
            this.linearLayout.addView(mView);
        }
    }
}
