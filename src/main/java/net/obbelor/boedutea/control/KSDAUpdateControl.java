/*
 * Drives a screen that edits an existing KSDAItem, passed in through the intent, and saves it back
 * to the server either as a send (isDraft 0) or as a draft (isDraft 1). initContent and initView
 * fill the form from the item. Recipient choices arrive as a SimpleEvent map that onResume turns
 * into display text, an id list and a class code. A picked image goes through a token request, a
 * QiNiu upload and myHandler before it is previewed. Every server request passes through
 * postServer(AsynEntity) with an int flag, and one shared callback routes each response by that
 * flag. A successful save triggers a list fetch, whose response posts an AnswerAddList event and
 * closes the activity.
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
import net.obbelor.boedutea.activity.KSDAActivity;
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
import net.obbelor.boedutea.entity.KSDAItem;
import net.obbelor.boedutea.entity.KSDAItem1;
import net.obbelor.boedutea.entity.KSDAItemDelAndCancelParam;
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
 * Serves as the click listener for every tappable view and as the checked-change listener of the
 * scheduling checkbox. Mutable fields carry state between UI callbacks, server callbacks and
 * upload callbacks, which all run against the same instance.
 */
public class KSDAUpdateControl extends BaseControl implements View.OnClickListener,
CompoundButton.OnCheckedChangeListener
{
    private ImageView titleBack;
    private ImageView ksda_add_object;
    private ImageView ksda_send_fujian_del;
    private ImageView ksda_send_fujian_img;
    private TextView ksda_send_input_object_txt,ksda_fujian_txt,ksda_send_fujian_txt;
    private EditText ksda_send_title_txt;
    private EditText ksda_send_content_txt;
    private TextView ksda_send_date_txt;
    private CheckBox ksda_send_date_dingshi_txt;
    private Button ksda_send_ok_btn;
    private Button ksda_send_canel_btn;
    private LinearLayout ksda_fujian_img;
    private LinearLayout ksda_send_fujian_layout;
    private ListView mlv;
    private FuJianListAdapter mFJAdapter;
    /**
     * Comma-terminated id list such as "158,159,"; onResume rebuilds it from map, and postServer
     * falls back to the item's object id when map is null.
     */
    private String ksda_send_object_id="";
    /**
     * Schedule text built by the date dialog, such as "2xxx-03-07 9:05:00"; emptied when
     * scheduling is switched off and sent as senddatetime.
     */
    private String sendTime="";
    private String fjStrName = "";
    /**
     * Request tags for the shared callback; only server_flag, flag_qiniu_token and flag_upload_img
     * get the loading indicator and hiddenException, while the list and delete requests do not.
     */
    private final int server_flag= 17;
    private int flag_qiniu_token = 18;
    private int flag_upload_img = 19;
    private int flag_ksdalist = 20;
    private final int del_flag = 21;

    /**
     * Recipient selection from a SendObjectUpdate event, with keys "type", "objecttype", "value"
     * and either "classindex" or "classcode". It stays null until an event arrives, and postServer
     * then reuses the item's original recipients.
     */
    private Map<String,Object> map;
    /**
     * Image keys appended by myHandler after each successful upload; updateAdapter only ever shows
     * the first entry.
     */
    private List<String> sendList;

    /**
     * Attachment metadata sent with the save; null means no attachment in photoItem, in which case
     * postServer looks at the item's answerattach instead.
     */
    private RequestRYQEntity photoItem;
    /**
     * Local path of the picked image; written on pick and read when the upload starts. Volatile
     * makes writes visible to whichever thread reads it next.
     */
    private volatile  String mImgPath;//文件路径
    private  ProgressBar progressBar;
    /**
     * Polled by the QiNiu uploader through isCancelled to decide whether to stop the upload.
     */
    private AtomicBoolean mIsCancelQINiu = new AtomicBoolean(false);//是否中断上传
    private CreateAlbumWindow mWindow;
    /**
     * The record being edited; supplies the answerid for every save and the fallback recipients
     * and attachment.
     */
    private KSDAItem item;//服务器返回数据
    private String classcode;
    /**
     * Set to 0 by the OK button and 1 by the cancel button before posting; the response callback
     * reads it to pick the toast, and getKSDAList uses it as the list filter.
     */
    private int isDraft;
    private final String DEFAULT = "-1";
    /**
     * Only onCheckedChanged sets this, to 2 when the checkbox is checked and to 0 when it is
     * cleared; its default is 0.
     */
    private int sendstate;//是否开启定时发送


    /**
     * Stores the selection map only for SendObjectUpdate events; the map is applied to the form in
     * onResume, so a choice made on another screen shows once this one resumes.
     */
    @Override
    public void onEventMainThread(Object event)
    {
        if(event instanceof SimpleEvent)
        {
            SimpleEvent simpleEvent = (SimpleEvent)event;
            if(simpleEvent.getCode() == SimpleEvent.UserEventType.SendObjectUpdate){
                map = (Map<String, Object>) simpleEvent.getMsg();
            }
        }
    }

    /**
     * Clears the lists and map before dropping them and releases the form's view references;
     * titleBack, mlv, progressBar and item are kept.
     */
    @Override
    protected void onUserRecycle()
    {
        if(sendList != null){
            sendList.clear();
            sendList = null;
        }

        if(photoItem != null){
            photoItem = null;
        }

        if(map != null){
            map.clear();
            map = null;
        }

        ksda_add_object = null;
        ksda_send_fujian_del = null;
        ksda_send_fujian_img = null;
        ksda_send_title_txt = null;
        ksda_send_content_txt = null;
        ksda_send_date_txt = null;
        ksda_send_input_object_txt = null;
        ksda_fujian_txt = null;
        ksda_send_fujian_txt = null;
        ksda_send_date_dingshi_txt = null;
        ksda_send_ok_btn = null;
        ksda_send_canel_btn = null;
        ksda_fujian_img = null;
        ksda_send_fujian_layout = null;
        mFJAdapter = null;
    }

    @Override
    protected void onUserInit(View view) {
        // initContent must run first: it reads item from the intent and binds the views that
        // initView and the later handlers use.
        initContent();
        initView();
    }

    public void initContent()
    {
        // The item comes from the "activity_params" extra; when it is absent the method returns
        // before any view is bound or any listener is set.
        item = (KSDAItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");
        if(null == item){
            return;
        }

        titleBack = (ImageView) mRootView.findViewById(R.id.ksda_title_back);
        titleBack.setOnClickListener(this);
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
        mlv = (ListView) mRootView.findViewById(R.id.ksda_send_fujian_list);
        mFJAdapter = new FuJianListAdapter(mBaseActivity);
        mlv.setAdapter(mFJAdapter);

        ksda_send_input_object_txt.setText(item.getSendObjectName());
        ksda_send_title_txt.setText(item.getAnswertitle());
        ksda_send_content_txt.setText(item.getAnswercomment());
        // Only send state "2" restores scheduling. setChecked(true) fires onCheckedChanged, which
        // sets sendstate to 2 and enables the date field. The text and sendTime are set
        // afterwards, so that callback cannot clear them. For any other state no callback fires
        // and sendstate keeps its default of 0.
        if("2".equals(item.getSendstate())){
            ksda_send_date_dingshi_txt.setChecked(true);
            ksda_send_date_txt.setText(item.getSenddatetime());
            sendTime = item.getSenddatetime();
        }
    }

    /**
     * Rebuilds the attachment preview and photoItem from the item when its file type matches one
     * of the first four entries of AppConsts.SUPPORT_IMG_TYPE; other types leave the preview
     * hidden and photoItem null.
     */
    public void initView()
    {
        sendList = new ArrayList<>();
        ksda_send_fujian_layout = (LinearLayout) mRootView.findViewById(R.id.ksda_send_fujian_layout);
        ksda_send_fujian_del = (ImageView) mRootView.findViewById(R.id.ksda_send_fujian_del);
        ksda_send_fujian_del.setOnClickListener(this);
        ksda_send_fujian_img = (ImageView) mRootView.findViewById(R.id.ksda_send_fujian_img);
        ksda_send_fujian_txt = (TextView) mRootView.findViewById(R.id.ksda_send_fujian_txt);
        if(item.getFileType() == null || "".equals(item.getFileType())){

        }else{
            if(
                AppConsts.SUPPORT_IMG_TYPE[0].equals(item.getFileType() ) ||
                AppConsts.SUPPORT_IMG_TYPE[1].equals(item.getFileType() ) ||
                AppConsts.SUPPORT_IMG_TYPE[2].equals(item.getFileType() ) ||
                AppConsts.SUPPORT_IMG_TYPE[3].equals(item.getFileType() )){
                    ksda_send_fujian_layout.setVisibility(View.VISIBLE);
                    ksda_send_fujian_txt.setText(item.getAttachName());
                    loadImg(item.getAttachPath(), ksda_send_fujian_img);
                    // Recreating photoItem from the item means an unchanged image is resent on
                    // save with answerfile "1" and its name as the save path.
                    photoItem = new RequestRYQEntity();
                    photoItem.setFileName(item.getAttachName());
                    photoItem.setFiletype(item.getFileType());
                    photoItem.setSavePath(item.getAttachName());
                    File f = new File(item.getAttachPath());
                    // File.length returns 0 when the path does not name a readable local file, so
                    // the size is "0" for a remote-only attachment.
                    photoItem.setFileSize(f.length()+"");
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Views are routed by id. The two recipient views share one handler, and so do the two
        // attachment-picker views.
        switch (v.getId()){
            case R.id.ksda_title_back:
                mBaseActivity.finish();
                break;
            case R.id.ksda_add_object:
                intentSelectFragment();
                break;
            case R.id.ksda_send_fujian_del:
                // Clearing photoItem makes postServer fall back to the item's answerattach value
                // instead of sending new file metadata.
                photoItem = null;
                ksda_send_fujian_txt.setText("");
                ksda_send_fujian_img.setImageResource(R.drawable.signin_local_gallry);
                ksda_send_fujian_layout.setVisibility(View.GONE);
                break;
            case R.id.ksda_send_input_object_txt:
                intentSelectFragment();
                break;
            case R.id.ksda_fujian_txt:
                // Opens the image picker; the chosen path comes back through onChildrenResult and
                // then showPath.
                GallerySelectUtils.getInstance().showSelectPhoto(mBaseActivity);
                break;
            case R.id.ksda_fujian_img:
                GallerySelectUtils.getInstance().showSelectPhoto(mBaseActivity);
                break;
            case R.id.ksda_send_ok_btn:
                // Validation runs in a fixed order: recipients, title, content, schedule text
                // present when scheduling is on, and then the date check. The first failure shows
                // a toast and returns without posting.
                isDraft = 0;
                if(ksda_send_input_object_txt.getText().toString()==null||"".equals(ksda_send_input_object_txt.getText().toString())){
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qxzfsdx), Toast.LENGTH_SHORT).show();
                    return;
                }
                if(ksda_send_title_txt.getText().toString()==null||"".equals(ksda_send_title_txt.getText().toString())){
                    Toast.makeText(mBaseActivity,mBaseActivity.getResources().getString(R.string.qsrksdabt),Toast.LENGTH_SHORT).show();
                    return;
                }
                if(ksda_send_content_txt.getText().toString()==null||"".equals(ksda_send_content_txt.getText().toString())){
                    Toast.makeText(mBaseActivity,mBaseActivity.getResources().getString(R.string.qsrksdanr),Toast.LENGTH_SHORT).show();
                    return;
                }
                if(ksda_send_date_dingshi_txt.isChecked()&&"".equals(ksda_send_date_txt.getText().toString())){
                    Toast.makeText(mBaseActivity,mBaseActivity.getResources().getString(R.string.qsrdsfssj),Toast.LENGTH_SHORT).show();
                    return;
                }
                // The save is refused when DateUtils.compareDate, given the current date and the
                // displayed schedule text, returns 1.
                if(DateUtils.compareDate(DateUtils.getCurrentDate(),ksda_send_date_txt.getText().toString())==1){
                    Toast.makeText(mBaseActivity,mBaseActivity.getResources().getString(R.string.dsfssjxz),Toast.LENGTH_SHORT).show();
                    return;
                }
                // postServer takes the answerid from the edited item, not from this DEFAULT
                // argument, so the save always targets the same record.
                postServer(DEFAULT, isDraft, sendstate, sendTime);
                break;
            case R.id.ksda_send_canel_btn:
                // Same checks as the OK button, but with isDraft 1, so the server receives "1" for
                // isdraft and the success toast differs.
                isDraft = 1;
                if(ksda_send_input_object_txt.getText().toString()==null||"".equals(ksda_send_input_object_txt.getText().toString())){
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qxzfsdx), Toast.LENGTH_SHORT).show();
                    return;
                }
                if(ksda_send_title_txt.getText().toString()==null||"".equals(ksda_send_title_txt.getText().toString())){
                    Toast.makeText(mBaseActivity,mBaseActivity.getResources().getString(R.string.qsrksdabt),Toast.LENGTH_SHORT).show();
                    return;
                }
                if(ksda_send_content_txt.getText().toString()==null||"".equals(ksda_send_content_txt.getText().toString())){
                    Toast.makeText(mBaseActivity,mBaseActivity.getResources().getString(R.string.qsrksdanr),Toast.LENGTH_SHORT).show();
                    return;
                }
                if(ksda_send_date_dingshi_txt.isChecked()&&"".equals(ksda_send_date_txt.getText().toString())){
                    Toast.makeText(mBaseActivity,mBaseActivity.getResources().getString(R.string.qsrdsfssj),Toast.LENGTH_SHORT).show();
                    return;
                }
                if(DateUtils.compareDate(DateUtils.getCurrentDate(),ksda_send_date_txt.getText().toString())==1){
                    Toast.makeText(mBaseActivity,mBaseActivity.getResources().getString(R.string.dsfssjxz),Toast.LENGTH_SHORT).show();
                    return;
                }
                postServer(DEFAULT, isDraft, sendstate, sendTime);
                break;
            case R.id.ksda_send_date_txt:
            {
                // The picker opens only while scheduling is on; otherwise a toast explains and
                // nothing changes.
                if(!ksda_send_date_dingshi_txt.isChecked()){
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.bqdqbsdsfs), Toast.LENGTH_SHORT).show();
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(mBaseActivity);
                View fakeLayout = LayoutInflater.from(mBaseActivity).inflate(R.layout.date_time_dialog,null);
                final DatePicker datePicker = (DatePicker) fakeLayout.findViewById(R.id.date_picker);
                final TimePicker timePicker = (TimePicker) fakeLayout.findViewById(R.id.time_picker);
                builder.setView(fakeLayout);
                // Both pickers start at the current moment, and the time picker uses 24-hour mode
                // so the hour needs no AM/PM handling.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                datePicker.init(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),null);
                timePicker.setIs24HourView(true);
                timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
                builder.setTitle(mBaseActivity.getResources().getString(R.string.xqqssj));
                builder.setPositiveButton(mBaseActivity.getResources().getString(R.string.ok),new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        StringBuffer sb = new StringBuffer();
                        // DatePicker months are zero-based, hence the +1; month index 2 and day 7
                        // become "-03-07", and the hour is appended without padding.
                        sb.append(String.format("%d-%02d-%02d", datePicker.getYear(),
                                datePicker.getMonth() + 1,
                                datePicker.getDayOfMonth()));
                        sb.append(" ");
                        sb.append(timePicker.getCurrentHour());
                        // Minutes under 10 get a manual zero, so hour 9 with minute 5 yields
                        // "9:05:00", and minute 30 yields "9:30:00".
                        if (timePicker.getCurrentMinute()!=null&&!"".equals(timePicker.getCurrentMinute().toString())&&Integer.parseInt(timePicker.getCurrentMinute().toString())<10) {
                            sb.append(":0");
                            sb.append(timePicker.getCurrentMinute());
                            sb.append(":00");
                        } else {
                            sb.append(":");
                            sb.append(timePicker.getCurrentMinute());
                            sb.append(":00");
                        }
                        // The displayed text and sendTime receive the same string; the displayed
                        // text feeds validation and sendTime feeds the request.
                        ksda_send_date_txt.setText(sb.toString().trim());
                        sendTime = sb.toString().trim();
                        dialog.cancel();
                    }
                });
                builder.setNegativeButton(mBaseActivity.getResources().getString(R.string.qxx),new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        ksda_send_date_txt.setText("");
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reopens the recipient picker. With a stored selection and non-empty recipient text, type "1"
     * goes to FSDXActivity with the object type and value, and type "2" goes to
     * FSDXPersonActivity, which also gets classindex and value for object types 1 and 2. Otherwise
     * FSDXActivity opens with an empty key. Every path passes isupdate "1", and this class
     * receives the result only through onEventMainThread.
     */
    public void intentSelectFragment(){
        if(map != null && !TextUtils.isEmpty(ksda_send_input_object_txt.getText().toString())) {
            if ("1".equals(map.get("type").toString())) {
                Intent intent = new Intent(mBaseActivity, FSDXActivity.class);
                intent.putExtra("key", map.get("objecttype").toString());
                intent.putExtra("value", (Serializable) map.get("value"));
                intent.putExtra("isupdate", "1");
                mBaseActivity.startActivity(intent);
            } else if ("2".equals(map.get("type").toString())) {
                Intent intent = new Intent(mBaseActivity, FSDXPersonActivity.class);
                intent.putExtra("key", map.get("objecttype").toString());
                intent.putExtra("isupdate", "1");
                if("1".equals(map.get("objecttype").toString())) {
                    intent.putExtra("classindex", map.get("classindex").toString());
                    intent.putExtra("value", (Serializable) map.get("value"));
                } else if("2".equals(map.get("objecttype").toString())) {
                    intent.putExtra("classindex", map.get("classindex").toString());
                    intent.putExtra("value", (Serializable) map.get("value"));
                }
                mBaseActivity.startActivity(intent);
            }
        }else{
            Intent intent = new Intent(mBaseActivity, FSDXActivity.class);
            intent.putExtra("key","");
            intent.putExtra("isupdate", "1");
            mBaseActivity.startActivity(intent);
        }
    }

    /**
     * Requests deletion of the edited item, sending its answerid followed by ";" as the id list;
     * the del_flag response opens KSDAActivity and closes this screen.
     */
    public void delKSDADraft()
    {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(BaseAsynResult.class);
        entity.setBussinessCode("00010103");
        entity.setProtocolCode("0001");
        KSDAItemDelAndCancelParam item = new KSDAItemDelAndCancelParam();
        item.setAnswerIDS(this.item.getAnswerid()+";");
        entity.setUserValue(item);
        entity.setFlag(del_flag);
        postServer(entity);
    }

    /**
     * Builds the full save request from form fields, recipient state and attachment state, and
     * tags it server_flag.
     */
    public void postServer(String answerid,final int isDraft,int sendstate,String senddatetime)
    {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(BaseAsynResult.class);
        entity.setBussinessCode("00010087");
        entity.setProtocolCode("0001");
        KSDASendParam param = new KSDASendParam();
        // Both isDraft 0 and 1 reuse the item's answerid with flag "update"; no other isDraft
        // value sets either field.
        if(0 == isDraft){
            param.setAnswerid(this.item.getAnswerid()+"");//点击修改保存后，answerid需要用之前传的值
            param.setFlag("update");
        }else if(1 == isDraft){
            param.setAnswerid(this.item.getAnswerid()+"");//点击修改保存后，answerid需要用之前传的值
            param.setFlag("update");
        }
        param.setSendid("");//(选填)""
        // With no new selection, send type, object type, object id and class come from the item.
        // Otherwise type and object type come from map, and onResume has already rebuilt the id
        // list and class code.
        if(map == null){
            ksda_send_object_id = this.item.getObjectID();
            param.setSendtype(this.item.getSendType());//"1"
            param.setSendobjecttype(this.item.getSendObjectType());//"1"
            classcode = this.item.getSelectClass();
        }else{
            param.setSendtype(map.get("type").toString());//"1"
            param.setSendobjecttype(map.get("objecttype").toString());//"1"
        }
        param.setGrouptype("2");//(必填)字符串（"1":表示学校组，"2":表示2：表示自定义组 ）
        // trim removes only whitespace, so the trailing comma of the id list is sent as-is.
        param.setObjectid(ksda_send_object_id.trim());//"158,159,166,"
        param.setObjectname(ksda_send_input_object_txt.getText().toString());//""
        param.setSelectclass(classcode);//(选填)"c63ecd70-0d0c-4a96-94be-b45e2bc24e84,"
        param.setAnswertitle(ksda_send_title_txt.getText().toString());//(必填)"问答标题"
        param.setAnswercomment(ksda_send_content_txt.getText().toString());//(必填)"问答内容"
        param.setIsable("0");//(必填)"0" (问答分类的id 暂时为0)
        param.setIsdraft(isDraft+"");//(必填)"1"（是否保存到草稿，传递给服务器时候，为字符串类型 "1":表示保存草稿 "0"表示发送 ）
        param.setSendstate(sendstate+"");//(必填)"1"（发送状态 “0”表示立即发送 “1”表示不发送（草稿或者作废）"2"表示定时发送 ）
        param.setSenddatetime(senddatetime);//(选填)""（	定时发送  （发送状态为定时发送是，此项必填） ）
        // A photoItem sends answerfile "1" with its metadata, using the file name as save path,
        // which after upload is the image key. Without it, the item's existing answerattach is
        // passed through with empty metadata, or every field is left empty.
        if(photoItem != null){
            param.setAnswerfile("1");
            param.setFilename(photoItem.getFileName());
            param.setFilesize(photoItem.getFileSize());
            param.setFiletype(photoItem.getFiletype());
            param.setSavepath(photoItem.getFileName());
        }else{
            if(item.getAnswerattach() ==null || "".equals(item.getAnswerattach()))
            {
                param.setAnswerfile("");
                param.setFilename("");
                param.setFilesize("");
                param.setFiletype("");
                param.setSavepath("");
            }
            else
            {
                param.setAnswerfile(item.getAnswerattach());
                param.setFilename("");
                param.setFilesize("");
                param.setFiletype("");
                param.setSavepath("");
            }

        }
        entity.setUserValue(param);
        entity.setFlag(server_flag);
        postServer(entity);
    }

    //更新草稿列表
    public void getKSDAList()
    {
        // Fetches the list for the current isDraft with answerid "-1" and an empty title; the
        // flag_ksdalist response closes the screen.
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultKSDA.class);
        entity.setBussinessCode("00010091");
        entity.setProtocolCode("0001");
        KSDAItem1 item1 = new KSDAItem1();
        item1.setAnswerid(DEFAULT);
        item1.setLoginId(UserInfoCache.getInstance().getLOGINID());//(必填)字符串	用户LoginID
        item1.setIsdraft(isDraft+"");
        item1.setAnswertitle("");//(选填)字符串	查询标题
        entity.setUserValue(item1);
        entity.setFlag(flag_ksdalist);
        postServer(entity);
    }

    /**
     * Sends any tagged request through AsynServerManager and routes every callback by the entity's
     * flag.
     */
    public void postServer(AsynEntity entity)
    {
        AsynServerManager.getInstance().postServer(entity,new AsynCallBack() {
            @Override
            public void showLoading(int flag)
            {
                // The loading indicator is tied to save, token and image-key requests only, and
                // hiddenLoading mirrors the same set.
                if(server_flag == flag || flag_upload_img == flag || flag_qiniu_token == flag){
                    KSDAUpdateControl.this.showLoading(null,R.string.loadingtext_prompt);
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onServerSuc(Object backValue,int flag)
            {
                // A successful save shows a toast chosen by isDraft, clears the form and the
                // attachment, and then fetches the list; the screen stays open until that list
                // response arrives.
                if(server_flag == flag){
                    if(isDraft == 0){
                        ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.ksdafbcg));
                    }else if(1 == isDraft) {
                        ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.ksdacgfbcg));
                    }
                    ksda_send_input_object_txt.setText("");
                    ksda_send_title_txt.setText("");
                    ksda_send_content_txt.setText("");
                    ksda_send_date_dingshi_txt.setChecked(false);
                    ksda_send_date_txt.setText("");
                    ksda_send_fujian_txt.setText("");
                    ksda_send_fujian_img.setImageResource(R.drawable.signin_local_gallry);
                    ksda_send_fujian_layout.setVisibility(View.GONE);
                    photoItem = null;
                    getKSDAList();
                } else if (flag == flag_upload_img) {

                } else  if(flag == flag_qiniu_token) {

                    // Only the first token in the returned list is used to start the upload.
                    ResultQiNiuToken token = (ResultQiNiuToken)backValue;
                    List <QiNiuToken> dataList = token.getData();
                    uploadToQNByTask(dataList.get(0));
                } else if(flag_ksdalist == flag){
                    // Wraps the list in a map, with "key" holding isDraft as a string and "value"
                    // holding the data, and posts it as AnswerAddList before finishing.
                    ResultKSDA ksda = (ResultKSDA)backValue;
                    Map<String, Object> resMap = new HashMap<String, Object>();
                    //状态位
                    resMap.put("key", isDraft + "");
                    //草稿箱数据
                    resMap.put("value", ksda.getData());

                    SimpleEvent ksdaEvent = new SimpleEvent();
                    ksdaEvent.setCode(SimpleEvent.UserEventType.AnswerAddList);
                    //状态位
                    ksdaEvent.setMsg(resMap);
                    EventBus.getDefault().post(ksdaEvent);
                    mBaseActivity.finish();
                }else if(del_flag == flag) {
                    // After a delete, KSDAActivity is started before this activity finishes.
                    Intent intent = new Intent(mBaseActivity,KSDAActivity.class);
                    mBaseActivity.startActivity(intent);
                    mBaseActivity.finish();
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag)
            {
                // hiddenException runs only for the three indicator-bearing flags, and every flag
                // gets the default prompt.
                if(server_flag == flag || flag_upload_img == flag || flag_qiniu_token == flag){
                    hiddenException();
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag)
            {
                // Empty results get the default prompt for every flag.
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag)
            {
                if(server_flag == flag || flag_upload_img == flag || flag_qiniu_token == flag){
                    hideLoading();
                }
            }

            @Override
            public void onServerComplete(int arg0)
            {

            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
        // Turning scheduling on enables the date field and sets sendstate 2. Turning it off clears
        // the field and sendTime, disables the field and sets sendstate 0, so an unscheduled save
        // sends an empty senddatetime.
        if(isChecked){
            ksda_send_date_txt.setEnabled(true);
            sendstate = 2;
        }else{
            ksda_send_date_txt.setText("");
            ksda_send_date_txt.setEnabled(false);
            sendstate = 0;
            sendTime="";
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig)
    {

    }

    /**
     * Picked images reach this control only through this method, which repackages the raw activity
     * result for onControlResult.
     */
    public void onChildrenResult(int requestCode,int resultCode,Intent intent)
    {
        ActivityResult result = new ActivityResult();
        result.setIntent(intent);
        result.setRequestCode(requestCode);
        result.setResultCode(resultCode);
        onControlResult(result);

    }
    private void onControlResult(ActivityResult result)
    {
        // GallerySelectUtils interprets the result and calls showPath with the local path of the
        // chosen image.
        GallerySelectUtils.getInstance().onActivityResult(null,result.getRequestCode(),result.getResultCode(),result.getIntent(),mBaseActivity,new GallerySelectUtils.PhotoCB()
        {
            @Override
            public void showPath(String path)
            {
                // 主界面展示图片，上传到七牛需要
                mImgPath = path;
                // A fresh photoItem replaces any earlier one. Its size comes from File.length, and
                // its type is the text after the last dot, so "a.b.png" gives "png" and a name
                // without a dot gives "". The name stays unset until the upload completes.
                photoItem = new RequestRYQEntity();
                File f = new File(mImgPath);
                photoItem.setFileSize(f.length()+"");
                int dot = f.getName().lastIndexOf(".");
                photoItem.setFiletype(dot < 0 ? "" : f.getName().substring(dot + 1));
                getServerQNToken();
            }
        });
    }

    /**
     * Requests an upload token with no payload; the flag_qiniu_token response starts
     * uploadToQNByTask.
     */
    private void getServerQNToken() {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultQiNiuToken.class);
        entity.setBussinessCode("00010013");
        entity.setProtocolCode("0001");
        entity.setUserValue(null);
        entity.setFlag(flag_qiniu_token);
        postServer(entity);
    }

    /**
     * 上传七牛
     * @param token
     */
    protected void uploadToQNByTask(final QiNiuToken token) {
        // Uses the first SUPPORT_IMG_TYPE1 entry that ends the path, or the first entry if none
        // matches.
        String suffix = AppConsts.SUPPORT_IMG_TYPE1[0];
        for(String type : AppConsts.SUPPORT_IMG_TYPE1 ){
            if(mImgPath.endsWith(type)){
                suffix = type;
                break;
            }
        }

        // The key is the account, the current milliseconds and the suffix, so successive uploads
        // by one account get distinct keys unless they fall in the same millisecond.
        String key = UserInfoCache.getInstance().getAccount()+(System.currentTimeMillis())+suffix;
        QiNiuManager.getInstance().uploadSimpleFile(mImgPath, key, String.valueOf(token
                .getPhotoToken()), new QiNiuManager.QiNiuCB() {

            @Override
            public boolean isCancelled() {
                return mIsCancelQINiu.get();
            }

            @Override
            public boolean isUpCompletion() {
                return true;
            }

            @Override
            public boolean isProgress() {

                // The progress bar is looked up and shown on the first progress query and then
                // reused for later uploads.
                if(progressBar == null){
                    progressBar = (ProgressBar)mBaseActivity. findViewById(R.id.ksda_send_progress);
                    progressBar.setVisibility(View.VISIBLE);
                }

                return true;
            }

            @Override
            public void progress(String key, double percent) {
                // Percent is a fraction, so 0.42 becomes 42 on the bar.
                progressBar.setProgress((int)(percent*100));
            }

            @Override
            public void complete(final String imgKey, final ResponseInfo info,
                                 JSONObject response) {
                // On success the key becomes the attachment's file name and is posted to
                // myHandler, so the preview updates on the handler's thread.
                if(info.isOK()){

                    RequestRYQEntity current = photoItem;
                    // If photoItem has been cleared while the upload ran, the result is dropped
                    // and no preview appears.
                    if(current == null){
                        return;
                    }
                    current.setFileName(imgKey);
                    Message message=new Message();
                    message.obj=imgKey;
                    message.what=0;
                    myHandler.sendMessage(message);

                } else {
                    // Failure reporting is moved to the UI thread: it shows the error text and
                    // hides the progress bar.
                    mBaseActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtils.show(mBaseActivity, info.error);
                            if(progressBar != null){
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });
    }

    //上传图片id到服务器
    protected void uploadImgKey(QiNiuToken token, final String imgKey) {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(BaseAsynResult.class);
        entity.setBussinessCode("00010108");
        entity.setProtocolCode("0001");

        photoItem.setSavePath(imgKey);
        photoItem.setFileName(imgKey);
        Message message=new Message();
        message.obj=imgKey;
        message.what=0;
        myHandler.sendMessage(message);
        entity.setUserValue(photoItem);
        entity.setFlag(flag_upload_img);
        postServer(entity);
    }

    /**
     * Shows the first stored key as the preview by loading its thumbnail from the fujian_address
     * base plus the key, then hides the progress bar. The null checks let it run after
     * onUserRecycle has dropped the views.
     */
    private void updateAdapter(List<String> list) {
        if(list != null && list.size() > 0){
            if(ksda_send_fujian_layout != null){
                ksda_send_fujian_layout.setVisibility(View.VISIBLE);
            }
            if(ksda_send_fujian_txt != null){
                ksda_send_fujian_txt.setText(list.get(0));
            }
            if(mBaseActivity != null){
                loadImg(QiNiuImageUtil.getThumbnail(mBaseActivity.getString(R.string.fujian_address)+list.get(0)), ksda_send_fujian_img);
            }
            if(progressBar != null){
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the thread that built this control.
     * Messages with what 0 carry an image key, which is appended to sendList and then displayed.
     */
    private Handler myHandler=new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            super.handleMessage(msg);
            if(msg.what==0){
                String message= (String) msg.obj;
                sendList.add(message);
                updateAdapter(sendList);
            }
        }
    };

    public void loadImg(String url, ImageView iv){
        // Empty URLs are skipped, so the view keeps its current image; the same drawable serves as
        // the loading, empty and failure placeholder.
        if(!StringUtils.isEmpty(url)){
            UniversalImageLoader.getInstance().getImageLoader().
                    displayImage(url, iv, UniversalImageLoader.getInstance()
                            .displayOption(R.drawable.signin_local_gallry, R.drawable.signin_local_gallry,
                                    R.drawable.signin_local_gallry, 60),null);
        }
    }

    /**
     * Each resume with a stored selection rebuilds the recipient text, id list and class code from
     * scratch, so repeated resumes do not accumulate entries.
     */
    public void onResume() {
        if(map != null){
            ksda_send_object_id = "";
            classcode = "";
            String type = (String) map.get("type");
            String str = "";
            if("1".equals(type)){
                List<ClassItem> list = (List<ClassItem>) map.get("value");
                // Object type is parsed from a string; values 1, 2 and 3 pick the label, and any
                // other value leaves it empty.
                int objecttype = Integer.parseInt((String) map.get("objecttype"));
                classcode = "";
                String label = "";
                switch (objecttype){
                    case 1:
                        label = mBaseActivity.getResources().getString(R.string.jz);
                        break;
                    case 2:
                        label = mBaseActivity.getResources().getString(R.string.xs);
                        break;
                    case 3:
                        label = mBaseActivity.getResources().getString(R.string.jzandxs);
                        break;
                }

                // Each selected class adds "grade+class label,  " to the text and its class code
                // plus "," to the ids, so two selected classes give ids such as "c1,c2,".
                for(int i=0;i<list.size();i++){
                    ClassItem classitem = list.get(i);
                    if(classitem.isSelect()){
                        str = str + classitem.getGradename() + classitem.getClassname() + " " + label + ",  ";
                        ksda_send_object_id = ksda_send_object_id + classitem.getClasscode() + ",";
                    }
                }
            }else if("2".equals(type)){
                int objecttype = Integer.parseInt((String) map.get("objecttype"));
                // Person selections take their class code directly from the map, unlike class
                // selections, which leave it empty.
                classcode = (String) map.get("classcode");
                switch (objecttype){
                    case 1:
                        String jz = mBaseActivity.getResources().getString(R.string.jz);
                        List<PersonParItem> plist = (List<PersonParItem>) map.get("value");
                        // Object type 1 lists selected parents by real name and collects their
                        // login ids.
                        for(int i=0;i<plist.size();i++){
                            PersonParItem item = plist.get(i);
                            if(item.isSelect()){
                                str = str + item.getRealName() + ",  ";
                                ksda_send_object_id = ksda_send_object_id + item.getLoginID() + ",";
                            }
                        }
                        break;
                    case 2:
                        String xs = mBaseActivity.getResources().getString(R.string.xs);
                        List<PersonStuItem> slist = (List<PersonStuItem>) map.get("value");
                        // Object type 2 lists selected students by name and collects their student
                        // ids; object type 3 adds nothing.
                        for(int i=0;i<slist.size();i++){
                            PersonStuItem item = slist.get(i);
                            if(item.isSelect()){
                                str = str + item.getStuname() + ",  ";
                                ksda_send_object_id = ksda_send_object_id + item.getStuid() + ",";
                            }
                        }
                        break;
                    case 3:
                        break;
                }
            }
            // strip the trailing ",  " separator
            ksda_send_input_object_txt.setText(str.length() >= 3 ? str.substring(0,str.length()-3) : str);
        }
    }
}
