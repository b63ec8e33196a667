/*
 * Builds approval forms at runtime from server field descriptions and reads the entered values
 * back for submission. initlayout turns each description into an inflated row, appended either to
 * a given container or to the top-level linearLayout; type 104 builds repeatable rows by calling
 * initlayout again for each child. Number and amount inputs store their values in computationMap
 * through setData, and their watchers drive setFormulaResult, setMoneyResult and setFormulaNum to
 * refresh computed amounts. Before submitting, callers run setIsFinish, then getAllView, then
 * check for each field, and finally read getIsFinish; picker, map, camera and album results return
 * through setTeaResult, setDepartmentResult, setLocation and showPicture.
 */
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
import android.graphics.Color;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;
import java.util.Iterator;
import net.obbelor.boedutea.bean.OASubmitBean;
import net.obbelor.boedutea.bean.approval.FlowMapBean;
import net.obbelor.boedutea.bean.approval.OATeaResult;
import net.obbelor.boedutea.utils.ConvertMoney;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.ImageView;
import java.math.BigDecimal;
import java.util.Arrays;
import miky.android.common.util.ToastUtils;
import net.obbelor.boedutea.activity.OATeacherActivity;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.utils.Calculator;
import net.obbelor.boedutea.utils.EditTextDoubleNumWatchUtil;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import net.obbelor.boedutea.activity.MapLocationActivity;
import java.text.DecimalFormat;
import android.widget.Switch;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;
import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import net.obbelor.boedutea.utils.TimeAndDateUtils;
import org.joda.time.LocalDate;
import android.widget.AdapterView;
import android.widget.Button;
import androidx.appcompat.widget.AppCompatRatingBar;
import net.obbelor.boedutea.adapter.OADropDownAdapter;
import net.obbelor.boedutea.adapter.OAMultipleAdapter;
import net.obbelor.boedutea.bean.approval.OACascadeBean;
import net.obbelor.boedutea.bean.approval.OAMultileBean;
import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import com.squareup.picasso.Picasso;
import java.io.File;
import java.io.IOException;
import net.obbelor.boedutea.activity.ChoseAlbumActivity;
import net.obbelor.boedutea.activity.PictureActivity;
import net.obbelor.boedutea.bean.approval.DownloadFileBean;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.ImageHelper;
import net.obbelor.boedutea.utils.TokenAuthenticator;
import net.obbelor.boedutea.view.wheel.WheelView;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the state of one form. The field lists, the registry of repeatable groups, the formula
 * results and the image selections are all instance fields shared by every builder and getter, so
 * fields built by different calls see each other's data. Rows are found later by child position,
 * so check, setTeaResult and setLocation depend on the order in which initlayout adds views.
 */
public class ApprovalView implements OnWheelChangedListener, Serializable {

    /**
     * Square layout params used by every thumbnail and add tile, each side dip2pxHeight() minus 30
     * pixels; at density 2.0 that is 230 - 30 = 200 px.
     */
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

    /**
     * Set by setProcess; until it exists, setCopyUser does nothing.
     */
    OAProgressAdapter oaProgressAdapter;
    //级联选择弹窗
    private AlertDialog cascadeAlertDialog;
    /**
     * Values of a cascade selection. setCascade fills it from saved values and getCascade rebuilds
     * it from the shown labels; both replace the list first, so it holds only the result of the
     * last widget handled.
     */
    private List<String> cascadeValue;
    // 级联第一级
    private ListView wheelView1;
    // 级联第二级
    private ListView wheelView2;
    // 级联第三级
    private ListView wheelView3;
    /**
     * Adapters for the three cascade columns. setAdapterTwo and setAdapterThree replace adapter2
     * and adapter3 whenever a higher column changes, and setCascadeMsg reads the selection from
     * whichever adapters are current at that moment.
     */
    private OAWheelViewAdapter1 adapter1;
    private OAWheelViewAdapter2 adapter2;
    private OAWheelViewAdapter3 adapter3;
    //复选框
    private ListView multipleChoiceListview;
    private boolean type[];//复选框存储数据
    /**
     * Values matched from a multiple-choice field's saved default; setMultipleChoice replaces it
     * on every call.
     */
    private List<String> multipleValue;
    //请求码 - 相册
    private int REQUESTCODE_BT_ALBUM = 0x123;
    //请求码 - 拍照
    private int REQUESTCODE_BT_TAKE_PHOTPO = 0x124;
    /**
     * Host Activity used for inflating views, showing dialogs and calling startActivityForResult,
     * so its onActivityResult must hand the results back to this object.
     */
    private Activity activity;
    //布局的标记
    private int layoutTag;
    /**
     * Form style flag. The value 1 gives rows a white background with smaller grey labels. In
     * setFormulaResult, 0 selects layoutList and any other value selects requestLayoutList for
     * top-level formulas.
     */
    private int currentActivity = 0;
    private TimePickerView pvTime;
    //动态加减布局
    private LinearLayout formLinearlayout;
    /**
     * Item container of the template row of the last repeatable group built; its tag is that
     * group's dbName.
     */
    private LinearLayout itemFormLy;
    /**
     * Row views of the last repeatable group built, keyed by row number as text;
     * showFormDeleteDialog looks up here the row it removes.
     */
    private Map<String, Object> viewMap;
    /**
     * Number inputs of repeatable rows, keyed by the value deleteCount had when each input was
     * built.
     */
    private Map<String, Object> viewFormMap;
    /**
     * Row counter of the last repeatable group. setFormList sets it to the index of the last
     * restored row, or 0 when none are restored, and each add click increments it, so new rows get
     * rising numbers that also key their formula entries.
     */
    private int deleteCount = 0;
    /**
     * Top-level container. Builders append here when no row container is given, and child index i
     * is assumed to match entry i of layoutList or requestLayoutList.
     */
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
    /**
     * Start and end times picked in showTimeDialog for range fields. Because they are fields, the
     * duration shown uses the last start and the last end confirmed in any range widget on the
     * form.
     */
    Date date2 = null;

    //判断是不是添加的动态条目
    boolean isAdd = false;
    //计算的结果
    private Map<Integer, List<OAAmountOfMoneyBean>> computationMap;

    /**
     * Takes the host Activity, the top-level container and the form style flag, and starts every
     * list empty so the getters can run before any setter.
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
        frameLayoutParams = new FrameLayout.LayoutParams(dip2pxHeight() - 30, dip2pxHeight() - 30);
    }


    /**
     * Top-level field descriptions; when currentActivity is 0 they map formula results to children
     * of linearLayout by index.
     */
    public void setLayoutData(List<ApprovalLayout.DataBean> layoutList) {
        this.layoutList = layoutList;
    }

    /**
     * Plays the same role as setLayoutData for forms whose currentActivity is not 0; in this list
     * parentType is compared as a String.
     */
    public void setRequestLayoutData(List<OALequestLayoutBean.DataBean> requestLayoutList) {
        this.requestLayoutList = requestLayoutList;
    }


    /**
     * Builders read this flag while they run, so call it before initlayout. false disables inputs
     * and hides the add, delete and pick controls.
     */
    public void setChanged(boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * Controls whether image tiles accept additions. When false, taps on initData's add tile do
     * nothing and downloaded images hide their close buttons.
     */
    public void setImage(boolean isImageAdd) {
        this.isImageAdd = isImageAdd;
    }

    /**
     * Hands one field description to its builder according to parentType. resultTag becomes
     * layoutTag, which most rows store as their view tag so pickers can report which child to
     * update. Types 1 to 17 and 100 to 107 go to two switches. An unlisted type adds no view, and
     * that shifts the index of every later child.
     */
    public void initlayout(int currentActivity, int parentType, int requireType, String title, Map<String, Object> mapBea, Object value, int resultTag, String dbName, LinearLayout linearLayout, int deleteCount) {
        // Set before dispatch because the builders read layoutTag when they tag their view.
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

        // Second switch, for form-level types; a value matches at most one of the two switches.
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
                // The repeatable group ignores the linearLayout argument and always appends itself
                // to the top-level container.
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
     * Builds a repeatable group (type 104): a header with an add button, plus a container of rows,
     * each row holding one view per entry of mapBea's children. Saved rows from defaultValue are
     * rebuilt one by one; when there are none, a single template row is filled. The container is
     * registered in allFormList under dbName so watchers, deletions and pickers can find it, and
     * allFormulaResult is seeded with one entry per formula child per row.
     */
    private void setFormList(String dbName, int currentActivity, Map<String, Object> mapBea, String title, int requireType, Object defaultValue) {
        // Row numbering restarts for each group. viewMap and viewFormMap are replaced as well, so
        // they only cover the last group built.
        deleteCount = 0;
        viewMap = new HashMap<>();
        viewFormMap = new HashMap<>();
        View formView = LayoutInflater.from(activity).inflate(R.layout.layout_form_list, null);
        formLinearlayout = formView.findViewById(R.id.form_linearlayout);
        TextView formAdd = formView.findViewById(R.id.form_add);
        TextView formAllLy = formView.findViewById(R.id.add_ly);

        // Template row, numbered 0; it is attached only when no saved rows were restored.
        View inflate1 = LayoutInflater.from(activity).inflate(R.layout.layout_form_title_delete, null);
        TextView formTitle = inflate1.findViewById(R.id.form_title);
        TextView formDelete = inflate1.findViewById(R.id.form_delete);
        itemFormLy = inflate1.findViewById(R.id.item_form_ly);
        // Children find their group through this tag: number and amount watchers pass it to
        // setFormulaResult as the group's dbName.
        itemFormLy.setTag(dbName);
        // The first row cannot be deleted, so its delete control stays hidden.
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

        // Row titles are hidden when currentActivity is 0.
        if (currentActivity == 0) {
            formTitle.setVisibility(View.GONE);
        }

        viewMap.put(deleteCount + "", inflate1);
        // Child descriptions shared by every row. The same map objects are modified below when
        // saved values are injected.
        formchildrenList = (List) mapBea.get("children");
        //判断是否有默认值
        if (defaultValue != null) {
            // Saved rows arrive as {defaultValue: [row maps]}, where each row map links a child
            // dbname to its value.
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
                            // Adds one formula entry per formula child per saved row, keyed by the
                            // row index h and carrying the saved result, so setFormulaNum can
                            // total restored rows before anything is edited.
                            allFormulaResult.add(new OAallFormulaBean(h, formulaDbName, hashMap.get(formulaDbName), dbName));
                        }
                    }
                }

                // Each saved row gets its own row view, whose children are built through
                // initlayout with that row's index as deleteCount.
                for (int i = 0; i < hashMaps.size(); i++) {
                    // deleteCount follows the saved row index. After two saved rows it is 1, so
                    // the next row added by the button is numbered 2.
                    deleteCount = i;
                    View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_form_title_delete, null);
                    TextView formTitle1 = inflate.findViewById(R.id.form_title);
                    TextView formDelete1 = inflate.findViewById(R.id.form_delete);
                    LinearLayout formAllLy1 = inflate.findViewById(R.id.item_form_ly);
                    formAllLy1.setTag(dbName);
                    formDelete1.setVisibility(View.GONE);
                    formTitle1.setText(title);
                    formDelete1.setTag(deleteCount);
                    inflate1.setTag(deleteCount);

                    // Children are built in the entry order of the saved row map, not in the order
                    // of the children list, so a row's child positions follow the saved map.
                    Map hashMap = (Map) hashMaps.get(i);
                    Set entries = hashMap.entrySet();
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
                                // The saved value is wrapped as {defaultValue: value}, the shape
                                // every builder expects for its value argument.
                                Map valueMap = new HashMap();
                                valueMap.put("defaultValue", value);
                                //这里存入默认值
                                children.remove(hashMap.get("value"));
                                // Overwrites the value of the shared child description, so a later
                                // build of the same child that passes this map sees this row's
                                // value.
                                children.put("value", valueMap);
                                initlayout(currentActivity, Integer.parseInt(children.get("parentType").toString()), Integer.parseInt(children.get("requireType").toString()), (String) children.get("title"), (Map) children.get("fieldMap"), (Map) children.get("value"), j, (String) children.get("dbname"), formAllLy1, deleteCount);
                            }
                            // Remembers the index and dbname of the formula child.
                            // setFormulaResult and setFormDetail use postionList to pick the
                            // formula view inside a row.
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
                // A saved map that holds no row list: the template row is filled from each child's
                // own value entry.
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
            // No saved value: the template row is filled from each child's own value entry.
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

        // btnName must be present in mapBea; calling toString on a missing key throws.
        String btnName = mapBea.get("btnName").toString();
        formAdd.setText(btnName);

        // Without saved values, one empty formula entry is added for the current row number. With
        // a saved but empty row list, it is added only if no group has added any entry yet; the
        // fourth argument is the group's dbName.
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

        // Adds a new row. It numbers the row with the incremented deleteCount, builds every child
        // with no saved value, wires the row's delete control and adds one formula entry per
        // formula child under the new number.
        formAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCount++;
                View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_form_title_delete, null);
                TextView formTitle = inflate.findViewById(R.id.form_title);
                TextView formDelete = inflate.findViewById(R.id.form_delete);
                LinearLayout formAllLy = inflate.findViewById(R.id.item_form_ly);
                formAllLy.setTag(dbName);
                formTitle.setText(title);
                // The row number is the tag of both the delete control and the row view;
                // showFormDeleteDialog reads it back to find the row and its formula entry.
                formDelete.setTag(deleteCount);
                inflate.setTag(deleteCount);
                viewMap.put(deleteCount + "", inflate);
                formDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFormDeleteDialog(v, formAdd.getTag().toString());
                    }
                });
                List<String> selectedImageArray = new ArrayList<>();
                // formchildrenList is a field reassigned by every group, so the click reads this
                // group's children from mapBea instead.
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

                    if (Integer.parseInt(children.get("parentType").toString()) == 103) {
                        // Keyed by the new row number with an empty result; the fourth argument is
                        // this group's dbName, which setFormDetail uses to find the group.
                        allFormulaResult.add(new OAallFormulaBean(deleteCount, "", "", dbName));
                    }
                }

                // formAdd's tag is this group's dbName, set below, and it picks the matching
                // container registered in allFormList.
                String tag = formAdd.getTag().toString();
                for (int i = 0; i < allFormList.size(); i++) {
                    if (tag.equals(allFormList.get(i).getDbName())) {
                        allFormList.get(i).getLinearLayout().addView(inflate);
                    }
                }
            }
        });
        // Attached only when no saved rows were added, so a restored form shows just its saved
        // rows.
        if (formLinearlayout.getChildCount() == 0) {
            formLinearlayout.addView(inflate1);
        }
        // The group view carries layoutTag like other fields, while its container and add button
        // carry the dbName used for lookups.
        formView.setTag(layoutTag);
        formLinearlayout.setTag(dbName);
        formAdd.setTag(dbName);
        // Registers the children, the container and the dbName together; later code finds the
        // group by comparing dbName.
        allFormList.add(new OAFormListBean(formchildrenList, formLinearlayout, dbName));
        linearLayout.addView(formView);
    }

    /**
     * Asks for confirmation, then removes one added row. v is the row's delete control, whose tag
     * is the row number, and dbName names the group. The row's formula entry is dropped and the
     * totals are recomputed through setFormulaNum with the last formula dbname seen by
     * setFormList.
     */
    public void showFormDeleteDialog(View v, String dbName) {
        // show() comes before setContentView because AlertDialog installs its own layout when it
        // is first shown, which would replace a layout set earlier.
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
        // Tapping outside the dialog dismisses it without deleting anything.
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
                // viewMap keys are row numbers as text, so the Integer tag is converted before the
                // lookup.
                View deleteView = (View) viewMap.get(v.getTag().toString());
                LinearLayout deleteLinearLayout = null;
                // Finds the container registered for this group by its dbName.
                for (int i = 0; i < allFormList.size(); i++) {
                    if (dbName.equals(allFormList.get(i).getDbName())) {
                        deleteLinearLayout = allFormList.get(i).getLinearLayout();
                        break;
                    }
                }
                deleteLinearLayout.removeView(deleteView);

                // The first formula entry with this row number is removed; with one formula child
                // per row, that is the row's only entry.
                int currentCount = (Integer) v.getTag();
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
        // Reads every row of a repeatable group into a list of maps, one map per row, each linking
        // a child dbname to its value through getDetailCkeck; the int argument is not read. An
        // empty group gives an empty list, and a row without an item container gives an empty map.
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
     * Relies on each row holding exactly one view per child, in children order: child i of the row
     * is read with description i.
     */
    public void getDetailCkeck(LinearLayout formAllLy, Map<String, Object> mapBea, Map<String, Object> formCheckMap) {
        List childrenList = new ArrayList<>();
        childrenList = (List) mapBea.get("children");
        for (int i = 0; i < childrenList.size(); i++) {
            Map children = (Map) childrenList.get(i);
            // parentType is cast to String here, so this path expects string types in the child
            // map; getDetailCheckResult then reads the view with the matching getter.
            Object object = getDetailCheckResult((String) children.get("parentType"), formAllLy.getChildAt(i), children, Integer.parseInt(children.get("requireType").toString()));
            formCheckMap.put((String) children.get("dbname"), object);
        }
    }

    /**
     * Returns the submitted value of one row child according to its type. Type 100 still runs
     * getFormDesc, so an empty required description clears isFinish, but the row stores an empty
     * string. Types without a case, such as 11, 17 and 104, also give an empty string.
     */
    private Object getDetailCheckResult(String parentType, View inflate, Map<String, Object> children, int requireType) {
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
                // Cascade and multiple choice read their options straight from fieldMap. Drop-down
                // and radio pass the whole child map instead, and getKey falls back to its
                // fieldMap.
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
     * Returns the picker text of a row child, or an empty string when the view or its text view is
     * missing. For a required field (requireType 1), an empty result clears isFinish.
     */
    public String getFormTeacherLayout(View inflate, int requireType) {
        if (inflate == null) return "";
        TextView editText = inflate.findViewById(R.id.text_tea);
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


    /**
     * Applies the same rule as getFormTeacherLayout to the department text, with stype as the
     * required flag.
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
     * Applies the same rule to the chosen address shown in text_adress.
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
        // Shows a read-only description row. When a field map is given, the text comes from its
        // comment, and showColor, which must then be present as a Boolean, paints the text
        // #FF6969. Without a map, the title is shown.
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
        // Tagged with layoutTag so the row keeps its position like any other field.
        view.setTag(layoutTag);
        if (form_ly != null) {
            form_ly.addView(view);
        } else {
            linearLayout.addView(view);
        }
    }

    /**
     * Records or updates one amount: id1 is the field dbname, id2 its value as text and
     * currentCount the row number. Values are grouped in computationMap by row, with top-level
     * fields (a null row) under key -1. Example: setData("field1", "5", 2) followed by
     * setData("field1", "7", 2) leaves row 2 with a single entry field1 = 7.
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
            // Names are compared with equals here, and every entry with the same name is updated;
            // when none matches, the pair is appended.
            for (int k = 0; k < moneyList.size(); k++) {
                if (moneyList.get(k).getName().equals(id1)) {
                    moneyList.get(k).setMoney(id2);
                    isNo = true;
                }
            }
            if (!isNo) {
                moneyList.add(new OAAmountOfMoneyBean(id1, id2));
            }
        }
        // Stored back because the list may have been created above.
        computationMap.put(current, moneyList);
    }

    /**
     * 获取所有的view布局
     */
    public int getAllView() {
        // Appends the current top-level children to viewList in order and returns the list's size.
        // check() resolves its index against viewList, so call this before check; repeated calls
        // append the children again.
        int viewCount = linearLayout.getChildCount();
        for (int i = 0; i < viewCount; i++) {
            View view = linearLayout.getChildAt(i);
            viewList.add(view);
        }
        return viewList.size();
    }

    /**
     * Starts a validation pass. Getters only ever set isFinish to false, so call this before
     * running check over the fields.
     */
    public void setIsFinish() {
        this.isFinish = true;
    }

    /**
     * false when any required getter run since the last setIsFinish found its field empty.
     */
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
        // index is a position in viewList, formControlMap is the field's fieldMap and stype 1
        // marks the field as required. Each case adds one FormdataBean named currentFlagDesc,
        // holding the value its getter returns; types without a case, such as 11 and 17, add
        // nothing.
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
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getTime(view, stype, formControlMap.get("value-format"))));
                break;
            case 13://时分段
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getTimeRange(view, stype, formControlMap.get("value-format"))));
                break;
            case 14://年月日
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getDate(view, stype, formControlMap.get("value-format"))));
                break;
            case 15://年月日段
                // The date range converts value-format with toString, so this type needs the key
                // to be present; the other time types accept a missing format.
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
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getAmountOfMoney(view, stype)));
                break;
            case 103://金额
                formData.add(new OASubmitBean.FormdataBean(currentFlagDesc, getComputingFormula(view, stype)));
                break;
            case 104://列表
                // A repeatable group submits a list of row maps built by getFormList.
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
        // Turns the space-separated names shown in text_tea into OATeaResult entries matched
        // against allTeaList. It returns null when the text is empty, clearing isFinish if the
        // field is required. Names missing from allTeaList are dropped, so setTeaData must run
        // before submission.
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
     * Splits str on single spaces. For each token it adds the first teacher (type 0) or the first
     * department (any other type) whose name equals it, keeping token order. Trailing spaces
     * produce no tokens, and tokens with no match are skipped. Example: "A B " gives the tokens A
     * and B; if only A is known, the result has one entry.
     */
    private List<OATeaResult> getTeaOrDepartmentList(String str, int type) {
        List<OATeaResult> teaList = new ArrayList<>();
        String[] teaArray = str.split(" ");
        if (type == 0) {
            for (int i = 0; i < teaArray.length; i++) {
                for (int j = 0; j < allTeaList.size(); j++) {
                    if (allTeaList.get(j).getRealName().equals(teaArray[i])) {
                        // Passes the teacher's uuid and then the real name twice to OATeaResult;
                        // the department branch passes depCode and depName the same way.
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
        // Department counterpart of getTeacherLayout: names are matched against departmentList
        // using type 1.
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
        // Returns the chosen address text. An empty required address clears isFinish and gives an
        // empty string.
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
        // Returns the description text; a required description that is empty clears isFinish.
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
        // Returns the number field's text as shown. The value stored in computationMap can differ,
        // because the watcher strips spaces and stores an empty entry as 0.
        EditText input_msg = (EditText) view.findViewById(R.id.input_msg);
        if (stype == 1) {
            if (input_msg != null && !TextUtils.isEmpty(input_msg.getText().toString())) {
                return input_msg.getText().toString();
            }
            isFinish = false;
            return "";
        } else {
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
        // Returns an amount field's text as typed, including any decimals beyond two; the watcher
        // cuts those only in the copy stored in computationMap.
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
        // Reads the computed amount from input_msg_money. A missing view, or an empty result in a
        // required field, clears isFinish.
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
        // Appends the approval flow list and keeps its adapter so setCopyUser can add copy
        // recipients to it; currentCount is passed to OAProgressAdapter unchanged.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_oa_progress, null);
        LinearLayout view_ly = (LinearLayout) view.findViewById(R.id.view_ly);
        if (currentActivity == 1) {
            view_ly.setBackgroundResource(R.color.white);
        }
        MyListView listView = view.findViewById(R.id.oa_progress_listview);
        listView.setAdapter(oaProgressAdapter = new OAProgressAdapter(activity, list, currentCount));
        linearLayout.addView(view);
    }

    /**
     * 设置抄送人
     *
     * @param list
     */
    public void setCopyUser(List<OATeaResult> list) {
        // Joins the labels with " + " between them, so labels A, B and C give "A + B + C". An
        // empty list, or a missing adapter, leaves the flow unchanged.
        if (list != null && list.size() > 0) {
            if (oaProgressAdapter != null) {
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
        // Builds a computed-amount field (type 103). The amount is read-only text filled in by
        // setMoneyResult, setFormulaNum and setFormulaNumNoEcology, with the converted amount in
        // text_daxie when showUpperCase is true. fieldId is this field's dbname. Inside a row, a
        // saved amount is added to resultDefaultNum; at top level, a nonzero resultDefaultNum is
        // written into this field, so rows must be built before the top-level field that totals
        // them.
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
                Map objectMap = (Map) currentCount;
                // The saved amount must be a String. A value of another type fails the cast and is
                // caught, so the field gets neither text nor hint.
                if (!TextUtils.isEmpty((CharSequence) objectMap.get("defaultValue"))) {
                    amountOfMoney_tv.setText((CharSequence) objectMap.get("defaultValue"));
                    format_tv.setText("大写:" + ConvertMoney.getConvertMoney((String) objectMap.get("defaultValue")));
                    // The saved amount is parsed only inside rows. A saved row amount of 12.5 and
                    // another of 7.5 leave resultDefaultNum at 20.0 for the top-level total.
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
        amountOfMoney_tv.setInputType(InputType.TYPE_CLASS_PHONE);//使用电话号码键盘
        view.setTag(layoutTag);
        if (formLinearLayout != null) {
            formLinearLayout.addView(view);
        } else {
            //需要把填写的数字赋值给另一个，这里注意如果别的控件有默认值的话
            if (resultDefaultNum != 0) {
                // Writes the restored row total, rounded half up to two decimals, into this field;
                // 20.0 shows as 20.0.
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
        // Recomputes computed amounts after a number or amount field changes. inputText is the
        // changed field's dbname. status 1 means the field sits in a row numbered currentCount
        // inside the group named fieldId; status 0 means top level. In a row, every formula child
        // of the group is recomputed for that row, and if the group has none, setNoEcology totals
        // the field across all rows. At top level, every top-level formula field is recomputed.
        int formulaPostion = 0;
        //找到当前公式所在的位置
        for (int k = 0; k < allFormulaResult.size(); k++) {
            // The position of the first formula entry for this row becomes the row index used
            // below, so the order of allFormulaResult must follow the group's row order. When
            // nothing matches, position 0 is used.
            if (allFormulaResult.get(k).getCurrentCount() == currentCount) {
                formulaPostion = k;
                break;
            }
        }
        // The two branches differ only in which description list maps top-level formula fields to
        // children: layoutList when currentActivity is 0, requestLayoutList otherwise.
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
                // If no group is registered under fieldId, the method stops here without
                // recomputing anything.
                if (filedList != null && ly != null) {
                    //遍历集合
                    for (int i = 0; i < filedList.size(); i++) {
                        Map map1 = (Map) filedList.get(i);
                        if (Integer.parseInt(map1.get("parentType").toString()) == 103) {
                            // Takes the row view at the computed position, then the formula view
                            // at postionList inside that row's item container.
                            View view = ly.getChildAt(formulaPostion);
                            if (view != null) {
                                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.item_form_ly);
                                if (linearLayout != null) {
                                    if (linearLayout.getChildCount() >= postionList) {
                                        View moneyView = linearLayout.getChildAt(postionList);
                                        Map<String, Object> fieldMap = (Map<String, Object>) map1.get("fieldMap");
                                        // Type 1 evaluates the expression with this row's values
                                        // and stores the row result in allFormulaResult.
                                        setMoneyResult(map1.get("dbname").toString(), moneyView, fieldMap, formulaPostion, status);
                                    }
                                }
                            }
                            // Set for any formula child, even when its view was not found, so
                            // setNoEcology then does nothing.
                            haveMoneyView = true;
                        }
                    }
                    setNoEcology(inputText, haveMoneyView);
                } else {
                    return;
                }
            } else {
                // Description index i is used as the child index in linearLayout.
                for (int i = 0; i < layoutList.size(); i++) {
                    //如果当前集合包含金额布局filedid
                    if (layoutList.get(i).getParentType() == 103) {
                        View view = linearLayout.getChildAt(i);
                        if (view != null) {
                            // The changed field's dbname is passed as setMoneyResult's dbName; a
                            // plain single-id expression proceeds only when some formula's
                            // expression equals it.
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
                // Same as the layoutList loop above, but parentType is parsed from a String.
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
     * Used when a group has no formula child. It sums, over every row and the top level, the first
     * stored amount whose name contains inputText, then writes the total into any top-level
     * formula whose expression is exactly inputText. Example: if rows 0 and 1 hold field3 = 2 and
     * 4.5, the total 6.5 is shown. Nothing happens when haveMoneyView is true.
     */
    private void setNoEcology(String inputText, boolean haveMoneyView) {
        if (!haveMoneyView) {
            double result = 0;
            // Rows are visited in HashMap order; since the values are only added, the order does
            // not change the sum.
            Iterator itString = computationMap.entrySet().iterator();
            while (itString.hasNext()) {
                Map.Entry en = (Map.Entry) itString.next();
                List<OAAmountOfMoneyBean> list = (List<OAAmountOfMoneyBean>) en.getValue();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        // Matching uses contains, so an id that is part of a longer stored name
                        // also matches it; only the first match in each row counts.
                        if (list.get(i).getName().contains(inputText)) {
                            result += Double.parseDouble(list.get(i).getMoney());
                            break;
                        }
                    }
                }
            }
            // The total is written even when it is 0, as it is after every row has been cleared.
            setFormulaNumNoEcology(inputText, result);
        }
    }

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
        // Evaluates a formula field's expression and shows the result. Space-separated tokens
        // containing "field" are replaced by amounts from getNumber for row tag, joined without
        // spaces and evaluated by Calculator. Type 1 (a row formula) stores the text in
        // allFormulaResult[tag] and re-totals top-level fields with setFormulaNum; type 0 (top
        // level) then recomputes every row through setFormDetail. The recursion ends because type
        // 1 never calls setFormDetail, and exceptions are caught and printed.
        try {
            String expression = mapBea.get("expression").toString();
            int layoutId = 0;
            // For a top-level expression with no operator or parenthesis, the expression is a
            // single id. It is evaluated only when dbName is exactly some top-level formula's
            // expression; otherwise the method returns before touching the view.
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
                                // Compared with the whole expression, so only formulas consisting
                                // of exactly this id qualify.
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
                // Operands and operators must be separated by single spaces. "field1 * field2"
                // gives three tokens, while "field1*field2" is one token that is passed whole to
                // getNumber.
                List<String> stringList = Arrays.asList(expression.split(" "));
                for (int i = 0; i < stringList.size(); i++) {
                    if (stringList.get(i).contains("field")) {
                        // Example: with row 0 holding field1 = 2.5 and field2 = 4, the tokens
                        // become "2.5", "*" and "4", joined as "2.5*4", which evaluates to 10.0.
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

                // A negative result shows a toast and leaves the shown amount unchanged; for type
                // 1 the shown text is still stored below.
                if (result < 0) {
                    ToastUtils.show(activity, "计算结果小于0，请调整计算公式或者输入较大的金额");
                } else {
                    String resultStr = "" + result.toString();
                    // Division by zero yields NaN or Infinity as a Double, and the method then
                    // returns without storing or re-totaling anything.
                    if (resultStr.equals("NaN") || resultStr.equals("Infinity")) {
                        return;
                    }
                    Log.d("setMoneyResult_numMsg1", dbName + "---" + result.toString());
                    // Built from the Double's text, so 10.0 becomes the BigDecimal 10.0 before
                    // rounding.
                    BigDecimal bd = new BigDecimal(resultStr);
                    // Rounded half up to 2 decimals: 12.345 becomes 12.35 and 12.344 becomes
                    // 12.34.
                    bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                    // The converted text is produced only when the rounded value's text is shorter
                    // than 9 characters. 1234567.5 has 9 characters and gets the bare label, while
                    // 10.0 gets a conversion.
                    String daxie = String.valueOf(bd.doubleValue());
                    if (daxie.length() < 9) {
                        daxie = ConvertMoney.getConvertMoney(daxie);
                        textDaxie.setText("大写:" + daxie);
                    } else {
                        textDaxie.setText("大写:");
                    }
                    if (textMoney != null) {
                        // Shown as the rounded double, so 10.00 appears as 10.0 and 12.345 as
                        // 12.35.
                        textMoney.setText(bd.doubleValue() + "");
                    }
                    Log.d("setMoneyResult_numMsg2", daxie);
                }
            }
            if (type == 1) {
                if (textMoney != null) {
                    // Here tag is used as a position in allFormulaResult.
                    allFormulaResult.get(tag).setResult(textMoney.getText().toString());
                }
                // dbName is the row formula's dbname, so top-level fields whose expression equals
                // it receive the new total of all rows.
                setFormulaNum(dbName,null);
            } else if (type == 0) {
                // Row formulas can read top-level amounts through getNumber's fallback, so a
                // top-level change recomputes every row.
                setFormDetail();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //给表单专属发放设置值
    private void setFormDetail() {
        // Recomputes every row formula. For each allFormulaResult entry it finds the group by the
        // entry's group name, takes the row whose index equals the entry's row number, and
        // evaluates each formula child at postionList with setMoneyResult type 1.
        for (int k = 0; k < allFormulaResult.size(); k++) {
            String fieldId = allFormulaResult.get(k).getFielId();
            List<LinearLayout> linearLayouts = new ArrayList<>();
            // The row number is used directly as the child index in the group container.
            int count = allFormulaResult.get(k).getCurrentCount();
            for (int l = 0; l < allFormList.size(); l++) {
                // The group is found by the name stored as the fourth constructor argument of the
                // entry.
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
                                        if (childCount >= postionList) {
                                            View inflate = formLinearLayoutView.getChildAt(postionList);
                                            Map<String, Object> mapb = (Map<String, Object>) mapBean.get("fieldMap");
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
        // Writes val into every top-level formula field whose expression equals dbName, checking
        // layoutList and then requestLayoutList, with the description index used as the child
        // index. The amount is shown rounded half up to two places. The converted text uses the
        // unrounded plain string when that string is shorter than 9 characters.
        for (int i = 0; i < layoutList.size(); i++) {
            Map<String, Object> mapBea = layoutList.get(i).getFieldMap();
            if (mapBea != null) {
                if (layoutList.get(i).getParentType() == 103) {
                    Object object = mapBea.get("expression");
                    if (dbName.equals(object)) {
                        View childAt = linearLayout.getChildAt(i);
                        TextView textMoney = childAt.findViewById(R.id.input_msg_money);
                        TextView textDaxie = childAt.findViewById(R.id.text_daxie);
                        // Built from the double's text, so 6.5 stays exactly 6.5 before rounding.
                        BigDecimal bd = new BigDecimal(String.valueOf(val));
                        // setScale mode 4 is BigDecimal.ROUND_HALF_UP, so 6.505 shows as 6.51.
                        textMoney.setText(bd.setScale(2, 4).doubleValue() + "");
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
        // Totals every non-empty result in allFormulaResult and writes the sum into each top-level
        // formula field whose expression equals dbName. When money is given, that view receives
        // resultDefaultNum instead and the requestLayoutList loop is skipped; the layoutList loop
        // runs in both cases. Example: results "10.0", "" and "4.25" total 14.25.
        double val = 0;
        for (int i = 0; i < allFormulaResult.size(); i++) {
            String result = allFormulaResult.get(i).getResult().toString();
            // Empty results, such as the placeholder entries of new rows, are skipped and so count
            // as zero; non-numeric text would throw.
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
        if (money != null) {
            BigDecimal bd = new BigDecimal(String.valueOf(resultDefaultNum));
            bd = bd.setScale(2, 4);
            money.setText(bd.doubleValue() + "");
        } else {
            // Top-level formulas described by requestLayoutList receive the total only on this
            // path.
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
        // Finds the amount for an id: first in the row of allFormulaResult[tag], identified by
        // that entry's row number, then among the top-level amounts, and otherwise "0". Matching
        // uses contains, so the first stored name containing the id wins. Example: if tag 1's
        // entry has row number 3, computationMap[3] is searched, and if field2 is absent there the
        // top-level field2 is used.
        String money = "";
        //默认获取当前表单界面 金额信息
        if (allFormulaResult != null) {
            // A tag beyond the end of the list skips the row lookup and leaves only the top-level
            // amounts.
            if (allFormulaResult.size() > tag) {
                int currentCount = allFormulaResult.get(tag).getCurrentCount();
                // Row amounts are stored under the entry's row number, which setData takes from
                // the input's tag.
                List<OAAmountOfMoneyBean> list = computationMap.get(currentCount);
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getName().contains(dbName)) {
                            money = list.get(i).getMoney();
                            break;
                        }
                    }
                }
            }
        }
        // Falls back to top-level amounts when the row has no matching entry, so a row formula can
        // mix row ids and top-level ids.
        if (TextUtils.isEmpty(money)) {
            // Key -1 holds the top-level amounts; it is absent until one is entered.
            List<OAAmountOfMoneyBean> list = computationMap.get(-1);
            for (int i = 0; list != null && i < list.size(); i++) {
                if (list.get(i).getName().contains(dbName)) {
                    money = list.get(i).getMoney();
                    break;
                }
            }
        }
        // An id found nowhere counts as 0, so a formula can be evaluated before all its inputs are
        // filled.
        if (TextUtils.isEmpty(money)) {
            money = "0";
        }
        return money;
    }

    /**
     * Builds an editable amount field (type 102) recorded in computationMap under dbName. Each
     * edit updates that record, recomputes formulas through setFormulaResult and refreshes the
     * converted text. The view is tagged with the tag argument, the row number inside a group,
     * rather than with layoutTag.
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
        // Only inputs inside a row get a tag, namely the row number; setData files the null tag of
        // a top-level input under -1.
        if (formLinearlayout != null) {
            inputEditText.setTag(tag);
        }
        text_daxie.setText("大写:");
        // Decimal number keypad.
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
                    // A saved amount is recorded at once so formulas evaluated later can read it,
                    // but no recomputation runs here.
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
        // showUpperCase must be a Boolean; a missing key throws when it is unboxed.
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
        // Added after any saved value is set, so restoring a value does not trigger it.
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
                    // Spaces are removed and decimals are cut to two before storing; the text in
                    // the box stays as typed.
                    String money = value.replaceAll(" ", "");
                    // 最多保留两位小数
                    if (money.contains(".")) {
                        int dotIndex = money.indexOf(".");
                        int lastIndex = money.length() - 1;
                        int decimals = lastIndex - dotIndex;
                        if (decimals > 2) {
                            // Example: in "12.3456" the dot is at index 2 and the last index is 6,
                            // so there are 4 decimals and substring(0, 5) keeps "12.34"; no
                            // rounding is applied.
                            money = money.substring(0, dotIndex + 3);
                        }
                    }
                    Log.d("空格1", money);
                    if (TextUtils.isEmpty(money)) {
                        money = "0";
                    }
                    // The row container's tag is the group dbName set in setFormList; at top level
                    // it stays empty.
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
                            if (inputEditTextTag != null) {
                                // Rows pass status 1 together with their row number, which must be
                                // an Integer for the cast.
                                setFormulaResult(dbName, mapBea, 1, (Integer) inputEditTextTag, tag);
                            }
                        } else {
                            // Top-level edits pass status 0 and row 0.
                            setFormulaResult(dbName, mapBea, 0, 0, tag);
                        }
                        // The converted text uses the cleaned value, so typing "12.3456" converts
                        // "12.34".
                        String money1 = ConvertMoney.getConvertMoney(money);
                        text_daxie.setText("大写:" + money1);
                    }
                }
            }
        });
        InputFilter[] inputFilter = new InputFilter[1];
        // The maximum length comes from the key "lenght" and must be a Double, as Gson produces
        // for JSON numbers in a map.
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
        // Builds a teacher picker row (type 105) whose text lists the chosen names separated by
        // spaces. The add button opens OATeacherActivity with request code 100, and setTeaResult
        // shows the returned names using the viewTag, isForm and deleteCount values sent as
        // extras. An empty row is prefilled with the current user's teacher name from
        // UserInfoCache.
        View deviceInfolView = LayoutInflater.from(activity).inflate(R.layout.layout_tea_layout, null);
        LinearLayout view_ly = deviceInfolView.findViewById(R.id.view_ly);
        TextView deviceInfolStatus = deviceInfolView.findViewById(R.id.status);
        TextView infoDescription = deviceInfolView.findViewById(R.id.description);
        TextView textTea = deviceInfolView.findViewById(R.id.text_tea);
        ImageView teaAdd = deviceInfolView.findViewById(R.id.tea_add);
        ImageView teaDelete = deviceInfolView.findViewById(R.id.tea_delete);
        // Row number for the picker result; a top-level row carries whatever deleteCount the
        // caller passed.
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
                    // The saved value is a list of maps. Each label is followed by a space, so
                    // labels A and B show "A B ", which getTeaOrDepartmentList splits back into
                    // two names.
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
                // selType "single", or no selType, sends status 0; any other non-empty value sends
                // 1.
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
                // Extras: viewType is the field type, isForm is 0 inside a row and 1 at top level,
                // viewTag is the row view's layoutTag (its position) and deleteCount is the row
                // number.
                activity.startActivityForResult(intent, 100);
            }
        });
        teaDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textTea.setText("");
            }
        });
        // The prefill runs after the saved value and hint are applied, so only a field with no
        // saved names gets the current user.
        if (TextUtils.isEmpty(textTea.getText().toString())) {
            textTea.setText(UserInfoCache.getInstance().getYunSchoolTeaName());
        }
        textTea.setTag(layoutTag);
        deviceInfolView.setTag(layoutTag);
        if (linearView != null) {
            // teaAdd's tag tells setTeaResult where the row lives: 0 for a group row, 1 for the
            // top-level container.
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
        // Department picker row (type 106). It follows the same flow as setTeacherLayout, with the
        // result shown by setDepartmentResult and no prefill.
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
        // Row number sent back as deleteCount, so the result can find this row within its group.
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
                // Same extras as the teacher picker: viewTag is the view's position, isForm the
                // container flag held by teaAdd, and deleteCount the row number.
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

    /**
     * 设置placeHolder
     */
    private String setPlaceHolder(Object placeHolder) {
        // Casts to String, so a placeholder of another type throws; a null or empty placeholder
        // gives an empty hint.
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

        // Builds an address row (type 107) whose text comes from a saved value or from
        // MapLocationActivity. Parameters follow initlayout's order: id receives the field type,
        // viewTag the currentActivity value, viewMap the fieldMap, viewName the title, viewType
        // the required flag and viewData the saved value. Picking starts the map screen with
        // request code 102, and setLocation shows the address that comes back.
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

        // Row number for the result; the click reads it back as deleteCount.
        title.setTag(deleteCount);

        if (viewData != null) {
            try {
                Map viewDataMap = (Map) viewData;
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

                // The view's tag is layoutTag, set below before any click can happen.
                int viewTag = (int) view.getTag();
                intent.putExtra("viewTag", viewTag);
                intent.putExtra("isForm", (int) v.getTag());
                intent.putExtra("deleteCount", (int) title.getTag());
                activity.startActivityForResult(intent, 102);
            }
        });

        view.setTag(layoutTag);
        if (formLy != null) {
            // 0 marks a group row and 1 the top-level container; setLocation branches on this
            // value.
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
        // Shows a picked address. A nonzero isForm means top level, with viewTag as the child
        // index in linearLayout. 0 means a group row: row formTag of formLinearlayout, the
        // container of the last group built, and then child viewTag of its item container. An
        // empty address changes nothing.
        if (!TextUtils.isEmpty(address)) {
            if (isForm != 0) {
                View view = linearLayout.getChildAt(viewTag);
                if (view != null) {
                    TextView textLocation = (TextView) view.findViewById(R.id.text_adress);
                    if (textLocation != null) {
                        textLocation.setText(address);
                    }
                }
            } else {
                // formLinearlayout holds the rows of the last group built, so row results resolve
                // within that group only.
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
        // Shows the labels in textTea, each followed by a space; an empty list leaves the text
        // unchanged.
        if (teaList != null && teaList.size() > 0) {
            String text = "";
            for (int i = 0; i < teaList.size(); i++) {
                text += teaList.get(i).getLabel() + " ";
            }
            if (textTea != null) {
                textTea.setText(text);
            }
        }
    }

    /**
     * Shows picker labels in the right row, routed like setLocation: a nonzero isForm uses
     * top-level child viewTag, while 0 uses row formTag of formLinearlayout and its child viewTag.
     * The text is the labels, each followed by a space, which is the form getTeaOrDepartmentList
     * splits. An empty list changes nothing.
     */
    public void setTeaResult(int viewTag, List<OATeaResult> teaList, int isForm, int formTag) {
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
        // Reference list that getTeacherLayout uses to turn the shown names back into ids.
        this.allTeaList = allTeaList;
    }

    /**
     * 判断是否存在老师全集
     */
    public boolean isTea() {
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
        // Reference list that getDepartmentLayout uses to map names to department codes.
        this.departmentList = departmentList;
    }

    /**
     * 科室返回显示
     */
    public void setDepartmentResult(int viewTag, List<OATeaResult> teaList, int isForm, int formTag) {
        // Department counterpart of setTeaResult, with the same routing by isForm, formTag and
        // viewTag.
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
        // Builds a single-line text row (type 1): saved text or a placeholder hint, a required
        // marker when viewType is 1, and a length limit read as a Double from the key "lenght".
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

        // A disabled input still reports its text to getSingleText.
        if (!isEdit) {
            textInput.setEnabled(false);
        }

        if (viewData != null) {
            try {
                Map viewDataMap = (Map) viewData;
                // A saved value that is not text fails the cast and is caught, leaving neither
                // text nor hint.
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

        textInput.setSingleLine();

        view.setTag(layoutTag);

        // Inside a group, the row's item container receives the view; otherwise the top-level
        // container does.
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
        // Returns the text, or an empty string when the input is missing; an empty required field
        // clears isFinish.
        String content = "";
        EditText textInput = (EditText) textView.findViewById(R.id.input_msg);
        if (type == 1) {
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
        // Multi-line text row (type 2) built from the single-text layout with a 200 px tall input;
        // its length rules match setSingleText.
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

        // Read-only mode removes focusability instead of disabling the input.
        if (!isEdit) {
            textInput.setFocusable(false);
        }

        // Returning false lets the EditText handle the same touch normally after the parent's
        // interception is adjusted.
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

        textInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(((Double) viewMap.get("lenght")).intValue())});

        ViewGroup.LayoutParams layoutParams = textInput.getLayoutParams();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
        // The height is in pixels, and the cast assumes the input's parent in the layout is a
        // LinearLayout.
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
        // Returns the text, or an empty string for a missing view or input; an empty required
        // field clears isFinish.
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
        // Password row (type 3), masked by default; when editable, the checkbox toggles whether
        // the text is visible.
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
                // isChecked already reflects the new state: unchecked shows the text and checked
                // masks it again.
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
        // Returns the raw text; an empty required field clears isFinish.
        EditText textInput = (EditText) textView.findViewById(R.id.input_msg);
        if (type == 1) {
            if (textInput != null && !TextUtils.isEmpty(textInput.getText().toString())) {
                return textInput.getText().toString();
            } else {
                isFinish = false;
                return "";
            }
        } else {
            return textInput.getText().toString();
        }
    }

    /**
     * 初始化数字布局
     */
    public void setNumber(final Map<String, Object> viewMap, String viewName, int viewType, Object viewData, final String numberDbName, final LinearLayout formLy, final int itemTag) {
        // Number row (type 101) recorded in computationMap under numberDbName. Inside a group, the
        // input's tag is the row number itemTag, so setData files values under that row and
        // setFormulaResult recomputes that row; at top level the tag stays null and values go
        // under -1. A saved value is recorded and formulas are recomputed straight away.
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
            numberInput.setTag(itemTag);
        }


        numberInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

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
                    // Recorded before the watcher is attached, so getNumber can read the saved
                    // number.
                    setData(numberDbName, (String) viewDataMap.get("defaultValue"), numberInput.getTag());
                    if (formLy != null) {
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
                    // Spaces are removed before storing; unlike amounts, decimals are not cut.
                    content = content.replaceAll(" ", "");
                    Log.d("空格2", content);
                    if (TextUtils.isEmpty(content)) {
                        // Blank or space-only input becomes "0", so the isEmpty check below
                        // always passes and setData stores 0 for a cleared field.
                        content = "0";
                    }
                    String formTag = "";
                    if (formLy != null && formLy.getTag() != null) {
                        formTag = formLy.getTag().toString();
                    }
                    if (!TextUtils.isEmpty(content)) {
                        setData(numberDbName, content, numberInput.getTag());
                        if (formLy != null) {
                            Object formViewTag = numberInput.getTag();
                            if (formViewTag != null) {
                                // The cast requires the tag set above to be an Integer.
                                setFormulaResult(numberDbName, viewMap, 1, (int) formViewTag, formTag);
                            }
                        } else {
                            setFormulaResult(numberDbName, viewMap, 0, 0, formTag);
                        }
                    }
                }
            }
        });

        // Length limit read from "lenght", which must be a Double.
        numberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(((Double) viewMap.get("lenght")).intValue())});

        // Tagged with the row number, like amount rows.
        view.setTag(itemTag);

        if (formLy != null) {
            formLy.addView(view);
            // Keyed by the deleteCount field as it is at build time.
            viewFormMap.put(deleteCount + "", numberInput);
        } else {
            linearLayout.addView(view);
        }
    }

    /**
     * 初始化手机号码布局
     */
    public void setPhoneNumber(Map<String, Object> viewMap, String viewName, int viewType, Object viewData, LinearLayout formLy) {
        // Phone row (type 4), built like a number row but without formula wiring: saved text or
        // hint, a required marker, disabled when read-only, and a length limit from "lenght".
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
        // Returns the raw text; an empty required field clears isFinish.
        EditText numberInput = (EditText) textView.findViewById(R.id.input_msg);
        if (type == 1) {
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


    /**
     * 计数器
     *
     * @param mapBea 布局数据
     * @param describe 描述
     * @param status 表示前面是否有*  0不标 1标
     */
    public void setCounter(final Map<String, Object> mapBea, String describe, int status, Object echoResultValueList, LinearLayout linearLayout) {

        // Counter row (type 5) with minus and plus buttons that move by step within [min, max],
        // plus a watcher that clamps typed values. min, max and step come from mapBea as numbers,
        // expected as Doubles such as 1.0 and 10.0.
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
        // Whole-number Doubles print as "10.0", so ".0" is stripped for the label; a max of 10.0
        // shows as 10.
        String maxStr = mapBea.get("max").toString();
        if (!TextUtils.isEmpty(maxStr) && maxStr.contains(".0")) {
            maxStr = maxStr.replace(".0", "");
        }
        String minStr = mapBea.get("min").toString().replace(".0", "");
        if (!TextUtils.isEmpty(minStr) && minStr.contains(".0")) {
            minStr = minStr.replace(".0", "");
        }
        counterDescription.setText(describe + " (" + minStr + " ~ " + maxStr + ")");
        // DecimalFormat("0") turns 1.0 into "1" and rounds fractional steps half-even, so 2.5
        // becomes 2.
        DecimalFormat df = new DecimalFormat("0");
        final int step = Integer.parseInt(df.format(mapBea.get("step")));

        if (echoResultValueList != null) {
            try {
                Map<String, Object> echoResultValue = ((Map<String, Object>) echoResultValueList);
                if (echoResultValue.get("defaultValue") == null) {
                    int max = 0 - Integer.parseInt(df.format(mapBea.get("min")));
                    int min = 0 - Integer.parseInt(df.format(mapBea.get("max")));
                    if (max > min) {
                        counterNum.setText("" + minStr);
                    } else {
                        counterNum.setText("" + maxStr);
                    }
                } else {
                    // A saved count is rounded the same way and shown.
                    int counterCount = Integer.parseInt(df.format(echoResultValue.get("defaultValue")));
                    counterNum.setText("" + counterCount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no saved value, the counter starts at 0.
            counterNum.setText("" + 0);
        }
        // A read-only counter is disabled and gets no button handlers.
        if (!isEdit) {
            counterNum.setEnabled(false);
        } else {
            counterRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(counterNum.getText().toString()) && !TextUtils.isEmpty(mapBea.get("min").toString())) {
                        // Example: count 3, step 2, min 0 gives 1. From count 1 the result would
                        // be -1, below min, so a toast appears and the count stays.
                        if ((Integer.parseInt(counterNum.getText().toString()) - step) >= (int) ((double) mapBea.get("min"))) {
                            counterNum.setText("" + (Integer.parseInt(counterNum.getText().toString()) - step));
                        } else {
                            ToastUtils.show(activity, "数据已超过最小范围。");
                        }
                    } else {
                        // When the count text or min is empty, the step is applied without a
                        // bound, and an empty count becomes step.
                        counterNum.setText("" + (!TextUtils.isEmpty(counterNum.getText().toString()) ? Integer.parseInt(counterNum.getText().toString()) - step : step));
                    }
                }
            });
            counterAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(counterNum.getText().toString()) && !TextUtils.isEmpty(mapBea.get("max").toString())) {
                        // Example: count 9, step 2, max 10 would give 11, so the count stays at 9
                        // and a toast appears.
                        if ((Integer.parseInt(counterNum.getText().toString()) + step) <= (int) ((double) mapBea.get("max"))) {
                            counterNum.setText("" + (Integer.parseInt(counterNum.getText().toString()) + step));
                        } else {
                            ToastUtils.show(activity, "数据已超过最小范围。");
                        }
                    } else {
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
                    // Text starting with '0' skips the range check.
                    if (s.length() >= 1 && s.charAt(0) != '0') {
                        String counterNumStr = s.toString();
                        Integer counterNumSt = 0;
                        // A '-' anywhere in the text is treated as a sign, so "-3" becomes -3.
                        if (counterNumStr.contains("-")) {
                            counterNumSt = -Integer.valueOf(counterNumStr.replace("-", ""));
                        } else {
                            counterNumSt = Integer.valueOf(counterNumStr);
                        }
                        String maxStr = mapBea.get("max").toString().replace(".0", "");
                        String minStr = mapBea.get("min").toString().replace(".0", "");
                        // An out-of-range typed value is replaced by the bound. With min 1 and max
                        // 10, typing 12 shows a toast and sets "10"; the watcher then runs again
                        // on "10", which is in range, so it stops.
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
        mView.setTag(layoutTag);
        if (linearLayout != null) {
            linearLayout.addView(mView);
        } else {
            this.linearLayout.addView(mView);
        }
    }

    /**
     * Returns the shown count as an int, or 0 when the text is empty or not a number; status is
     * not checked.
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

        // Drop-down row (type 6). options is a list of maps whose key is shown and whose value is
        // submitted. A saved value shows the key of the option whose value equals it, and a tap
        // opens showDropDowDialog.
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
                List<Map<String, Object>> list = (List<Map<String, Object>>) mapBea.get("options");
                for (int i = 0; i < list.size(); i++) {
                    Map<String, Object> echoValue = list.get(i);
                    // equals compares the raw objects, so a String option value does not match a
                    // Double saved value.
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
        // Maps the shown key back to its option value through getKey; a required row with no text
        // clears isFinish. Text that matches no option gives an empty value.
        TextView dropDownMsgValue = (TextView) linearLayout.findViewById(R.id.drop_down_msg);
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
     * Looks up the value of the option whose key equals the shown text. mapBea may be a field map
     * holding options (from check) or a child description whose fieldMap holds them (from a group
     * row). With several equal keys the last one wins, and no match gives an empty string.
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
     * 级联
     *
     * @param mapBea 布局数据
     * @param describe 描述
     * @param status 表示前面是否有*  0不标 1标
     */
    public void setCascade(final Map<String, Object> mapBea, String describe, int status, Object echoResultValueList, LinearLayout linearLayout) {
        // Cascade row (type 7). Its options form a tree up to three levels deep, made of maps with
        // label, value and children. A saved list of values is shown as the matching labels, each
        // followed by a comma. A tap opens showCascadeDialog, whose result getCascade maps back to
        // values.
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
                if (echoResultValue != null && echoResultValue.size() > 0) {
                    String value = "";
                    // Top-level options are scanned one by one. Second-level children are checked
                    // under every top-level option, and third-level children only under a matched
                    // second-level option. Example: saved ["a", "a1"], where option a is labelled
                    // A and its child a1 is labelled A1, shows "A,A1,".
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
            // Only editable forms open the picker; read-only rows keep their restored labels.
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
     * Splits the shown text on commas and maps each label back to its value by searching the tree;
     * the trailing comma of restored text produces no empty label. A required row with no value
     * found clears isFinish.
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
                    // A first-level match ends the search for that label. A deeper match ends only
                    // its own list, so a label repeated under several parents can add more than
                    // one value.
                    if (echoValue.get("label").equals(value[v])) {
                        cascadeValue.add(echoValue.get("value").toString());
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
        // A required row with no value found clears isFinish; nothing here sets it back to true.
        if (status == 1 && cascadeValue.size() == 0) {
            isFinish = false;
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

        // Single-choice row (type 8) with the same layout, option shape and saved-value display as
        // setDropDownMenu.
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
        // Same as getDropDownMenu, except that the text view is read without a null check.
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
     * 多选
     *
     * @param mapBea 布局数据
     * @param describe 描述
     * @param status 表示前面是否有*  0不标 1标
     */
    public void setMultipleChoice(final Map<String, Object> mapBea, String describe, int status, Object echoResultValueList, LinearLayout linearLayout) {

        // Multiple-choice row (type 9). Saved values are shown as their option keys, in option
        // order, each followed by a comma, and a tap opens showMultipleDialog.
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
                    for (int j = 0; j < echoResultValue.size(); j++) {
                        // Values are compared as strings, so a saved 1.0 matches only the option
                        // value "1.0".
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
                    // The dialog preselects options from the saved value map captured here, not
                    // from the text currently shown.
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

    /**
     * Splits the shown text on commas and maps each key to its option value in text order,
     * skipping keys with no option. A required field with no values clears isFinish. Example:
     * "A,B," gives the values of keys A and B.
     */
    public List<String> getMultipleChoice(View view, int approvalFlag, Map<String, Object> bean) {
        TextView tvMsg = (TextView) view.findViewById(R.id.drop_down_msg);
        List<String> list = new ArrayList<>();
        if (tvMsg != null && !TextUtils.isEmpty(tvMsg.getText().toString())) {
            String shownKeys = tvMsg.getText().toString();
            String[] s = shownKeys.split(",");
            List<Map<String, Object>> listBean = (List<Map<String, Object>>) bean.get("options");
            if (listBean != null) {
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
        // Only a required field with no value clears isFinish; nothing here sets it back to true.
        if (approvalFlag == 1 && list.size() == 0) {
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

        // Switch row (type 10). A saved Boolean sets its state, and read-only mode makes it
        // unclickable.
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
        if (!isEdit) {
            switchButton.setClickable(false);
        }
        if (defaultValue != null) {
            try {
                Map<String, Object> map = (Map<String, Object>) defaultValue;
                // The saved value must be a Boolean; any other type is caught and leaves the
                // switch unchanged.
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
        // Returns the switch state, or false when the switch is missing; there is no required
        // check.
        Switch switchButton = (Switch) view.findViewById(R.id.oa_switch);
        if (switchButton != null) {
            return switchButton.isChecked();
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
        // Time row (type 12) showing its saved text. A tap maps value-format to a picker mode
        // (exactly "yyyy-MM-dd HH:mm:ss" gives 0, exactly "yyyy-MM-dd" gives 1, anything else 2)
        // and opens showTimeDialog with flag 1.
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
                    int valueFormat = 0;//yyyy-MM-dd HH:mm:ss
                    if (bean.get("value-format").toString().equals("yyyy-MM-dd HH:mm:ss")) {
                        valueFormat = 0;
                    } else if (bean.get("value-format").toString().equals("yyyy-MM-dd")) {
                        valueFormat = 1;
                    } else {
                        valueFormat = 2;
                    }
                    boolean contains = bean.get("value-format").toString().contains("ss");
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
     * Bottom dialog for picking a date, a time or both, which writes the result into tvMsg on
     * confirm. The date comes from a month calendar into tvResul and the time from hour and minute
     * wheels into tvDetail, both starting at the current moment. Flags 1 and 2 only set text; 3
     * and 5 also parse a range start into date1, 4 and 6 an end into date2, and timeResult then
     * shows the duration. valueFormat 0 means date and time, 1 date only, 2 time only.
     */
    public void showTimeDialog(int clickTimeFlag, TextView tvMsg, TextView timeResult, int valueFormat, String prompt, String valType) {
        // 获取Dialog
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_time);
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

        // setWheelSize can throw the wheel's checked exception, so each call is caught separately.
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

        // The current date and time as "yyyy-MM-dd HH:mm"; the part after the space seeds
        // tvDetail, and its hour and minute give the wheels' starting indexes.
        String format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        String[] split1 = format2.split(" ");
        tvDetail.setText(split1[1]);
        String[] timeString = split1[1].split(":");

        final int hourDex = TimeAndDateUtils.getHourDex(timeString[0]);
        final int minDex = TimeAndDateUtils.getMinDex(timeString[1]);

        // The hour wheel does not wrap around, while the minute wheel does.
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
                // The hour wheel replaces the part before ':' and keeps the minutes; when the text
                // is empty, the starting minute is used.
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

        // The date part of the current moment is the initial date result.
        tvResul.setText(split1[0]);
        if (clickTimeFlag < 2 && clickTimeFlag > 4) {
            dateLy.setVisibility(View.GONE);
            whellviewLy.setVisibility(View.VISIBLE);
            tvResul.setText("");
        } else {
            dateLy.setVisibility(View.VISIBLE);
            whellviewLy.setVisibility(View.GONE);
        }
        // valueFormat 1 clears the time and shows only the calendar, 2 clears the date and shows
        // only the wheels, and 0 keeps both texts.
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
                // Tapping the time text switches to the wheels and rewrites the text from their
                // current selections.
                int curHour = wheelviewHour.getSelection();
                int curMin = wheelviewMin.getSelection();
                tvDetail.setText(TimeAndDateUtils.getHoursMsg(curHour) + ":" + TimeAndDateUtils.getMinutesMsg(curMin));
            }
        });

        //选择日期时更新结果
        monthCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
                // A picked day sets the date text. A page change without a pick keeps the shown
                // day and takes the new year and month, zero-padded, so month 3 becomes "03".
                if (localDate != null) {
                    tvResul.setText(localDate.toString());
                } else {
                    try {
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
                dialog.dismiss();
                // For valueFormat 0 the result is the date and time joined by a space, which
                // matches the "yyyy-MM-dd HH:mm" parser; 1 keeps only the date and 2 only the
                // time.
                String time = tvResul.getText().toString();
                String detail = tvDetail.getText().toString();
                SimpleDateFormat sdf = null;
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
                    try {
                        // A parse failure is printed and leaves the previous date1 in place.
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
                // Both dates are reformatted with the chosen pattern before comparing, so both
                // sides are compared at the same precision.
                String compare = "HH:mm";
                if (valueFormat == 0) {
                    compare = "yyyy-MM-dd HH:mm";
                } else if (valueFormat == 1) {
                    compare = "yyyy-MM-dd";
                } else if (valueFormat != 2) {
                    compare = "";
                }
                if (clickTimeFlag == 3 || clickTimeFlag == 4) {
                    // If either end is still null, or the start is after the end, only the label
                    // is shown.
                    if (date1 != null && date2 != null) {
                        if (compareDate(new SimpleDateFormat(compare).format(date1), new SimpleDateFormat(compare).format(date2), compare)) {
                            // For date-only ranges, an equal start and end count as one full day.
                            if (valueFormat == 1 && date1.getTime() == date2.getTime()) {
                                timeResult.setText("时长：1天0小时" + 0 + "分");
                            } else {
                                // Example: a start of 09:00 and an end of 17:30 on the same day
                                // give "0天8小时30分".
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
     * Returns the shown time, adding ":00" when value-format contains "ss" and the text has fewer
     * than three ':'-separated parts. Example: "08:30" splits into 2 parts and becomes "08:30:00",
     * while "08:30:15" is unchanged. An empty required field clears isFinish.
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
        // Date row (type 14). Taps are handled as in setTime, but with flag 2.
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
     * Applies getTime's seconds rule to the date text; an empty required field clears isFinish.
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

        // Date range row (type 15), with start and end pickers sharing one duration label.
        // value-format gives mode 0 for "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd
        // HH", mode 1 for "yyyy-MM-dd" and mode 2 otherwise. A saved list shows its start and,
        // when it has two items, its end and the duration between them.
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
            dateRangeBegin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean contains = bean.get("value-format").toString().contains("ss");
                    // Flags 3 and 4 store the picks as the start in date1 and the end in date2.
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
                // The saved value is a list of one or two strings; with one, only the start is
                // shown.
                List<String> defaultValue1 = (List<String>) map.get("defaultValue");
                dateRangeBegin.setText(defaultValue1.get(0));
                if (defaultValue1.size() == 2) {
                    dateRangeEnd.setText(defaultValue1.get(1));
                    String valueFormatT = bean.get("value-format".toString()).toString();
                    String compare = valueFormatT;
                    // When the saved start has no ':' (countStr gives 1), ":ss" is dropped from
                    // the parse pattern. Parse errors are caught and leave the duration blank.
                    if (countStr(defaultValue1.get(0), ":") == 1) {
                        if (compare.contains("ss")) {
                            valueFormatT = compare.replace(":ss", "");
                        }
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat(valueFormatT);
                    Date parse = sdf.parse(defaultValue1.get(0));
                    Date parse1 = sdf.parse(defaultValue1.get(1));
                    // The duration is computed from the parsed instants, not from the text.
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
     * Returns how many pieces str splits into around c, which is a regular expression; trailing
     * empty pieces are dropped. Examples: "08:30" gives 2, "08:30:15" gives 3, and both "abc" and
     * "08:" give 1.
     */
    public static int countStr(String str, String c) {
        String[] split = str.split(c);
        Log.d("countStr",split.length+"");
        return split.length;
    }


    /**
     * Returns [start, end], or an empty list when either end is missing, clearing isFinish if the
     * field is required. Both ends get ":00" only when value-format contains "ss" and both have
     * fewer than three parts.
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
     * Time range row (type 13), using flags 5 and 6. Here only a value-format of exactly
     * "yyyy-MM-dd HH:mm:ss" selects mode 0, "yyyy-MM-dd" selects mode 1 and anything else mode 2.
     * Saved values are shown as in setDateRange.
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
        // value-format must be present; a missing key throws at build time.
        final String formatTime = mapBea.get("value-format").toString();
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

        if (value != null) {
            try {
                Map<String, Object> valueList = (Map<String, Object>) value;
                List<String> defaultValue = (List<String>) valueList.get("defaultValue");
                downTextBegin.setText(defaultValue.get(0));
                if (defaultValue.size() == 2) {
                    downTextEnd.setText(defaultValue.get(1));

                    String string = mapBea.get("value-format").toString();
                    int count = countStr(defaultValue.get(0), ":");
                    // A saved start without ':' makes the parser drop ":ss" from value-format.
                    if (count == 1 && string.contains("ss")) {
                        string = string.replace(":ss", "");
                    }

                    SimpleDateFormat format = new SimpleDateFormat(string);
                    Date date1 = format.parse(defaultValue.get(0));
                    Date date2 = format.parse(defaultValue.get(1));
                    timeResult.setText("时长：" + getDatePoor(date1.getTime(), date2.getTime()));
                }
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
     * Applies the same rules as getDateRange to the time range row.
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
     * Splits endDate - startDate, in milliseconds, into whole days, hours and minutes by integer
     * division, dropping the seconds. Example: 90,061,000 ms is 1 day, 1 hour, 1 minute and 1
     * second, giving "1天1小时1分". A negative span gives negative parts: -90,061,000 gives
     * "-1天-1小时-1分".
     */
    public static String getDatePoor(long startDate, long endDate) {
        long diff = endDate - startDate;
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = (diff - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long min = ((diff - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000));

        Log.i("viewDataFill", "会员剩余: " + day + "天" + hour + "小时" + min + "分");
        return day + "天" + hour + "小时" + min + "分";

    }

    /**
     * true when date1 is before date2 or the two strings are equal; a parse failure gives false.
     */
    public boolean compareDate(String date1, String date2, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date dt1 = sdf.parse(date1);
            Date dt2 = sdf.parse(date2);
            return dt1.before(dt2) || date1.equals(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Rating row (type 16). The number of stars comes from "max" rounded to a whole number, a
     * saved rating is rounded the same way, and read-only mode makes the bar indicator-only.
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
        // DecimalFormat("0") rounds half-even, so a max of 5.0 gives 5 stars.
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
     * Returns the rating, or 0 when the bar is missing; there is no required check.
     */
    public double getAssignmark(View view, int tag) {
        double rating = 0;
        AppCompatRatingBar ratingBar = view.findViewById(R.id.ratingbar);
        if (ratingBar != null) {
            rating = ratingBar.getRating();
        }

        return rating;
    }


    /**
     * true once any upload field marked as required has been built; nothing clears it.
     */
    public boolean isImageIsRequired() {
        return imageIsRequired;
    }


    /**
     * For each upload field's dbname, the local image paths picked in this session.
     */
    public List<OAImageBean> getUpload() {
        return oaImageBeanList;
    }


    /**
     * Three-column picker for a cascade tree. Column 1 lists the top level; tapping it records
     * clickPos and refills columns 2 and 3 from that option and its first child, and tapping
     * column 2 refills column 3. Confirm writes the chosen labels, comma-separated, into
     * cascadeMsg. The list is typed as OACascadeBean, but its elements are read as maps.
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
        // The lookups for columns 2 and 3 use clickPos, so it is reset to the first option for
        // each new dialog.
        clickPos = 0;
        adapter1 = new OAWheelViewAdapter1(activity, oaCascadeBeanArrayList);
        wheelView1.setAdapter(adapter1);
        setAdapterTwo(0, oaCascadeBeanArrayList);
        wheelView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped item, stores its position and refills the lower columns from
                // that option.
                adapter1.setPosition(position);
                clickPos = position;
                setAdapterTwo(position, oaCascadeBeanArrayList);
            }
        });

        wheelView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setAdapterThree(position, oaCascadeBeanArrayList);
                // Must follow setAdapterThree, which replaces adapter2 and would drop a selection
                // set earlier.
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
                // The values are rebuilt later by getCascade from the written labels.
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
     * Fills column 2 with the children of the option at clickPos (the position argument is not
     * read) and column 3 with the children of that option's first child; missing children give
     * empty columns.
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
                // A second-level item without children gives column 3 an empty list instead of
                // null.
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
     * Rebuilds column 2 for clickPos, which resets its selection, and fills column 3 with the
     * children of the column-2 item at position. When the option at clickPos has no children,
     * nothing changes.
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
     * Writes the selected labels joined by commas: one label when only column 1 has a selection,
     * two or three when the deeper columns also have one, for example "A,A1,A1x". Each later,
     * deeper selection overwrites the earlier text, and the dialog then closes.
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
     * Bottom list of options; a tap writes the option's key into textView and closes the dialog.
     * tag is not read.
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
                // The dialog closes before the text is written.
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
     * preselected when its value, compared as a string, is in the saved "defaultValue" list.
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
        // Saved values come from the map's defaultValue list; without one, nothing is preselected.
        List savedValues = defaultValue == null ? null : (List) defaultValue.get("defaultValue");
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> optionMap = (Map<String, Object>) list.get(i);
            // One bean per option, selected when any saved value matches it.
            if (savedValues != null && savedValues.size() > 0) {
                boolean selected = false;
                for (int j = 0; j < savedValues.size(); j++) {
                    if (optionMap.get("value").toString().equals(savedValues.get(j).toString())) {
                        selected = true;
                    }
                }
                OAMultileBean bean = new OAMultileBean(optionMap.get("value").toString(), optionMap.get("key").toString(), selected);
                oaMultileBeanList.add(bean);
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
                // Each tap flips the option and redraws the list; nothing is written until
                // confirm.
                oaMultileBeanList.get(position).setSelected(!oaMultileBeanList.get(position).isSelected());
                addressSelectAdapter.notifyDataSetChanged();
            }
        });


        select_multile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each selected key is followed by a comma, the format that getMultipleChoice
                // splits.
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

        // Cancel leaves the shown text unchanged.
        select_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Server file ids for each upload field, recorded when existing images are downloaded; the
     * close buttons remove ids from this list.
     */
    public List<OAImageBean> getFileIds() {
        return oaImageFileIdList;
    }

    /**
     * Adds the camera tile to an upload row and, when the field has saved image ids in imageList,
     * downloads and shows them. A tap on the tile remembers the field in imageTitle and offers
     * album or camera for the slots left out of nine. Also asks for camera permission when it is
     * missing.
     */
    private void initData(final LinearLayout llScrollview, final String title) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.scroll_show_image, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(dip2pxHeight(), dip2pxHeight());
        imageView.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.caramer));
        imageView.setLayoutParams(frameLayoutParams);
        view.setLayoutParams(ll);
        showPermission();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read-only forms ignore taps on the tile, and forms without isImageAdd do nothing
                // either.
                if (!isEdit) {
                    return;
                }
                imageTitle = title;
                if (isImageAdd) {
                    // Example: 3 picked paths and 2 saved ids leave 9 - 3 - 2 = 4 slots.
                    int ImageCount = 9;
                    if (allImagePathList != null) {
                        ImageCount = 9 - allImagePathList.size();
                    }
                    ImageCount = ImageCount - imageList.size();
                    // With no slots left, a toast is shown instead of the picker.
                    if (ImageCount == 0) {
                        ToastUtils.show(activity, "您选择的照片已经达到上限");
                        return;
                    }
                    // p is the number of remaining slots, which is passed on to the album picker.
                    showDialog(ImageCount);
                }
            }
        });

//        获取网络图片id
        llScrollview.addView(view);
        // imageList holds this field's saved ids because setUpload sets it right before calling
        // initData. The ids are joined with a trailing comma that getImageDownload strips.
        if (imageList.size()>0){
            String imageIds="";
            for (int i=0; i<imageList.size(); i++){
                imageIds=imageIds+imageList.get(i)+",";
            }
            getImageDownload(imageIds,llScrollview,view,title);
        }
    }

    /**
     * Converts 115 dp to pixels, rounding to the nearest pixel: density 2.0 gives 230 and density
     * 2.625 gives 302.
     */
    public int dip2pxHeight() {
        final float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (115 * scale + 0.5f);
    }

    /**
     * Fetches a field's saved images by id in one request and replaces the camera tile with one
     * thumbnail per file, then puts the tile back at the end if there is room. Each thumbnail can
     * be opened in PictureActivity or removed, which drops its id from imageList and from
     * oaImageFileIdList. dbName is the upload field's name.
     */
    private void getImageDownload(String imageIds, final LinearLayout llScrollview, final View view, final String dbName) {
        // Removes the trailing comma, so "id1,id2," becomes "id1,id2".
        imageIds = imageIds.substring(0, imageIds.length() - 1);
        String url =  new YunSchoolUrl().getYunSchoolUrl() + "bwfs/storage/download/streamList/" + imageIds;
        Log.d("Tag", url);

        OkHttpClient okHttpClient = new OkHttpClient();
        OkHttpClient.Builder builder = okHttpClient.newBuilder();
        // A client built with TokenAuthenticator sends the request with the approval token from
        // UserInfoCache in the Authorization header.
        builder.authenticator(new TokenAuthenticator());
        okHttpClient = builder.build();
        Request request = new Request.Builder().url(url)
                .header("Authorization", UserInfoCache.getInstance().getApprovalToken()).build();
        // enqueue runs the call off the main thread; a failure shows nothing.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback's background thread, where blocking I/O is
                // allowed; the UI thread only receives the text.
                final String responseStr = response.body().string();

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Parsing runs inside the try, so a malformed body is printed and
                            // ignored.
                            if (response.isSuccessful()) {
                                DownloadFileBean downloadFileBean = new Gson().fromJson(responseStr, DownloadFileBean.class);
                                // Only a body with status 200 and data changes the row; anything
                                // else leaves the camera tile as it was.
                                if (downloadFileBean.getStatus() == 200) {
                                    if (downloadFileBean.getData() != null) {
                                        final List<DownloadFileBean.DataBean> dataBean = downloadFileBean.getData();
                                        // The tile is removed first so the thumbnails are added
                                        // before it and it ends up last.
                                        llScrollview.removeView(view);
                                        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(dip2pxHeight(), dip2pxHeight());
                                        final List<String> fileList = new ArrayList<>();
                                        for (int i = 0; i < dataBean.size(); i++) {
                                            // The ids are collected in response order for the new
                                            // OAImageBean.
                                            fileList.add(dataBean.get(i).getFileId());
                                            final View viewImage = LayoutInflater.from(activity).inflate(R.layout.scroll_show_image, null);

                                            ImageView imageView = (ImageView) viewImage.findViewById(R.id.image);
                                            ImageView imageClose = (ImageView) viewImage.findViewById(R.id.image_close);
                                            imageView.setLayoutParams(frameLayoutParams);
                                            viewImage.setLayoutParams(ll);
                                            if (isEdit) {
                                                imageClose.setVisibility(View.VISIBLE);
                                            }
                                            // Close buttons are shown when the form is editable
                                            // and hidden whenever additions are off.
                                            if (!isImageAdd) {
                                                imageClose.setVisibility(View.GONE);
                                            }
                                            imageClose.bringToFront();
                                            // The tag is the file id and the field name joined by
                                            // four spaces, and removal splits it the same way.
                                            imageClose.setTag(dataBean.get(i).getFileId() + "    " + dbName);
                                            imageClose.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // A full row of nine children has no tile, so the
                                                    // first removal puts it back; isAdd is a field
                                                    // shared by every upload row, set to true at that
                                                    // first removal and never reset.
                                                    if (llScrollview.getChildCount() == 9 && !isAdd) {
                                                        isAdd = !isAdd;
                                                        llScrollview.addView(view);
                                                    }
                                                    String index = v.getTag().toString();
                                                    String[] indexs = index.split("    ");
                                                    for (int i = 0; i < imageList.size(); i++) {
                                                        if (indexs[0].equals(imageList.get(i))) {
                                                            imageList.remove(i);
                                                            break;
                                                        }
                                                    }
                                                    llScrollview.removeView(viewImage);
                                                    // Removes the id from the first matching position in
                                                    // this field's recorded file ids.
                                                    for (int i = 0; i < oaImageFileIdList.size(); i++) {
                                                        if (oaImageFileIdList.get(i).getDbName().equals(indexs[1])) {
                                                            for (int j = 0; j < oaImageFileIdList.get(i).getImageList().size(); j++) {

                                                                if (indexs[0].equals(oaImageFileIdList.get(i).getImageList().get(j))) {
                                                                    oaImageFileIdList.get(i).getImageList().remove(j);
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                            String str = dataBean.get(i).getInputStream();
                                            if (!TextUtils.isEmpty(str)) {
                                                // Each file arrives as base64 text, which is decoded
                                                // to a bitmap and scaled by
                                                // ImageHelper.compressImage within 700 by 700
                                                // bounds.
                                                byte[] bytes = Base64.decode(str, Base64.DEFAULT);
                                                final Bitmap bitmapNet = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                                imageView.setImageBitmap(ImageHelper.compressImage(bitmapNet, 700f, 700f));
                                            }
                                            // The index is the thumbnail's position in this
                                            // response; PictureActivity receives it together with
                                            // the download url, not the image itself.
                                            imageView.setTag(i);
                                            imageView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(activity, PictureActivity.class);
                                                    intent.putExtra("base64String", (int) v.getTag());
                                                    intent.putExtra("url", url);
                                                    activity.startActivity(intent);
                                                }
                                            });
                                            llScrollview.addView(viewImage);
                                        }
                                        // Adds one record for this field for each completed
                                        // download.
                                        oaImageFileIdList.add(new OAImageBean(dbName, fileList));
                                        if (isEdit) {
                                            // The tile is re-added only while the row has fewer
                                            // than nine children, so a full row has no tile.
                                            if (llScrollview.getChildCount() < 9) {
                                                llScrollview.addView(view);
                                            }
                                        }

                                    }
                                }
                            }
                        } catch (Exception e) {

                            e.printStackTrace();

                        }


                    }
                });
            }
        });
    }



    /**
     * Requests camera and external storage permissions with request code 1 when the camera
     * permission is not yet granted; both branches ask in the same way, and the result goes to the
     * Activity.
     */
    public void showPermission() {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    //选择照片弹出框
    private void showDialog(final int p) {
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_chose_photo);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置窗口的大小
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dlg.setCanceledOnTouchOutside(true);
        // FLAG_NOT_FOCUSABLE keeps the dialog from taking input focus.
        dlg.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        //设置弹出框高度
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2pxHeight() * 2);
        // The sheet's height becomes twice dip2pxHeight, for example 460 px at density 2.0.
        lp.width = ll.width;
        lp.height = ll.height;
        window.setAttributes(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        dilogControlClick(dlg, window, p);
    }

    //选择照片弹出框点击事件
    private void dilogControlClick(final AlertDialog dialog, Window window, final int p) {
        Button btnAlbum = (Button) window.findViewById(R.id.btn_pick_photo);
        btnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(p);
                if (null != dialog) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });

        Button btnTakePhoto = (Button) window.findViewById(R.id.btn_take_photo);
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera writes to a .jpg named by the current milliseconds in the external
                // storage root; the path is kept in imagePath for showPicture.
                File path = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
                imagePath = path.getAbsolutePath();
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(activity, "net.obbelor.boedutea.fileprovider", path);
                    //添加这一句表示对目标应用临时授权该Uri所代表的文件
                    captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    imageUri = Uri.fromFile(path);
                }
                // The camera app writes the full image to imageUri; showPicture reads it from
                // there, not from the result intent.
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // This request code lets showPicture tell camera results apart from album results.
                activity.startActivityForResult(captureIntent, REQUESTCODE_BT_TAKE_PHOTPO);
                if (null != dialog) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    //从相册选择图片
    private void pickImage(int p) {
        Intent intent = new Intent(activity, ChoseAlbumActivity.class);
        // The album screen limits the selection to p images and returns their paths under
        // select_result.
        intent.putExtra("select_image_count", p);
        activity.startActivityForResult(intent, REQUESTCODE_BT_ALBUM);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    public void setSlider(Map<String, Object> inputParam, String dbName, int uploadRequired, Object defaultValue, LinearLayout linearLayout) {

    }

    public void setTable() {

    }

    public void setButtons() {

    }

    public void getSlider() {

    }

    public void getTable() {

    }

    public void getButtons() {

    }

    /**
     * Image upload row (type 17). It registers an empty path list for dbName in oaImageBeanList,
     * maps dbName to the thumbnail row in imageMap, marks images as required when uploadRequired
     * is 1, and loads saved image ids through initData.
     */
    public void setUpload(String dbName, Map<String, Object> inputParam, String description, int uploadRequired, Object defaultValue, LinearLayout linearLayout) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_oa_upload, null);
        final TextView upLoadState = (TextView) view.findViewById(R.id.upload_status);
        TextView upLoadDescription = (TextView) view.findViewById(R.id.upload_description);
        LinearLayout ll_scrollview = (LinearLayout) view.findViewById(R.id.scrollview_linnear);
        LinearLayout view_ll = (LinearLayout) view.findViewById(R.id.view_ly);
        if (currentActivity == 1) {
            view_ll.setBackgroundResource(R.color.white);
            upLoadDescription.setTextColor(Color.parseColor("#A6A9AB"));
            upLoadDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        // Registered before any image is picked, so setImageList and getUpload can find the field.
        oaImageBeanList.add(new OAImageBean(dbName, new ArrayList<String>()));
        if (uploadRequired == 1) {
            upLoadState.setVisibility(View.VISIBLE);
            imageIsRequired = true;
        } else {
            upLoadState.setVisibility(View.INVISIBLE);
        }
        upLoadDescription.setText(description);
        //记录表
        imageMap.put(dbName, ll_scrollview);

        // imageList is one shared field, so it is reset here and holds this field's saved ids
        // while initData runs.
        imageList = new ArrayList<>();

        if (defaultValue != null) {
            try {

                Map<String, Object> st = (Map<String, Object>) defaultValue;
                // The saved ids must be a list of strings under defaultValue; a value of another
                // type fails the cast and is caught, leaving the empty list.
                imageList = (List<String>) st.get("defaultValue");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // initData needs imageList and imageMap to be set first.
        initData(ll_scrollview, dbName);

        view.setTag(layoutTag);
        if (linearLayout != null) {
            linearLayout.addView(view);
        } else {
            this.linearLayout.addView(view);
        }
    }

    //--------------------------选择照片 END-----------------------------
    //图片选择回调
    public void showPicture(int requestCode, int resultCode, Intent data) {
        // Handles album and camera results and must be called from the Activity's
        // onActivityResult. It uses imageTitle, set when the tile was tapped, to find the field's
        // row, whose last child is taken to be the camera tile. Thumbnails are added before the
        // tile, the tile is restored while the row has fewer than nine children, and the field's
        // path list in oaImageBeanList is updated.
        final LinearLayout llScrollview = (LinearLayout) imageMap.get(imageTitle);
        final View view_llscrollview = llScrollview.getChildAt(llScrollview.getChildCount() - 1);
        // Starts from the paths already picked for this field.
        allImagePathList = getImageList();
        if (resultCode == activity.RESULT_OK) {
            RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(dip2pxHeight(), dip2pxHeight());
            // Any request code other than the album code is handled as a camera result, so only
            // those two codes should reach this method.
            if (requestCode == REQUESTCODE_BT_ALBUM) {
//                加载自定义相册选择回调
                mSelectPath = data.getStringArrayListExtra("select_result");
                // The tile is detached first so the new thumbnails come before it.
                llScrollview.removeView(view_llscrollview);
                for (int i = 0; i < mSelectPath.size(); i++) {
                    // Each picked path joins the field's list before its thumbnail is made.
                    allImagePathList.add(mSelectPath.get(i));
                    final View view = LayoutInflater.from(activity).inflate(R.layout.scroll_show_image, null);
                    ImageView imageClose = (ImageView) view.findViewById(R.id.image_close);
                    imageClose.setVisibility(View.VISIBLE);
                    imageClose.bringToFront();
                    // The close button keeps the path so removal can find it in allImagePathList.
                    imageClose.setTag(mSelectPath.get(i));
                    imageClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (llScrollview.getChildCount() == 9 && !isAdd) {
                                isAdd = !isAdd;
                                llScrollview.addView(view_llscrollview);
                            }
                            String index = v.getTag().toString();
                            for (int j = 0; j < allImagePathList.size(); j++) {
                                if (index.equals(allImagePathList.get(j))) {
                                    allImagePathList.remove(j);
                                    break;
                                }
                            }
                            llScrollview.removeView(view);
                            // The field's stored list is replaced after each removal.
                            setImageList(allImagePathList, imageTitle);
                        }
                    });
                    ImageView imageView = (ImageView) view.findViewById(R.id.image);
                    // Picasso loads the file scaled to the tile size and center-cropped.
                    Picasso.get().load(new File(mSelectPath.get(i))).resize(dip2pxHeight(), dip2pxHeight())
                            .centerCrop().into(imageView);

                    // The image view keeps the path so PictureActivity can open the full file.
                    imageView.setTag(mSelectPath.get(i));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, PictureActivity.class);
                            intent.putExtra("ImagePath", (String) v.getTag());
                            activity.startActivity(intent);
                        }
                    });
                    imageView.setLayoutParams(frameLayoutParams);
                    view.setLayoutParams(ll);
                    llScrollview.addView(view);
                }
                // Stored once, after all picks have been added.
                setImageList(allImagePathList, imageTitle);
                // The row holds at most nine children, the tile included.
                if (llScrollview.getChildCount() < 9) {
                    llScrollview.addView(view_llscrollview);
                }
            } else {
//                加载系统拍照回调
                llScrollview.removeView(view_llscrollview);
                // imagePath and imageUri were set when the camera was launched; the thumbnail is
                // shown from imageUri.
                allImagePathList.add(imagePath);

                try {
                    final View view = LayoutInflater.from(activity).inflate(R.layout.scroll_show_image, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.image);
                    imageView.setImageURI(imageUri);
                    imageView.setLayoutParams(frameLayoutParams);
                    view.setLayoutParams(ll);
                    llScrollview.addView(view);
                    // Here the tile is put back before the close button is wired, again only while
                    // the row has fewer than nine children.
                    if (llScrollview.getChildCount() < 9) {
                        llScrollview.addView(view_llscrollview);
                    }
                    ImageView imageClose = (ImageView) view.findViewById(R.id.image_close);
                    imageClose.setVisibility(View.VISIBLE);
                    imageClose.bringToFront();
                    imageClose.setTag(imagePath);
                    imageClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (llScrollview.getChildCount() == 9 && !isAdd) {
                                isAdd = !isAdd;
                                llScrollview.addView(view_llscrollview);
                            }
                            String url = v.getTag().toString();
                            llScrollview.removeView(view);
                            for (int i = 0; i < allImagePathList.size(); i++) {
                                if (url.equals(allImagePathList.get(i))) {
                                    allImagePathList.remove(i);
                                    break;
                                }
                            }

                            setImageList(allImagePathList, imageTitle);
                        }
                    });
                    imageView.setTag(imagePath);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, PictureActivity.class);
                            intent.putExtra("ImagePath", (String) v.getTag());
                            activity.startActivity(intent);
                        }
                    });
                    // The new path is stored for the field.
                    setImageList(allImagePathList, imageTitle);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Replaces the stored path list of every upload entry named dbName.
     */
    private void setImageList(List<String> list, String dbName) {
        for (int i = 0; i < oaImageBeanList.size(); i++) {
            if (oaImageBeanList.get(i).getDbName().equals(dbName)) {
                oaImageBeanList.get(i).setImageList(list);
            }
        }
    }

    /**
     * Replaces the stored file-id list of every entry named dbName.
     */
    private void setImagefileIdList(List<String> list, String dbName) {
        for (int i = 0; i < oaImageFileIdList.size(); i++) {
            if (oaImageFileIdList.get(i).getDbName().equals(dbName)) {
                oaImageFileIdList.get(i).setImageList(list);
            }
        }

    }

    /**
     * Returns the path list stored for imageTitle (the last match if there are several), or a new
     * empty list when the field has none.
     */
    private List<String> getImageList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < oaImageBeanList.size(); i++) {
            if (oaImageBeanList.get(i).getDbName().equals(imageTitle)) {
                list = oaImageBeanList.get(i).getImageList();
            }
        }
        return list;
    }

}
