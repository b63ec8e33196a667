package net.obbelor.boedutea.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.OAProgressAdapter;
import net.obbelor.boedutea.adapter.OAWheelViewAdapter1;
import net.obbelor.boedutea.adapter.OAWheelViewAdapter2;
import net.obbelor.boedutea.adapter.OAWheelViewAdapter3;
import net.obbelor.boedutea.bean.ApprovalLayout;
import net.obbelor.boedutea.bean.OAAmountOfMoneyBean;
import net.obbelor.boedutea.bean.approval.OAAllTeacherBean;
import net.obbelor.boedutea.bean.approval.OADepartmentBean;
import net.obbelor.boedutea.bean.approval.OAFormListBean;
import net.obbelor.boedutea.bean.approval.OAImageBean;
import net.obbelor.boedutea.bean.approval.OALequestLayoutBean;
import net.obbelor.boedutea.bean.approval.OAallFormulaBean;
import net.obbelor.boedutea.view.wheel.OnWheelChangedListener;

/**
 * Builds approval form rows from server field descriptors and reads their values back; each
 * descriptor's parentType selects the row builder in initlayout and the reader in
 * getDetailCheckResult.
 */
public class ApprovalView implements OnWheelChangedListener, Serializable {

    private FrameLayout.LayoutParams frameLayoutParams;

    //带单位的金钱布局数据
    private List<OAAmountOfMoneyBean> moneyList;
    //动态加减的布局集合
    private List formchildrenList;
    //审批分类布局集合
    private List<ApprovalLayout.DataBean> layoutList;
    //审批分类布局集合
    private List<OALequestLayoutBean.DataBean> requestLayoutList;
    //动态加减所有布局集合
    private List<OAFormListBean> allFormList;
    //教师姓名布局集合
    private List<OAAllTeacherBean.DataBean> allTeaList;
    //部门布局集合
    private List<OADepartmentBean.DataBean> departmentList;
    //全部计算公式结果
    private List<OAallFormulaBean> allFormulaResult;
    //是否能编辑
    private boolean isEdit = true;
    //存放图片的路径
    private List<String> allImagePathList;
    //上传的图片布局
    private List<View> viewList;
    //已经选择的图片集合
    List<String> imageList;
    //已经选择的图片FileId集合
    private List<OAImageBean> oaImageFileIdList;
    //已经选择的图片ById集合
    private List<OAImageBean> oaImageBeanList;
    /**
     * 选择图片相关参数
     */
    private ArrayList<String> mSelectPath;
    //点击哪一个图片选择按钮
    private String imageTitle;
    //点击哪一个TextView更改文字
    int clickPos;
    //打开相机回调
    private Uri imageUri;
    //查看详情
    boolean isShow;
    //图片路径
    String imagePath;
    //图片是否必填
    private boolean imageIsRequired;
    //Map中存储图片的布局信息
    Map<String, Object> imageMap = new HashMap<>();
    //是否添加了图片
    private boolean isImageAdd;

    OAProgressAdapter oaProgressAdapter;
    //级联选择弹窗
    private AlertDialog cascadeAlertDialog;
    private List<String> cascadeValue;
    // 级联第一级
    private ListView wheelView1;
    // 级联第二级
    private ListView wheelView2;
    // 级联第三级
    private ListView wheelView3;
    private OAWheelViewAdapter1 adapter1;
    private OAWheelViewAdapter2 adapter2;
    private OAWheelViewAdapter3 adapter3;
    //复选框
    private ListView multipleChoiceListview;
    private boolean type[];//复选框存储数据
    private List<String> multipleValue;
    //请求码 - 相册
    private int REQUESTCODE_BT_ALBUM = 0x123;
    //请求码 - 拍照
    private int REQUESTCODE_BT_TAKE_PHOTPO = 0x124;
    private Activity activity;
    //布局的标记
    private int layoutTag;
    private int currentActivity = 0;
    private TimePickerView pvTime;
    //动态加减布局
    private LinearLayout formLinearlayout;
    private LinearLayout itemFormLy;
    private Map<String, Object> viewMap;
    private Map<String, Object> viewFormMap;
    private int deleteCount = 0;
    private LinearLayout linearLayout;
    //计算公式的dbName
    String dbName = "";
    //计算公式所在的位置
    private int postionList;
    //是否必填类型
    private int requireType;
    //必填项是否已填写
    private boolean isFinish = true;
    //计算结果默认给一个值
    private double resultDefaultNum = 0;
    //计算结果动态加减布局递增量
    private int resultFormCount = 0;
    //时间差计算的开始时间和结束时间
    Date date1 = null;
    Date date2 = null;

    //判断是不是添加的动态条目
    boolean isAdd = false;
    //计算的结果
    private Map<Integer, List<OAAmountOfMoneyBean>> computationMap;

    /**
     * The activity inflates every row, and linearLayout is the top-level container; all
     * collections start empty here, so the setters below only replace what the constructor
     * created.
     */
    public ApprovalView(Activity activity, LinearLayout linearLayout, int currentActivity) {
        this.activity = activity;
        this.linearLayout = linearLayout;
        allImagePathList = new ArrayList<>();
        viewList = new ArrayList<>();
        imageList = new ArrayList<>();
        moneyList = new ArrayList<>();
        formchildrenList = new ArrayList<>();
        requestLayoutList = new ArrayList<>();
        layoutList = new ArrayList<>();
        allFormList = new ArrayList<>();
        allTeaList = new ArrayList<>();
        departmentList = new ArrayList<>();
        allFormulaResult = new ArrayList<>();
        this.currentActivity = currentActivity;
        oaImageBeanList = new ArrayList<>();
        oaImageFileIdList = new ArrayList<>();
        computationMap = new HashMap<>();
        // Image thumbnails are square, 30 px smaller than dip2pxHeight() on each side.
        frameLayoutParams = new FrameLayout.LayoutParams(dip2pxHeight() - 30, dip2pxHeight() - 30);
    }


    public void setLayoutData(List<ApprovalLayout.DataBean> layoutList) {
        this.layoutList = layoutList;
    }

    public void setRequestLayoutData(List<OALequestLayoutBean.DataBean> requestLayoutList) {
        this.requestLayoutList = requestLayoutList;
    }


    public void setChanged(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setImage(boolean isImageAdd) {
        this.isImageAdd = isImageAdd;
    }

    /**
     * Two separate switches: 1 to 17 are plain input rows and 100 to 107 are composite rows. A
     * parentType outside both ranges adds nothing. resultTag is stored in layoutTag before
     * building, so the builder can tag its view with it.
     */
    public void initlayout(int currentActivity, int parentType, int requireType, String title, Map<String, Object> mapBea, Object value, int resultTag, String dbName, LinearLayout linearLayout, int deleteCount) {
        this.layoutTag = resultTag;
        switch (parentType) {
            case 1:
                setSingleText(mapBea, title, requireType, value, linearLayout);
                break;
            case 2:
                setMultipleText(mapBea, title, requireType, value, linearLayout);
                break;
            case 3:
                setPassWorld(mapBea, title, requireType, value, linearLayout);
                break;
            case 4:
                setPhoneNumber(mapBea, title, requireType, value, linearLayout);
                break;
            case 5:
                setCounter(mapBea, title, requireType, value, linearLayout);
                break;
            case 6:
                setDropDownMenu(mapBea, title, requireType, value, linearLayout);
                break;
            case 7:
                setCascade(mapBea, title, requireType, value, linearLayout);
                break;
            case 8:
                setRadio(mapBea, title, requireType, value, linearLayout);
                break;
            case 9:
                setMultipleChoice(mapBea, title, requireType, value, linearLayout);
                break;
            case 10:
                setSwich(mapBea, title, requireType, value, linearLayout);
                break;
            case 11:
                setSlider(mapBea, title, requireType, value, linearLayout);
                break;
            case 12:
                setTime(mapBea, title, requireType, value, linearLayout);
                break;
            case 13:
                setTimeRange(mapBea, title, requireType, value, linearLayout);
                break;
            case 14:
                setDate(mapBea, title, requireType, value, linearLayout);
                break;
            case 15:
                setDateRange(mapBea, title, requireType, value, linearLayout);
                break;
            case 16:
                setAssignmark(mapBea, title, requireType, value, linearLayout);
                break;
            case 17:
                setUpload(dbName, mapBea, title, requireType, value, linearLayout);
                break;
        }

        // Codes 101, 102, 105, 106 and 107 also take deleteCount, which ties the row to one detail
        // entry of a dynamic list.
        switch (parentType) {
            case 100:
                setFormDesc(mapBea, title, requireType, value, linearLayout);
                break;
            case 101:
                setNumber(mapBea, title, requireType, value, dbName, linearLayout, deleteCount);
                break;
            case 102:
                setAmountOfMoney(mapBea, title, requireType, value, dbName, linearLayout, deleteCount);
                break;
            case 103:
                setComputingFormula(mapBea, title, requireType, value, dbName, linearLayout);
                break;
            //动态加减布局
            case 104:
                setFormList(dbName, currentActivity, mapBea, title, requireType, value);
                break;
            case 105:
                setTeacherLayout(parentType, currentActivity, mapBea, title, requireType, value, linearLayout, deleteCount);
                break;
            case 106:
                setDepetmentLayout(parentType, currentActivity, mapBea, title, requireType, value, linearLayout, deleteCount);
                break;
            case 107:
                setLocationLayout(parentType, currentActivity, mapBea, title, requireType, value, linearLayout, deleteCount);
                break;

        }
    }

    /**
     * Builds a dynamic list (parentType 104). Each entry is a layout_form_title_delete block whose
     * item_form_ly holds one row per child descriptor in "children". deleteCount is reset to 0,
     * and viewMap and viewFormMap are recreated, so only the most recently built list keeps its
     * entry lookup.
     */
    private void setFormList(String dbName, int currentActivity, Map<String, Object> mapBea, String title, int requireType, Object defaultValue) {
        deleteCount = 0;
        viewMap = new HashMap<>();
        viewFormMap = new HashMap<>();
        View formView = LayoutInflater.from(activity).inflate(R.layout.layout_form_list, null);
        formLinearlayout = formView.findViewById(R.id.form_linearlayout);
        TextView formAdd = formView.findViewById(R.id.form_add);
        TextView formAllLy = formView.findViewById(R.id.add_ly);

        View inflate1 = LayoutInflater.from(activity).inflate(R.layout.layout_form_title_delete, null);
        TextView formTitle = inflate1.findViewById(R.id.form_title);
        TextView formDelete = inflate1.findViewById(R.id.form_delete);
        itemFormLy = inflate1.findViewById(R.id.item_form_ly);
        // Each entry's container is tagged with the list's dbName, so later code can match it to
        // its OAFormListBean.
        itemFormLy.setTag(dbName);
        // The first entry has no delete button, so at least one entry always stays in the list.
        formDelete.setVisibility(View.GONE);
        formTitle.setText(title);
        formDelete.setTag(deleteCount);
        inflate1.setTag(deleteCount);

        if (!isEdit) {
            formAdd.setVisibility(View.GONE);
            formAllLy.setVisibility(View.GONE);
        } else {
            formAdd.setVisibility(View.VISIBLE);
            formAllLy.setVisibility(View.VISIBLE);
        }

        // currentActivity 0 hides the entry title on the template entry.
        if (currentActivity == 0) {
            formTitle.setVisibility(View.GONE);
        }

        viewMap.put(deleteCount + "", inflate1);
        // Child descriptors are shared Map objects. Storing defaults into them below changes the
        // descriptor itself.
        formchildrenList = (List) mapBea.get("children");
        //判断是否有默认值
        if (defaultValue != null) {
            // Saved data arrives as {"defaultValue": [ {childDbName: value, ...}, ... ] }, with
            // one map per entry.
            Map imageMap = (Map) defaultValue;
            List hashMaps = (List) imageMap.get("defaultValue");
            //存在默认值先判断
            if (hashMaps != null) {
                //循环添加计算公式的集合
                for (int h = 0; h < hashMaps.size(); h++) {
                    Map hashMap = (Map) hashMaps.get(h);
                    //加入计算公式子项
                    for (int i = 0; i < formchildrenList.size(); i++) {
                        Map children = (Map) formchildrenList.get(i);
                        //判断是否有计算公式的值
                        if (Integer.parseInt(children.get("parentType").toString()) == 103) {
                            String formulaDbName = children.get("dbname").toString();
                            allFormulaResult.add(new OAallFormulaBean(h, formulaDbName, hashMap.get(formulaDbName), dbName));
                        }
                    }
                }

                for (int i = 0; i < hashMaps.size(); i++) {
                    // deleteCount follows the entry index, so the count after loading is the last
                    // saved index, and the next added entry gets size of hashMaps.
                    deleteCount = i;
                    View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_form_title_delete, null);
                    TextView formTitle1 = inflate.findViewById(R.id.form_title);
                    TextView formDelete1 = inflate.findViewById(R.id.form_delete);
                    LinearLayout formAllLy1 = inflate.findViewById(R.id.item_form_ly);
                    formAllLy1.setTag(dbName);
                    formDelete1.setVisibility(View.GONE);
                    formTitle1.setText(title);
                    formDelete1.setTag(deleteCount);
                    // This retags inflate1, not the new entry. The new entry's view tag is never
                    // set here.
                    inflate1.setTag(deleteCount);

                    Map hashMap = (Map) hashMaps.get(i);
                    Set entries = hashMap.entrySet();
                    // The nested loop runs over saved keys, then over children, so rows are built
                    // in the saved map's key order, not in descriptor order. A key that matches no
                    // child builds nothing.
                    for (Object entry : entries) {
                        Map.Entry en = (Map.Entry) entry;
                        //得到子项的dbName和值
                        String key = (String) en.getKey();
                        Object value = en.getValue();
                        //遍历底下dbName
                        for (int j = 0; j < formchildrenList.size(); j++) {
                            Map children = (Map) formchildrenList.get(j);
                            String childDbName = children.get("dbname").toString();
                            //找到值对应的dbName加入默认值
                            if (key.equals(childDbName)) {
                                Map valueMap = new HashMap();
                                valueMap.put("defaultValue", value);
                                //这里存入默认值
                                children.remove(hashMap.get("value"));
                                children.put("value", valueMap);
                                initlayout(currentActivity, Integer.parseInt(children.get("parentType").toString()), Integer.parseInt(children.get("requireType").toString()), (String) children.get("title"), (Map) children.get("fieldMap"), (Map) children.get("value"), j, (String) children.get("dbname"), formAllLy1, deleteCount);
                            }
                            // Remembers the last formula child's index and dbName; setFormulaNum
                            // uses this.dbName when it recalculates.
                            if (Integer.parseInt(children.get("parentType").toString()) == 103) {
                                postionList = j;
                                // 计算公式的dbName
                                this.dbName = childDbName;
                            }
                        }
                    }
                    formLinearlayout.addView(inflate);
                }
            } else {
                // A defaultValue map with no saved list builds one empty template entry.
                for (int i = 0; i < formchildrenList.size(); i++) {
                    Map children = (Map) formchildrenList.get(i);
                    initlayout(currentActivity, Integer.parseInt(children.get("parentType").toString()), Integer.parseInt(children.get("requireType").toString()), (String) children.get("title"), (Map) children.get("fieldMap"), (Map) children.get("value"), i, (String) children.get("dbname"), itemFormLy, deleteCount);
                    if (Integer.parseInt(children.get("parentType").toString()) == 103) {
                        postionList = i;
                        // 计算公式的dbName
                        this.dbName = (String) children.get("dbname");
                    }
                }
            }
        } else {
            for (int i = 0; i < formchildrenList.size(); i++) {
                Map children = (Map) formchildrenList.get(i);
                initlayout(currentActivity, Integer.parseInt(children.get("parentType").toString()), Integer.parseInt(children.get("requireType").toString()), (String) children.get("title"), (Map) children.get("fieldMap"), (Map) children.get("value"), i, (String) children.get("dbname"), itemFormLy, deleteCount);
                if (Integer.parseInt(children.get("parentType").toString()) == 103) {
                    postionList = i;
                    // 计算公式的dbName
                    this.dbName = (String) children.get("dbname");
                }
            }
        }

        // btnName must be present, or toString throws.
        String btnName = mapBea.get("btnName").toString();
        formAdd.setText(btnName);

        // A list with no saved data gets one blank formula slot for entry deleteCount (0). A saved
        // but empty list adds one only if no slots exist yet.
        if (defaultValue == null) {
            allFormulaResult.add(new OAallFormulaBean(deleteCount, "", "", dbName));
        } else {
            Map imageMap = (Map) defaultValue;
            List hashMaps = (List) imageMap.get("defaultValue");
            if (hashMaps == null || hashMaps.size() == 0) {
                if (allFormulaResult.size() == 0) {
                    allFormulaResult.add(new OAallFormulaBean(deleteCount, "", "", dbName));
                }
            }
        }

        // Each add builds a fresh entry with a new deleteCount. The counter only grows, so a
        // deleted index is never reused and viewMap keys stay unique.
        formAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCount++;
                View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_form_title_delete, null);
                TextView formTitle = inflate.findViewById(R.id.form_title);
                TextView formDelete = inflate.findViewById(R.id.form_delete);
                LinearLayout formAllLy = inflate.findViewById(R.id.item_form_ly);
                // This captures dbName, the method parameter, not this.dbName.
                formAllLy.setTag(dbName);
                formTitle.setText(title);
                formDelete.setTag(deleteCount);
                inflate.setTag(deleteCount);
                viewMap.put(deleteCount + "", inflate);
                formDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // formAdd's tag is the list dbName, set below before any click can happen.
                        showFormDeleteDialog(v, formAdd.getTag().toString());
                    }
                });
                List<String> selectedImageArray = new ArrayList<>();
                final List formListApplicantsList = (List) mapBea.get("children");
                final Gson gson = new Gson();
                for (int j = 0; j < formListApplicantsList.size(); j++) {
                    Map children = (Map) formListApplicantsList.get(j);
                    initlayout(currentActivity,
                            Integer.parseInt(children.get("parentType").toString()),
                            Integer.parseInt(children.get("requireType").toString()),
                            (String) children.get("title"),
                            (Map) children.get("fieldMap"),
                            null,
                            j,
                            (String) children.get("dbname"),
                            formAllLy, deleteCount);

                    // Each formula child in a new entry gets a blank result slot keyed by its
                    // deleteCount, so delete can find and remove it.
                    if (Integer.parseInt(children.get("parentType").toString()) == 103) {
                        allFormulaResult.add(new OAallFormulaBean(deleteCount, "", "", dbName));
                    }
                }

                // The entry is appended to every OAFormListBean with this dbName. Duplicate
                // dbNames would each get it.
                String tag = formAdd.getTag().toString();
                for (int i = 0; i < allFormList.size(); i++) {
                    if (tag.equals(allFormList.get(i).getDbName())) {
                        allFormList.get(i).getLinearLayout().addView(inflate);
                    }
                }
            }
        });
        // The template entry is added only when no saved entries were built.
        if (formLinearlayout.getChildCount() == 0) {
            formLinearlayout.addView(inflate1);
        }
        formView.setTag(layoutTag);
        formLinearlayout.setTag(dbName);
        formAdd.setTag(dbName);
        // Registered after the rows are built. Add and delete look up the container by dbName
        // through this list.
        allFormList.add(new OAFormListBean(formchildrenList, formLinearlayout, dbName));
        linearLayout.addView(formView);
    }

    /**
     * v is the delete button; its tag is the entry's deleteCount (an Integer) and its string form
     * is the viewMap key. dbName names the list to delete from.
     */
    public void showFormDeleteDialog(View v, String dbName) {
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.activity_approval_agree);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        alertDialog.setCanceledOnTouchOutside(true);
        TextView dialogCancel = window.findViewById(R.id.cancle_leave);
        TextView dialogConfirm = window.findViewById(R.id.agree_leave);
        TextView dialogTips = window.findViewById(R.id.dialog_tips);
        dialogTips.setText("确认删除该明细？");
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        dialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // viewMap holds entries from the most recently built list, so the lookup depends
                // on that list being the latest one built.
                View deleteView = (View) viewMap.get(v.getTag().toString());
                LinearLayout deleteLinearLayout = null;
                for (int i = 0; i < allFormList.size(); i++) {
                    if (dbName.equals(allFormList.get(i).getDbName())) {
                        deleteLinearLayout = allFormList.get(i).getLinearLayout();
                        break;
                    }
                }
                // Throws if no OAFormListBean matches dbName.
                deleteLinearLayout.removeView(deleteView);

                int currentCount = (Integer) v.getTag();
                // If no slot matches currentCount, deletePos stays 0 and the first slot is
                // removed.
                int deletePos = 0;
                for (int i = 0; i < allFormulaResult.size(); i++) {
                    if (allFormulaResult.get(i).getCurrentCount() == currentCount) {
                        deletePos = i;
                        break;
                    }
                }
                allFormulaResult.remove(deletePos);
                //重新计算公式的值
                setFormulaNum(ApprovalView.this.dbName, null);
            }
        });
    }

    //得到明细的值
    public List getFormList(View view, int currentActivity, Map<String, Object> mapBea) {
        // Returns one map per entry, from childDbName to value, in display order. An entry without
        // item_form_ly gives an empty map.
        List list = new ArrayList();
        LinearLayout formLinearlayout = view.findViewById(R.id.form_linearlayout);
        if (formLinearlayout.getChildCount() == 0) {
            return list;
        }
        for (int i = 0; i < formLinearlayout.getChildCount(); i++) {
            LinearLayout formAllLy = formLinearlayout.getChildAt(i).findViewById(R.id.item_form_ly);
            HashMap<String, Object> formCheckMap = new HashMap<>();
            if (formAllLy != null) {
                getDetailCkeck(formAllLy, mapBea, formCheckMap);
            }
            list.add(formCheckMap);
        }
        return list;
    }

    /**
     * Reads the children by position: child i of formAllLy must be the row built from descriptor
     * i. Rows missing or reordered give values from the wrong field.
     */
    public void getDetailCkeck(LinearLayout formAllLy, Map<String, Object> mapBea, Map<String, Object> formCheckMap) {
        List childrenList = new ArrayList<>();
        childrenList = (List) mapBea.get("children");
        for (int i = 0; i < childrenList.size(); i++) {
            Map children = (Map) childrenList.get(i);
            // The cast to String needs parentType to be stored as a string here. The builders
            // parse it through toString, so they also accept numbers.
            Object object = getDetailCheckResult((String) children.get("parentType"), formAllLy.getChildAt(i), children, Integer.parseInt(children.get("requireType").toString()));
            formCheckMap.put((String) children.get("dbname"), object);
        }
    }

    private Object getDetailCheckResult(String parentType, View inflate, Map<String, Object> children, int requireType) {
        // Case 11 (slider) and case 104 have no reader and return "". Case 100 is read but also
        // yields "".
        switch (Integer.parseInt(parentType)) {
            case 1:
                return getSingleText(inflate, requireType);
            case 2:
                return getMultipleText(inflate, requireType);
            case 3:
                return getPassWorld(inflate, requireType);
            case 4:
                return getPhoneNumber(inflate, requireType);
            case 5:
                return getCounter(inflate, requireType);
            case 6:
                //下拉菜单
                return getDropDownMenu(inflate, requireType, children);
            case 7:
                //级联选择器
                Map fieldMap = (Map) children.get("fieldMap");
                return getCascade(inflate, requireType, fieldMap);
            case 8:
                //单选框
                return getRadio(inflate, requireType, children);
            case 9:
                //复选框
                Map fieldMap1 = (Map) children.get("fieldMap");
                return getMultipleChoice(inflate, requireType, fieldMap1);
            case 10:
                //开关
                return getSwitch(inflate, requireType);
            case 12:
                //时间
                Map fieldMap3 = (Map) children.get("fieldMap");
                // value-format is passed on so the date and time readers can format the output.
                // These cases need fieldMap to be present.
                return getTime(inflate, requireType, fieldMap3.get("value-format"));
            case 13:
                //时间范围
                Map fieldMap4 = (Map) children.get("fieldMap");
                return getTimeRange(inflate, requireType, fieldMap4.get("value-format"));
            case 14:
                //日期
                Map fieldMap5 = (Map) children.get("fieldMap");
                return getDate(inflate, requireType, fieldMap5.get("value-format"));
            case 15:
                //日期范围
                Map fieldMap6 = (Map) children.get("fieldMap");
                return getDateRange(inflate, requireType, fieldMap6.get("value-format"));
            case 16:
                //评分
                return getAssignmark(inflate, requireType);
            case 100:
                //表单描述
                getFormDesc(inflate, requireType);
                break;
            case 101:
                //数字
                return getNumberResult(inflate, requireType);
            case 102:
                //带单位金钱
                return getAmountOfMoney(inflate, requireType);
            case 103:
                //计算公式
                return getComputingFormula(inflate, requireType);
            case 105:
                //老师布局
                return getTeacherLayout(inflate, requireType);
            case 106:
                //部门布局
                return getDepartmentLayout(inflate, requireType);
            case 107:
                //定位
                return getFormLocationLayout(inflate, requireType);
        }
        return "";
    }

    /**
     * Returns the text_tea value. If the field is required (requireType 1) and it is empty or
     * missing, isFinish is set to false; nothing here sets it back to true.
     */
    public String getFormTeacherLayout(View inflate, int requireType) {
        if (inflate == null) return "";
        TextView editText = null;
        editText = inflate.findViewById(R.id.text_tea);
        if (editText != null) {
            //必填
            if (requireType == 1) {
                if (editText != null) {
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        return editText.getText().toString();
                    } else {
                        isFinish = false;
                        return "";
                    }
                } else {
                    isFinish = false;
                    return "";
                }
            } else {
                return editText.getText().toString();
            }
        } else {
            //必填
            if (requireType == 1)
                isFinish = false;
            return "";
        }
    }

}
