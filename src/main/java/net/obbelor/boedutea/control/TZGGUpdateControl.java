/*
 * Loads an existing notice from the launching intent into an edit form, lets the user change
 * recipients, title, content and an image attachment, and submits the notice again as published or
 * as a draft. The recipient picker reports back through an EventBus event that stores a map, which
 * onResume turns into display names, comma-joined ids and a class code. Picking an image runs a
 * gallery result, a token request and a Qiniu upload, and a Handler then updates the preview.
 * Every server call goes through postServer(AsynEntity), whose single callback dispatches on the
 * entity flag. map, photoItem, isDraft, tzgg_send_object_id and classcode are written by the
 * selection and upload paths and read when the notice is submitted.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.qiniu.android.http.ResponseInfo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.FSDXActivity;
import net.obbelor.boedutea.activity.FSDXPersonActivity;
import net.obbelor.boedutea.activity.TZGGActivity;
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
import net.obbelor.boedutea.entity.PersonParItem;
import net.obbelor.boedutea.entity.PersonStuItem;
import net.obbelor.boedutea.entity.QiNiuToken;
import net.obbelor.boedutea.entity.RequestRYQEntity;
import net.obbelor.boedutea.entity.ResultQiNiuToken;
import net.obbelor.boedutea.entity.ResultTZGG;
import net.obbelor.boedutea.entity.TZGGItemDelAndCancelParam;
import net.obbelor.boedutea.entity.TZGGRequestParam;
import net.obbelor.boedutea.entity.TZGGSendItem;
import net.obbelor.boedutea.entity.TZGGSendParam;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.function.qiniu.QiNiuManager;
import net.obbelor.boedutea.utils.GallerySelectUtils;
import net.obbelor.boedutea.utils.QiNiuImageUtil;
import net.obbelor.boedutea.utils.StringUtils;
import net.obbelor.boedutea.utils.UniversalImageLoader;
import net.obbelor.boedutea.view.window.CreateAlbumWindow;

import org.json.JSONObject;

/**
 * 通知公告提交跟新
 * 
 */
public class TZGGUpdateControl extends BaseControl implements View.OnClickListener {
	
	private CreateAlbumWindow mWindow; 
	
	private int mCurSelPosition;
	
	private Button tzgg_send_ok_btn;
	private Button tzgg_send_canel_btn;
	private EditText tzgg_send_title_txt;
	private EditText tzgg_send_content_txt;
	private ImageView tzgg_send_fujian_img;
	private TextView tzgg_send_input_object_txt;
	private TextView tzgg_send_fujian_txt;
	private TextView tzgg_fujian_txt;
	private LinearLayout tzgg_fujian_img;
	private ImageView tzgg_add_object;
	private ImageView titleBack;
	/**
	 * Recipient ids joined by commas with a trailing comma, for example "c1,c2,", built in
	 * onResume; while no selection has arrived, postServer copies the notice's own object id here.
	 */
	private String tzgg_send_object_id = "";
	private LinearLayout tzgg_send_fujian_layout;
	private ImageView tzgg_send_fujian_del;
	/**
	 * Recipient selection from the picker, with keys such as "type", "objecttype", "value",
	 * "classindex" and "classcode". It stays null until an event arrives, and while it is null
	 * postServer takes the recipient fields from item.
	 */
	private Map<String, Object> map; 
	/**
	 * Attachment metadata for the next submit; postServer includes it only when it is non-null and
	 * its file name is non-empty.
	 */
	private RequestRYQEntity photoItem;
	/**
	 * Set by onClick before each submit; also read when the success toast is chosen and when the
	 * list is refreshed.
	 */
	private int isDraft;//是否为草稿箱 1 是草稿箱 0 不是草稿箱
	
	private String classcode;
	
	/**
	 * Holds at most one upload key at a time; created in initView.
	 */
	private List<String>  sendList;
	
	/**
	 * Notice being edited, read from the "activity_params" extra; initView and postServer read it
	 * without a null check.
	 */
	private TZGGSendItem item;
	
	private ListView mlv;
	
	private String fjStrName = "";
	
	private FuJianListAdapter mFJAdapter;
	
	/**
	 * The flags identify which request a callback belongs to. The loading overlay and
	 * hiddenException react only to 17, 18 and 19.
	 */
	private final int server_flag = 17;//发送通知公告
	private int flag_qiniu_token = 18;//获取七牛云Token
	private int flag_upload_img = 19;//上传图片
	private int flag_tzgglist = 20;//获取通知公告列表
	private final int del_flag = 21;//删除草稿箱
	private ProgressBar progressBar;
	
	/**
	 * Sent as the msgid of the list request.
	 */
	private final String DEFAULT = "-1";
	
	/**
	 * 是否取消
	 */
	private AtomicBoolean mIsCancelQINiu = new AtomicBoolean(false);
	
	/**
	 * 图片地址
	 */
	private volatile String mImgPath;
	
	/**
	 * Keeps only SendObjectUpdate events and stores their map by reference; onResume reads it once
	 * the picker activity returns.
	 */
	@Override
	public void onEventMainThread(Object o) {
		if (o instanceof SimpleEvent) {
			SimpleEvent event = (SimpleEvent) o;
			if (event.getCode() == SimpleEvent.UserEventType.SendObjectUpdate) {
				map = (Map<String, Object>) event.getMsg();
			}
		} // 此处进行订阅广播
	}
	

	/**
	 * Setting the cancel flag makes isCancelled return true, so an upload still running stops. The
	 * views are nulled here, which is why updateAdapter checks each one for null.
	 */
	@Override
	protected void onUserRecycle() {
		
		if(sendList != null) {
			sendList.clear();
			sendList = null;
		}
		
		if(photoItem != null) {
			photoItem = null;
		}
		mIsCancelQINiu.set(true);
		
		if(map != null){
			map.clear();
			map = null;
		}
		
		
		tzgg_add_object = null;
		tzgg_send_fujian_del = null;
		tzgg_send_fujian_img = null;
		tzgg_send_title_txt = null;
		tzgg_send_content_txt = null;
		tzgg_send_input_object_txt = null;
		tzgg_fujian_txt = null;
		tzgg_send_fujian_txt = null;
		tzgg_send_ok_btn = null;
		tzgg_send_canel_btn = null;
		tzgg_fujian_img = null;
		tzgg_send_fujian_layout = null;
		mFJAdapter = null;
	}

	@Override
	protected void onUserInit(View containderView) {
		
		// initView reads item, so initContent, which sets item, must run first.
		initContent();
		
		initView();
	}
	
	public void initContent(){
		
		// When the extra is missing, the method returns before any view is bound or filled.
		item = (TZGGSendItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");
		if(item == null){
			return ;
		}
		
		titleBack = (ImageView) mRootView.findViewById(R.id.tzgg_title_back);
		titleBack.setOnClickListener(this);
		tzgg_send_input_object_txt = (TextView) mRootView.findViewById(R.id.tzgg_send_input_object_txt);
		tzgg_send_input_object_txt.setOnClickListener(this);
		tzgg_send_title_txt = (EditText) mRootView.findViewById(R.id.tzgg_send_title_txt);
		tzgg_send_content_txt = (EditText) mRootView.findViewById(R.id.tzgg_send_content_txt);
		tzgg_fujian_img = (LinearLayout) mRootView.findViewById(R.id.tzgg_fujian_img);
		tzgg_fujian_img.setOnClickListener(this);
		tzgg_fujian_txt = (TextView) mRootView.findViewById(R.id.tzgg_fujian_txt);
		tzgg_fujian_txt.setOnClickListener(this);
		tzgg_send_ok_btn = (Button)mRootView.findViewById(R.id.tzgg_send_ok_btn);
		tzgg_send_ok_btn.setOnClickListener(this);
		tzgg_send_canel_btn = (Button) mRootView.findViewById(R.id.tzgg_send_canel_btn);
		tzgg_send_canel_btn.setOnClickListener(this);
		tzgg_add_object = (ImageView) mRootView.findViewById(R.id.tzgg_add_object);
		tzgg_add_object.setOnClickListener(this);
		mlv = (ListView)mRootView.findViewById(R.id.tzgg_send_fujian_list);
		mFJAdapter = new FuJianListAdapter(mBaseActivity);
		mlv.setAdapter(mFJAdapter);
		
		// Pre-fills the form with the stored title, content and recipient names.
		tzgg_send_title_txt.setText(item.getNoticeTitle());
		tzgg_send_content_txt.setText(item.getNoticeContent());
		tzgg_send_input_object_txt.setText(item.getSendObjectName());
	
	}
	
	public void initView(){
		
		// Created here, before any upload, because the Handler clears and refills this list.
		sendList = new ArrayList<String>();
		tzgg_send_fujian_layout = (LinearLayout) mRootView.findViewById(R.id.tzgg_send_fujian_layout);
		tzgg_send_fujian_del = (ImageView) mRootView.findViewById(R.id.tzgg_send_fujian_del);
		tzgg_send_fujian_del.setOnClickListener(this);
		tzgg_send_fujian_img = (ImageView) mRootView.findViewById(R.id.tzgg_send_fujian_img);
		tzgg_send_fujian_txt = (TextView) mRootView.findViewById(R.id.tzgg_send_fujian_txt);
		
		
		// The stored attachment is shown only when noticeFile is neither "" nor "0" and the file
		// type equals one of the first four SUPPORT_IMG_TYPE entries. A null noticeFile passes the
		// first two tests.
		if(!"".equals(item.getNoticeFile())
				&& !"0".equals(item.getNoticeFile())
				&& item.getFileType() != null
				&& !"".equals(item.getFileType())
				&& (AppConsts.SUPPORT_IMG_TYPE[0].equals(item.getFileType()) || AppConsts.SUPPORT_IMG_TYPE[1].equals(item.getFileType()) || AppConsts.SUPPORT_IMG_TYPE[2].equals(item.getFileType()) || AppConsts.SUPPORT_IMG_TYPE[3].equals(item
						.getFileType()))){
			
			tzgg_send_fujian_layout.setVisibility(View.VISIBLE);
			tzgg_send_fujian_txt.setText(item.getAttachName());
			loadImg(item.getAttachPath(), tzgg_send_fujian_img);
			// Rebuilds photoItem from the stored attachment, so a submit made without touching the
			// attachment sends it again.
			photoItem = new RequestRYQEntity();
			photoItem.setFileName(item.getAttachName());
			photoItem.setFiletype(item.getFileType());
			photoItem.setSavePath(item.getAttachName());
			File file = new File(item.getAttachPath());
			// File.length returns 0 when the path does not name an existing local file, so the
			// size becomes "0" in that case.
			photoItem.setFileSize(file.length() + "");
		}
		
	}

	@Override
	public void onClick(View view) {
		
		// The recipient text and the add icon both open the recipient picker, and the image and
		// text of the attachment row both open the photo chooser.
		switch (view.getId()) {
		case R.id.tzgg_send_input_object_txt:
			intentSelectFragment();
			break;
		case R.id.tzgg_add_object:
			intentSelectFragment();
			break;
		case R.id.tzgg_send_ok_btn:
			// The OK button publishes with isDraft 0, and the cancel button further down saves a
			// draft with isDraft 1. Both check recipients, title and content in that order and
			// stop at the first empty one with a toast.
			isDraft = 0;
			if(tzgg_send_input_object_txt.getText().toString() == null || "".equals(tzgg_send_input_object_txt.getText().toString())){
				Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qxzfsdx), Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(tzgg_send_title_txt.getText().toString() == null || "".equals(tzgg_send_title_txt.getText().toString())){
				Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrtzggbt), Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(tzgg_send_content_txt.getText().toString() == null || "".equals(tzgg_send_content_txt.getText().toString())){
				Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrtzggnr), Toast.LENGTH_SHORT).show();
				return;
			}
			
			postServer(DEFAULT, isDraft);
			break;
		case R.id.tzgg_send_canel_btn:
			isDraft = 1;
			if(tzgg_send_input_object_txt.getText().toString() == null || "".equals(tzgg_send_input_object_txt.getText().toString())){
				Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qxzfsdx), Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(tzgg_send_title_txt.getText().toString() == null || "".equals(tzgg_send_title_txt.getText().toString())){
				Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrtzggbt), Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(tzgg_send_content_txt.getText().toString() == null || "".equals(tzgg_send_content_txt.getText().toString())){
				Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrtzggnr), Toast.LENGTH_SHORT).show();
				return;
			}
			
			
			postServer(DEFAULT, isDraft);
			break;
		case R.id.tzgg_fujian_img:
			GallerySelectUtils.getInstance().showSelectPhoto(mBaseActivity);
			break;
		case R.id.tzgg_fujian_txt:
			GallerySelectUtils.getInstance().showSelectPhoto(mBaseActivity);
			break;
		case R.id.tzgg_title_back:
			mBaseActivity.finish();
			break;
		case R.id.tzgg_send_fujian_del:
			// Clearing photoItem makes postServer fall back to the notice's original noticeFile
			// value, and the cancel flag stops any upload still running.
			photoItem = null;
			mIsCancelQINiu.set(true);
			tzgg_send_fujian_txt.setText("");
			tzgg_send_fujian_img.setImageResource(R.drawable.signin_local_gallry);
			tzgg_send_fujian_layout.setVisibility(View.GONE);
			break;
		}	
	}
		
	/**
	 * 跳转界面
	 */
	public void intentSelectFragment(){

			// The picker is reopened with the previous choice only when a selection map exists and
			// the recipient field is not empty; otherwise it opens the class picker with an empty
			// key. Every path passes "isupdate" as "1".
			if(map != null && !TextUtils.isEmpty(tzgg_send_input_object_txt.getText().toString())){// 这里加入非空验证
				// Type "1" opens the class picker with the selected class list. Type "2" opens the
				// person picker, which gets classindex and value only for objecttype "1" or "2".
				if ("1".equals(map.get("type").toString())) { // 按班级
					Intent intent = new Intent(mBaseActivity,
							FSDXActivity.class);
					intent.putExtra("key", map.get("objecttype").toString());
					intent.putExtra("value", (Serializable) map.get("value"));
					intent.putExtra("isupdate", "1");
					mBaseActivity.startActivity(intent);
				} else if ("2".equals(map.get("type").toString())) {// 按个人
					Intent intent = new Intent(mBaseActivity,
							FSDXPersonActivity.class);
					intent.putExtra("key", map.get("objecttype").toString());
					intent.putExtra("isupdate", "1");
					if ("1".equals(map.get("objecttype").toString())) { // 家长
						intent.putExtra("classindex", map.get("classindex")
								.toString());
						intent.putExtra("value",
								(Serializable) map.get("value"));
					} else if ("2".equals(map.get("objecttype").toString())) {// 学生
						intent.putExtra("classindex", map.get("classindex")
								.toString());
						intent.putExtra("value",
								(Serializable) map.get("value"));
					}
					mBaseActivity.startActivity(intent);
				}
			}else{
				Intent intent = new Intent(mBaseActivity,
							FSDXActivity.class);
				intent.putExtra("key", "");
				intent.putExtra("isupdate", "1");
				mBaseActivity.startActivity(intent);
				
			}

	}
	
	
	/**
	 * Builds the update request from the form. The flag argument is not read here; isDraft is sent
	 * as "0" or "1".
	 */
	public void postServer(String flag, int isDraft){
		AsynEntity entity = new AsynEntity();
		entity.setCurAct(mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(BaseAsynResult.class);
		entity.setBussinessCode("00010085");
		entity.setProtocolCode("0001");
		TZGGSendParam param = new TZGGSendParam();
		// Both draft states send the notice id with flag "update"; any other isDraft value leaves
		// both fields unset.
		if(isDraft == 0) {
			param.setMsgid("" + item.getMsgID());
			param.setFlag("update");
		} else if(1 == isDraft) {
			param.setMsgid("" + item.getMsgID());
			param.setFlag("update");
		}
		
		param.setSendid("");
		// Without a new selection the send type, object type, object id and class code all come
		// from item. With one, type and objecttype come from the map, while the id and class code
		// come from onResume.
		if(map == null){
			param.setSendtype(item.getSendType());
			param.setSendobjecttype(item.getSendObjectType());
			tzgg_send_object_id = item.getObjectID();
			classcode = item.getSelectClass();
		}else{
			param.setSendtype(map.get("type").toString());
			param.setSendobjecttype(map.get("objecttype").toString());
		}
		param.setGrouptype("2");
		param.setObjectid(tzgg_send_object_id.trim());
		param.setObjectname(tzgg_send_input_object_txt.getText().toString());
		param.setSelectclass(classcode);
		param.setNoticetype("1");
		param.setNoticetitle(tzgg_send_title_txt.getText().toString());
		param.setNoticecontent(tzgg_send_content_txt.getText().toString());
		param.setIsable("0");
		param.setIsdraft(isDraft +"");
		// A new or kept attachment sends its metadata with noticefile "1"; a new one only once its
		// upload has completed.
		if(photoItem != null && !StringUtils.isEmpty(photoItem.getFileName())){
			param.setNoticefile("1");
			param.setFilename(photoItem.getFileName());
			param.setFilesize(photoItem.getFileSize());
			param.setFiletype(photoItem.getFiletype());
			param.setSavepath(photoItem.getFileName());
		} else{
			// No usable new attachment: if the notice had none, every file field is blank;
			// otherwise its noticeFile value is sent back with blank metadata.
			if(item.getNoticeFile() == null || "".equals(item.getNoticeFile())){
				param.setNoticefile("");
				param.setFilename("");
				param.setFilesize("");
				param.setFiletype("");
				param.setSavepath("");
			} else{
				param.setNoticefile(item.getNoticeFile());
				param.setFilename("");
				param.setFilesize("");
				param.setFiletype("");
				param.setSavepath("");
			}
		}
		// server_flag routes the reply to the branch in postServer(AsynEntity) that clears the
		// form.
		entity.setUserValue(param);
		entity.setFlag(server_flag);
		postServer(entity);
	}
	
	
	/**
	 * 获取通知公告列表 
	 */
	public void getTZGGList() {
		
		// Runs after a successful submit and fetches the list for the same draft state, with msgid
		// "-1", the cached login id and an empty title.
		AsynEntity entity = new AsynEntity();
		entity.setCurAct(mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(ResultTZGG.class);
		entity.setBussinessCode("00010089");
		entity.setProtocolCode("0001");
		TZGGRequestParam param = new TZGGRequestParam();
		param.setMsgid(DEFAULT);
		param.setLoginId(UserInfoCache.getInstance().getLOGINID());
		param.setIsdraft(isDraft+"");
		param.setNoticeTitle("");
		entity.setUserValue(param);
		entity.setFlag(flag_tzgglist);
		postServer(entity);
	}
	
	/**
	 * 删除草稿箱 
	 */
	public void delTZGGDraft() {
		
		// msgids is a list terminated by semicolons; for a notice id of 42 it is "42;". On success
		// the notice list activity is started and this one is finished.
		AsynEntity entity = new AsynEntity();
		entity.setCurAct(mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(BaseAsynResult.class);
		entity.setBussinessCode("00010101");
		entity.setProtocolCode("0001");
		TZGGItemDelAndCancelParam param = new TZGGItemDelAndCancelParam();
		param.setMsgids(item.getMsgID() + ";");
		entity.setUserValue(param);
		entity.setFlag(del_flag);
		postServer(entity);
	}
	
	public void postServer(AsynEntity entity) {
		
		// A single callback serves every request, and each method uses the flag to tell the
		// requests apart.
		AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

			@Override
			public void showLoading(int flag) {
				// The list and delete requests run without this loading overlay.
				if(flag == server_flag || flag == flag_upload_img || flag == flag_qiniu_token){
					TZGGUpdateControl.this.showLoading(null, R.string.loadingtext_prompt);
				}
				
			}

			@Override
			public void onServerSuc(Object result, int flag) {
				// After a successful submit the form and attachment are cleared and a toast is
				// shown for the draft state. The activity stays open until the list refresh below
				// answers.
				if(server_flag == flag){
					tzgg_send_input_object_txt.setText("");
					tzgg_send_title_txt.setText("");
					tzgg_send_content_txt.setText("");
					tzgg_send_fujian_txt.setText("");
					tzgg_send_fujian_img.setImageResource(R.drawable.signin_local_gallry);
					tzgg_send_fujian_layout.setVisibility(View.GONE);
					photoItem = null;
					if(isDraft == 0 ) {
						ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.tzggfbcg));
					} else if(1 == isDraft) {
						ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.tzggcgfbcg));
					}
					getTZGGList();
				} else if (flag_upload_img == flag) {
					// 上传图片结果无需处理
				}else if(flag_qiniu_token == flag) {
					// Uses the first token in the reply, then starts the upload with it.
					QiNiuToken qiniuToken = ((ResultQiNiuToken) result).getData().get(0);
					uploadToQNByTask(qiniuToken);
				} else if(flag_tzgglist == flag) {
					
					// The local item and map hide the fields of the same name. The refreshed list
					// is posted as a NoticeAddList event keyed by the draft state, for example "1"
					// with the draft list, and then the activity is finished.
					ResultTZGG item = (ResultTZGG) result;
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("key", ""+isDraft);
					map.put("value", item.getData());
	    			SimpleEvent event = new SimpleEvent();
	    			event.setCode(SimpleEvent.UserEventType.NoticeAddList);
	    			event.setMsg(map);
	                EventBus.getDefault().post(event);
					
	                mBaseActivity.finish();
				} else if(del_flag == flag ) {
					mBaseActivity.startActivity(new Intent(mBaseActivity, TZGGActivity.class));
					mBaseActivity.finish();
				}
			}

			@Override
			public AsynEntity.PromptType onException(int flag) {
				// For submit, upload and token requests the control's own exception view is
				// hidden; every flag returns the default prompt.
				if(server_flag == flag || flag_upload_img == flag || flag_qiniu_token == flag){
					hiddenException();
				}
				return AsynEntity.PromptType.Default;
			}

			@Override
			public AsynEntity.PromptType onEmpty(int flag) {
				
				return AsynEntity.PromptType.Default;
			}

			@Override
			public void onServerComplete(int flag) {
			}

			@Override
			public void hiddenLoading(int flag) {
				if(flag == server_flag || flag == flag_upload_img || flag == flag_qiniu_token){
					hideLoading();
				}
			}

		});	
	
	}
	
	
	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
		
	}
	
	/**
	 * 将子页面返回结果交给选图处理
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onChildrenResult(int requestCode, int resultCode, Intent data) {
		// Needs to be called by the hosting activity from its result callback, or a picked image
		// never reaches this control.
		ActivityResult activityResult = new ActivityResult();
		activityResult.setIntent(data);
		activityResult.setRequestCode(requestCode);
		activityResult.setResultCode(resultCode);
		onControlResult(activityResult);
	}

	/**
	 * 选图返回处理
	 * 
	 * @param result
	 */
	private void onControlResult(ActivityResult result) {

		// A path is reported only after the gallery helper has handled the result. The new
		// photoItem has an empty file name, so a submit skips it until the upload finishes.
		GallerySelectUtils.getInstance().onActivityResult(null, result.getRequestCode(), result.getResultCode(),
				result.getIntent(), mBaseActivity, new GallerySelectUtils.PhotoCB() {

					@Override
					public void showPath(String path) {

						mImgPath = path;
						photoItem = new RequestRYQEntity();
						photoItem.setFileName("");
						File file = new File(mImgPath);
						photoItem.setFileSize(file.length() + "");
						// The file type is the text after the last dot of the file name;
						// "/sdcard/x.y/pic.jpg" gives "pic.jpg", then ".jpg", then "jpg".
						photoItem.setFiletype(file.getName().substring(file.getName().lastIndexOf(".")).substring(1));
						getServerQNToken();
					}
				});
	}
	
	/**
	 * 获取七牛TOken
	 */
	private void getServerQNToken() {
		// The token request carries no parameters; its reply goes to uploadToQNByTask through the
		// flag_qiniu_token branch.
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
	 * 直接上传
	 * @param qiNiuToken
	 */
	protected void uploadToQNByTask(QiNiuToken qiNiuToken) {

		// Cleared at the start of each upload, so a removal made before this upload does not
		// cancel it.
		mIsCancelQINiu.set(false);
		// The suffix defaults to the first SUPPORT_IMG_TYPE1 entry, and the first entry the path
		// ends with replaces it; a path ending in something else keeps the default.
		String mSuffix = AppConsts.SUPPORT_IMG_TYPE1[0];
		for (String end : AppConsts.SUPPORT_IMG_TYPE1) {
			if (mImgPath.endsWith(end)) {
				mSuffix = end;
				break;
			}
		}

		// 名字
		String name = UserInfoCache.getInstance().getAccount() + System.currentTimeMillis() + mSuffix;

		// The remote key is the account, then the current milliseconds, then the suffix, for
		// example "t01" + 123456 + ".jpg" gives "t01123456.jpg".
		QiNiuManager.getInstance().uploadSimpleFile(mImgPath, name, String.valueOf(qiNiuToken.getPhotoToken()),
				new QiNiuManager.QiNiuCB() {

					@Override
					public void progress(String key, double percent) {
						// percent runs from 0 to 1 and is scaled to the bar, so 0.42 becomes 42.
						progressBar.setProgress((int) (percent * 100));
					}



					@Override
					public boolean isProgress() {
						// The bar is looked up in the activity and made visible the first time
						// this is asked; the method then always returns true.
						if (progressBar == null) {
							progressBar = (ProgressBar) mBaseActivity.findViewById(R.id.tzgg_send_progress);
							progressBar.setVisibility(View.VISIBLE);
						}
						return true;
					}

					@Override
					public boolean isCancelled() {
						// An upload stops only when this flag is set. It is set when the
						// attachment is removed or the control is recycled.
						return mIsCancelQINiu.get();
					}

					@Override
					public void complete(String key, ResponseInfo info, JSONObject response) {
						// When the attachment was removed during the upload, the result is
						// dropped.
						if (photoItem == null) {
							return;
						}
						// 图片上传成功
						if (info.isOK()) {
							// Storing the key as the file name is what lets postServer include the
							// attachment. The message goes through myHandler, which was built
							// without a Looper and so handles it on the thread that constructed
							// the control.
							photoItem.setFileName(key);
							Message message = new Message();
							message.obj = key;
							message.what = 0;
							myHandler.sendMessage(message);
						} else {
							// On failure photoItem keeps an empty file name, so a later submit
							// leaves the attachment out.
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

					@Override
					public boolean isUpCompletion() {
						return true;
					}
				});
	}
	
	/**
	 * 将图片key发送到 服务器
	 * @param qiNiuToken
	 * @param key
	 */
	protected void uploadImgKey(QiNiuToken qiNiuToken, String key) {

		AsynEntity entity = new AsynEntity();
		entity.setCurAct(mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(BaseAsynResult.class);
		entity.setBussinessCode("00010108");
		entity.setProtocolCode("0001");
		// Save path and file name both become the upload key, the preview is refreshed, and the
		// record is posted with flag_upload_img, whose success branch does nothing.
		photoItem.setSavePath(key);
		photoItem.setFileName(key);
		Message message = new Message();
		message.obj = key;
		message.what = 0;
		myHandler.sendMessage(message);
		entity.setUserValue(photoItem);
		entity.setFlag(flag_upload_img);
		postServer(entity);
	}
	
	private Handler myHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A message with what 0 carries an upload key, which replaces the whole contents of
			// sendList before the preview is refreshed.
			if(msg.what == 0){
				String img = (String) msg.obj;
				sendList.clear();
				sendList.add(img);
				updateAdapter(sendList);
			}
		}
		
	};
	
	private void updateAdapter(List<String> s) {
		// Only the first key in the list is shown. Each upload replaces the list, so the preview
		// shows the latest key.
		if(s != null && s.size() > 0){
			// Each view and the activity are checked for null because onUserRecycle may already
			// have cleared them.
			if(tzgg_send_fujian_layout != null){
				tzgg_send_fujian_layout.setVisibility(View.VISIBLE);
			}
			
			if(tzgg_send_fujian_txt != null){
				tzgg_send_fujian_txt.setText(s.get(0));
			}
			
			if(mBaseActivity != null){
				// The thumbnail URL is the fujian_address string resource followed by the key,
				// passed through QiNiuImageUtil.getThumbnail.
				loadImg(QiNiuImageUtil.getThumbnail(mBaseActivity.getString(R.string.fujian_address) + s.get(0)) , tzgg_send_fujian_img);
			}
			
			if(progressBar != null){
				progressBar.setVisibility(View.GONE);
				
			}
		}
			
	}
	
	public void loadImg(String url, ImageView iv) {
		// Empty URLs are skipped. The same placeholder drawable is used while loading, for an
		// empty URL and on failure.
		if (!StringUtils.isEmpty(url)) {
			UniversalImageLoader.getInstance().getImageLoader().displayImage(url,
					iv,
					UniversalImageLoader.getInstance().displayOption(R.drawable.signin_local_gallry, R.drawable.signin_local_gallry, R.drawable.signin_local_gallry, 60), null);
		}
	}

	/**
	 * The host has to call this when the picker activity returns. Names, ids and class code are
	 * rebuilt from the map each time, and nothing changes while the map is null.
	 */
	public void onResume() {
		// 得到selectobject的文字
		if (map != null){
			tzgg_send_object_id = "";
			String noticeobjectsname = "";
			classcode = "";
			String type = (String) map.get("type");
			if ("1".equals(type)) { // 按班级
				List<ClassItem> stuArray = (List<ClassItem>) map.get("value");
				// objecttype must be a numeric string; 1, 2 and 3 pick the area label, and any
				// other value leaves it empty.
				int area = Integer.parseInt((String) map.get("objecttype"));
				
				classcode = "";
				String areaname = "";
				switch (area) {
				case 1: // 家长
					areaname = mBaseActivity.getResources().getString(R.string.jz);
					break;
				case 2: // 学生
					areaname = mBaseActivity.getResources().getString(R.string.xs);
					break;
				case 3: // 家长和学生
					areaname = mBaseActivity.getResources().getString(R.string.jzandxs);
					break;
				}
				for (int i = 0; i < stuArray.size(); i++) {
					ClassItem classItem = stuArray.get(i);
					if (classItem.isSelect()) {
						// Each selected class adds grade, class and area label followed by ",  ",
						// for example "G1C2 L,  ", and adds its class code with a comma to the id
						// list.
						noticeobjectsname += classItem.getGradename() + classItem.getClassname() + " " + areaname + ",  ";
						tzgg_send_object_id += classItem.getClasscode() + ",";
					}
				}
			} else if ("2".equals(type)) { // 按个人
				int area = Integer.parseInt((String) map.get("objecttype"));
				// For individual recipients the class code comes from the map; for class
				// recipients it stays empty.
				classcode = (String) map.get("classcode");
				switch (area) {
				case 1: // 家长
					String teacher = mBaseActivity.getResources().getString(R.string.jz);
					List<PersonParItem> par = (List<PersonParItem>) map.get("value");
					for (int i = 0; i < par.size(); i++) {
						PersonParItem parItem = par.get(i);
						if (parItem.isSelect()) {
							noticeobjectsname += parItem.getRealName() + ",  ";
							tzgg_send_object_id += parItem.getLoginID() + ",";
						}
					}
					break;
				case 2: // 学生
					String stusar = mBaseActivity.getResources().getString(R.string.xs);
					List<PersonStuItem> stulist = (List<PersonStuItem>) map.get("value");
					for (int i = 0; i < stulist.size(); i++) {
						PersonStuItem stuItem = stulist.get(i);
						if (stuItem.isSelect()) {
							noticeobjectsname += stuItem.getStuname() + ",  ";
							tzgg_send_object_id += stuItem.getStuid() + ",";
						}
					}
					break;
				}
			}
			// 去掉末尾的分隔符
			if (noticeobjectsname.length() >= 3) {
				// The separator ",  " is three characters long, so "Ann,  Bob,  " becomes "Ann,
				// Bob". The id list keeps its trailing comma.
				tzgg_send_input_object_txt.setText(noticeobjectsname.substring(0, noticeobjectsname.length() - 3));
			} else {
				tzgg_send_input_object_txt.setText(noticeobjectsname);
			}
		}
	}
}
