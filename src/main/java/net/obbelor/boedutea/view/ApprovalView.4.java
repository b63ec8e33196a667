package net.obbelor.boedutea.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.MapLocationActivity;
import net.obbelor.boedutea.bean.approval.OAAllTeacherBean;
import net.obbelor.boedutea.bean.approval.OADepartmentBean;
import net.obbelor.boedutea.bean.approval.OATeaResult;
import net.obbelor.boedutea.utils.EditTextDoubleNumWatchUtil;
import net.obbelor.boedutea.view.wheel.OnWheelChangedListener;

public class ApprovalView implements OnWheelChangedListener, Serializable {

    private Activity activity; // 上下文
    private LinearLayout linearLayout; // 表单

    private LinearLayout formLinearlayout;

    private boolean isEdit = true; // 是否可编辑
    /**
     * Value 1 switches every builder to the detail styling: white background, grey title, and
     * smaller text.
     */
    private int currentActivity = 0; // 当前页面id,默认为0(审批)，1为审批详情

    // 表单相关
    private Map<String, Object> viewFormMap;

    private int layoutTag; // 当前布局的索引
    /**
     * This field is distinct from the deleteCount parameter of setLocationLayout. setNumber keys
     * viewFormMap by this field.
     */
    private int deleteCount = 0; // 记录当前添加了多少个表单

    /**
     * Cleared by the required-field getters and never set back to true here.
     */
    private boolean isFinish = true; // 判断表单是否填写完整

    private List<OAAllTeacherBean.DataBean> allTeaList; // 老师全集
    private List<OADepartmentBean.DataBean> departmentList; // 科室


    /**
     * 设置placeHolder
     */
    private String setPlaceHolder(Object placeHolder) {
        // The cast assumes the "placeHolder" entry is a String or null; any other type throws
        // ClassCastException. Null and "" both come back as "".
        String holderValue = (String) placeHolder;
        if (TextUtils.isEmpty(holderValue)) {
            holderValue = "";
        }
        return holderValue;
    }

    /**
     * 初始化地图选取布局
     */
    public void setLocationLayout(final int id, final int viewTag, Map<String, Object> viewMap, String viewName, int viewType, Object viewData, final LinearLayout formLy, final int deleteCount) {

        final View view = LayoutInflater.from(activity).inflate(R.layout.layout_oa_location, null);

        final LinearLayout viewLy = (LinearLayout) view.findViewById(R.id.view_ly);
        final TextView status = (TextView) view.findViewById(R.id.status);
        final TextView title = (TextView) view.findViewById(R.id.description);
        final TextView textLocation = (TextView) view.findViewById(R.id.text_adress);
        final TextView xuanzhe = (TextView) view.findViewById(R.id.text_location);

        if (currentActivity == 1) {
            viewLy.setBackgroundResource(R.color.white);
            title.setTextColor(Color.parseColor("#A6A9AB"));
            title.setTextSize(14);
            xuanzhe.setTextSize(14);
            textLocation.setTextSize(16);
        }

        if (!isEdit) {
            xuanzhe.setVisibility(View.GONE);
        } else {
            xuanzhe.setVisibility(View.VISIBLE);
        }

        title.setTag(deleteCount);

        if (viewData != null) {
            try {
                Map viewDataMap = (Map) viewData;
                // The cast to CharSequence throws if "defaultValue" is not text. The catch below
                // swallows that, leaving the field with neither text nor hint.
                if (!TextUtils.isEmpty((CharSequence) viewDataMap.get("defaultValue"))) {
                    CharSequence defaultValue = (CharSequence) viewDataMap.get("defaultValue");
                    textLocation.setText(defaultValue);
                } else {
                    textLocation.setHint(setPlaceHolder(viewMap.get("placeHolder")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            textLocation.setHint(setPlaceHolder(viewMap.get("placeHolder")));
        }

        if (viewType == 1) {
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.INVISIBLE);
        }

        title.setText(viewName);

        xuanzhe.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(activity, MapLocationActivity.class);

                // The outer view's tag is read at click time, not captured at build time, so it
                // reflects whatever layoutTag was stamped on it by setTag below. The tag must be
                // set before any click, or the unboxing cast throws.
                int viewTag = (int) view.getTag();
                intent.putExtra("viewTag", viewTag);
                intent.putExtra("isForm", (int) v.getTag());
                // title's tag holds the deleteCount passed in, so the result handler can tell
                // which sub-form instance the pick belongs to.
                intent.putExtra("deleteCount", (int) title.getTag());
                // Request code 102 identifies the map-pick result; the caller's onActivityResult
                // is expected to route it back into setLocation with the same viewTag, isForm and
                // deleteCount.
                activity.startActivityForResult(intent, 102);
            }
        });

        view.setTag(layoutTag);
        if (formLy != null) {
            // Tag 0 means the field sits inside a repeated sub-form (formLy), 1 means the
            // top-level form; the click handler forwards this as "isForm", and setLocation
            // branches on it to pick which container to search.
            xuanzhe.setTag(0);
            formLy.addView(view);
        } else {
            xuanzhe.setTag(1);
            linearLayout.addView(view);
        }
    }

    /**
     * 地图布局赋值
     */
    public void setLocation(int viewTag, String address, int isForm, int formTag) {
        if (!TextUtils.isEmpty(address)) {
            // Any non-zero isForm is treated as the top-level form, matching the 1 stored by
            // setLocationLayout; 0 means a sub-form.
            if (isForm != 0) {
                // viewTag is used as a child index, so it only finds the right row if layoutTag
                // equalled the row's position when it was added.
                View view = linearLayout.getChildAt(viewTag);
                if (view != null) {
                    TextView textLocation = (TextView) view.findViewById(R.id.text_adress);
                    if (textLocation != null) {
                        textLocation.setText(address);
                    }
                }
            } else {
                // formTag indexes a child of formLinearlayout, and the lookup is not null-checked:
                // an out-of-range formTag makes getChildAt return null and this line throws.
                LinearLayout fLayout = (LinearLayout) formLinearlayout.getChildAt(formTag).findViewById(R.id.item_form_ly);
                if (fLayout != null) {
                    View view = fLayout.getChildAt(viewTag);
                    if (view != null) {
                        TextView textLocation = (TextView) view.findViewById(R.id.text_adress);
                        if (textLocation != null) {
                            textLocation.setText(address);
                        }
                    }
                }
            }
        }
    }

    /**
     * 抄送人布局初始化&赋值
     */
    public void setTea(List<OATeaResult> teaList, TextView textTea) {
        if (teaList != null && teaList.size() > 0) {
            String text = "";
            for (int i = 0; i < teaList.size(); i++) {
                // Labels are joined with a trailing space, so ["A","B"] becomes "A B ". An empty
                // or null list leaves the existing text unchanged.
                text += teaList.get(i).getLabel() + " ";
            }
            if (textTea != null) {
                textTea.setText(text);
            }
        }
    }

    public void setTeaResult(int viewTag, List<OATeaResult> teaList, int isForm, int formTag) {
        // A null or empty selection does nothing, so clearing all picks keeps the old names on
        // screen.
        if (teaList != null && teaList.size() > 0) {

            String text = "";

            if (isForm != 0) {
                View view = linearLayout.getChildAt(viewTag);
                if (view != null) {
                    TextView textTea = (TextView) view.findViewById(R.id.text_tea);
                    if (textTea != null) {
                        for (int i = 0; i < teaList.size(); i++) {
                            text += teaList.get(i).getLabel() + " ";
                        }
                        textTea.setText(text);
                    }
                }
            } else {
                LinearLayout fLayout = (LinearLayout) formLinearlayout.getChildAt(formTag).findViewById(R.id.item_form_ly);
                if (fLayout != null) {
                    View view = fLayout.getChildAt(viewTag);
                    // The count is computed but never used.
                    int count = fLayout.getChildCount();
                    if (view != null) {
                        TextView textTea = (TextView) view.findViewById(R.id.text_tea);
                        if (textTea != null) {
                            for (int i = 0; i < teaList.size(); i++) {
                                text += teaList.get(i).getLabel() + " ";
                            }
                            textTea.setText(text);
                        }
                    }
                }

            }

        }
    }

    /**
     * 初始化老师全集
     */
    public void setTeaData(List<OAAllTeacherBean.DataBean> allTeaList) {
        this.allTeaList = allTeaList;
    }

    /**
     * 判断是否存在老师全集
     */
    public boolean isTea() {
        // True only when the list is non-null and non-empty; an empty list counts as not loaded.
        return allTeaList != null && allTeaList.size() > 0;
    }

    /**
     * 判断是否存在科室
     */
    public boolean isDepartment() {
        return departmentList != null && departmentList.size() > 0;
    }

    /**
     * 初始化科室数据
     */
    public void setDepartmentData(List<OADepartmentBean.DataBean> departmentList) {
        this.departmentList = departmentList;
    }

    /**
     * 科室返回显示
     */
    public void setDepartmentResult(int viewTag, List<OATeaResult> teaList, int isForm, int formTag) {
        // Department results are written to the same text_tea view id as teacher results, so both
        // pickers depend on the layout providing that id.
        if (teaList != null && teaList.size() > 0) {

            String text = "";

            if (isForm != 0) {
                View view = linearLayout.getChildAt(viewTag);

                if (view != null) {
                    TextView textTea = (TextView) view.findViewById(R.id.text_tea);
                    if (textTea != null) {
                        for (int i = 0; i < teaList.size(); i++) {
                            text += teaList.get(i).getLabel() + " ";
                        }
                        textTea.setText(text);
                    }
                }
            } else {
                LinearLayout fLayout = (LinearLayout) formLinearlayout.getChildAt(formTag).findViewById(R.id.item_form_ly);
                if (fLayout != null) {
                    View view = fLayout.getChildAt(viewTag);
                    if (view != null) {
                        TextView textTea = (TextView) view.findViewById(R.id.text_tea);
                        if (textTea != null) {
                            for (int i = 0; i < teaList.size(); i++) {
                                text += teaList.get(i).getLabel() + " ";
                            }
                            textTea.setText(text);
                        }
                    }
                }

            }

        }
    }

    /**
     * 初始化单行文本布局
     */
    public void setSingleText(Map<String, Object> viewMap, String viewName, int viewType, Object viewData, LinearLayout formLy) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.layout_single_text, null);

        TextView status = (TextView) view.findViewById(R.id.status);
        TextView title = (TextView) view.findViewById(R.id.description);
        EditText textInput = (EditText) view.findViewById(R.id.input_msg);
        LinearLayout viewLy = (LinearLayout) view.findViewById(R.id.view_ly);

        if (currentActivity == 1) {
            viewLy.setBackgroundResource(R.color.white);
            title.setTextColor(Color.parseColor("#A6A9AB"));
            title.setTextSize(14);
            textInput.setTextSize(16);
        }

        if (!isEdit) {
            textInput.setEnabled(false);
        }

        if (viewData != null) {
            try {
                Map viewDataMap = (Map) viewData;
                if (!TextUtils.isEmpty((CharSequence) viewDataMap.get("defaultValue"))) {
                    CharSequence defaultValue = (CharSequence) viewDataMap.get("defaultValue");
                    textInput.setText(defaultValue);
                } else {
                    textInput.setHint(setPlaceHolder(viewMap.get("placeHolder")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            textInput.setHint(setPlaceHolder(viewMap.get("placeHolder")));
        }

        if (viewType == 1) {
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.INVISIBLE);
        }

        title.setText(viewName);

        // The key is spelled "lenght" and its value must be a Double, as produced by a JSON parser
        // that reads all numbers as doubles. A missing key throws NullPointerException here; 20.0
        // becomes a 20-character limit.
        textInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(((Double) viewMap.get("lenght")).intValue())});

        textInput.setSingleLine();

        view.setTag(layoutTag);

        if (formLy != null) {
            formLy.addView(view);
        } else {
            linearLayout.addView(view);
        }
    }

    /**
     * 获取单行文本值
     */
    public String getSingleText(View textView, int type) {
        String content = "";
        EditText textInput = (EditText) textView.findViewById(R.id.input_msg);
        if (type == 1) {
            // For required fields (type 1), an empty value clears isFinish. Nothing in these
            // getters sets it back to true, so the caller must reset it before each validation
            // pass.
            if (textInput != null && !TextUtils.isEmpty(textInput.getText().toString())) {
                content = textInput.getText().toString();
            } else {
                isFinish = false;
                return content;
            }
        } else {
            if (textInput != null) {
                content = textInput.getText().toString();
            }
        }
        return content;
    }

    /**
     * 初始化多行文本布局
     */
    public void setMultipleText(Map<String, Object> viewMap, String viewName, int viewType, Object viewData, LinearLayout formLy) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.layout_single_text, null);

        TextView status = (TextView) view.findViewById(R.id.status);
        TextView title = (TextView) view.findViewById(R.id.description);
        EditText textInput = (EditText) view.findViewById(R.id.input_msg);
        LinearLayout viewLy = (LinearLayout) view.findViewById(R.id.view_ly);

        if (currentActivity == 1) {
            viewLy.setBackgroundResource(R.color.white);
            title.setTextColor(Color.parseColor("#A6A9AB"));
            title.setTextSize(14);
            textInput.setTextSize(16);
        }

        if (!isEdit) {
            // In this method read-only is made with setFocusable(false), not setEnabled(false), so
            // the text stays selectable and the touch listener still runs.
            textInput.setFocusable(false);
        }

        // Returning false still lets the EditText handle the touch itself; the listener only stops
        // an enclosing scroller from stealing vertical drags until the finger lifts.
        textInput.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Keep the parent from intercepting the scroll while typing
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Give the touch back to the parent once the finger is lifted
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        if (viewData != null) {
            try {
                Map viewDataMap = (Map) viewData;
                if (!TextUtils.isEmpty((CharSequence) viewDataMap.get("defaultValue"))) {
                    CharSequence defaultValue = (CharSequence) viewDataMap.get("defaultValue");
                    textInput.setText(defaultValue);
                } else {
                    textInput.setHint(setPlaceHolder(viewMap.get("placeHolder")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            textInput.setHint(setPlaceHolder(viewMap.get("placeHolder")));
        }

        if (viewType == 1) {
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.INVISIBLE);
        }

        title.setText(viewName);

        // Same "lenght" Double requirement as the single-line field. This filter replaces any
        // filters the layout already set.
        textInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(((Double) viewMap.get("lenght")).intValue())});

        ViewGroup.LayoutParams layoutParams = textInput.getLayoutParams();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
        // The height is in raw pixels, not dp, so the box is visually shorter on denser screens.
        // The cast above assumes the input's parent in the layout is a LinearLayout.
        params.height = 200;
        textInput.setLayoutParams(params);


        view.setTag(layoutTag);

        if (formLy != null) {
            formLy.addView(view);
        } else {
            linearLayout.addView(view);
        }

    }

    /**
     * 获取多行文本值
     */
    public String getMultipleText(View textView, int type) {
        if (textView == null) {
            return "";
        }
        String content = "";
        EditText textInput = (EditText) textView.findViewById(R.id.input_msg);
        if (textInput != null) {
            if (type == 1) {
                if (textInput != null && !TextUtils.isEmpty(textInput.getText().toString())) {
                    content = textInput.getText().toString();
                } else {
                    isFinish = false;
                    return content;
                }
            } else {
                content = textInput.getText().toString();
            }
        }
        return content;
    }

    /**
     * 初始化密码文本布局
     */
    public void setPassWorld(Map<String, Object> viewMap, String viewName, int viewType, Object viewData, LinearLayout formLy) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.layout_single_text, null);

        TextView status = (TextView) view.findViewById(R.id.status);
        TextView title = (TextView) view.findViewById(R.id.description);
        final EditText textInput = (EditText) view.findViewById(R.id.input_msg);
        final CheckBox psdBtn = (CheckBox) view.findViewById(R.id.psd_btn);
        LinearLayout viewLy = (LinearLayout) view.findViewById(R.id.view_ly);

        if (currentActivity == 1) {
            viewLy.setBackgroundResource(R.color.white);
            title.setTextColor(Color.parseColor("#A6A9AB"));
            title.setTextSize(14);
        }

        if (!isEdit) {
            textInput.setEnabled(false);
        } else {
            psdBtn.setVisibility(View.VISIBLE);
        }

        psdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox state is read after the click has toggled it, so unchecked shows
                // plain text and checked masks it. This matches the initial masked state set below
                // only if the layout starts the box checked.
                if (!psdBtn.isChecked()) {
                    textInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    textInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        if (viewData != null) {
            try {
                Map viewDataMap = (Map) viewData;
                if (!TextUtils.isEmpty((CharSequence) viewDataMap.get("defaultValue"))) {
                    CharSequence defaultValue = (CharSequence) viewDataMap.get("defaultValue");
                    textInput.setText(defaultValue);
                } else {
                    textInput.setHint(setPlaceHolder(viewMap.get("placeHolder")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            textInput.setHint(setPlaceHolder(viewMap.get("placeHolder")));
        }

        if (viewType == 1) {
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.INVISIBLE);
        }

        title.setText(viewName);

        textInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(((Double) viewMap.get("lenght")).intValue())});

        // Masking is applied after setText, so a default value is also shown masked.
        textInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        view.setTag(layoutTag);

        if (formLy != null) {
            formLy.addView(view);
        } else {
            linearLayout.addView(view);
        }
    }

    /**
     * 获取密码文本内容
     */
    public String getPassWorld(View textView, int type) {
        EditText textInput = (EditText) textView.findViewById(R.id.input_msg);
        if (type == 1) {
            if (textInput != null && !TextUtils.isEmpty(textInput.getText().toString())) {
                return textInput.getText().toString();
            } else {
                isFinish = false;
                return "";
            }
        } else {
            // Unlike the required branch, this path does not check textInput for null and throws
            // if the row has no input_msg.
            return textInput.getText().toString();
        }
    }

    /**
     * 初始化数字布局
     */
    public void setNumber(final Map<String, Object> viewMap, String viewName, int viewType, Object viewData, final String numberDbName, final LinearLayout formLy, final int itemTag) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.layout_oa_number, null);

        TextView status = (TextView) view.findViewById(R.id.status);
        TextView title = (TextView) view.findViewById(R.id.description);
        final EditText numberInput = (EditText) view.findViewById(R.id.input_msg);
        LinearLayout viewLy = (LinearLayout) view.findViewById(R.id.view_ly);

        if (currentActivity == 1) {
            viewLy.setBackgroundResource(R.color.white);
            title.setTextColor(Color.parseColor("#A6A9AB"));
            title.setTextSize(14);
            numberInput.setTextSize(16);
        }

        if (!isEdit) {
            numberInput.setEnabled(false);
        }

        if (formLy != null) {
            // The input's tag carries itemTag only inside a sub-form. Top-level numbers leave it
            // null, and setData below receives that null.
            numberInput.setTag(itemTag);
        }


        numberInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // The watcher utility is attached before the listener added below, so its text edits run
        // first and the formula listener sees the corrected text.
        EditTextDoubleNumWatchUtil.watchEditView(numberInput);

        if (viewData != null) {
            try {
                String formTag = "";
                if (formLy != null && formLy.getTag() != null) {
                    formTag = formLy.getTag().toString();
                }

                Map viewDataMap = (Map) viewData;
                if (!TextUtils.isEmpty((CharSequence) viewDataMap.get("defaultValue"))) {
                    numberInput.setText((CharSequence) viewDataMap.get("defaultValue"));
                    setData(numberDbName, (String) viewDataMap.get("defaultValue"), numberInput.getTag());
                    if (formLy != null) {
                        // The third argument is 1 for sub-form, 0 for top level. The initial
                        // recalculation always passes index 0 instead of this input's itemTag.
                        setFormulaResult(numberDbName, viewMap, 1, 0, formTag);
                    } else {
                        setFormulaResult(numberDbName, viewMap, 0, 0, formTag);
                    }
                } else {
                    numberInput.setHint(setPlaceHolder(viewMap.get("placeHolder")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            numberInput.setHint(setPlaceHolder(viewMap.get("placeHolder")));
        }

        if (viewType == 1) {
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.INVISIBLE);
        }

        title.setText(viewName);

        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content;
                if (s != null) {
                    content = String.valueOf(s);
                    content = content.replaceAll(" ", "");
                    Log.d("空格2", content);
                    if (TextUtils.isEmpty(content)) {
                        // Blank or space-only input becomes "0". That makes the isEmpty check
                        // below always pass, yet setData still receives the raw s.toString(), not
                        // content.
                        content = "0";
                    }
                    String formTag = "";
                    if (formLy != null && formLy.getTag() != null) {
                        formTag = formLy.getTag().toString();
                    }
                    if (!TextUtils.isEmpty(content)) {
                        setData(numberDbName, s.toString(), numberInput.getTag());
                        if (formLy != null) {
                            Object formViewTag = numberInput.getTag();
                            if (formViewTag != null) {
                                // Recalculation in a sub-form is skipped when the input has no
                                // tag. That only happens if formLy was non-null without itemTag
                                // being set.
                                setFormulaResult(numberDbName, viewMap, 1, (int) formViewTag, formTag);
                            }
                        } else {
                            setFormulaResult(numberDbName, viewMap, 0, 0, formTag);
                        }
                    }
                }
            }
        });

        numberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(((Double) viewMap.get("lenght")).intValue())});

        // Number rows are tagged with itemTag instead of layoutTag, unlike the other builders, so
        // index lookups by layout position do not apply to them.
        view.setTag(itemTag);

        if (formLy != null) {
            formLy.addView(view);
            // Keyed by the field deleteCount, not the parameter name used elsewhere. Entries for
            // the same count overwrite each other, and viewFormMap must already be non-null.
            viewFormMap.put(deleteCount + "", numberInput);
        } else {
            linearLayout.addView(view);
        }
    }

    /**
     * 初始化手机号码布局
     */
    public void setPhoneNumber(Map<String, Object> viewMap, String viewName, int viewType, Object viewData, LinearLayout formLy) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.layout_oa_number, null);

        TextView status = (TextView) view.findViewById(R.id.status);
        TextView title = (TextView) view.findViewById(R.id.description);
        EditText numberInput = (EditText) view.findViewById(R.id.input_msg);
        LinearLayout viewLy = (LinearLayout) view.findViewById(R.id.view_ly);

        if (currentActivity == 1) {
            viewLy.setBackgroundResource(R.color.white);
            title.setTextColor(Color.parseColor("#A6A9AB"));
            title.setTextSize(14);
            numberInput.setTextSize(16);
        }

        if (!isEdit) {
            numberInput.setEnabled(false);
        }

        if (viewData != null) {
            try {
                Map viewDataMap = (Map) viewData;
                if (!TextUtils.isEmpty((CharSequence) viewDataMap.get("defaultValue"))) {
                    CharSequence defaultValue = (CharSequence) viewDataMap.get("defaultValue");
                    numberInput.setText(defaultValue);
                } else {
                    numberInput.setHint(setPlaceHolder(viewMap.get("placeHolder")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            numberInput.setHint(setPlaceHolder(viewMap.get("placeHolder")));
        }

        if (viewType == 1) {
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.INVISIBLE);
        }

        title.setText(viewName);

        numberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(((Double) viewMap.get("lenght")).intValue())});

        view.setTag(layoutTag);

        if (formLy != null) {
            formLy.addView(view);
        } else {
            linearLayout.addView(view);
        }
    }

    /**
     * 获取手机号码内容
     */
    public String getPhoneNumber(View textView, int type) {
        EditText numberInput = (EditText) textView.findViewById(R.id.input_msg);
        if (type == 1) {
            // A phone number is only checked for being non-empty. Its length is bounded by the
            // "lenght" filter, and no format check is applied.
            if (numberInput != null && !TextUtils.isEmpty(numberInput.getText().toString())) {
                return numberInput.getText().toString();
            } else {
                isFinish = false;
                return "";
            }
        } else {
            return numberInput.getText().toString();
        }
    }

}
