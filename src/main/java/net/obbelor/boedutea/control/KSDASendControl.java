/*
 * Runs a form that publishes an item, or saves it as a draft, with a list of targets, a title,
 * content, an optional scheduled time and at most one image attachment. The two buttons in onClick
 * check the fields and then call postServer(String, ...). That method builds a KSDASendParam from
 * the widgets, from the map of chosen targets that onEventMainThread stores, and from photoItem,
 * and passes it on as an AsynEntity. postServer(AsynEntity) registers a single callback that
 * routes every reply by its integer flag. Picking an image runs onChildrenResult, onControlResult,
 * getServerQNToken and then uploadToQNByTask, and the uploaded key comes back through myHandler to
 * updateAdapter. A successful send resets the form and calls getKSDAList, whose result is posted
 * on EventBus.
 */
package net.obbelor.boedutea.control;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.qiniu.android.http.ResponseInfo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.FSDXActivity;
import net.obbelor.boedutea.activity.FSDXPersonActivity;
import net.obbelor.boedutea.adapter.FuJianListAdapter;
import net.obbelor.boedutea.consts.AppConsts;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.ActivityResult;
import net.obbelor.boedutea.entity.ClassItem;
import net.obbelor.boedutea.entity.KSDAItem1;
import net.obbelor.boedutea.entity.KSDASendParam;
import net.obbelor.boedutea.entity.PersonParItem;
import net.obbelor.boedutea.entity.PersonStuItem;
import net.obbelor.boedutea.entity.QiNiuToken;
import net.obbelor.boedutea.entity.RequestRYQEntity;
import net.obbelor.boedutea.entity.ResultKSDA;
import net.obbelor.boedutea.entity.ResultQiNiuToken;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.function.qiniu.QiNiuManager;
import net.obbelor.boedutea.utils.DateUtils;
import net.obbelor.boedutea.utils.GallerySelectUtils;
import net.obbelor.boedutea.utils.QiNiuImageUtil;
import net.obbelor.boedutea.utils.StringUtils;
import net.obbelor.boedutea.utils.UniversalImageLoader;
import net.obbelor.boedutea.view.window.CreateAlbumWindow;

import org.json.JSONObject;

/**
 * 快速答案发布
 */
public class KSDASendControl extends BaseControl
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ImageView ksda_add_object;                // 添加对象
    private ImageView ksda_send_fujian_del;            // 删除附件
    private ImageView ksda_send_fujian_img;            // 附件图片
    private EditText ksda_send_title_txt;            // 标题文本
    private EditText ksda_send_content_txt;            // 快速答案内容
    private TextView ksda_send_date_txt;            // 答案发布时间
    private TextView ksda_send_input_object_txt;    // 对象文本
    private TextView ksda_fujian_txt;                // 附件内容
    private TextView ksda_send_fujian_txt;            // 附件内容
    private CheckBox ksda_send_date_dingshi_txt;    // 定时发送
    private Button ksda_send_ok_btn;                // 确定发布
    private Button ksda_send_canel_btn;                // 保存草稿
    private LinearLayout ksda_fujian_img;            // 选择附件
    private LinearLayout ksda_send_fujian_layout;    // 附件外围容器
    private FuJianListAdapter mFJAdapter;            // 附件列表适配器
    /**
     * List bound to mFJAdapter in initContent; no method here gives the adapter data, because the
     * attachment is drawn into ksda_send_fujian_img instead.
     */
    private ListView mlv;

    private CreateAlbumWindow mWindow;

    /**
     * Target selection taken from a SendObjectAdd event; the keys read are type, objecttype,
     * value, classindex and classcode, with type and objecttype held as digit strings such as "1"
     * or "2".
     */
    private Map<String, Object> map;            // map对象
    /**
     * Ids of the selected classes or people, rebuilt in onResume with a trailing comma after each,
     * e.g. "c1,c2,".
     */
    private String ksda_send_object_id = "";            // 对象Id
    /**
     * Filled only for a person selection (type "2"); a class selection or no selection sets it to
     * an empty string.
     */
    private String classcode;                    // 班级code
    /**
     * 0 for immediate sending and 2 while the scheduled-send box is checked, kept in step by
     * onCheckedChanged; it starts at 0.
     */
    private int sendstate;                        // 答案发布状态
    /**
     * Written by the date dialog in the form yyyy-MM-dd HH:mm:00 and cleared when scheduling is
     * unchecked; postServer sends this value, not the text view.
     */
    private String sendTime = "";                //发布时间
    /**
     * Also read by the server callback to pick the success toast, and sent with the list query, so
     * it must be set before postServer is called.
     */
    private int isDraft;                        // 发送状态(0：直接发送 1：保存草稿)
    /**
     * Holds at most one uploaded key, because myHandler clears the list before adding; a new
     * upload replaces the previous entry.
     */
    private List<String> sendList;                // 保存附件上载默认
    /**
     * Path of the last picked image, set in showPath and read by uploadToQNByTask for the
     * extension and the source file.
     */
    private volatile String mImgPath;
    /**
     * Non-null only while an attachment is picked; postServer sends its name, size and type, and
     * both the delete button and a successful send set it to null.
     */
    private RequestRYQEntity photoItem;        // 图片信息
    private String fjStrName = "";                //附件名称
    /**
     * Looked up in isProgress the first time an upload asks for it, then hidden when the key
     * reaches updateAdapter or when the upload fails.
     */
    private ProgressBar progressBar;


    /**
     * Request flags: each AsynEntity carries one, and the callback in postServer(AsynEntity) uses
     * it to route replies and to decide which requests show the loading view.
     */
    private final int server_flag = 17;
    // 附件
    private int flag_qiniu_token = 18;            // 保存标签七牛标签
    private int flag_upload_img = 19;            // 上传图片标签
    /**
     * The list request is left out of the loading and exception handling in the callback, so it
     * refreshes without a loading view.
     */
    private int flag_ksdalist = 20;                // 快速答案列表

    /**
     * Sent as the isupdate extra when a selection screen is opened and as the answer id of the
     * list query.
     */
    private final String DEFAULT = "-1";
    /**
     * Set by onUserRecycle and cleared by onUserInit; the upload polls it through isCancelled, and
     * complete returns early once it is set.
     */
    private AtomicBoolean mIsCancelQINiu = new AtomicBoolean(false);


    /**
     * Only a SimpleEvent with code SendObjectAdd is handled; its message replaces map as a whole,
     * and the shown target text is rebuilt only later in onResume.
     */
    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof SimpleEvent) {
            SimpleEvent simpleEvent = (SimpleEvent) event;
            if (simpleEvent.getCode() == SimpleEvent.UserEventType.SendObjectAdd) {
                map = (Map<String, Object>) simpleEvent.getMsg();
            }
        }
    }

    /**
     * Sets the cancel flag before dropping references, so a later upload completion returns before
     * it reaches photoItem or the views. sendList becomes null, which myHandler checks before
     * using it.
     */
    @Override
    protected void onUserRecycle() {
        mIsCancelQINiu.set(true);
        if (sendList != null) {
            sendList.clear();
            sendList = null;
        }
        if (photoItem != null) {
            photoItem = null;
        }
        if (map != null) {
            map.clear();
            map = null;
        }
        this.ksda_add_object = null;
        this.ksda_send_fujian_del = null;
        this.ksda_send_fujian_img = null;
        this.ksda_send_title_txt = null;
        this.ksda_send_content_txt = null;
        this.ksda_send_date_txt = null;
        this.ksda_send_input_object_txt = null;
        this.ksda_fujian_txt = null;
        this.ksda_send_fujian_txt = null;
        this.ksda_send_date_dingshi_txt = null;
        this.ksda_send_ok_btn = null;
        this.ksda_send_canel_btn = null;
        this.ksda_fujian_img = null;
        this.ksda_send_fujian_layout = null;
        this.mFJAdapter = null;
    }

    /**
     * Handler() with no argument binds to the Looper of the thread that creates the control; it
     * receives what == 0 messages that carry an uploaded key.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // 上传
                    // A key that arrives after onUserRecycle finds sendList null and is dropped.
                    if (sendList == null) {
                        break;
                    }
                    String path = (String) msg.obj;
                    // Clearing first keeps exactly one key in the list, so updateAdapter always
                    // shows the newest upload.
                    sendList.clear();
                    sendList.add(path);
                    updateAdapter(sendList);
                    break;
            }
        }
    };

    /**
     * Clears the cancel flag so an upload started after an earlier recycle is not stopped at once.
     * initContent runs first because it creates the adapter, and initView creates sendList.
     */
    @Override
    protected void onUserInit(View hostView) {
        mIsCancelQINiu.set(false);
        initContent();
        initView();
    }

    /**
     * 初始化内容组件
     */
    public void initContent() {
        ksda_add_object = (ImageView) mRootView.findViewById(R.id.ksda_add_object);
        ksda_add_object.setOnClickListener(this);
        ksda_send_input_object_txt = (TextView) mRootView.findViewById(R.id.ksda_send_input_object_txt);
        ksda_send_input_object_txt.setOnClickListener(this);
        ksda_send_date_dingshi_txt = (CheckBox) mRootView.findViewById(R.id.ksda_send_date_dingshi_txt);
        ksda_send_date_dingshi_txt.setOnCheckedChangeListener(this);
        ksda_send_title_txt = (EditText) mRootView.findViewById(R.id.ksda_send_title_txt);
        ksda_send_content_txt = (EditText) mRootView.findViewById(R.id.ksda_send_content_txt);
        ksda_send_date_txt = (TextView) mRootView.findViewById(R.id.ksda_send_date_txt);
        ksda_send_date_txt.setOnClickListener(this);
        ksda_fujian_img = (LinearLayout) mRootView.findViewById(R.id.ksda_fujian_img);
        ksda_fujian_img.setOnClickListener(this);
        ksda_fujian_txt = (TextView) mRootView.findViewById(R.id.ksda_fujian_txt);
        ksda_fujian_txt.setOnClickListener(this);
        ksda_send_ok_btn = (Button) mRootView.findViewById(R.id.ksda_send_ok_btn);
        ksda_send_ok_btn.setOnClickListener(this);
        ksda_send_canel_btn = (Button) mRootView.findViewById(R.id.ksda_send_canel_btn);
        ksda_send_canel_btn.setOnClickListener(this);
        // The adapter is created and attached here; the shown attachment itself is loaded into
        // ksda_send_fujian_img by updateAdapter.
        mlv = (ListView) mRootView.findViewById(R.id.ksda_send_fujian_list);
        mFJAdapter = new FuJianListAdapter(mBaseActivity);
        mlv.setAdapter(mFJAdapter);
    }

    /**
     * 初始化 附件布局
     */
    public void initView() {
        // Created here and set to null in onUserRecycle; myHandler and onUserRecycle both check it
        // for null.
        sendList = new ArrayList<String>();
        ksda_send_fujian_layout = (LinearLayout) mRootView.findViewById(R.id.ksda_send_fujian_layout);
        ksda_send_fujian_del = (ImageView) mRootView.findViewById(R.id.ksda_send_fujian_del);
        ksda_send_fujian_del.setOnClickListener(this);
        ksda_send_fujian_img = (ImageView) mRootView.findViewById(R.id.ksda_send_fujian_img);
        ksda_send_fujian_txt = (TextView) mRootView.findViewById(R.id.ksda_send_fujian_txt);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ksda_add_object: // 添加人员
                intentSelectFragment();
                break;

            case R.id.ksda_fujian_img: //选择附件文本
                // Both attachment controls open the same picker, and its result comes back through
                // onChildrenResult.
                GallerySelectUtils.getInstance().showSelectPhoto(mBaseActivity);
                break;

            case R.id.ksda_fujian_txt: //选择附件图片
                GallerySelectUtils.getInstance().showSelectPhoto(mBaseActivity);
                break;

            case R.id.ksda_send_canel_btn: // 保存草稿
                // Stored in the field because the server callback and getKSDAList read it later;
                // it stays set even when a check below stops the send.
                isDraft = 1;
                // The checks run in order and stop at the first failure with a toast: target,
                // title, content, then a scheduled time if the box is checked.
                if (ksda_send_input_object_txt.getText().toString() == null || "".equals(ksda_send_input_object_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qxzfsdx), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ksda_send_title_txt.getText().toString() == null || "".equals(ksda_send_title_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrksdabt), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ksda_send_content_txt.getText().toString() == null || "".equals(ksda_send_content_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrksdanr), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ksda_send_date_dingshi_txt.isChecked() && "".equals(ksda_send_date_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrdsfssj), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A compareDate result of 1 for (current date, chosen time text) stops the send
                // with a toast; this check runs whether or not scheduling is checked.
                if (DateUtils.compareDate(DateUtils.getCurrentDate(), ksda_send_date_txt.getText().toString()) == 1) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.dsfssjxz), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Passes the fields sendstate and sendTime, which onCheckedChanged and the date
                // dialog keep matched to the checkbox.
                postServer(DEFAULT, isDraft, sendstate, sendTime);
                break;

            case R.id.ksda_send_date_txt: // 选择 时间
                // The time dialog opens only while scheduled sending is checked.
                if (!ksda_send_date_dingshi_txt.isChecked()) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.bqdqbsdsfs), Toast.LENGTH_SHORT).show();
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(mBaseActivity, AlertDialog.THEME_HOLO_LIGHT);
                View view = LayoutInflater.from(mBaseActivity).inflate(
                        R.layout.date_time_dialog, null);
                final DatePicker datePicker = (DatePicker) view
                        .findViewById(R.id.date_picker);
                final TimePicker timePicker = (TimePicker) view
                        .findViewById(R.id.time_picker);
                builder.setView(view);
                // Both pickers start at the current time; the 24-hour view keeps getCurrentHour in
                // the range 0 to 23.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH), null);
                timePicker.setIs24HourView(true);
                timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
                timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
                builder.setTitle("选取起始时间");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Builds date and time text with seconds fixed at 00. DatePicker
                                // months are 0-based, hence the +1: month index 2 and day 5 give
                                // "03-05".
                                StringBuffer sb = new StringBuffer();
                                sb.append(String.format("%d-%02d-%02d", datePicker.getYear(),
                                        datePicker.getMonth() + 1,
                                        datePicker.getDayOfMonth()));
                                sb.append(" ");
                                // Hours below 10 get a leading zero added by hand, so 7 becomes
                                // "07" while 14 stays "14".
                                if (timePicker.getCurrentHour() != null && !"".equals(timePicker.getCurrentHour().toString()) && (Integer.parseInt(timePicker.getCurrentHour().toString())) < 10) {
                                    sb.append("0").append(timePicker.getCurrentHour());
                                } else {
                                    sb.append(timePicker.getCurrentHour());
                                }
                                // Minutes get the same padding, so hour 9 and minute 5 end as
                                // "09:05:00"; both branches then append the fixed seconds.
                                if (timePicker.getCurrentMinute() != null && !"".equals(timePicker.getCurrentMinute().toString()) && (Integer.parseInt(timePicker.getCurrentMinute().toString())) < 10) {
                                    sb.append(":0").append(timePicker.getCurrentMinute());
                                    sb.append(":").append("00");
                                } else {
                                    sb.append(":").append(timePicker.getCurrentMinute());
                                    sb.append(":").append("00");
                                }
                                ksda_send_date_txt.setText(sb.toString().trim());
                                // Kept for display and for postServer, which sends sendTime rather
                                // than reading the text view.
                                sendTime = sb.toString().trim();
                                dialog.cancel();
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ksda_send_date_txt.setText("");
                                dialog.dismiss();
                            }
                        });
                builder.setInverseBackgroundForced(true);
                builder.create().show();
                break;

            case R.id.ksda_send_fujian_del: //删除附件
                // Setting photoItem to null is what stops postServer from sending an attachment;
                // the view goes back to the placeholder and is hidden.
                photoItem = null;
                ksda_send_fujian_txt.setText("");
                ksda_send_fujian_img.setImageResource(R.drawable.signin_local_gallry);
                ksda_send_fujian_layout.setVisibility(View.GONE);
                break;

            case R.id.ksda_send_input_object_txt: //添加 对象
                intentSelectFragment();
                break;

            case R.id.ksda_send_ok_btn: // 确定发布
                // Runs the same checks as the draft button; the only difference is isDraft = 0.
                isDraft = 0;
                if (ksda_send_input_object_txt.getText().toString() == null || "".equals(ksda_send_input_object_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qxzfsdx), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ksda_send_title_txt.getText().toString() == null || "".equals(ksda_send_title_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrksdabt), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ksda_send_content_txt.getText().toString() == null || "".equals(ksda_send_content_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrksdanr), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (ksda_send_date_dingshi_txt.isChecked() && "".equals(ksda_send_date_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrdsfssj), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (DateUtils.compareDate(DateUtils.getCurrentDate(), ksda_send_date_txt.getText().toString()) == 1) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.dsfssjxz), Toast.LENGTH_SHORT).show();
                    return;
                }

                postServer(DEFAULT, isDraft, sendstate, sendTime);
                break;
        }
    }

    /**
     * 添加人员 跳转逻辑处理
     */
    public void intentSelectFragment() {
        // If a selection exists (map set and target text shown), the picker reopens with it: type
        // "1" opens FSDXActivity with the class list, and type "2" opens FSDXPersonActivity with
        // classindex and the person list. Otherwise FSDXActivity opens with an empty key.
        if (map != null && !TextUtils.isEmpty(ksda_send_input_object_txt.getText().toString())) {
            if ("1".equals(map.get("type").toString())) {
                Intent intent = new Intent(mBaseActivity, FSDXActivity.class);
                intent.putExtra("key", map.get("objecttype").toString());
                intent.putExtra("value", (Serializable) map.get("value"));
                intent.putExtra("isupdate", DEFAULT);
                mBaseActivity.startActivity(intent);
            } else if ("2".equals(map.get("type").toString())) {
                Intent intent = new Intent(mBaseActivity, FSDXPersonActivity.class);
                intent.putExtra("key", map.get("objecttype").toString());
                intent.putExtra("isupdate", DEFAULT);
                // objecttype "1" and "2" pass the same extras; any other value sends neither
                // classindex nor value.
                if ("1".equals(map.get("objecttype").toString())) {
                    intent.putExtra("classindex", map.get("classindex").toString());
                    intent.putExtra("value", (Serializable) map.get("value"));
                } else if ("2".equals(map.get("objecttype").toString())) {
                    intent.putExtra("classindex", map.get("classindex").toString());
                    intent.putExtra("value", (Serializable) map.get("value"));
                }
                mBaseActivity.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(mBaseActivity, FSDXActivity.class);
            intent.putExtra("key","");
            intent.putExtra("isupdate", DEFAULT);
            mBaseActivity.startActivity(intent);
        }
    }

    /*********************************************************************************************
     *  		 服       务       器       执      行       过      程                                           *
     *********************************************************************************************
     */
    public void postServer(String answerId, int isdraft, int sendstate, String senddatetime) {
        // Reads type and objecttype from map, so it needs a target selection to have been received
        // before it is called.
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(BaseAsynResult.class);
        entity.setBussinessCode("00010087");
        entity.setProtocolCode("0001");

        KSDASendParam param = new KSDASendParam();
        param.setSendid("");
        param.setSendtype(map.get("type").toString());
        param.setSendobjecttype(map.get("objecttype").toString());
        param.setGrouptype("2");
        // The id list is sent with its trailing comma, e.g. "a,b,"; trim removes only surrounding
        // whitespace.
        param.setObjectid(ksda_send_object_id.trim());
        param.setObjectname(ksda_send_input_object_txt.getText().toString());
        param.setSelectclass(classcode);
        param.setAnswerid("");
        param.setAnswertitle(ksda_send_title_txt.getText().toString());
        param.setAnswercomment(ksda_send_content_txt.getText().toString());
        param.setIsable("0");
        // Numeric fields are sent as strings: isdraft is "0" or "1" and sendstate is "0" or "2".
        param.setIsdraft(isdraft + "");
        param.setSendstate(sendstate + "");
        param.setSenddatetime(senddatetime);
        // With an attachment, filename and savepath both take the file name that the upload
        // callback stored; without one, every file field is an empty string.
        if (photoItem != null) {
            param.setAnswerfile("1");
            param.setFilename(photoItem.getFileName());
            param.setFilesize(photoItem.getFileSize());
            param.setFiletype(photoItem.getFiletype());
            param.setSavepath(photoItem.getFileName());
        } else {
            param.setAnswerfile("");
            param.setFilename("");
            param.setFilesize("");
            param.setFiletype("");
            param.setSavepath("");
        }
        param.setFlag("add");
        entity.setUserValue(param);
        // This flag routes the reply to the send branch of the callback, which resets the form.
        entity.setFlag(server_flag);
        postServer(entity);
    }

    /**
     * 获取 快速答案 列表
     */
    public void getKSDAList() {
        // Sends the current isDraft with the query, so the request made after a draft save differs
        // from the one made after a send.
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultKSDA.class);
        entity.setBussinessCode("00010091");
        entity.setProtocolCode("0001");
        KSDAItem1 item = new KSDAItem1();
        item.setAnswerid(DEFAULT);
        item.setLoginId(UserInfoCache.getInstance().getLOGINID());
        item.setIsdraft(isDraft + "");
        item.setAnswertitle("");
        entity.setUserValue(item);
        entity.setFlag(flag_ksdalist);
        postServer(entity);
    }

    /**
     * 执行命令
     *
     * @param entity
     */
    public void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
            @SuppressWarnings("unchecked")
            @Override
            public void onServerSuc(Object result, int flag) {
                // 发布快速答案成功
                if (server_flag == flag) {
                    // isDraft is read when the reply arrives, so it reflects the button pressed
                    // last.
                    if (isDraft == 0) {
                        ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.ksdafbcg));
                    } else if (1 == isDraft) {
                        ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.ksdacgfbcg));
                    }
                    // Resets all inputs, the attachment and the selection map. Unchecking the box
                    // also fires onCheckedChanged, which sets sendstate back to 0 and clears
                    // sendTime.
                    ksda_send_input_object_txt.setText("");
                    ksda_send_title_txt.setText("");
                    ksda_send_content_txt.setText("");
                    ksda_send_date_dingshi_txt.setChecked(false);
                    ksda_send_date_txt.setText("");
                    ksda_send_fujian_txt.setText("");
                    ksda_send_fujian_img.setImageResource(R.drawable.signin_local_gallry);
                    ksda_send_fujian_layout.setVisibility(View.GONE);
                    photoItem = null;
                    if (map != null) {
                        map.clear();
                        map = null;
                    }
                    // The list is refreshed only as a follow-up to a successful send.
                    getKSDAList();
                } else if (flag == flag_upload_img) {
                } else if (flag == flag_qiniu_token) {
                    // Only the first token in the reply is used, and it starts the upload.
                    QiNiuToken paramQiniu = ((ResultQiNiuToken) result).getData().get(0);
                    uploadToQNByTask(paramQiniu);
                } else if (flag == flag_ksdalist) {
                    ResultKSDA mKSDAList = (ResultKSDA) result;
                    // The data is paired with the draft state under "key" so that receivers of
                    // AnswerAddList can tell which list it belongs to.
                    Map<String, Object> mMaps = new HashMap<String, Object>();
                    mMaps.put("key", isDraft + "");
                    mMaps.put("value", mKSDAList.getData());
                    SimpleEvent events = new SimpleEvent();
                    events.setCode(SimpleEvent.UserEventType.AnswerAddList);
                    events.setMsg(mMaps);
                    EventBus.getDefault().post(events);

                }
            }

            @Override
            public void showLoading(int flag) {
                // Only the send, upload and token requests show the loading view; the list request
                // runs without it.
                if (server_flag == flag || flag_upload_img == flag
                        || flag_qiniu_token == flag) {
                    KSDASendControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerComplete(int flag) {
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                if (server_flag == flag || flag_upload_img == flag
                        || flag_qiniu_token == flag) {
                    hiddenException();
                }
                // Every flag gets the default prompt on exceptions and empty replies; only the
                // three foreground requests also call hiddenException.
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (server_flag == flag || flag_upload_img == flag
                        || flag_qiniu_token == flag) {
                    hideLoading();
                }
            }
        });
    }

    /**
     * The date view is enabled only while the box is checked, which adds to the guard in onClick.
     * Unchecking wipes any chosen time, so an immediate send carries none.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ksda_send_date_txt.setEnabled(true);
            sendstate = 2;
        } else {
            ksda_send_date_txt.setText("");
            ksda_send_date_txt.setEnabled(false);
            sendstate = 0;
            sendTime = "";
        }
    }

    /**
     * Rebuilds the target text and ksda_send_object_id from map. For type "1", each selected class
     * adds its grade and class name plus the label for objecttype 1, 2 or 3; for type "2",
     * selected parents or students add their names and ids. With no map, the target text and
     * classcode are cleared.
     */
    public void onResume() {
        String objectNames = "";
        if (map == null) {
            ksda_send_input_object_txt.setText("");
            classcode = "";
        } else {
            // The ids are reset before appending, so repeated calls do not pile up old entries.
            ksda_send_object_id = "";
            classcode = "";
            String type = (String) map.get("type");
            if ("1".equals(type)) { // 选择班级

                List<ClassItem> list = (List<ClassItem>) map.get("value");
                // objecttype is parsed as an int; a value other than 1 to 3 leaves the label
                // empty.
                int objecttype = Integer.parseInt((String) map
                        .get("objecttype"));
                String objecttypeStr = "";
                switch (objecttype) {
                    case 1:
                        objecttypeStr = mBaseActivity.getResources().getString(R.string.jz);
                        break;
                    case 2:
                        objecttypeStr = mBaseActivity.getResources().getString(R.string.xs);
                        break;
                    case 3:
                        objecttypeStr = mBaseActivity.getResources().getString(R.string.jzandxs);
                        break;
                }
                for (int i = 0; i < list.size(); i++) {
                    ClassItem item = list.get(i);
                    if (item.isSelect()) {
                        // Names are joined with a comma and two spaces, ids with a bare comma.
                        objectNames += item.getGradename() + item.getClassname() + " " + objecttypeStr + ",  ";
                        ksda_send_object_id += item.getClasscode() + ",";
                    }
                }
            } else if ("2".equals(type)) { // 选择人员
                int objecttype = Integer.parseInt((String) map
                        .get("objecttype"));
                classcode = (String) map.get("classcode");
                switch (objecttype) {
                    case 1:
                        List<PersonParItem> listPar = (List<PersonParItem>) map.get("value");
                        for (int i = 0; i < listPar.size(); i++) {
                            PersonParItem parItem = listPar.get(i);
                            if (parItem.isSelect()) {
                                objectNames += parItem.getRealName() + ",  ";
                                ksda_send_object_id += parItem.getLoginID() + ",";
                            }
                        }
                        break;
                    case 2:
                        List<PersonStuItem> listStu = (List<PersonStuItem>) map.get("value");
                        for (int i = 0; i < listStu.size(); i++) {
                            PersonStuItem stuItem = listStu.get(i);
                            if (stuItem.isSelect()) {
                                objectNames += stuItem.getStuname() + ",  ";
                                ksda_send_object_id += stuItem.getStuid() + ",";
                            }
                        }
                        break;
                }
            }
            // 去掉末尾的 ",  "
            ksda_send_input_object_txt.setText(objectNames.endsWith(",  ") ? objectNames.substring(0,
                    objectNames.length() - 3) : objectNames);
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    /**
     * Entry point for picker results; the chosen image path comes back through showPath.
     */
    public void onChildrenResult(int requestCode, int resultCode, Intent data) {
        ActivityResult result = new ActivityResult();
        result.setIntent(data);
        result.setRequestCode(requestCode);
        result.setResultCode(resultCode);
        onControlResult(result);
	}
    private void onControlResult(ActivityResult result) {
        GallerySelectUtils.getInstance().onActivityResult(null,result.getRequestCode(),result.getResultCode(),result.getIntent(),mBaseActivity, new GallerySelectUtils.PhotoCB() {
            @Override
            public void showPath(String path) {
                // photoItem is replaced for each picked image and gets its size and extension
                // here; its file name is set only after the upload succeeds.
                mImgPath = path;
                photoItem = new RequestRYQEntity();
                File file = new File(mImgPath);
                photoItem.setFileSize("" + file.length());
                int dot = file.getName().lastIndexOf(".");
                // The extension is the text after the last dot, so "a.b.jpg" gives "jpg"; a name
                // with no dot gives an empty type.
                photoItem.setFiletype(dot < 0 ? "" : file.getName().substring(dot + 1));

                // The upload needs a token, so it starts only when the token reply reaches the
                // flag_qiniu_token branch.
                getServerQNToken();
            }
        });
	}
    /**
     * 获取七牛上传凭证
     */
    private void getServerQNToken() {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultQiNiuToken.class);
        entity.setBussinessCode("00010013");
        entity.setProtocolCode("0001");
        // The token request has no payload; its reply goes to uploadToQNByTask through the
        // flag_qiniu_token branch.
        entity.setUserValue(null);
        entity.setFlag(flag_qiniu_token);
        postServer(entity);
    }
    /**
     * 上传七牛的服务器
     *
     * @param paramQiniu
     */
    protected void uploadToQNByTask(QiNiuToken paramQiniu) {
        // Uses the first entry of AppConsts.SUPPORT_IMG_TYPE1 unless the path ends with one of its
        // entries, in which case the first match is used.
        String retExtName = AppConsts.SUPPORT_IMG_TYPE1[0];
        for (String extendName : AppConsts.SUPPORT_IMG_TYPE1) {
            if (mImgPath.endsWith(extendName)) {
                retExtName = extendName;
                break;
            }
        }

        // The key is the account, then the current milliseconds, then the extension, so two
        // uploads by the same account differ by their time.
        String key = UserInfoCache.getInstance().getAccount()
                + System.currentTimeMillis() + retExtName;
        QiNiuManager.getInstance().uploadSimpleFile(mImgPath, key,
                String.valueOf(paramQiniu.getPhotoToken()),
                new QiNiuManager.QiNiuCB() {

                    @Override
                    public void progress(String key, double percent) {
                        // Scales the upload fraction to 0 to 100 for the bar.
                        progressBar.setProgress((int) (100 * percent));
                    }

                    @Override
                    public boolean isProgress() {

                        // Finds and shows the bar on the first call and caches it in progressBar,
                        // so later calls reuse it.
                        if (progressBar == null) {
                            progressBar = (ProgressBar) mBaseActivity.findViewById(R.id.ksda_send_progress);
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        return true;
                    }

                    @Override
                    public boolean isCancelled() {
                        // Reads the flag set by onUserRecycle.
                        return mIsCancelQINiu.get();
                    }

                    @Override
                    public void complete(String key, final ResponseInfo info,
                                         JSONObject response) {
                        // Ignores the result after recycling, so widgets that were already
                        // released are not touched.
                        if (mIsCancelQINiu.get()) {
                            return;
                        }
                        if (info.isOK()) {
                            // photoItem is read once into a local; if the attachment was deleted
                            // in the meantime it is null and the key is dropped.
                            RequestRYQEntity item = photoItem;
                            if (item == null) {
                                return;
                            }
                            item.setFileName(key);
                            // The key is handed to myHandler instead of being used here, so
                            // updateAdapter runs on the handler's thread.
                            Message msg = new Message();
                            msg.obj = key;
                            msg.what = 0;
                            myHandler.sendMessage(msg);
                        } else {
                            // On failure the error text is shown and the bar is hidden, both on
                            // the UI thread.
                            mBaseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(mBaseActivity, info.error);
                                    if (progressBar != null) {
                                        progressBar.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }

                    }

                    @Override
                    public boolean isUpCompletion() {
                        return true;
                    }
                });
    }
    /**
     * 上传成功后
     *
     * @param QNToken
     * @param key
     */
    protected void uploadImgKey(QiNiuToken QNToken, String key) {

        // Stores the key as both the save path and the file name of photoItem, shows it through
        // myHandler, then sends photoItem with flag_upload_img; it needs photoItem to be non-null.
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(BaseAsynResult.class);
        entity.setBussinessCode("00010108");
        entity.setProtocolCode("0001");

        photoItem.setSavePath(key);
        photoItem.setFileName(key);
        Message msg = new Message();
        msg.obj = key;
        msg.what = 0;
        myHandler.sendMessage(msg);
        entity.setUserValue(photoItem);
        entity.setFlag(flag_upload_img);
        postServer(entity);

    }
    private void updateAdapter(List<String> imageUrls) {
        // Shows only the first entry; a null or empty list changes nothing, so the progress bar
        // also stays as it is.
        if (imageUrls != null && imageUrls.size() > 0) {

            if (null != ksda_send_fujian_layout) {
                ksda_send_fujian_layout.setVisibility(View.VISIBLE);
            }

            if (null != ksda_send_fujian_txt) {
                ksda_send_fujian_txt.setText(imageUrls.get(0));
            }
            if (mBaseActivity != null) {

                // The thumbnail URL is the fujian_address string resource followed by the uploaded
                // key.
                loadImg(QiNiuImageUtil.getThumbnail(mBaseActivity.getString(R.string.fujian_address) + imageUrls.get(0)), ksda_send_fujian_img);
            }

            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    public void loadImg(String urlName,final ImageView imageView){
        // An empty URL leaves the image view unchanged; otherwise signin_local_gallry is passed
        // for each drawable option of the loader.
        if(!StringUtils.isEmpty(urlName)){
            UniversalImageLoader.getInstance().getImageLoader().displayImage(urlName, imageView, UniversalImageLoader.getInstance().displayOption(R.drawable.signin_local_gallry, R.drawable.signin_local_gallry, R.drawable.signin_local_gallry, 60), null);
        }
    }
}
