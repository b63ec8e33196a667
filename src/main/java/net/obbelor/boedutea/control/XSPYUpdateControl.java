/*
 * Lets a teacher edit an existing student comment passed in the launching intent, then either send
 * it or save it back as a draft, optionally scheduled for a later time. Setup reads the item and
 * the cached class list, fills the form, and requests the students of the first class; picking a
 * class in the left popup reloads the student list shown in the right popup. Each request built
 * here goes through postServer(AsynEntity), whose one callback routes every response by its
 * integer flag. An attachment moves through gallery result, naming dialog, upload-token request,
 * cloud upload and a record request, and the resulting photoItem is sent along with the comment.
 * After a send or save succeeds, the refreshed comment list is posted on the EventBus and the
 * screen closes.
 */
package net.obbelor.boedutea.control;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.qiniu.android.http.ResponseInfo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.XSPYActivity;
import net.obbelor.boedutea.consts.AppConsts;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.ActivityResult;
import net.obbelor.boedutea.entity.ClassInfo;
import net.obbelor.boedutea.entity.ClassItem;
import net.obbelor.boedutea.entity.QiNiuToken;
import net.obbelor.boedutea.entity.RequestRYQEntity;
import net.obbelor.boedutea.entity.ResultQiNiuToken;
import net.obbelor.boedutea.entity.ResultStudentList;
import net.obbelor.boedutea.entity.ResultXSPY;
import net.obbelor.boedutea.entity.XSPYItem;
import net.obbelor.boedutea.entity.XSPYItem1;
import net.obbelor.boedutea.entity.XSPYItemDelAndCancelParam;
import net.obbelor.boedutea.entity.XSPYSendParam;
import net.obbelor.boedutea.entity.XSPYStudentItem;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.function.qiniu.QiNiuManager;
import net.obbelor.boedutea.utils.DateUtils;
import net.obbelor.boedutea.utils.GallerySelectUtils;
import net.obbelor.boedutea.utils.Gson_Util;
import net.obbelor.boedutea.view.MenuMore_PopupWindow;
import net.obbelor.boedutea.view.window.CreateAlbumWindow;

import org.json.JSONObject;

/**
 * Acts as the click listener for the form's views and as the checked-change listener for the
 * timing checkbox, so onClick and onCheckedChanged receive events only from views that initContent
 * has bound.
 */
public class XSPYUpdateControl extends BaseControl implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * initContent must run first because it binds every view; when no item was passed it returns
     * before binding anything, so every view field stays null.
     */
    @Override
    protected void onUserInit(View view) {
        initContent();
        initView();
    }

    private ImageView titleBack;//返回
    private EditText xspy_send_title_txt;  //标题
    private EditText xspy_send_content_txt; //内容
    private TextView xspy_send_input_student_txt;    //选择学生
    private TextView xspy_send_tv_class_txt;
    private TextView xspy_send_tv_student_txt;
    private LinearLayout xspy_send_fujian_txt;  //上传附件
    private TextView xspy_send_date_txt;    //发送时间
    private CheckBox xspy_send_date_dingshi_check;   //定时发送
    private Button xspy_send_ok_btn;    //发送
    private Button xspy_send_canel_btn; //保存草稿

    /**
     * Holds the scheduled time, either restored from the item or built by the date dialog; it is
     * emptied when the timing box is unchecked and is sent to the server as the send date-time.
     */
    private String sendTime = "";

    /**
     * The left popup lists classes and the right popup lists the students of the selected class;
     * each is shrunk to zero size with its list hidden whenever there is nothing to show.
     */
    private MenuMore_PopupWindow menuMore_PopupWindow_left = null;
    private MenuMore_PopupWindow menuMore_PopupWindow_right = null;

    private MenuMore_PopupWindow.MenuMore_PopupWindowAdapter lvadapter_left = null;
    private MenuMore_PopupWindow.MenuMore_PopupWindowAdapter lvadapter_right = null;

    /**
     * Kept in the same order as the rows of lvadapter_left, so a clicked row position indexes
     * straight into this list.
     */
    private List<ClassItem> data;//班级信息
    /**
     * Replaced on every successful student response, together with lvadapter_right, so a row
     * position in the right popup indexes into this list.
     */
    private List<XSPYStudentItem> item;//学生信息

    /**
     * Student id sent with the comment; it starts as the edited item's student and changes only
     * when a row is picked in the student popup.
     */
    private String stuid;
    private XSPYItem itemxspy;//草稿箱详情

    /**
     * sendstate and timingFlag are both set by onCheckedChanged, to 1 when checked and 0
     * otherwise. isDraft is set by whichever button was clicked and is read again when the
     * response arrives, to pick the toast and the list to fetch.
     */
    private int sendstate;//发送状态（0立即，1定时）
    private int timingFlag;//定时标识（0立即，1定时）
    private int isDraft;//0--发送；1--草稿

    /**
     * Each request carries one of these values and the callback compares it to choose a handler,
     * so the values must stay distinct; only server_flag and flag_upload_img drive this control's
     * loading text and exception handling.
     */
    private final int server_flag = 17;
    private int get_student_flag = 19;
    private int flag_qiniu_token = 20;
    private int flag_upload_img = 21;
    private int flag_xspylist = 22;
    private int del_falg = 23;

    /**
     * Passed as the seid argument of postServer and as the seid of the list query.
     */
    private final String DEFAULT = "-1";

    public void initContent() {

        // The item arrives under the key "activity_params"; without it the method stops here and
        // nothing on screen is wired.
        itemxspy = (XSPYItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");

        if (itemxspy == null) {
            return;
        }

        titleBack = (ImageView) mRootView.findViewById(R.id.xspy_title_back);
        titleBack.setOnClickListener(this);
        xspy_send_input_student_txt = (TextView) mRootView.findViewById(R.id.xspy_send_input_student_txt);
        xspy_send_title_txt = (EditText) mRootView.findViewById(R.id.xspy_send_title_txt);
        xspy_send_content_txt = (EditText) mRootView.findViewById(R.id.xspy_send_content_txt);

        xspy_send_tv_class_txt = (TextView)mRootView.findViewById(R.id.xspy_send_tv_class_txt);
        xspy_send_tv_class_txt.setOnClickListener(this);
        xspy_send_tv_student_txt = (TextView)mRootView.findViewById(R.id.xspy_send_tv_student_txt);
        xspy_send_tv_student_txt.setOnClickListener(this);

        xspy_send_fujian_txt = (LinearLayout) mRootView.findViewById(R.id.xspy_send_fujian_txt);
        xspy_send_fujian_txt.setOnClickListener(this);
        xspy_send_date_txt = (TextView) mRootView.findViewById(R.id.xspy_send_date_txt);
        xspy_send_date_txt.setOnClickListener(this);
        xspy_send_date_dingshi_check = (CheckBox) mRootView.findViewById(R.id.xspy_send_date_dingshi_check);
        xspy_send_date_dingshi_check.setOnCheckedChangeListener(this);
        xspy_send_ok_btn = (Button) mRootView.findViewById(R.id.xspy_send_ok_btn);
        xspy_send_ok_btn.setOnClickListener(this);
        xspy_send_canel_btn = (Button) mRootView.findViewById(R.id.xspy_send_canel_btn);
        xspy_send_canel_btn.setOnClickListener(this);

        menuMore_PopupWindow_left = new MenuMore_PopupWindow(mBaseActivity);
        menuMore_PopupWindow_right = new MenuMore_PopupWindow(mBaseActivity);

        //获取班级
        String classlist = UserInfoCache.getInstance().getCLASSVALUE();//班级列表对象的json缓存
        // The classes come from a cached JSON string rather than a request, so the popup shows
        // whatever class list is currently cached.
        data = Gson_Util.jsonToListObject(classlist);
        lvadapter_left = new MenuMore_PopupWindow.MenuMore_PopupWindowAdapter(setListClass(data));

        // With no classes, both popups collapse to zero size and both labels show placeholder
        // texts. Otherwise the first class is preselected and its students requested; the right
        // popup stays empty until that response reaches onServerSuc.
        if (data.size() <= 0) {
            menuMore_PopupWindow_left.lv.setVisibility(View.GONE);
            menuMore_PopupWindow_left.setWidth(0);
            menuMore_PopupWindow_left.setHeight(0);
            xspy_send_tv_class_txt.setText(mBaseActivity.getResources().getString(R.string.zwbjsj));

            menuMore_PopupWindow_right.lv.setVisibility(View.GONE);
            menuMore_PopupWindow_right.setWidth(0);
            menuMore_PopupWindow_right.setHeight(0);
            xspy_send_tv_student_txt.setText(mBaseActivity.getResources().getString(R.string.zwxssj));

        } else {
            //直接加载第一个班级的学生
            requestStudent(data.get(0).getClasscode());

            xspy_send_tv_class_txt.setText(data.get(0).getGradename()+data.get(0).getClassname());

            menuMore_PopupWindow_left.lv.setAdapter(lvadapter_left);
            menuMore_PopupWindow_left.lv.setVisibility(View.VISIBLE);
            menuMore_PopupWindow_left.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            menuMore_PopupWindow_left.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The student name fills both the input field and the right label; the input field is what
        // the send and save checks test.
        xspy_send_input_student_txt.setText(itemxspy.getStuName());
        xspy_send_tv_student_txt.setText(itemxspy.getStuName());
        xspy_send_title_txt.setText(itemxspy.getSetitle());
        xspy_send_content_txt.setText(itemxspy.getSecomment());
        stuid = itemxspy.getStudentid();

        // Only a send state of "1" restores scheduling. The listener is attached above, so
        // setChecked(true) also runs onCheckedChanged, which enables the date field and sets
        // sendstate and timingFlag to 1 before the stored time is copied in.
        if ("1".equals(itemxspy.getSendstate())) {
            xspy_send_date_dingshi_check.setChecked(true);
            xspy_send_date_txt.setText(itemxspy.getSenddatetime());
            sendTime = itemxspy.getSenddatetime();
            timingFlag = 1;
        }

    }

    public void initView() {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {
        // The cancel flag is set first, so a pending upload's complete callback sees it and
        // returns before calling uploadImgKey or touching the views nulled below.
        mIsCancelQINiu.set(true);
        if (photoItem != null) {
            photoItem = null;
        }
        if (data != null) {
            data.clear();
            data = null;
        }
        if (item != null) {
            item.clear();
            item = null;
        }
        if (menuMore_PopupWindow_left != null) {
            menuMore_PopupWindow_left = null;
        }
        if (menuMore_PopupWindow_right!= null) {
            menuMore_PopupWindow_right = null;
        }
        if (lvadapter_left != null) {
            lvadapter_left = null;
        }
        if (lvadapter_right != null) {
            lvadapter_right = null;
        }
        xspy_send_title_txt = null;
        xspy_send_content_txt = null;
        xspy_send_input_student_txt = null;
        xspy_send_tv_class_txt = null;
        xspy_send_tv_student_txt = null;
        xspy_send_date_txt = null;
        xspy_send_date_dingshi_check = null;
        xspy_send_ok_btn = null;
        xspy_send_canel_btn = null;
        xspy_send_fujian_txt = null;
    }

    /**
     * Builds one label per class by joining grade name and class name with no separator, in list
     * order; an empty input gives an empty list.
     */
    public List<String> setListClass(List<ClassItem> item) {
        List<String> list = new ArrayList();
        if (item.size() <= 0) {
            return list;
        }
        for (int i = 0; i < item.size(); i++) {
            list.add(item.get(i).getGradename() + item.get(i).getClassname());
        }
        return list;
    }

    /**
     * Produces one name per student in list order, so row positions in the right popup match
     * indexes into item.
     */
    public List<String> setListStudent(List<XSPYStudentItem> item) {
        List<String> list = new ArrayList();
        for (int i = 0; i < item.size(); i++) {
            list.add(item.get(i).getStuname());
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xspy_title_back:
                mBaseActivity.finish();
                break;

            // Checks run in order: student chosen, title, content, a time when timing is on, and
            // the time compared with now; the first failure shows a toast and returns without
            // sending anything.
            case R.id.xspy_send_ok_btn:  //发送
                isDraft = 0;   //0--发送；1--草稿
                if (xspy_send_input_student_txt.getText().toString() == null || "".equals(xspy_send_input_student_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrhxzxs), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (xspy_send_title_txt.getText().toString() == null || "".equals(xspy_send_title_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrpybt), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (xspy_send_content_txt.getText().toString() == null || "".equals(xspy_send_content_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrpynr), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (xspy_send_date_dingshi_check.isChecked() == true && "".equals(xspy_send_date_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrdsfssj), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The field text is compared with the current date, and a DateUtils.compareDate
                // result of 1 stops with the scheduled-time toast.
                if (DateUtils.compareDate(DateUtils.getCurrentDate(), xspy_send_date_txt.getText().toString()) == 1) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.dsfssjxz), Toast.LENGTH_SHORT).show();
                    return;
                }
                //发出请求
                postServer(DEFAULT, isDraft, sendstate, sendTime, timingFlag);
                break;


            // Saving a draft runs the same checks as sending and differs only in isDraft = 1,
            // which is sent to the server and later picks the toast and the list that is
            // refreshed.
            case R.id.xspy_send_canel_btn:  //保存草稿
                isDraft = 1;
                if (xspy_send_input_student_txt.getText().toString() == null || "".equals(xspy_send_input_student_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrhxzxs), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (xspy_send_title_txt.getText().toString() == null || "".equals(xspy_send_title_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrpybt), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (xspy_send_content_txt.getText().toString() == null || "".equals(xspy_send_content_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrpynr), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (xspy_send_date_dingshi_check.isChecked() == true && "".equals(xspy_send_date_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrdsfssj), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (DateUtils.compareDate(DateUtils.getCurrentDate(), xspy_send_date_txt.getText().toString()) == 1) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.dsfssjxz), Toast.LENGTH_SHORT).show();
                    return;
                }
                //发出请求
                postServer(DEFAULT, isDraft, sendstate, sendTime, timingFlag);
                break;

            case R.id.xspy_send_date_txt:
                // The picker opens only while timing is on; unchecking the box also disables this
                // field in onCheckedChanged.
                if (!xspy_send_date_dingshi_check.isChecked()) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.bqdqbsdsfs), Toast.LENGTH_SHORT).show();
                    return;
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(mBaseActivity);
                LayoutInflater inflater = LayoutInflater.from(mBaseActivity);
                View dateview = inflater.inflate(R.layout.date_time_dialog, null);
                final DatePicker datePicker = (DatePicker) dateview.findViewById(R.id.date_picker);
                final TimePicker timePicker = (TimePicker) dateview.findViewById(R.id.time_picker);
                builder.setView(dateview);
                // Both pickers start at the current date and time, and the time picker uses the
                // 24-hour view so hours run from 0 to 23.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
                timePicker.setIs24HourView(true);
                timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
                timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
                builder.setTitle(mBaseActivity.getResources().getString(R.string.xqqssj));
                builder.setPositiveButton(mBaseActivity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StringBuffer sb = new StringBuffer();
                        // DatePicker months are zero-based, hence the + 1. The date is padded as
                        // yyyy-MM-dd, the hour is appended unpadded and the minute padded to two
                        // digits, with seconds fixed at 00; hour 9 and minute 5 give " 9:05:00"
                        // after the date, hour 14 and minute 30 give " 14:30:00".
                        sb.append(String.format("%d-%02d-%02d",
                                datePicker.getYear(),
                                datePicker.getMonth() + 1,
                                datePicker.getDayOfMonth()));
                        sb.append(" ");
                        sb.append(timePicker.getCurrentHour());
                        // The minute is parsed back from its string, and values below 10 get a
                        // leading "0" so the minute part always has two digits.
                        if (timePicker.getCurrentMinute() != null && !"".equals(timePicker.getCurrentMinute().toString()) && Integer.parseInt(timePicker.getCurrentMinute().toString()) < 10) {
                            sb.append(":" + "0");
                            sb.append(timePicker.getCurrentMinute());
                            sb.append(":" + "00");
                        } else {
                            sb.append(":");
                            sb.append(timePicker.getCurrentMinute());
                            sb.append(":" + "00");
                        }
                        // The shown text and sendTime get the same string, which postServer later
                        // sends as the time.
                        xspy_send_date_txt.setText(sb.toString().trim());
                        sendTime = sb.toString().trim();
                        dialog.cancel();
                    }
                });
                builder.setNegativeButton(mBaseActivity.getResources().getString(R.string.qxx), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling empties the shown time and closes the dialog.
                        xspy_send_date_txt.setText("");
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;

            case R.id.xspy_send_tv_class_txt:
                // Opening the class popup clears the student label first, and the dropdown is
                // offset by half the label width. The row listener is set again on every click,
                // replacing the previous one.
                if (!"".equals(xspy_send_tv_class_txt.getText().toString())) {
                    xspy_send_tv_student_txt.setText("");
                    menuMore_PopupWindow_left.setBackgroundDrawable(mBaseActivity.getResources().getDrawable(R.drawable.popupwindow));
                    menuMore_PopupWindow_left.showAsDropDown(v, v.getWidth() / 2, 0);
                    menuMore_PopupWindow_left.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                            // Choosing a class relabels it and requests that class's students; the
                            // right popup is refilled when the response arrives.
                            xspy_send_tv_class_txt.setText(data.get(i).getGradename() + data.get(i).getClassname());

                            //请求学生
                            requestStudent(data.get(i).getClasscode());

                            menuMore_PopupWindow_left.dismiss();
                        }
                    });
                } else {
                    menuMore_PopupWindow_left.lv.setVisibility(View.GONE);
                    menuMore_PopupWindow_left.setWidth(0);
                    menuMore_PopupWindow_left.setHeight(0);
                    xspy_send_tv_class_txt.setText(mBaseActivity.getResources().getString(R.string.zwbjsj));
                }
                break;

            case R.id.xspy_send_tv_student_txt:
                // The student popup is gated on the class label, not the student label, being
                // non-empty.
                if (!"".equals(xspy_send_tv_class_txt.getText().toString())) {
                    menuMore_PopupWindow_right.setBackgroundDrawable(mBaseActivity.getResources().getDrawable(R.drawable.popupwindow));
                    menuMore_PopupWindow_right.showAsDropDown(v, v.getWidth(), 0);
                    menuMore_PopupWindow_right.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Row position i indexes item, which built the adapter rows, and the
                            // chosen student sets both name texts and stuid.
                            xspy_send_tv_student_txt.setText(item.get(i).getStuname());
                            xspy_send_input_student_txt.setText(item.get(i).getStuname());
                            stuid = item.get(i).getStuid();
                            menuMore_PopupWindow_right.dismiss();

                        }
                    });
                } else {
                    xspy_send_tv_student_txt.setText(mBaseActivity.getResources().getString(R.string.zwxssj));
                    menuMore_PopupWindow_right.lv.setVisibility(View.GONE);
                    menuMore_PopupWindow_right.setWidth(0);
                    menuMore_PopupWindow_right.setHeight(0);
                }
                break;

            case R.id.xspy_send_fujian_txt:
                // This only starts the gallery; the picked image returns through onChildrenResult
                // and onControlResult.
                GallerySelectUtils.getInstance().showSelectPhoto(mBaseActivity);
                break;

            default:
                break;
        }
    }

    /**
     * 删除草稿箱
     */

    public void delXSPYDraft() {
        // Deletes the edited item; the response under del_falg reopens the list activity and
        // closes this screen.
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(BaseAsynResult.class);
        asynEntity.setBussinessCode("00010099");
        asynEntity.setProtocolCode("0001");
        XSPYItemDelAndCancelParam delOrCancelParam = new XSPYItemDelAndCancelParam();
        // The ids are sent as a semicolon-terminated list; a seid of 42 gives "42;".
        delOrCancelParam.setSeids(itemxspy.getSeid() + ";");
        asynEntity.setUserValue(delOrCancelParam);
        asynEntity.setFlag(del_falg);
        postServer(asynEntity);
    }

    /**
     * 发布学生评语
     */

    public void postServer(String seid, int isDraft, int sendstate, String timingTime, int timingFtag) {
        // Builds the update request from the current field texts, stuid and the timing values
        // passed in; the seid sent is the edited item's, with flag "update".
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(BaseAsynResult.class);
        asynEntity.setBussinessCode("00010088");
        asynEntity.setProtocolCode("0001");
        XSPYSendParam sendParam = new XSPYSendParam();

        // Both isDraft values 0 and 1 set the same id and "update" flag; any other value leaves
        // them unset.
        if (isDraft == 0) {
            sendParam.setSeID("" + itemxspy.getSeid());
            sendParam.setFlag("update");
        } else if (1 == isDraft) {
            sendParam.setSeID("" + itemxspy.getSeid());
            sendParam.setFlag("update");
        }

        sendParam.setSeTitle(xspy_send_title_txt.getText().toString());
        sendParam.setSeComment(xspy_send_content_txt.getText().toString());
        sendParam.setStudentId(stuid);
        sendParam.setIsDraft("" + isDraft);
        sendParam.setTimingFlag("" + timingFtag);
        sendParam.setSendDateTime(timingTime);
        sendParam.setSendState("" + sendstate);

        // Attachment fields come from photoItem when an image was chosen, otherwise empty strings.
        // After a finished upload, uploadImgKey has replaced its local save path with the cloud
        // key, so that key is what gets sent.
        if (null != photoItem) {
            sendParam.setFilename(photoItem.getFileName());
            sendParam.setFilesize(photoItem.getFileSize());
            sendParam.setFiletype(photoItem.getFiletype());
            sendParam.setSavepath(photoItem.getSavePath());
        } else {
            sendParam.setFilename("");
            sendParam.setFilesize("");
            sendParam.setFiletype("");
            sendParam.setSavepath("");
        }
        asynEntity.setUserValue(sendParam);
        asynEntity.setFlag(server_flag);
        postServer(asynEntity);

    }

    /**
     * Requests the current login's comments of the same kind as the last send or save, using seid
     * "-1" and an empty title; the flag_xspylist branch handles the answer.
     */
    public void getXSPYList() {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultXSPY.class);
        asynEntity.setBussinessCode("00010092");
        asynEntity.setProtocolCode("0001");

        XSPYItem1 item = new XSPYItem1();
        item.setSeid(DEFAULT);
        item.setLoginId(UserInfoCache.getInstance().getLOGINID());
        item.setIsdraft("" + isDraft);
        item.setSetitle("");

        asynEntity.setUserValue(item);
        asynEntity.setFlag(flag_xspylist);
        postServer(asynEntity);
    }

    /*
    * 查班级里所有学生
    * */
    public void requestStudent(String classcode) {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultStudentList.class);
        asynEntity.setBussinessCode("00010083");
        asynEntity.setProtocolCode("0001");
        ClassInfo classinfo = new ClassInfo("", "");
        classinfo.setClassCode(classcode);
        asynEntity.setUserValue(classinfo);
        asynEntity.setFlag(get_student_flag);
        postServer(asynEntity);
    }

    @Override
    public void onEventMainThread(Object message) {
    }

    /**
     * 发出请求并处理返回数据
     **/

    public void postServer(AsynEntity asynEntity) {
        // One callback per request, switched on the flag stored in the entity, so every handler
        // below must check the flag before casting the result.
        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                // This control shows its own loading text only for the send and the image-record
                // requests; other requests get none from here.
                if (flag == server_flag || flag == flag_upload_img) {
                    XSPYUpdateControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object object, int flag) {

                if (get_student_flag == flag) {
                    ResultStudentList studentlist = (ResultStudentList) object;
                    // The new list replaces item and the right adapter, and the popup is set
                    // visible with wrap-content sizes, undoing any zero size left by an empty
                    // class.
                    item = studentlist.getData();
                    lvadapter_right =
                            new MenuMore_PopupWindow.MenuMore_PopupWindowAdapter(setListStudent(item));
                    menuMore_PopupWindow_right.lv.setAdapter(lvadapter_right);
                    menuMore_PopupWindow_right.lv.setVisibility(View.VISIBLE);
                    menuMore_PopupWindow_right.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    menuMore_PopupWindow_right.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                }else if(flag == flag_upload_img){

                }else if(flag == flag_qiniu_token){
                    // Only the first token entry is used, and it starts the cloud upload of the
                    // chosen image.
                    ResultQiNiuToken result = (ResultQiNiuToken) object;
                    QiNiuToken qiNiuToken = result.getData().get(0);
                    uploadToQNByTask(qiNiuToken);
                }
                else if (server_flag == flag) {   //发表评语成功时清空输入
                    // Clears the form after success; if the timing box was checked,
                    // setChecked(false) also runs onCheckedChanged, resetting sendstate,
                    // timingFlag and sendTime.
                    xspy_send_input_student_txt.setText("");
                    xspy_send_tv_student_txt.setText("");
                    xspy_send_title_txt.setText("");
                    xspy_send_content_txt.setText("");
                    xspy_send_date_dingshi_check.setChecked(false);
                    xspy_send_date_txt.setText("");
                    // isDraft still holds the value set by the last button clicked, so it picks
                    // between the sent and the draft-saved toast.
                    if (isDraft == 0) {
                        ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.xspyfbcg));
                    } else if (1 == isDraft) {
                        ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.xspycgfbcg));
                    }
                    //获取最新的学生评语列表,更新列表页
                    getXSPYList();
                }else if(flag_xspylist == flag){
                    // The event carries a map whose "key" is the isDraft string and whose "value"
                    // is the fresh list, posted as CommontAddList before this screen closes.
                    ResultXSPY result = (ResultXSPY) object;
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("key", "" + isDraft);
                    map.put("value", result.getData());
                    SimpleEvent simpleEvent = new SimpleEvent();
                    simpleEvent.setCode(SimpleEvent.UserEventType.CommontAddList);
                    simpleEvent.setMsg(map);
                    EventBus.getDefault().post(simpleEvent);
                    //返回列表页
                    mBaseActivity.finish();
                }else if(flag == del_falg){
                    // After deletion the list activity is started anew and this one finishes.
                    mBaseActivity.startActivity(new Intent(mBaseActivity, XSPYActivity.class));
                    mBaseActivity.finish();
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // The same two flags as the loading text get hiddenException; every flag gets the
                // default prompt type.
                if (flag == server_flag || flag == flag_upload_img) {
                    hiddenException();
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                // An empty student response collapses the right popup, shows the placeholder, and
                // clears the input name, so the send and save checks then stop at the student
                // check.
                if (get_student_flag == flag) {
                    menuMore_PopupWindow_right.lv.setVisibility(View.GONE);
                    menuMore_PopupWindow_right.setWidth(0);
                    menuMore_PopupWindow_right.setHeight(0);
                    xspy_send_tv_student_txt.setText(mBaseActivity.getResources().getString(R.string.zwxssj));
                    xspy_send_input_student_txt.setText("");
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == server_flag || flag == flag_upload_img) {
                    hideLoading();
                }
            }

            @Override
            public void onServerComplete(int flag) {

            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Checked enables the date field and sets sendstate and timingFlag to 1; unchecked clears
        // and disables the field, zeroes both values and empties sendTime.
        if (b) {
            xspy_send_date_txt.setEnabled(true);
            sendstate = 1;
            timingFlag = 1;
        } else {
            xspy_send_date_txt.setText("");
            xspy_send_date_txt.setEnabled(false);
            sendstate = 0;
            sendTime = "";
            timingFlag = 0;
        }
    }


    /**
     * Wraps the activity result so onControlResult can hand it to the gallery helper; the hosting
     * activity must forward its results here for the image chain to continue.
     */
    public void onChildrenResult(int requestCode, int resultCode, Intent intent) {
        ActivityResult result = new ActivityResult();
        result.setIntent(intent);
        result.setRequestCode(requestCode);
        result.setResultCode(resultCode);
        onControlResult(result);
    }

    private volatile String mImgPath;//上传图片地址
    public CreateAlbumWindow mWindow;//相册PopUp

    private RequestRYQEntity photoItem;//参数上传类

    /**
     * 图片获取
     *
     * @param result 请求结果数据
     */
    public void onControlResult(ActivityResult result) {
        // The gallery helper resolves the picked image to a path and calls showPath, which opens
        // the naming window with a thumbnail; its right button builds photoItem and its left
        // button closes the dialog.
        GallerySelectUtils.getInstance().onActivityResult(null, result.getRequestCode(), result.getResultCode(), result.getIntent(), mBaseActivity, new GallerySelectUtils.PhotoCB() {
            @Override
            public void showPath(String urlpath) {
                mImgPath = urlpath;
                mWindow = new CreateAlbumWindow(mBaseActivity, new CreateAlbumWindow.CreateAlbumWindowCB() {
                    @Override
                    public void onClickRight(Dialog dialog, String... datas) {
                        // photoItem takes its name from the dialog's first value, the local path,
                        // and the byte size from File.length, which is 0 when the file does not
                        // exist.
                        photoItem = new RequestRYQEntity();
                        photoItem.setFileName(datas[0]);
                        photoItem.setSavePath(mImgPath);
                        File file = new File(mImgPath);
                        photoItem.setFileSize(file.length() + "");
                        // The type is the extension including the dot, e.g. ".jpg". If the name
                        // has no dot, the type is empty.
                        int dot = file.getName().lastIndexOf(".");
                        photoItem.setFiletype(dot < 0 ? "" : file.getName().substring(dot));

                        // Requests an upload token; the chain continues in the flag_qiniu_token
                        // branch of the callback.
                        getServerQNToken();
                    }

                    @Override
                    public void onClickLeft(Dialog dialog, String... datas) {
                        dialog.dismiss();
                    }
                });
                mWindow.setWindowHeight(350);
                mWindow.setThumb(urlpath);
                mWindow.setStr(R.string.window_cancel, R.string.window_submit, R.string.photo_input_name, R.string.photo_input_desc, R.string.photo_upload);
                mWindow.show();
            }

        });
    }

    /***
     * 获取七牛Token
     */
    private void getServerQNToken() {
        //获取token  BussinessCode：00010013
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultQiNiuToken.class);
        asynEntity.setBussinessCode("00010013");
        asynEntity.setProtocolCode("0001");
        asynEntity.setUserValue(null);
        asynEntity.setFlag(flag_qiniu_token);
        postServer(asynEntity);
    }

    /**
     * Shared between onUserRecycle and the upload callbacks; an AtomicBoolean makes the write from
     * recycling visible to those reads whichever thread runs them.
     */
    private AtomicBoolean mIsCancelQINiu = new AtomicBoolean(false);

    protected void uploadToQNByTask(final QiNiuToken qiNiuToken) {
        // The suffix is the first supported type that the image path ends with, falling back to
        // the list's first entry when none matches.
        String suffix = AppConsts.SUPPORT_IMG_TYPE1[0];
        for (String type : AppConsts.SUPPORT_IMG_TYPE1) {
            if (mImgPath.endsWith(type)) {
                suffix = type;
                break;
            }
        }
        // The cloud key is account plus current milliseconds plus suffix; account "t01" at 1000 ms
        // with ".jpg" gives "t011000.jpg".
        final String saveKey = UserInfoCache.getInstance().getAccount() + System.currentTimeMillis() + suffix;
        QiNiuManager.getInstance().uploadSimpleFile(
                mImgPath,
                saveKey,
                String.valueOf(qiNiuToken.getPhotoToken()),
                new QiNiuManager.QiNiuCB() {

                    @Override
                    public void progress(String key, double percent) {

                    }

                    @Override
                    public boolean isUpCompletion() {
                        // The callback says to report completion but not progress. Cancellation
                        // follows mIsCancelQINiu, which is set to true when the control is recycled.
                        return true;
                    }

                    // Progress is not requested, so the empty progress method is not relied on.
                    @Override
                    public boolean isProgress() {
                        return false;
                    }

                    @Override
                    public boolean isCancelled() {
                        return mIsCancelQINiu.get();
                    }

                    @SuppressWarnings("deprecation")
                    @Override
                    public void complete(String key, final ResponseInfo info,
                                         JSONObject response) {
                        // A cancelled upload's result is ignored. On success the key is recorded
                        // through uploadImgKey; on failure the error text is shown on the UI
                        // thread and the loading text hidden.
                        if (mIsCancelQINiu.get()) {
                            return;
                        }
                        if (info.isOK()) {
                            // 已经上传到七牛，通知服务器记录。
                            uploadImgKey(qiNiuToken, key);
                        } else {
                            mBaseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(mBaseActivity, info.error);
                                    hideLoading();
                                }
                            });
                        }
                    }
                }
        );
    }

    protected void uploadImgKey(QiNiuToken qiNiuToken, String save_key) {
        //记录图片  BussinessCode：00010108
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(BaseAsynResult.class);
        asynEntity.setBussinessCode("00010108");
        asynEntity.setProtocolCode("0001");
        // Reads photoItem once into a local; when it is null no record request is made.
        RequestRYQEntity item = photoItem;
        if (item == null) {
            return;
        }
        // Overwrites the save path on the same object that postServer later reads, so the comment
        // carries the cloud key; the flag_upload_img response only drives the loading text.
        item.setSavePath(save_key);
        asynEntity.setUserValue(item);
        asynEntity.setFlag(flag_upload_img);
        postServer(asynEntity);
    }
}
