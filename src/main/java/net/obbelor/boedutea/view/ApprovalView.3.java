package net.obbelor.boedutea.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.OATeacherActivity;
import net.obbelor.boedutea.bean.ApprovalLayout;
import net.obbelor.boedutea.bean.OAAmountOfMoneyBean;
import net.obbelor.boedutea.bean.approval.OAFormListBean;
import net.obbelor.boedutea.bean.approval.OALequestLayoutBean;
import net.obbelor.boedutea.bean.approval.OAallFormulaBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.utils.Calculator;
import net.obbelor.boedutea.utils.ConvertMoney;
import net.obbelor.boedutea.utils.EditTextDoubleNumWatchUtil;
import net.obbelor.boedutea.view.wheel.OnWheelChangedListener;

public class ApprovalView implements OnWheelChangedListener, Serializable {

    private Activity activity;
    private LinearLayout linearLayout;
    private List<ApprovalLayout.DataBean> layoutList;
    private List<OALequestLayoutBean.DataBean> requestLayoutList;
    private List<OAFormListBean> allFormList;
    private List<OAallFormulaBean> allFormulaResult;

    private boolean isEdit = true;
    private int layoutTag;
    private Map<Integer, List<OAAmountOfMoneyBean>> computationMap;
    private int currentActivity = 0;
    private int postionList;
    private double resultDefaultNum = 0;


    /**
     * 按计算公式计算金额并填写结果
     *
     * @param dbName   计算公式中 类似field1的id
     * @param inflate  显示金额的布局
     * @param mapBea   map配置参数
     * @param tag      表单计算结果的序号
     * @param type     0 正常审批 1 表单
     */
    private void setMoneyResult(String dbName, View inflate, Map<String, Object> mapBea, int tag, int type) {
        try {
            String expression = mapBea.get("expression").toString();
            int layoutId = 0;
            if (type == 0) {
                //判断 数组里面是否不存在 计算公式id，如果存在，不进行相加
                if (!(expression.contains("+") || expression.contains("-") || expression.contains("*") ||
                        expression.contains("/") || expression.contains("(") || expression.contains(")"))) {
                    layoutId = 1;
                    for (int j = 0; j < layoutList.size(); j++) {
                        Map<String, Object> mapBean = layoutList.get(j).getFieldMap();
                        if (mapBean != null) {
                            if (layoutList.get(j).getParentType() == 103) {
                                Object expressionEquation = mapBean.get("expression");
                                if (dbName.equals(expressionEquation)) {
                                    layoutId = 0;
                                }
                            }
                        }
                    }
                }

                if (layoutId != 0) {
                    return;
                }
            }

            TextView textMoney = inflate.findViewById(R.id.input_msg_money);
            TextView textDaxie = inflate.findViewById(R.id.text_daxie);

            Log.d("setMoneyResult_name", expression);
            if (!TextUtils.isEmpty(expression)) {
                // Tokens are split on single spaces, so the expression must keep field references
                // as separate space-delimited tokens for the "field" substitution to hit them.
                List<String> stringList = Arrays.asList(expression.split(" "));
                for (int i = 0; i < stringList.size(); i++) {
                    if (stringList.get(i).contains("field")) {
                        // Each field token is replaced by its amount from getNumber, which yields
                        // "0" when no amount is found, so missing inputs count as zero rather than
                        // breaking the formula.
                        stringList.set(i, getNumber(stringList.get(i), tag));
                    }
                }

                //拼接 生成计算公式
                String numMsg = TextUtils.join(" ", stringList).replace(" ", "");
                Log.d("setMoneyResult_numMsg", numMsg);
                //计算公式结果
                Calculator calc = new Calculator();
                Double result;
                result = calc.Eval(numMsg);

                // A negative result is reported with a toast and not written to the view, but the
                // type-specific propagation below still runs.
                if (result < 0) {
                    ToastUtils.show(activity, "计算结果小于0，请调整计算公式或者输入较大的金额");
                } else {
                    String resultStr = "" + result.toString();
                    // NaN or Infinity, for example from a division by zero, ends the method here,
                    // so neither the stored form result nor the totals are updated.
                    if (resultStr.equals("NaN") || resultStr.equals("Infinity")) {
                        return;
                    }
                    Log.d("setMoneyResult_numMsg1", dbName + "---" + result.toString());
                    BigDecimal bd = new BigDecimal(resultStr);
                    // setScale(2, 4) is scale 2 with rounding mode 4, ROUND_HALF_UP: 12.345
                    // becomes 12.35 and 12.344 becomes 12.34.
                    bd = bd.setScale(2, 4);
                    String daxie = String.valueOf(bd.doubleValue());
                    // The uppercase text is only built when the rounded value's string is shorter
                    // than 9 characters, so "1234567.5" (9 characters) leaves the label as just
                    // "大写:".
                    if (daxie.length() < 9) {
                        daxie = ConvertMoney.getConvertMoney(daxie);
                        textDaxie.setText("大写:" + daxie);
                    } else {
                        textDaxie.setText("大写:");
                    }
                    if (textMoney != null) {
                        textMoney.setText(bd.doubleValue() + "");
                    }
                    Log.d("setMoneyResult_numMsg2", daxie);
                }
            }
            // For form rows (type 1) the displayed amount is stored at allFormulaResult[tag] and
            // the summed total is pushed to the main layout; for normal approval (type 0) every
            // form's formula rows are recomputed instead.
            if (type == 1) {
                if (textMoney != null) {
                    // This stores the text currently in the view, so a rejected negative or
                    // invalid result leaves the previous value in place.
                    allFormulaResult.get(tag).setResult(textMoney.getText().toString());
                }
                setFormulaNum(dbName,null);
            } else if (type == 0) {
                setFormDetail();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //给表单专属发放设置值
    private void setFormDetail() {
        for (int k = 0; k < allFormulaResult.size(); k++) {
            String fieldId = allFormulaResult.get(k).getFielId();
            List<LinearLayout> linearLayouts = new ArrayList<>();
            int count = allFormulaResult.get(k).getCurrentCount();
            for (int l = 0; l < allFormList.size(); l++) {
                if (fieldId.equals(allFormList.get(l).getDbName())) {
                    List<Map<String, Object>> list = allFormList.get(l).getList();
                    LinearLayout formLinearLayout = allFormList.get(l).getLinearLayout();
                    if (list != null && formLinearLayout != null) {
                        for (int i = 0; i < list.size(); i++) {
                            Map<String, Object> mapBean = list.get(i);
                            int parentType = Integer.parseInt(mapBean.get("parentType").toString());
                            if (parentType == 103) {
                                View childAt = formLinearLayout.getChildAt(count);
                                if (childAt != null) {
                                    LinearLayout formLinearLayoutView = childAt.findViewById(R.id.item_form_ly);
                                    if (formLinearLayoutView != null) {
                                        int childCount = formLinearLayoutView.getChildCount();
                                        // The bound allows childCount == postionList, where
                                        // getChildAt returns null; the null inflate is then caught
                                        // by setMoneyResult's try block.
                                        if (childCount >= postionList) {
                                            View inflate = formLinearLayoutView.getChildAt(postionList);
                                            Map<String, Object> mapb = (Map<String, Object>) mapBean.get("fieldMap");
                                            // Passing count as the tag makes getNumber read the
                                            // amounts of this form row first.
                                            setMoneyResult(mapBean.get("dbname").toString(), inflate, mapb, count, 1);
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

    /**
     * 把计算器的填写计算结果 *
     *
     * @param dbName 计算公式id
     * @param val    计算结果
     */
    private void setFormulaNumNoEcology(String dbName, double val) {
        for (int i = 0; i < layoutList.size(); i++) {
            Map<String, Object> mapBea = layoutList.get(i).getFieldMap();
            if (mapBea != null) {
                if (layoutList.get(i).getParentType() == 103) {
                    Object object = mapBea.get("expression");
                    if (dbName.equals(object)) {
                        View childAt = linearLayout.getChildAt(i);
                        TextView textMoney = childAt.findViewById(R.id.input_msg_money);
                        TextView textDaxie = childAt.findViewById(R.id.text_daxie);
                        BigDecimal bd = new BigDecimal(String.valueOf(val));
                        textMoney.setText(bd.setScale(2, 4).doubleValue() + "");
                        // The uppercase text is built from the unrounded plain string, so its
                        // length check and wording can differ from the rounded number shown above
                        // it.
                        String plainString = bd.toPlainString();
                        if (plainString.length() < 9) {
                            String toConvertMoney = ConvertMoney.getConvertMoney(plainString);
                            textDaxie.setText("大写:" + toConvertMoney);
                        } else {
                            textDaxie.setText("大写:");
                        }
                    }
                }
            }
        }
        for (int i = 0; i < requestLayoutList.size(); i++) {
            Map<String, Object> mapBea = requestLayoutList.get(i).getFieldMap();
            if (mapBea != null) {
                Object parentType = requestLayoutList.get(i).getParentType();
                // requestLayoutList stores parentType as an object compared with the string "103",
                // unlike layoutList which compares an int.
                if (parentType.equals("103")) {
                    Object object = mapBea.get("expression");
                    if (dbName.equals(object)) {
                        View childAt = linearLayout.getChildAt(i);
                        TextView textDaxie = childAt.findViewById(R.id.text_daxie);
                        TextView textMoney = childAt.findViewById(R.id.input_msg_money);
                        BigDecimal bd = new BigDecimal(String.valueOf(val));
                        textMoney.setText(bd.setScale(2, 4).doubleValue() + "");
                        String plainString = bd.toPlainString();
                        if (plainString.length() < 9) {
                            String moneyXie = ConvertMoney.getConvertMoney(plainString);
                            textDaxie.setText("大写:" + moneyXie);
                        } else {
                            textDaxie.setText("大写:");
                        }
                    }
                }
            }
        }
    }

    /**
     * 把计算器的填写计算结果 *
     *
     */
    private void setFormulaNum(String dbName, TextView money) {
        // The total is the sum of every non-empty stored form result; an unparseable result string
        // throws NumberFormatException out of this method.
        double val = 0;
        for (int i = 0; i < allFormulaResult.size(); i++) {
            String result = allFormulaResult.get(i).getResult().toString();
            if (!TextUtils.isEmpty(result)) {
                val += Double.parseDouble(allFormulaResult.get(i).getResult().toString());
            }
        }

        for (int i = 0; i < layoutList.size(); i++) {
            Map<String, Object> mapBea = layoutList.get(i).getFieldMap();
            if (mapBea != null) {
                if (layoutList.get(i).getParentType() == 103) {
                    Object object = mapBea.get("expression");
                    if (dbName.equals(object)) {
                        View childAt = linearLayout.getChildAt(i);
                        TextView textMoney = childAt.findViewById(R.id.input_msg_money);
                        TextView textDaxie = childAt.findViewById(R.id.text_daxie);
                        BigDecimal bd = new BigDecimal(String.valueOf(val));
                        textMoney.setText(bd.setScale(2, 4).doubleValue() + "");
                        String plainString = bd.toPlainString();
                        if (plainString.length() < 9) {
                            String moneyXie = ConvertMoney.getConvertMoney(plainString);
                            textDaxie.setText("大写:" + moneyXie);
                        } else {
                            textDaxie.setText("大写:");
                        }
                    }
                }
            }
        }
        // With a money view supplied, only that view is set, from resultDefaultNum rather than the
        // computed sum, and requestLayoutList is skipped.
        if (money != null) {
            BigDecimal bd = new BigDecimal(String.valueOf(resultDefaultNum));
            bd = bd.setScale(2, 4);
            money.setText(bd.doubleValue() + "");
        } else {
            for (int i = 0; i < requestLayoutList.size(); i++) {
                Map<String, Object> mapBea = requestLayoutList.get(i).getFieldMap();
                if (mapBea != null) {
                    Object parentType = requestLayoutList.get(i).getParentType();
                    if (parentType.equals("103")) {
                        Object object = mapBea.get("expression");
                        if (dbName.equals(object)) {
                            View childAt = linearLayout.getChildAt(i);
                            TextView textDaxie = childAt.findViewById(R.id.text_daxie);
                            TextView textMoney = childAt.findViewById(R.id.input_msg_money);
                            BigDecimal bd = new BigDecimal(String.valueOf(val));
                            textMoney.setText(bd.setScale(2, 4).doubleValue() + "");
                            String plainString = bd.toPlainString();
                            if (plainString.length() < 9) {
                                String moneyXie = ConvertMoney.getConvertMoney(plainString);
                                textDaxie.setText("大写:" + moneyXie);
                            } else {
                                textDaxie.setText("大写:");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 按公式id查找对应的金额，找不到时返回 "0"
     *
     * @param dbName 公式id
     * @param tag    表单计算结果的序号
     * @return
     */
    private String getNumber(String dbName, int tag) {
        String money = "";
        //默认获取当前表单界面 金额信息
        if (allFormulaResult != null) {
            if (allFormulaResult.size() > tag) {
                int currentCount = allFormulaResult.get(tag).getCurrentCount();
                List<OAAmountOfMoneyBean> list = computationMap.get(currentCount);
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        // Matching uses contains, so a dbName such as "field1" also matches a
                        // stored name containing "field10"; the first entry in list order wins.
                        if (list.get(i).getName().contains(dbName)) {
                            money = list.get(i).getMoney();
                            break;
                        }
                    }
                }
            }
        }
        if (TextUtils.isEmpty(money)) {
            // Key -1 must be present in computationMap whenever the row lookup finds nothing, or
            // list.size() throws a NullPointerException.
            List<OAAmountOfMoneyBean> list = computationMap.get(-1);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().contains(dbName)) {
                    money = list.get(i).getMoney();
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(money)) {
            money = "0";
        }
        return money;
    }

    /**
     * Builds one amount input row; when formLinearlayout is given the row goes into that form and
     * the EditText carries tag as its row index, otherwise it goes into the main linearLayout.
     */
    private void setAmountOfMoney(Map<String, Object> mapBea, String string, int visible, Object value,
                                  String dbName, LinearLayout formLinearlayout, int tag) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_oa_number, null);
        TextView status = inflate.findViewById(R.id.status);
        TextView description = inflate.findViewById(R.id.description);
        EditText inputEditText = inflate.findViewById(R.id.input_msg);
        TextView text_daxie = inflate.findViewById(R.id.text_daxie);
        LinearLayout viewLy = inflate.findViewById(R.id.view_ly);
        if (currentActivity == 1) {
            viewLy.setBackgroundResource(R.color.white);
            description.setTextColor(Color.parseColor("#A6A9AB"));
            description.setTextSize(14);
            inputEditText.setTextSize(16);
        }
        if (formLinearlayout != null) {
            inputEditText.setTag(tag);
        }
        text_daxie.setText("大写:");
        inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        if (!isEdit) {
            inputEditText.setEnabled(false);
        }

        if (value != null) {
            try {
                Map<String, Object> stringObjectMap = (Map<String, Object>) value;
                if (!TextUtils.isEmpty((String) stringObjectMap.get("defaultValue"))) {
                    inputEditText.setText((String) stringObjectMap.get("defaultValue"));
                    String moneyXie1 = ConvertMoney.getConvertMoney((String) stringObjectMap.get("defaultValue"));
                    text_daxie.setText("大写:" + moneyXie1);
                    setData(dbName, (String) stringObjectMap.get("defaultValue"), inputEditText.getTag());
                } else {
                    inputEditText.setHint(setPlaceHolder(mapBea.get("placeHolder")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            inputEditText.setHint(setPlaceHolder(mapBea.get("placeHolder")));
        }
        // showUpperCase must be present as a Boolean in mapBea; a missing key makes the unboxing
        // throw.
        if ((boolean) mapBea.get("showUpperCase")) {
            text_daxie.setVisibility(View.VISIBLE);
        } else {
            text_daxie.setVisibility(View.GONE);
        }
        if (visible == 1) {
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.INVISIBLE);
        }
        description.setText(string);

        EditTextDoubleNumWatchUtil.watchEditView(inputEditText);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    String value = String.valueOf(editable);
                    String money = value.replaceAll(" ", "");
                    // 最多保留两位小数
                    if (money.contains(".")) {
                        int dotIndex = money.indexOf(".");
                        int lastIndex = money.length() - 1;
                        int decimals = lastIndex - dotIndex;
                        if (decimals > 2) {
                            money = money.substring(0, dotIndex + 3);
                        }
                    }
                    Log.d("空格1", money);
                    // Clearing the field is treated as amount 0, so formulas are recomputed with
                    // zero rather than skipped.
                    if (TextUtils.isEmpty(money)) {
                        money = "0";
                    }
                    String tag = "";
                    if (formLinearlayout != null) {
                        if (formLinearlayout.getTag() != null) {
                            tag = formLinearlayout.getTag().toString();
                        }
                    }
                    if (!TextUtils.isEmpty(money)) {
                        setData(dbName, money, inputEditText.getTag());
                        if (formLinearlayout != null) {
                            Object inputEditTextTag = inputEditText.getTag();
                            // Form rows only recompute when the EditText has an Integer tag; the
                            // cast fails if a non-Integer tag was set.
                            if (inputEditTextTag != null) {
                                setFormulaResult(dbName, mapBea, 1, (Integer) inputEditTextTag, tag);
                            }
                        } else {
                            setFormulaResult(dbName, mapBea, 0, 0, tag);
                        }
                        String money1 = ConvertMoney.getConvertMoney(money);
                        text_daxie.setText("大写:" + money1);
                    }
                }
            }
        });
        InputFilter[] inputFilter = new InputFilter[1];
        // The length limit comes from the "lenght" key and must be a Double, as numbers parsed
        // from JSON into a Map usually are; any other type throws a ClassCastException.
        inputFilter[0] = new InputFilter.LengthFilter(((Double) mapBea.get("lenght")).intValue());
        inputEditText.setFilters(inputFilter);
        inflate.setTag(tag);
        if (formLinearlayout != null) {
            formLinearlayout.addView(inflate);
        } else {
            linearLayout.addView(inflate);
        }
    }

    /**
     * 动态生成老师布局
     */
    public void setTeacherLayout(int type, int currentCount, Map<String, Object> mapBea, String description, int statusVisible,
                                 Object value, LinearLayout linearView, int tag) {
        View deviceInfolView = LayoutInflater.from(activity).inflate(R.layout.layout_tea_layout, null);
        LinearLayout view_ly = deviceInfolView.findViewById(R.id.view_ly);
        TextView deviceInfolStatus = deviceInfolView.findViewById(R.id.status);
        TextView infoDescription = deviceInfolView.findViewById(R.id.description);
        TextView textTea = deviceInfolView.findViewById(R.id.text_tea);
        ImageView teaAdd = deviceInfolView.findViewById(R.id.tea_add);
        ImageView teaDelete = deviceInfolView.findViewById(R.id.tea_delete);
        infoDescription.setTag(tag);
        if (currentActivity == 1) {
            view_ly.setBackgroundResource(R.color.white);
            infoDescription.setTextColor(Color.parseColor("#A6A9AB"));
            infoDescription.setTextSize(14);
            textTea.setTextSize(16);
        }
        if (!isEdit) {
            teaAdd.setVisibility(View.GONE);
            teaDelete.setVisibility(View.GONE);
        } else {
            teaAdd.setVisibility(View.VISIBLE);
            teaDelete.setVisibility(View.VISIBLE);
        }

        if (value != null) {
            try {
                Map<String, Object> user = (Map<String, Object>) value;
                if (user.get("defaultValue") != null) {
                    List<Map<String, String>> stringObjectMap = (List<Map<String, String>>) user.get("defaultValue");
                    if (stringObjectMap != null) {
                        String teaString = "";
                        int i;
                        for (i = 0; i < stringObjectMap.size(); i++) {
                            // Each selected entry's label is joined with a trailing space, so two
                            // teachers display as "A B ".
                            teaString += stringObjectMap.get(i).get("label") + " ";
                        }
                        textTea.setText(teaString);
                    }
                } else {
                    textTea.setHint(setPlaceHolder(mapBea.get("placeHolder")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            textTea.setHint(setPlaceHolder(mapBea.get("placeHolder")));
        }
        if (statusVisible == 1) {
            deviceInfolStatus.setVisibility(View.VISIBLE);
        } else {
            deviceInfolStatus.setVisibility(View.INVISIBLE);
        }
        infoDescription.setText(description);
        teaAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, OATeacherActivity.class);
                String selType = (String) mapBea.get("selType");
                if (!TextUtils.isEmpty(selType)) {
                    if ("single".equals(selType)) {
                        intent.putExtra("status", 0);
                    } else {
                        intent.putExtra("status", 1);
                    }
                } else {
                    intent.putExtra("status", 0);
                }
                intent.putExtra("viewType", type);
                //判断是 正常审批还是 表格
                intent.putExtra("isForm", ((Integer) v.getTag()).intValue());
                //判断此次 view的位置
                intent.putExtra("viewTag", ((Integer) deviceInfolView.getTag()).intValue());
                intent.putExtra("textTea", textTea.getText().toString());
                intent.putExtra("deleteCount", ((Integer) infoDescription.getTag()).intValue());
                activity.startActivityForResult(intent, 100);
            }
        });
        teaDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textTea.setText("");
            }
        });
        // An empty teacher field defaults to the logged-in user's name, so it only stays empty
        // when a caller clears it.
        if (TextUtils.isEmpty(textTea.getText().toString())) {
            textTea.setText(UserInfoCache.getInstance().getYunSchoolTeaName());
        }
        textTea.setTag(layoutTag);
        deviceInfolView.setTag(layoutTag);
        if (linearView != null) {
            teaAdd.setTag(0);
            linearView.addView(deviceInfolView);
        } else {
            teaAdd.setTag(1);
            linearLayout.addView(deviceInfolView);
        }
    }

    /**
     * 动态生成部门布局
     */
    public void setDepetmentLayout(int type, int currentCount, Map<String, Object> mapBea, String description, int statusVisible,
                                   Object value, LinearLayout linearView, int tag) {
        View deviceInfolView = LayoutInflater.from(activity).inflate(R.layout.layout_tea_layout, null);
        LinearLayout view_ly = deviceInfolView.findViewById(R.id.view_ly);
        TextView deviceInfolStatus = deviceInfolView.findViewById(R.id.status);
        TextView infoDescription = deviceInfolView.findViewById(R.id.description);
        TextView textTea = deviceInfolView.findViewById(R.id.text_tea);
        ImageView teaAdd = deviceInfolView.findViewById(R.id.tea_add);
        ImageView teaDelete = deviceInfolView.findViewById(R.id.tea_delete);

        if (currentActivity == 1) {
            view_ly.setBackgroundResource(R.color.white);
            infoDescription.setTextColor(Color.parseColor("#A6A9AB"));
            infoDescription.setTextSize(14);
            textTea.setTextSize(16);
        }
        infoDescription.setTag(tag);
        if (!isEdit) {
            teaAdd.setVisibility(View.GONE);
            teaDelete.setVisibility(View.GONE);
        } else {
            teaAdd.setVisibility(View.VISIBLE);
            teaDelete.setVisibility(View.VISIBLE);
        }

        if (value != null) {
            try {
                Map<String, Object> user = (Map<String, Object>) value;
                if (user.get("defaultValue") != null) {
                    List<Map<String, String>> stringObjectMap = (List<Map<String, String>>) user.get("defaultValue");
                    if (stringObjectMap != null) {
                        String teaString = "";
                        int i;
                        for (i = 0; i < stringObjectMap.size(); i++) {
                            teaString += stringObjectMap.get(i).get("label") + " ";
                        }
                        textTea.setText(teaString);
                    }
                } else {
                    textTea.setHint(setPlaceHolder(mapBea.get("placeHolder")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            textTea.setHint(setPlaceHolder(mapBea.get("placeHolder")));
        }
        if (statusVisible == 1) {
            deviceInfolStatus.setVisibility(View.VISIBLE);
        } else {
            deviceInfolStatus.setVisibility(View.INVISIBLE);
        }
        infoDescription.setText(description);
        teaAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, OATeacherActivity.class);
                String selType = (String) mapBea.get("selType");
                if (!TextUtils.isEmpty(selType)) {
                    if ("single".equals(selType)) {
                        intent.putExtra("status", 0);
                    } else {
                        intent.putExtra("status", 1);
                    }
                } else {
                    intent.putExtra("status", 0);
                }
                intent.putExtra("viewType", type);
                intent.putExtra("viewTag", ((Integer) deviceInfolView.getTag()).intValue());
                intent.putExtra("textTea", textTea.getText().toString());
                intent.putExtra("isForm", ((Integer) v.getTag()).intValue());
                intent.putExtra("deleteCount", ((Integer) infoDescription.getTag()).intValue());
                activity.startActivityForResult(intent, 100);
            }
        });
        teaDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textTea.setText("");
            }
        });
        textTea.setTag(layoutTag);
        deviceInfolView.setTag(layoutTag);
        if (linearView != null) {
            teaAdd.setTag(0);
            linearView.addView(deviceInfolView);
        } else {
            teaAdd.setTag(1);
            linearLayout.addView(deviceInfolView);
        }
    }
}
