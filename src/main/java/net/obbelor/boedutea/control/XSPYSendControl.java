/*
 * Runs a form for writing a comment about one student and sending it to the server, either as a
 * send (immediate or timed) or as a draft. On init the class list cached in UserInfoCache fills
 * the left drop-down, and the student list of the first class is requested to fill the right one.
 * Every server call goes through postServer(AsynEntity) tagged with an int flag, and one shared
 * callback routes each response by that flag. Attaching a picture runs a fixed chain: gallery
 * result, name dialog, token request, file upload, key registration, then the same send as the
 * buttons. The fields isDraft, sendstate, timingFlag, sendTime and photoItem carry the user's
 * choices across those asynchronous steps, and a successful send clears the form, reloads the list
 * and posts it on EventBus.
 */
package net.obbelor.boedutea.control;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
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
import net.obbelor.boedutea.entity.XSPYItem1;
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
 * 学生评语发送
 * @ClassName: XSPYSendControl
 */
public class XSPYSendControl extends BaseControl implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private EditText xspy_send_title_txt;
    private EditText xspy_send_content_txt;
    private TextView xspy_send_input_student_txt;
    private TextView xspy_send_tv_class_txt;
    private TextView xspy_send_tv_student_txt;
    private LinearLayout xspy_send_fujian_txt; // 附件选择
    private TextView xspy_send_date_txt;
    private CheckBox xspy_send_date_dingshi_check;
    private Button xspy_send_ok_btn;
    private Button xspy_send_canel_btn;
    /**
     * Attachment metadata built in the name dialog; while null, the send request carries empty
     * file fields, and it is reset to null after a successful send.
     */
    private RequestRYQEntity photoItem;

    /**
     * Classes parsed from the cached JSON; row positions in the left popup's adapter match indexes
     * here, so a clicked position is used directly as an index into this list.
     */
    private List<ClassItem> data;

    /**
     * Students of the most recently requested class, replaced on each student-list response; the
     * right popup's click position indexes this list.
     */
    private List<XSPYStudentItem> item;

    private MenuMore_PopupWindow menuMore_PopupWindow_left = null;
    private MenuMore_PopupWindow menuMore_PopupWindow_right = null;
    private MenuMore_PopupWindow.MenuMore_PopupWindowAdapter lvadapter_left = null;
    private MenuMore_PopupWindow.MenuMore_PopupWindowAdapter lvadapter_right = null;

    /**
     * Each request stores one of these in its AsynEntity and the shared callback compares the
     * returned flag against them, so the values must stay distinct; server_flag is the only one
     * that drives the loading overlay and exception hiding.
     */
    private final int server_flag = 17;
    private int get_student_flag = 19;
    private int flag_qiniu_token = 20;
    private int flag_upload_img = 21;
    private int flag_xspylist = 22;

    private final String DEFAULT = "-1";

    private int mCurSelPosition;
    /**
     * Send time as "yyyy-MM-dd HH:mm:00" built by the date dialog, for example "…-03-05 09:07:00";
     * it is reset to "" whenever the timed checkbox is unchecked.
     */
    private String sendTime = "";

    private int sendstate;// 0：立即发送 1：定时发送
    private int isDraft;// 0：发送 1：草稿
    private int timingFlag;// 标识是否为定时发送 0：否 1：是
    /**
     * Id of the chosen student, sent as the student id; set only by a click in the student popup
     * and nulled when the class popup opens.
     */
    private String stuid;
    /**
     * Written in the gallery callback and read again when the upload starts, which happens inside
     * a later server callback; volatile makes the latest write visible to whichever thread reads
     * it.
     */
    private volatile String mImgPath;
    /**
     * Name-entry dialog for the picked picture; it is dismissed only when the key registration
     * request succeeds.
     */
    public CreateAlbumWindow mWindow;
    /**
     * Set to true on recycle and back to false on init; the upload's isCancelled() returns it and
     * complete() returns early while it is true.
     */
    private AtomicBoolean mIsCancelQINiu = new AtomicBoolean(false);

    /**
     * Sets the cancel flag first so a pending upload's complete() returns before it can touch the
     * views and lists that are nulled below.
     */
    @Override
    protected void onUserRecycle() {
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
        if (menuMore_PopupWindow_right != null) {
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

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserInit(View mRootView) {
        // Clears a cancel left over from an earlier recycle; otherwise every upload started after
        // re-init would be treated as cancelled.
        mIsCancelQINiu.set(false);
        initContent();
        initView();
    }

    /**
     * Binds every view and listener, creates both popups and fills the class list; it must run
     * before any click, since onClick and the server callback dereference these fields.
     */
    public void initContent() {
        xspy_send_input_student_txt = (TextView) mRootView.findViewById(R.id.xspy_send_input_student_txt);
        xspy_send_title_txt = (EditText) mRootView.findViewById(R.id.xspy_send_title_txt);
        xspy_send_content_txt = (EditText) mRootView.findViewById(R.id.xspy_send_content_txt);
        xspy_send_tv_class_txt = (TextView) mRootView.findViewById(R.id.xspy_send_tv_class_txt);
        xspy_send_tv_class_txt.setOnClickListener(this);
        xspy_send_tv_student_txt = (TextView) mRootView.findViewById(R.id.xspy_send_tv_student_txt);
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

        // 设置班级列表
        data = Gson_Util.jsonToListObject(UserInfoCache.getInstance().getCLASSVALUE());
        // The adapter is built even when the list is empty, in which case it has no rows.
        lvadapter_left = new MenuMore_PopupWindow.MenuMore_PopupWindowAdapter(setListClass(data));

        // With at least one class, the first class is preselected and its students requested; the
        // right popup only gets its adapter and size later, when that response arrives with
        // get_student_flag.
        if (data.size() > 0) { // 班级列表有至少1个班级，设置班级 学生
            requestStudent(data.get(0).getClasscode()); // 请求学生列表
            xspy_send_tv_class_txt.setText(data.get(0).getGradename() + data.get(0).getClassname());

            menuMore_PopupWindow_left.lv.setAdapter(lvadapter_left);
            menuMore_PopupWindow_left.lv.setVisibility(View.VISIBLE);
            menuMore_PopupWindow_left.setWidth(LayoutParams.WRAP_CONTENT);
            menuMore_PopupWindow_left.setHeight(LayoutParams.WRAP_CONTENT);
        } else { // 班级列表中没有班级，老师下没有班级，提示该老师下无班级，学生为空，班级设为不可点
            // With no classes, both popups are hidden and shrunk to zero size and both labels are
            // made unclickable, so their onClick branches are never reached.
            ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.dqjszwbjsj));
            menuMore_PopupWindow_left.lv.setVisibility(View.GONE);
            menuMore_PopupWindow_right.lv.setVisibility(View.GONE);
            menuMore_PopupWindow_left.setWidth(0);
            menuMore_PopupWindow_left.setHeight(0);
            menuMore_PopupWindow_right.setWidth(0);
            menuMore_PopupWindow_right.setHeight(0);
            xspy_send_tv_class_txt.setText(mBaseActivity.getResources().getString(R.string.zwbj));
            xspy_send_tv_student_txt.setText(mBaseActivity.getResources().getString(R.string.zwxs));
            xspy_send_tv_class_txt.setClickable(false);
            xspy_send_tv_student_txt.setClickable(false);
        }

    }

    /**
     * Each row label is the grade name and the class name joined with no separator, the same text
     * shown in the class field after a pick; an empty list gives an empty result.
     */
    public List<String> setListClass(List<ClassItem> data) {
        List<String> list = new ArrayList<String>();
        if (data.size() <= 0) {
            return list;
        }

        for (int i = 0; i < data.size(); i++) {
            list.add(data.get(i).getGradename() + data.get(i).getClassname());
        }

        return list;
    }

    /**
     * One name per student, in server order; the list must not be null.
     */
    public List<String> setListStudent(List<XSPYStudentItem> item) {
        List<String> list = new ArrayList<String>();

        for (int i = 0; i < item.size(); i++) {
            list.add(item.get(i).getStuname());
        }

        return list;
    }

    @Override
    public void onClick(View v) {
        // Routes every click by view id; the two submit buttons run the same validation and differ
        // only in the isDraft value they set.
        switch (v.getId()) {
            case R.id.xspy_send_tv_class_txt:
                // Opening the class popup is guarded only by the class label being non-empty.
                if (!"".equals(xspy_send_tv_class_txt.getText().toString())) {// 当班级列表中没有数据时，点击无效
                    // The visible student text, the hidden input text and stuid are all cleared
                    // here until a new student is chosen.
                    xspy_send_tv_student_txt.setText(""); // 所选的班级改变，学生选择清空
                    xspy_send_input_student_txt.setText("");
                    stuid = null;

                    menuMore_PopupWindow_left
                            .setBackgroundDrawable(mBaseActivity.getResources().getDrawable(R.drawable.popupwindow));
                    // The popup is shown below the label, shifted right by a third of the label's
                    // width.
                    menuMore_PopupWindow_left.showAsDropDown(v, v.getWidth() / 3, 0);
                    // The listener is reinstalled on every opening; picking a class shows its
                    // label and requests its students, which replaces item and the right adapter
                    // when the response comes back.
                    menuMore_PopupWindow_left.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                            // 获取到班级名称设置于班级选择框
                            xspy_send_tv_class_txt.setText(
                                    data.get(position).getGradename() + data.get(position).getClassname());
                            // 同时请求对应班级的学生列表
                            requestStudent(data.get(position).getClasscode());
                            menuMore_PopupWindow_left.dismiss();
                        }
                    });
                } else {// 班级列表没有数据，显示班级没有数据
                    menuMore_PopupWindow_left.lv.setVisibility(View.GONE);
                    menuMore_PopupWindow_left.setWidth(0);
                    menuMore_PopupWindow_left.setHeight(0);
                    xspy_send_tv_class_txt.setText(mBaseActivity.getResources().getString(R.string.zwbj));
                }
                break;
            case R.id.xspy_send_tv_student_txt:
                // The student popup uses the same class-label guard, since students exist only for
                // a chosen class.
                if (!"".equals(xspy_send_tv_class_txt.getText().toString())) {// 当班级列表中没有数据时，点击无效
                    menuMore_PopupWindow_right
                            .setBackgroundDrawable(mBaseActivity.getResources().getDrawable(R.drawable.popupwindow));
                    // Shifted by half the label's width, so it lines up differently from the class
                    // popup.
                    menuMore_PopupWindow_right.showAsDropDown(v, v.getWidth() / 2, 0);
                    // Positions index item as it stood at the last student response, so a class
                    // change followed by a fast click can still read the previous class's list.
                    menuMore_PopupWindow_right.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                            // 获取到学生名称设置于学生选择框
                            xspy_send_tv_student_txt.setText(item.get(position).getStuname());
                            // 获取到学生的学生id设置于接口
                            xspy_send_input_student_txt.setText(item.get(position).getStuname());
                            // stuid is the only student identity postServer sends; the hidden
                            // input text exists so the submit checks can test that a student was
                            // picked.
                            stuid = item.get(position).getStuid();
                            menuMore_PopupWindow_right.dismiss();
                        }
                    });
                } else {
                    xspy_send_tv_student_txt.setText(mBaseActivity.getResources().getString(R.string.zwxs));
                    menuMore_PopupWindow_right.lv.setVisibility(View.GONE);
                    menuMore_PopupWindow_right.setWidth(0);
                    menuMore_PopupWindow_right.setHeight(0);
                }
                break;
            case R.id.xspy_send_date_txt:
                // The date can only be picked while the timed checkbox is checked; otherwise a
                // toast is shown and nothing opens.
                if (!xspy_send_date_dingshi_check.isChecked()) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.bqdqbsdsfs),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // x选择开始时间
                AlertDialog.Builder builder = new AlertDialog.Builder(mBaseActivity,
                        AlertDialog.THEME_HOLO_LIGHT);
                final View timepickerview = LayoutInflater.from(mBaseActivity).inflate(R.layout.date_time_dialog,
                        null);
                final DatePicker datePicker = (DatePicker) timepickerview.findViewById(R.id.date_picker);
                final TimePicker timePicker = (TimePicker) timepickerview.findViewById(R.id.time_picker);
                builder.setView(timepickerview);
                // Both pickers start at the current date and time, and the time picker uses
                // 24-hour mode so hours run 0 to 23.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH), null);
                timePicker.setIs24HourView(true);
                timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
                builder.setTitle(mBaseActivity.getResources().getString(R.string.xqqssj));
                builder.setPositiveButton(mBaseActivity.getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                StringBuffer sb = new StringBuffer();
                                // DatePicker months are zero-based, hence +1: month index 2 with
                                // day 5 formats as "03-05".
                                sb.append(String.format("%d-%02d-%02d", datePicker.getYear(),
                                        datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                                sb.append(" ");
                                // The hour is left-padded to two digits, so hour 9 becomes "09"
                                // and 14 stays "14"; the minute gets the same padding and seconds
                                // are always ":00", so 9:07 becomes "09:07:00".
                                if (null != timePicker.getCurrentHour()
                                        && !"".equals(timePicker.getCurrentHour().toString())) {
                                    if (Integer.parseInt(timePicker.getCurrentHour().toString()) < 10) {
                                        sb.append("0").append(timePicker.getCurrentHour());
                                    } else {
                                        sb.append(timePicker.getCurrentHour());
                                    }
                                } else {
                                    sb.append(timePicker.getCurrentHour());
                                }
                                if (null != timePicker.getCurrentMinute()
                                        && !"".equals(timePicker.getCurrentMinute().toString())) {
                                    if (Integer.parseInt(timePicker.getCurrentMinute().toString()) < 10) {
                                        sb.append(":").append("0").append(timePicker.getCurrentMinute())
                                                .append(":00");
                                    } else {
                                        sb.append(":").append(timePicker.getCurrentMinute()).append(":00");
                                    }
                                } else {
                                    sb.append(":").append(timePicker.getCurrentMinute()).append(":00");
                                }
                                // The same trimmed string is shown in the label and stored in
                                // sendTime, which postServer later sends as the send date-time.
                                xspy_send_date_txt.setText(sb.toString().trim());
                                sendTime = sb.toString().trim();
                                dialog.cancel();
                            }
                        });
                builder.setNegativeButton(mBaseActivity.getResources().getString(R.string.qxx),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel clears only the label; sendTime is changed only by a
                                // confirm or by unchecking the timed box.
                                xspy_send_date_txt.setText("");
                                dialog.dismiss();
                            }
                        });
                builder.setInverseBackgroundForced(true);
                builder.create().show();
                break;
            case R.id.xspy_send_fujian_txt:
                // The picked image comes back through the host's activity result, which is passed
                // on to onChildrenResult.
                GallerySelectUtils.getInstance().showSelectPhoto(mBaseActivity);
                break;
            case R.id.xspy_send_ok_btn:
                // isDraft is a field because later server callbacks read it to choose the success
                // toast and to decide which list to reload.
                isDraft = 0;
                // Checks run in order: student, title, content, then timed date; the first failure
                // shows its toast and returns without sending.
                if (null == xspy_send_input_student_txt.getText().toString()
                        || "".equals(xspy_send_input_student_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qxzxs),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (null == xspy_send_title_txt.getText().toString()
                        || "".equals(xspy_send_title_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrpybt),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (null == xspy_send_content_txt.getText().toString()
                        || "".equals(xspy_send_content_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrpynr),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (xspy_send_date_dingshi_check.isChecked()
                        && "".equals(xspy_send_date_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrdsfssj),
                            Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // When the timed check passes, DateUtils.compareDate(current date, label text)
                    // is still called, and a result of 1 rejects the submit with a toast.
                    int compareDate = DateUtils.compareDate(DateUtils.getCurrentDate(),
                            xspy_send_date_txt.getText().toString());
                    if (compareDate == 1) {
                        Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.dsfssjxz),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Sends only the form; if a picture was attached, photoItem already holds its data
                // from the earlier upload chain.
                postServer(DEFAULT, isDraft, sendstate, sendTime, timingFlag);
                break;
            case R.id.xspy_send_canel_btn:
                // Same checks as the send button; only isDraft = 1 differs.
                isDraft = 1;
                if (null == xspy_send_input_student_txt.getText().toString()
                        || "".equals(xspy_send_input_student_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qxzxs),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (null == xspy_send_title_txt.getText().toString()
                        || "".equals(xspy_send_title_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrpybt),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (null == xspy_send_content_txt.getText().toString()
                        || "".equals(xspy_send_content_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrpynr),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (xspy_send_date_dingshi_check.isChecked()
                        && "".equals(xspy_send_date_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrdsfssj),
                            Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    int compareDate = DateUtils.compareDate(DateUtils.getCurrentDate(),
                            xspy_send_date_txt.getText().toString());
                    if (compareDate == 1) {
                        Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.dsfssjxz),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                postServer(DEFAULT, isDraft, sendstate, sendTime, timingFlag);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the send request from the form fields and the shared state. The ints are sent as
     * strings, so isDraft 1 becomes "1" and sendState 0 becomes "0", and the id is always "-999"
     * with flag "add". Tagging the request with server_flag makes the callback show the loading
     * overlay and, on success, clear the form and reload the list.
     */
    public void postServer(String seId, int isDraft, int sendState, String sendDateTime,
                           int timingFlag) {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(BaseAsynResult.class);
        asynEntity.setBussinessCode("00010088");
        asynEntity.setProtocolCode("0001");
        XSPYSendParam item = new XSPYSendParam();
        item.setSeID("-999");
        item.setSeTitle(xspy_send_title_txt.getText().toString());
        item.setSeComment(xspy_send_content_txt.getText().toString());
        item.setStudentId(stuid);
        item.setIsDraft(isDraft+"");
        item.setTimingFlag(timingFlag+"");
        item.setSendDateTime(sendDateTime);
        item.setSendState("" + sendState);
        // After a finished upload, photoItem's save path holds the storage key, because
        // uploadImgKey overwrites the local path.
        if (photoItem != null) {
            item.setFilename(photoItem.getFileName());
            item.setFilesize(photoItem.getFileSize());
            item.setFiletype(photoItem.getFiletype());
            item.setSavepath(photoItem.getSavePath());
        } else {
            item.setFilename("");
            item.setFilesize("");
            item.setFiletype("");
            item.setSavepath("");
        }
        item.setFlag("add");
        asynEntity.setUserValue(item);
        asynEntity.setFlag(server_flag);
        postServer(asynEntity);
    }

    /**
     * Reloads the list filtered by the current isDraft, so after a draft save the draft list is
     * fetched and after a send the sent list; its response is published on EventBus.
     */
    public void getXSPYList() {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultXSPY.class);
        asynEntity.setBussinessCode("00010092");
        asynEntity.setProtocolCode("0001");
        XSPYItem1 item1 = new XSPYItem1();
        item1.setSeid("-1");
        item1.setLoginId(UserInfoCache.getInstance().getLOGINID());
        item1.setIsdraft(isDraft+"");
        item1.setSetitle("");
        asynEntity.setUserValue(item1);
        asynEntity.setFlag(flag_xspylist);
        postServer(asynEntity);
    }

    /**
     * The class code travels in a ClassInfo; a non-empty response replaces item and the right
     * adapter, and an empty one hides the student popup in onEmpty.
     */
    public void requestStudent(String classCode) {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultStudentList.class);
        asynEntity.setBussinessCode("00010083");
        asynEntity.setProtocolCode("0001");
        ClassInfo classInfo = new ClassInfo("", "");
        classInfo.setClassCode(classCode);
        asynEntity.setUserValue(classInfo);
        asynEntity.setFlag(get_student_flag);
        postServer(asynEntity);
    }

    /**
     * One callback serves every request type; each branch checks the flag, so a new request type
     * needs its own flag and branch here.
     */
    public void postServer(AsynEntity asynEntity) {
        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                // Only the send request shows the overlay here; list, token and upload requests
                // run without it.
                if (flag == server_flag)
                    XSPYSendControl.this.showLoading(null, R.string.loadingtext_prompt);
            }

            @Override
            public void onServerSuc(Object entity, int flag) {
                if (get_student_flag == flag) {
                    ResultStudentList temp =
                            (ResultStudentList) entity;
                    // The new list replaces item and a new adapter is attached, so the student
                    // popup shows only the latest class.
                    item = temp.getData();
                    lvadapter_right = new MenuMore_PopupWindow.MenuMore_PopupWindowAdapter(setListStudent(item));
                    menuMore_PopupWindow_right.lv.setAdapter(lvadapter_right);
                    menuMore_PopupWindow_right.lv.setVisibility(View.VISIBLE);
                    menuMore_PopupWindow_right.setWidth(LayoutParams.WRAP_CONTENT);
                    menuMore_PopupWindow_right.setHeight(LayoutParams.WRAP_CONTENT);
                } else if (flag == flag_upload_img) {
                    // Key registration succeeded, so the name dialog is closed and the form is
                    // checked again, since it may have been edited while the upload ran; if all
                    // three fields are filled, the form is sent with the current isDraft.
                    mWindow.dismiss();
                    if ("".equals(xspy_send_input_student_txt.getText().toString())) {
                        ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.qxzxs));
                    } else if ("".equals(xspy_send_title_txt.getText().toString())) {
                        ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrpybt));
                    } else if ("".equals(xspy_send_content_txt.getText().toString())) {
                        ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrpynr));
                    } else {
                        postServer(DEFAULT, isDraft, sendstate, sendTime, timingFlag);
                    }
                } else if (flag == flag_qiniu_token) {
                    // 上传图片到七牛
                    ResultQiNiuToken tokenResult = (ResultQiNiuToken) entity;
                    // Only the first token in the response is used, and the file upload starts
                    // with it.
                    uploadToQNByTask(tokenResult.getData().get(0));
                } else if (flag == server_flag) {
                    // The success toast depends on isDraft: 0 for a send, 1 for a draft.
                    if(isDraft == 0){
                        ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.xspyfbcg));
                    }else if(1 == isDraft){
                        ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.xspycgfbcg));
                    }
                    xspy_send_input_student_txt.setText("");
                    xspy_send_title_txt.setText("");
                    xspy_send_content_txt.setText("");
                    xspy_send_tv_student_txt.setText("");
                    xspy_send_date_txt.setText("");
                    photoItem = null;
                    // If the box was checked, unchecking it fires onCheckedChanged, which also
                    // resets sendstate, sendTime and timingFlag to their immediate-send values.
                    xspy_send_date_dingshi_check.setChecked(false);

                    // Reloads the list of the kind just submitted so listeners can refresh their
                    // display.
                    getXSPYList();
                } else if (flag == flag_xspylist) {
                    ResultXSPY temp = (ResultXSPY) entity;

                    // Listeners receive a map whose "key" is the isDraft string ("0" or "1") and
                    // whose "value" is the returned list, under the CommontAddList event code.
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("key", "" + isDraft);
                    map.put("value", temp.getData());

                    SimpleEvent simpleEvent = new SimpleEvent();
                    simpleEvent.setCode(SimpleEvent.UserEventType.CommontAddList);
                    simpleEvent.setMsg(map);

                    EventBus.getDefault().post(simpleEvent);
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // Exception hiding is tied to the send request only; every flag still returns the
                // default prompt type.
                if (flag == server_flag)
                    hiddenException();
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void onServerComplete(int flag) {

            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                // A class with no students hides the student popup, shows the no-students text and
                // clears the hidden input, so a submit then fails the student check.
                if (get_student_flag == flag) {
                    menuMore_PopupWindow_right.lv.setVisibility(View.GONE);
                    menuMore_PopupWindow_right.setWidth(0);
                    menuMore_PopupWindow_right.setHeight(0);
                    xspy_send_tv_student_txt.setText(mBaseActivity.getResources().getString(R.string.zwxs));
                    xspy_send_input_student_txt.setText("");
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                // Paired with showLoading: only the send request's overlay is hidden here.
                if (flag == server_flag)
                    hideLoading();
            }

        });
    }

    /**
     * Checked means timed send: the date label is enabled and sendstate and timingFlag become 1.
     * Unchecked clears the label and sendTime and sets both flags back to 0, so the two flags
     * always change together.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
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

    @Override
    public void onEventMainThread(Object event) {

    }

    /**
     * Wraps the host's activity result into an ActivityResult so onControlResult can handle it.
     */
    public void onChildrenResult(int requestCode, int resultCode, Intent data) {
        ActivityResult res = new ActivityResult();
        res.setIntent(data);
        res.setRequestCode(requestCode);
        res.setResultCode(resultCode);
        onControlResult(res);
    }

    public void onControlResult(ActivityResult request) {
        // GallerySelectUtils interprets the request and result codes, and showPath fires only once
        // a path is available.
        GallerySelectUtils.getInstance().onActivityResult(null, request.getRequestCode(),
                request.getResultCode(), request.getIntent(), mBaseActivity,
                new GallerySelectUtils.PhotoCB() {

                    @Override
                    public void showPath(String path) {
                        // 显示输入发布窗口
                        mImgPath = path;
                        mWindow = new CreateAlbumWindow(mBaseActivity,
                                new CreateAlbumWindow.CreateAlbumWindowCB() {
                                    @Override
                                    public void onClickRight(Dialog dialog, String... args) {
                                        // args[0] is the name entered in the dialog. The size
                                        // comes from File.length(), which is 0 for a missing file.
                                        // The type is the extension including the dot, so "a.jpg"
                                        // gives ".jpg" and a name with no dot gives "". The token
                                        // request then starts the upload chain.
                                        photoItem = new RequestRYQEntity();

                                        photoItem.setFileName(args[0]);
                                        photoItem.setSavePath(mImgPath);
                                        File file = new File(mImgPath);
                                        photoItem.setFileSize(file.length() + "");
                                        int dot = file.getName().lastIndexOf(".");
                                        photoItem.setFiletype(dot < 0 ? "" : file.getName().substring(dot));
                                        getServerQNToken();
                                    }

                                    @Override
                                    public void onClickLeft(Dialog dialog, String... args) {
                                        dialog.dismiss();
                                    }
                                });
                        // The dialog previews the picked image and uses the cancel, submit and
                        // input-hint texts given here.
                        mWindow.setWindowHeight(350);
                        mWindow.setThumb(path);
                        mWindow.setStr(R.string.window_cancel, R.string.window_submit,
                                R.string.photo_input_name, R.string.photo_input_desc,
                                R.string.photo_upload);
                        mWindow.show();
                    }
                });
    }

    private void getServerQNToken() {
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
     * 上传图片到七牛
     *
     * @param qnToken 七牛token
     */
    protected void uploadToQNByTask(QiNiuToken qnToken) {
        // The first supported extension is the default, and the first entry the path ends with is
        // used instead; the match is case-sensitive.
        String type = AppConsts.SUPPORT_IMG_TYPE1[0];
        for (String temp : AppConsts.SUPPORT_IMG_TYPE1) {
            if (mImgPath.endsWith(temp)) {
                type = temp;
                break;
            }
        }

        String account = UserInfoCache.getInstance().getAccount();
        // 文件在七牛服务器上的名称：用户账号+毫秒+文件后缀名
        final String key = account + System.currentTimeMillis() + type;

        QiNiuManager.getInstance().uploadSimpleFile(mImgPath, key,
                String.valueOf(qnToken.getPhotoToken()), new QiNiuManager.QiNiuCB() {

                    @Override
                    public boolean isUpCompletion() {
                        return true;
                    }

                    @Override
                    public boolean isProgress() {
                        return false;
                    }

                    @Override
                    public void progress(String key, double percent) {
                    }

                    @Override
                    public boolean isCancelled() {
                        // Lets QiNiuManager poll for cancellation, which becomes true once this
                        // control is recycled.
                        return mIsCancelQINiu.get();
                    }

                    @Override
                    public void complete(String k, final ResponseInfo info, JSONObject response) {
                        // After a recycle the result is ignored, because the fields the next steps
                        // use may already be null.
                        if (mIsCancelQINiu.get()) {
                            return;
                        }
                        // Success registers the returned key with the server. Failure shows the
                        // error and hides loading inside runOnUiThread, because both steps touch
                        // the UI.
                        if (info.isOK()) {
                            uploadImgKey(qnToken, k);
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
                });
    }

    /**
     * Replaces the local path in photoItem with the storage key, so the later send, and this
     * registration request, carry the key; success arrives as flag_upload_img, which then sends
     * the form.
     */
    protected void uploadImgKey(QiNiuToken qnToken, String key) {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(BaseAsynResult.class);
        asynEntity.setBussinessCode("00010108");
        asynEntity.setProtocolCode("0001");

        photoItem.setSavePath(key);
        asynEntity.setUserValue(photoItem);
        asynEntity.setFlag(flag_upload_img);
        postServer(asynEntity);
    }

    /**
     * Called by onUserInit right after initContent; it has no body.
     */
    public void initView() {

    }
}
