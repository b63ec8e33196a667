package net.obbelor.boedutea.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.OAProgressAdapter;
import net.obbelor.boedutea.bean.ApprovalLayout;
import net.obbelor.boedutea.bean.OAAmountOfMoneyBean;
import net.obbelor.boedutea.bean.OASubmitBean;
import net.obbelor.boedutea.bean.approval.FlowMapBean;
import net.obbelor.boedutea.bean.approval.OAAllTeacherBean;
import net.obbelor.boedutea.bean.approval.OADepartmentBean;
import net.obbelor.boedutea.bean.approval.OAFormListBean;
import net.obbelor.boedutea.bean.approval.OALequestLayoutBean;
import net.obbelor.boedutea.bean.approval.OATeaResult;
import net.obbelor.boedutea.bean.approval.OAallFormulaBean;
import net.obbelor.boedutea.utils.ConvertMoney;
import net.obbelor.boedutea.view.wheel.OnWheelChangedListener;

public class ApprovalView implements OnWheelChangedListener, Serializable {

    private int currentActivity = 0;//0是审批流程页面，1是请假申请表流程页面
    private Activity activity;
    private LinearLayout linearLayout;
    OAProgressAdapter oaProgressAdapter;
    private int postionList;
    private List<OAAmountOfMoneyBean> moneyList;
    private List<View> viewList;
    private Map<Integer, List<OAAmountOfMoneyBean>> computationMap;
    private List<OALequestLayoutBean.DataBean> requestLayoutList;
    private List<ApprovalLayout.DataBean> layoutList;
    private List<OAFormListBean> allFormList;
    private List<OAAllTeacherBean.DataBean> allTeaList;
    private List<OADepartmentBean.DataBean> departmentList;
    private List<OAallFormulaBean> allFormulaResult;
    private boolean isFinish = true;
    private double resultDefaultNum = 0;
    private int layoutTag;

    /**
     * When stype is 1 the field is required, and a missing or empty text_tea sets isFinish to
     * false and returns "". Otherwise the text is returned as it is, possibly empty.
     */
    public String getFormDepetmenLayout(View view, int stype) {
        if (view == null) {
            return "";
        }
        TextView text_tea = (TextView) view.findViewById(R.id.text_tea);
        if (text_tea != null) {
            //判断必填是否为空
            if (stype == 1) {
                if (text_tea != null && !TextUtils.isEmpty(text_tea.getText().toString())) {
                    return text_tea.getText().toString();
                }
                isFinish = false;
                return "";
            } else {
                return text_tea.getText().toString();
            }
        } else {
            if (stype == 1) {
                isFinish = false;
            }
            return "";
        }
    }

    /**
     * Same rules as getFormDepetmenLayout, but applied to the text_adress view.
     */
    public String getFormLocationLayout(View view, int stype) {
        if (view == null) {
            return "";
        }
        TextView text_adress = (TextView) view.findViewById(R.id.text_adress);
        if (text_adress != null) {
            //判断必填是否为空
            if (stype == 1) {
                if (text_adress != null && !TextUtils.isEmpty(text_adress.getText().toString())) {
                    return text_adress.getText().toString();
                }
                isFinish = false;
                return "";
            } else {
                return text_adress.getText().toString();
            }
        } else {
            if (stype == 1) {
                isFinish = false;
            }
            return "";
        }
    }

    /**
     * 操作描述
     * @param map
     * @param desc
     * @param status
     * @param currentCount
     * @param form_ly
     */
    private void setFormDesc(Map<String, Object> map, String desc, int status, Object currentCount, LinearLayout form_ly) {
        // A map with no "showColor" key makes the Boolean unboxing throw NullPointerException.
        // When map is present, its "comment" replaces desc, and a missing comment shows as the
        // text "null".
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_form_desc, null);
        TextView form_title = view.findViewById(R.id.form_title);
        if (map != null) {
            if ((Boolean) map.get("showColor")) {
                form_title.setTextColor(Color.parseColor("#FF6969"));
            }
        }
        if (map == null) {
            form_title.setText(desc);
        } else {
            form_title.setText(map.get("comment") + "");
        }
        // Every inflated control is tagged with the current layoutTag so its views can be found
        // again by group.
        view.setTag(layoutTag);
        if (form_ly != null) {
            form_ly.addView(view);
        } else {
            linearLayout.addView(view);
        }
    }

    /**
     * Records one entry (name id1, value id2) under the key currentCount, using -1 when it is
     * null. An existing entry with the same name has its value replaced, so names within one key
     * are unique. currentCount must be an Integer, or the cast throws.
     */
    private void setData(String id1, String id2, Object currentCount) {
        Log.d("添加数据", id1 + "--" + id2);
        int current = -1;
        if (currentCount != null) {
            current = (int) currentCount;
        }
        moneyList = computationMap.get(current);
        if (moneyList == null) {
            moneyList = new ArrayList<>();
        }
        boolean isNo = false;
        if (moneyList.size() == 0) {
            moneyList.add(new OAAmountOfMoneyBean(id1, id2));
        } else {
            for (int k = 0; k < moneyList.size(); k++) {
                // There is no break, so every entry with this name is updated. setData itself only
                // ever adds a name once.
                if (moneyList.get(k).getName().equals(id1)) {
                    moneyList.get(k).setMoney(id2);
                    isNo = true;
                }
            }
            if (!isNo) {
                moneyList.add(new OAAmountOfMoneyBean(id1, id2));
            }
        }
        // The put also covers the case where a new list was just created; a list that already
        // existed is simply mutated in place.
        computationMap.put(current, moneyList);
    }

    /**
     * 获取所有的view布局
     */
    public int getAllView() {
        // Appends children to viewList and does not clear it first, so calling this twice
        // duplicates entries and moves the indexes check() relies on.
        int viewCount = linearLayout.getChildCount();
        for (int i = 0; i < viewCount; i++) {
            View view = linearLayout.getChildAt(i);
            viewList.add(view);
        }
        return viewList.size();
    }

    /**
     * Resets the required-field flag. Call this before running check() over the fields, because
     * the getters only ever set it to false.
     */
    public void setIsFinish() {
        this.isFinish = true;
    }

    public boolean getIsFinish() {
        return isFinish;
    }

    /**
     * @param index           view集合的位置
     * @param formControlMap  格式控制器
     * @param parentType      控件类型
     * @param stype           为1时校验必填
     * @param currentFlagDesc 提交字段名
     */
    public void check(int index, Map<String, Object> formControlMap, int parentType, int stype, String currentFlagDesc, List<OASubmitBean.FormdataBean> formData) {
        // index must be a valid position in viewList, which means getAllView() has to run first.
        // Types 11 and any unlisted type add nothing to formData.
        View view = viewList.get(index);
        switch (parentType) {
            case 1://单行文本
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getSingleText(view, stype)));
                break;
            case 2://多行文本
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getMultipleText(view, stype)));
                break;
            case 3://密码框
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getPassWorld(view, stype)));
                break;
            case 4://手机号
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getPhoneNumber(view, stype)));
                break;
            case 5://计数器
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getCounter(view, stype)));
                break;
            case 6://下拉框
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getDropDownMenu(view, stype, formControlMap)));
                break;
            case 7://级联下拉框
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getCascade(view, stype, formControlMap)));
                break;
            case 8://单选
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getRadio(view, stype, formControlMap)));
                break;
            case 9://多选
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getMultipleChoice(view, stype, formControlMap)));
                break;
            case 10://开关
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getSwitch(view, stype)));
                break;
            case 12://时分
                // formControlMap must be non-null for types 6–9 and 12–15 and 104. Type 15 also
                // calls toString() on "value-format", so it needs that key to be present.
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getTime(view, stype, formControlMap.get("value-format"))));
                break;
            case 13://时分段
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getTimeRange(view, stype, formControlMap.get("value-format"))));
                break;
            case 14://年月日
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getDate(view, stype, formControlMap.get("value-format"))));
                break;
            case 15://年月日段
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getDateRange(view, stype, formControlMap.get("value-format").toString())));
                break;
            case 16://评分提交
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getAssignmark(view, stype)));
                break;
            case 100://操作描述
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getFormDesc(view, stype)));
                break;
            case 101://汇总公式
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getNumberResult(view, stype)));
                break;
            case 102://计算公式
                // The labels are crossed: type 102 (calculation formula) reads through
                // getAmountOfMoney, and type 103 (amount) reads through getComputingFormula, which
                // uses the input_msg_money view.
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getAmountOfMoney(view, stype)));
                break;
            case 103://金额
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getComputingFormula(view, stype)));
                break;
            case 104://列表
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getFormList(view, stype, formControlMap)));
                break;
            case 105://老师
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getTeacherLayout(view, stype)));
                break;
            case 106://部门
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getDepartmentLayout(view, stype)));
                break;
            case 107://位置
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getLocationLayout(view, stype)));
                break;

        }
    }

    /**
     * 获取老师
     *
     * @param view
     * @param stype
     * @return
     */
    public List<OATeaResult> getTeacherLayout(View view, int stype) {
        TextView text_tea = (TextView) view.findViewById(R.id.text_tea);
        List<OATeaResult> teaList = new ArrayList<>();
        if (stype == 1) {
            if (text_tea != null && !TextUtils.isEmpty(text_tea.getText().toString())) {
                return getTeaOrDepartmentList(text_tea.getText().toString(), 0);
            }
            isFinish = false;
            return null;
        } else {
            if (text_tea != null && !TextUtils.isEmpty(text_tea.getText().toString())) {
                return getTeaOrDepartmentList(text_tea.getText().toString(), 0);
            }
        }
        return null;
    }

    /**
     * Splits the text on single spaces and matches each part against real names (type 0) or
     * department names (any other type). Unmatched parts are dropped, duplicates of a name add
     * another entry, and only the first match per part is used. Example: "Li Wang" with only Li
     * known gives one result.
     */
    private List<OATeaResult> getTeaOrDepartmentList(String str, int type) {
        List<OATeaResult> teaList = new ArrayList<>();
        String[] teaArray = str.split(" ");
        if (type == 0) {
            for (int i = 0; i < teaArray.length; i++) {
                for (int j = 0; j < allTeaList.size(); j++) {
                    if (allTeaList.get(j).getRealName().equals(teaArray[i])) {
                        teaList.add(new OATeaResult(allTeaList.get(j).getUuid(), allTeaList.get(j).getRealName(), allTeaList.get(j).getRealName()));
                        break;
                    }
                }
            }
        } else {
            for (int i = 0; i < teaArray.length; i++) {
                for (int j = 0; j < departmentList.size(); j++) {
                    if (departmentList.get(j).getDepName().equals(teaArray[i])) {
                        teaList.add(new OATeaResult(departmentList.get(j).getDepCode(), departmentList.get(j).getDepName(), departmentList.get(j).getDepName()));
                        break;
                    }
                }
            }
        }
        return teaList;
    }

    /**
     * 获取部门
     *
     * @param view
     * @param stype
     * @return
     */
    public List<OATeaResult> getDepartmentLayout(View view, int stype) {
        TextView text_tea = (TextView) view.findViewById(R.id.text_tea);
        if (stype == 1) {
            if (text_tea != null && !TextUtils.isEmpty(text_tea.getText().toString())) {
                return getTeaOrDepartmentList(text_tea.getText().toString(), 1);
            }
            isFinish = false;
            return null;
        } else {
            if (text_tea != null && !TextUtils.isEmpty(text_tea.getText().toString())) {
                return getTeaOrDepartmentList(text_tea.getText().toString(), 1);
            }
        }
        return null;
    }

    /**
     * 获取位置
     *
     * @param view
     * @param stype
     * @return
     */
    public String getLocationLayout(View view, int stype) {
        // Unlike the other getters, view is not null-checked here, so a null view throws.
        TextView text_adress = (TextView) view.findViewById(R.id.text_adress);
        if (stype == 1) {
            if (text_adress != null && !TextUtils.isEmpty(text_adress.getText().toString())) {
                return text_adress.getText().toString();
            }
            isFinish = false;
            return "";
        } else {
            if (text_adress != null) {
                return text_adress.getText().toString();
            }
        }
        return "";
    }

    /**
     * 获取描述
     *
     * @param view
     * @param stype
     * @return
     */
    public String getFormDesc(View view, int stype) {
        if (view == null) {
            return "";
        }
        TextView form_title = (TextView) view.findViewById(R.id.form_title);
        if (stype == 1) {
            if (form_title != null && !TextUtils.isEmpty(form_title.getText().toString())) {
                return form_title.getText().toString();
            }
            isFinish = false;
            return "";
        } else {
            // When not required, form_title is not null-checked.
            return form_title.getText().toString();
        }
    }

    /**
     * 获取汇总公式
     *
     * @param view
     * @param stype
     * @return
     */
    public String getNumberResult(View view, int stype) {
        EditText input_msg = (EditText) view.findViewById(R.id.input_msg);
        if (stype == 1) {
            if (input_msg != null && !TextUtils.isEmpty(input_msg.getText().toString())) {
                return input_msg.getText().toString();
            }
            isFinish = false;
            return "";
        } else {
            // When not required, input_msg is assumed to exist; if it is missing this throws
            // NullPointerException.
            String inputText = input_msg.getText().toString();
            return input_msg.getText().toString();
        }
    }

    /**
     * 获取计算公式
     *
     * @param view
     * @param stype
     * @return
     */
    public String getAmountOfMoney(View view, int stype) {
        EditText input_msg = (EditText) view.findViewById(R.id.input_msg);
        if (stype == 1) {
            if (input_msg != null && !TextUtils.isEmpty(input_msg.getText().toString())) {
                return input_msg.getText().toString();
            }
            isFinish = false;
            return "";
        } else {
            return input_msg.getText().toString();
        }
    }

    /**
     * 获取金额
     *
     * @param view
     * @param stype
     * @return
     */
    public String getComputingFormula(View view, int stype) {
        if (view == null) {
            return "";
        }
        TextView input_msg = (TextView) view.findViewById(R.id.input_msg_money);
        if (input_msg != null) {
            if (stype == 1) {//必填
                if (input_msg != null && !TextUtils.isEmpty(input_msg.getText().toString())) {
                    return input_msg.getText().toString();
                }
                isFinish = false;
                return "";
            } else {
                return input_msg.getText().toString();
            }
        } else {
            if (stype == 1) {//必填
                isFinish = false;
            }
        }
        return "";
    }

    /**
     * @param list         流程
     * @param currentCount 传给流程适配器
     */
    public void setProcess(List<FlowMapBean.DataBean.NodesBean> list, int currentCount) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_oa_progress, null);
        LinearLayout view_ly = (LinearLayout) view.findViewById(R.id.view_ly);
        if (currentActivity == 1) {
            view_ly.setBackgroundResource(R.color.white);
        }
        MyListView listView = view.findViewById(R.id.oa_progress_listview);
        // Keeps the adapter so a later setCopyUser can update it; setCopyUser does nothing before
        // setProcess has run.
        listView.setAdapter(oaProgressAdapter = new OAProgressAdapter(activity, list, currentCount));
        linearLayout.addView(view);
    }

    /**
     * 设置抄送人
     *
     * @param list
     */
    public void setCopyUser(List<OATeaResult> list) {
        if (list != null && list.size() > 0) {
            if (oaProgressAdapter != null) {
                // Joins labels with " + ". Example: A, B, C gives "A + B + C".
                String xiaKu = "";
                for (int i = 0; i < list.size(); i++) {
                    if ((i + 1) == list.size()) {
                        xiaKu = xiaKu + list.get(i).getLabel();
                    } else {
                        xiaKu = xiaKu + list.get(i).getLabel() + " + ";
                    }
                }
                oaProgressAdapter.setCopyUser(xiaKu);
            }
        }
    }

    /**
     * 设置金额控件
     *
     * @param map
     * @param desc
     * @param status
     * @param currentCount
     * @param fieldId
     * @param formLinearLayout
     */
    private void setComputingFormula(Map<String, Object> map, String desc, int status, Object currentCount, String fieldId, LinearLayout formLinearLayout) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_oa_money, null);
        final TextView status_tv = (TextView) view.findViewById(R.id.status);
        final TextView description_tv = (TextView) view.findViewById(R.id.description);
        final TextView amountOfMoney_tv = (TextView) view.findViewById(R.id.input_msg_money);
        final TextView format_tv = (TextView) view.findViewById(R.id.text_daxie);//大写
        LinearLayout view_ly = (LinearLayout) view.findViewById(R.id.view_ly);
        if (currentActivity == 1) {//如果是请假申请表就显示如下样式
            view_ly.setBackgroundResource(R.color.white);
            description_tv.setTextColor(Color.parseColor("#A6A9AB"));
            description_tv.setTextSize(14);
            amountOfMoney_tv.setTextSize(16);
        }
        //是否需要大写
        if ((Boolean) map.get("showUpperCase")) {
            format_tv.setVisibility(View.VISIBLE);
            format_tv.setText("大写:");
        } else {
            format_tv.setVisibility(View.GONE);
        }
        if (currentCount != null) {
            try {
                // currentCount is expected to be a Map whose "defaultValue" is a String. Any cast
                // or parse failure is caught and only logged, which leaves the field without a
                // hint.
                Map objectMap = (Map) currentCount;
                if (!TextUtils.isEmpty((CharSequence) objectMap.get("defaultValue"))) {
                    amountOfMoney_tv.setText((CharSequence) objectMap.get("defaultValue"));
                    format_tv.setText("大写:" + ConvertMoney.getConvertMoney((String) objectMap.get("defaultValue")));
                    if (formLinearLayout != null) {
                        //如果要做相加计算的话，存储总值
                        resultDefaultNum += Double.parseDouble((String) objectMap.get("defaultValue"));
                    }
                } else {
                    amountOfMoney_tv.setHint(setPlaceHolder(map.get("placeHolder")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            amountOfMoney_tv.setHint(setPlaceHolder(map.get("placeHolder")));
        }
        if (status == 1) {
            status_tv.setVisibility(View.VISIBLE);
        } else {
            status_tv.setVisibility(View.INVISIBLE);
        }
        description_tv.setText(desc);
        // A phone keypad is used so digits and the decimal point can be entered.
        amountOfMoney_tv.setInputType(InputType.TYPE_CLASS_PHONE);//使用电话号码键盘
        view.setTag(layoutTag);
        if (formLinearLayout != null) {
            formLinearLayout.addView(view);
        } else {
            //需要把填写的数字赋值给另一个，这里注意如果别的控件有默认值的话
            if (resultDefaultNum != 0) {
                setFormulaNum(fieldId, amountOfMoney_tv);
            }
            linearLayout.addView(view);
        }
    }

    /**
     * 汇总控件公式
     *
     * @param inputText
     * @param map
     * @param status
     * @param currentCount
     * @param fieldId
     */
    private void setFormulaResult(String inputText, Map<String, Object> map, int status, int currentCount, String fieldId) {
        // Stays 0 when no entry in allFormulaResult has this currentCount, so the first formula's
        // row is used by default rather than failing.
        int formulaPostion = 0;
        //找到当前公式所在的位置
        for (int k = 0; k < allFormulaResult.size(); k++) {
            if (allFormulaResult.get(k).getCurrentCount() == currentCount) {
                formulaPostion = k;
                break;
            }
        }
        // currentActivity picks the layout source: 0 reads layoutList (approval page), anything
        // else reads requestLayoutList (leave request page). The nested branch is the same for
        // both.
        if (currentActivity == 0) {
            if (status == 1) {
                //如果status是1，则说明他是在二层嵌套下
                List filedList = new ArrayList<>();
                LinearLayout ly = null;
                boolean haveMoneyView = false;
                for (int j = 0; j < allFormList.size(); j++) {
                    if (fieldId.equals(allFormList.get(j).getDbName())) {
                        filedList = allFormList.get(j).getList();
                        ly = allFormList.get(j).getLinearLayout();
                        break;
                    }
                }
                if (filedList != null && ly != null) {
                    //遍历集合
                    for (int i = 0; i < filedList.size(); i++) {
                        Map map1 = (Map) filedList.get(i);
                        if (Integer.parseInt(map1.get("parentType").toString()) == 103) {
                            // The formula's index in allFormulaResult is reused as the child index
                            // of the list container, so the order of allFormulaResult must match
                            // the order of rows added to ly.
                            View view = ly.getChildAt(formulaPostion);
                            if (view != null) {
                                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.item_form_ly);
                                if (linearLayout != null) {
                                    // A count equal to postionList still passes, and getChildAt
                                    // then returns null for that index, which is passed on to
                                    // setMoneyResult.
                                    if (linearLayout.getChildCount() >= postionList) {
                                        View moneyView = linearLayout.getChildAt(postionList);
                                        Map<String, Object> fieldMap = (Map<String, Object>) map1.get("fieldMap");
                                        setMoneyResult(map1.get("dbname").toString(), moneyView, fieldMap, formulaPostion, status);
                                    }
                                }
                            }
                            // Set as soon as the nested form contains any amount field (type 103),
                            // even when no row view was found; this stops setNoEcology from doing
                            // its own summing.
                            haveMoneyView = true;
                        }
                    }
                    setNoEcology(inputText, haveMoneyView);
                } else {
                    return;
                }
            } else {
                // Assumes linearLayout's children line up one to one with layoutList, so child i
                // is the view built for layoutList entry i.
                for (int i = 0; i < layoutList.size(); i++) {
                    //如果当前集合包含金额布局filedid
                    if (layoutList.get(i).getParentType() == 103) {
                        View view = linearLayout.getChildAt(i);
                        if (view != null) {
                            setMoneyResult(inputText, view, layoutList.get(i).getFieldMap(), currentCount, status);
                        }
                    }
                }
            }
        } else {
            if (status == 1) {
                //如果status是1，则说明他是在二层嵌套下
                List filedList = new ArrayList<>();
                LinearLayout ly = null;
                boolean haveMoneyView = false;
                for (int j = 0; j < allFormList.size(); j++) {
                    if (fieldId.equals(allFormList.get(j).getDbName())) {
                        filedList = allFormList.get(j).getList();
                        ly = allFormList.get(j).getLinearLayout();
                        break;
                    }
                }
                if (filedList != null && ly != null) {
                    //遍历集合
                    for (int i = 0; i < filedList.size(); i++) {
                        Map map1 = (Map) filedList.get(i);
                        if (Integer.parseInt(map1.get("parentType").toString()) == 103) {
                            View view = ly.getChildAt(formulaPostion);
                            if (view != null) {
                                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.item_form_ly);
                                if (linearLayout != null) {
                                    if (linearLayout.getChildCount() >= postionList) {
                                        View moneyView = linearLayout.getChildAt(postionList);
                                        Map<String, Object> fieldMap = (Map<String, Object>) map1.get("fieldMap");
                                        setMoneyResult(map1.get("dbname").toString(), moneyView, fieldMap, formulaPostion, status);
                                    }
                                }
                            }
                            haveMoneyView = true;
                        }
                    }
                    setNoEcology(inputText, haveMoneyView);
                } else {
                    return;
                }
            } else {
                // Same one-to-one rule as above, but against requestLayoutList; getParentType is a
                // String here and must parse as an integer or this throws.
                for (int i = 0; i < requestLayoutList.size(); i++) {
                    //如果当前集合包含金额布局filedid
                    if (Integer.parseInt(requestLayoutList.get(i).getParentType()) == 103) {
                        View view = linearLayout.getChildAt(i);
                        if (view != null && requestLayoutList.size() > 0) {
                            setMoneyResult(inputText, view, requestLayoutList.get(i).getFieldMap(), currentCount, status);
                        }
                    }
                }
            }
        }


    }

    /**
     * Fallback total used when the nested form has no amount field. From each list in
     * computationMap it adds the money of the first entry whose name contains inputText, then
     * passes the sum on. Example: lists [{a1,"10"}] and [{a1,"2.5"},{a12,"4"}] with inputText "a1"
     * give 12.5. Money that is not numeric throws NumberFormatException.
     */
    private void setNoEcology(String inputText, boolean haveMoneyView) {
        if (!haveMoneyView) {
            double result = 0;
            Iterator itString = computationMap.entrySet().iterator();
            while (itString.hasNext()) {
                Map.Entry en = (Map.Entry) itString.next();
                List<OAAmountOfMoneyBean> list = (List<OAAmountOfMoneyBean>) en.getValue();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getName().contains(inputText)) {
                            result += Double.parseDouble(list.get(i).getMoney());
                            break;
                        }
                    }
                }
            }
            setFormulaNumNoEcology(inputText, result);
        }
    }
}
