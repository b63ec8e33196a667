/*
 * Lets the user edit a saved notice and send it or save it again as a draft, starting from a
 * TZGGSendItem passed as the "activity_params" intent extra. Recipients are picked in
 * FSDXListActivity and come back as a SimpleEvent, which onEventMainThread stores in map; onResume
 * then turns the selected entries into the id and name strings. A picked picture is uploaded in
 * steps: gallery result, a storage token request (flag 18), a Qiniu upload, and then a handler
 * message that shows the uploaded key. Sending posts the form (flag 17) and on success requests
 * the notice list (flag 20). That list is posted on EventBus before the activity finishes. Every
 * server reply comes back through one AsynCallBack and is routed by the integer flag each request
 * sets.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import net.obbelor.boedutea.activity.FSDXListActivity;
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
import net.obbelor.boedutea.entity.QiNiuToken;
import net.obbelor.boedutea.entity.RequestFSDXListItem;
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
 * Holds the form state between user actions, so fields such as photoItem, map and isDraft are read
 * later by the asynchronous callbacks.
 */
public class TZGGManagerDraftControl extends BaseControl implements View.OnClickListener{
	
	private LinearLayout tzgg_fujian_img;
	private TextView tzgg_fujian_txt;
	private TZGGSendItem item;
	
	private Button tzgg_send_ok_btn;
	private LinearLayout tzgg_send_fujian_layout;

	private Button tzgg_send_canel_btn;
	private ListView mlv;
	private FuJianListAdapter mFJAdapter;
	private ImageView tzgg_send_fujian_del;
	private ImageView tzgg_send_fujian_img;
	private TextView tzgg_send_fujian_txt;
	private RequestRYQEntity photoItem;
	private List<String> sendList;
	private ImageView titleBack;
	private TextView tzgg_send_input_object_txt;
	private ImageView tzgg_add_object;
	/**
	 * Last recipient selection from the event bus, with its "value" entry holding a List of
	 * RequestFSDXListItem; null means no new selection was made, and postServer then keeps the
	 * draft's original recipients.
	 */
	private Map<String, Object> map;
	
	/**
	 * Selected login ids joined with commas by onResume, or the draft's object id copied in
	 * postServer when map is null.
	 */
	private String tzgg_send_object_id = "";
	private EditText tzgg_send_title_txt;
	private EditText tzgg_send_content_txt;
	/**
	 * Flags 17 to 21 tag each request so the shared callback in postServer(AsynEntity) can tell
	 * which reply arrived.
	 */
	private final int server_flag = 17;
	/**
	 * 0 for send and 1 for draft; set in onClick and read later when the save reply arrives and
	 * when the list is requested.
	 */
	private int isDraft;
	private int flag_qiniu_token = 18;
	private int flag_upload_img = 19;
	/**
	 * Written when a picture is picked and read when the upload starts, which happens after the
	 * token reply arrives.
	 */
	private volatile String mImgPath;
	private int mCurSelPosition;
	private int flag_tzgglist = 20;
	private final int del_flag = 21;
	private CreateAlbumWindow mWindow;
	private final String DEFAULT = "-1";

	/**
	 * Returned to the upload library through isCancelled; it starts false.
	 */
	private AtomicBoolean mIsCancelQINiu = new AtomicBoolean(false);
	
	@Override
	public void onEventMainThread(Object data) {
		if(data instanceof SimpleEvent) {
			SimpleEvent event = (SimpleEvent) data;
			if(event.getCode() == SimpleEvent.UserEventType.SendNoticeObjectAddList){
				map = (Map<String, Object>) event.getMsg();
			}
		}
	}
	
	@Override
	protected void onUserRecycle() {
		if(sendList!=null){
			sendList.clear();
			sendList=null;
		}
		if(photoItem!=null){
			photoItem=null;
		}
		if(map!=null){
			map.clear();
			map=null;
		}
		tzgg_add_object= null;
		tzgg_send_fujian_del= null;
		tzgg_send_fujian_img= null;
		tzgg_send_title_txt= null;
		tzgg_send_content_txt= null;
		tzgg_send_input_object_txt= null;
		tzgg_fujian_txt= null;
		tzgg_send_fujian_txt= null;
		tzgg_send_ok_btn= null;
		tzgg_send_canel_btn= null;
		tzgg_fujian_img= null;
		tzgg_send_fujian_layout= null;
		mFJAdapter= null;
	}

	@Override
	protected void onUserInit(View view) {
		initContent();
		initView();
	}

	/**
	 * Returns early without binding any view when no item was passed, and initView still
	 * dereferences item afterwards, so the extra is required.
	 */
	public void initContent() {
		
		// The draft being edited; its msgID identifies the record in every later update or delete
		// request.
		item = (TZGGSendItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");
		if (item == null) {
			return;
		}
		titleBack = (ImageView) mRootView.findViewById(R.id.tzgg_title_back);
		titleBack.setOnClickListener(this);
		tzgg_send_input_object_txt = (TextView) mRootView
				.findViewById(R.id.tzgg_send_input_object_txt);
		tzgg_send_input_object_txt.setOnClickListener(this);
		tzgg_send_title_txt = (EditText) mRootView
				.findViewById(R.id.tzgg_send_title_txt);
		tzgg_send_content_txt = (EditText) mRootView
				.findViewById(R.id.tzgg_send_content_txt);
		tzgg_fujian_img = (LinearLayout) mRootView
				.findViewById(R.id.tzgg_fujian_img);
		tzgg_fujian_img.setOnClickListener(this);
		tzgg_fujian_txt = (TextView) mRootView.findViewById(R.id.tzgg_fujian_txt);
		tzgg_fujian_txt.setOnClickListener(this);
		
		tzgg_send_ok_btn = (Button) mRootView.findViewById(R.id.tzgg_send_ok_btn);
		tzgg_send_ok_btn.setOnClickListener(this);
		tzgg_send_canel_btn = (Button) mRootView
				.findViewById(R.id.tzgg_send_canel_btn);
		tzgg_send_canel_btn.setOnClickListener(this);
		tzgg_add_object = (ImageView) mRootView.findViewById(R.id.tzgg_add_object);
		tzgg_add_object.setOnClickListener(this);
		
		mlv = (ListView) mRootView.findViewById(R.id.tzgg_send_fujian_list);
		mFJAdapter = new FuJianListAdapter(mBaseActivity);
		
		mlv.setAdapter(mFJAdapter);
		tzgg_send_title_txt.setText(item.getNoticeTitle());
		tzgg_send_content_txt.setText(item.getNoticeContent());
		tzgg_send_input_object_txt.setText(item.getSendObjectName());

	}

	/**
	 * Must run after initContent, because it reads item to decide whether the existing attachment
	 * is shown.
	 */
	public void initView() {
		sendList =  new ArrayList<String>();
		tzgg_send_fujian_layout = (LinearLayout) mRootView
				.findViewById(R.id.tzgg_send_fujian_layout);
		tzgg_send_fujian_del = (ImageView) mRootView
				.findViewById(R.id.tzgg_send_fujian_del);
		tzgg_send_fujian_del.setOnClickListener(this);
		tzgg_send_fujian_img = (ImageView) mRootView
				.findViewById(R.id.tzgg_send_fujian_img);

		tzgg_send_fujian_txt = (TextView) mRootView
				.findViewById(R.id.tzgg_send_fujian_txt);
		
		// 只显示支持的图片格式的附件
		if(!"".equals(item.getNoticeFile()) && !"0".equals(item.getNoticeFile()) && item.getFileType() != null && !"".equals(item.getFileType())
				&& (AppConsts.SUPPORT_IMG_TYPE[0].equals(item.getFileType()) || AppConsts.SUPPORT_IMG_TYPE[1].equals(item.getFileType()) || AppConsts.SUPPORT_IMG_TYPE[2].equals(item.getFileType()) || AppConsts.SUPPORT_IMG_TYPE[3].equals(item.getFileType()))){
			// Reached only for a non-empty noticeFile other than "0" whose file type equals one of
			// the first four SUPPORT_IMG_TYPE entries; any other attachment stays hidden and
			// photoItem stays null.
			tzgg_send_fujian_layout.setVisibility(View.VISIBLE);
			tzgg_send_fujian_txt.setText(item.getAttachName());
			loadImg(item.getAttachPath(), tzgg_send_fujian_img);
			photoItem = new RequestRYQEntity();
			photoItem.setFileName(item.getAttachName());
			// 文件格式 app的查看方式
			photoItem.setFiletype(item.getFileType());
			// 文件的地址 通过七牛下载的地址
			photoItem.setSavePath(item.getAttachName());

			// File.length returns 0 when the attach path names no local file, so a remote path
			// gives a size of "0".
			File file = new File(item.getAttachPath());
			long flen = file.length();
			photoItem.setFileSize(flen + "");
		}
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tzgg_add_object:
			intentSelectFragment();
			break;
		case R.id.tzgg_title_back:
			mBaseActivity.finish();
			break;
		case R.id.tzgg_fujian_img:
			GallerySelectUtils.getInstance().showSelectPhoto(mBaseActivity);
			break;
		case R.id.tzgg_send_input_object_txt:
			intentSelectFragment();
			break;
		case R.id.tzgg_fujian_txt:
			GallerySelectUtils.getInstance().showSelectPhoto(mBaseActivity);
			break;
		case R.id.tzgg_send_fujian_del:
			// Removing the preview clears only photoItem, so postServer falls back to the draft's
			// own noticeFile value.
			photoItem=null;
			tzgg_send_fujian_txt.setText("");
			tzgg_send_fujian_img.setImageResource(R.drawable.signin_local_gallry);
			tzgg_send_fujian_layout.setVisibility(View.GONE);
			break;
		case R.id.tzgg_send_ok_btn://保存后跳转
			isDraft = 0;
			if(tzgg_send_input_object_txt.getText().toString() ==null||"".equals(tzgg_send_input_object_txt.getText().toString())){
				Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qxzfsdx), Toast.LENGTH_SHORT).show();
				return;
			}
			if(tzgg_send_title_txt.getText().toString() ==null||"".equals(tzgg_send_title_txt.getText().toString())){
				Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrtzggbt), Toast.LENGTH_SHORT).show();
				return;
			}
			if(tzgg_send_content_txt.getText().toString() ==null||"".equals(tzgg_send_content_txt.getText().toString())){
				Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrtzggnr), Toast.LENGTH_SHORT).show();
				return;
			}
			// The first argument is not read by postServer(String, int); the tag becomes the
			// isdraft field.
			postServer(DEFAULT, isDraft);
			break;
		case R.id.tzgg_send_canel_btn://保存草稿
			isDraft = 1;
			if(tzgg_send_input_object_txt.getText().toString() ==null||"".equals(tzgg_send_input_object_txt.getText().toString())){
				Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qxzfsdx), Toast.LENGTH_SHORT).show();
				return;
			}
			if(tzgg_send_title_txt.getText().toString() ==null||"".equals(tzgg_send_title_txt.getText().toString())){
				Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrtzggbt), Toast.LENGTH_SHORT).show();
				return;
			}
			if(tzgg_send_content_txt.getText().toString() ==null||"".equals(tzgg_send_content_txt.getText().toString())){
				Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrtzggnr), Toast.LENGTH_SHORT).show();
				return;
			}
			postServer(DEFAULT, isDraft);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Passes the current selection, or an empty list when nothing has been picked yet, so the
	 * picker can show earlier choices.
	 */
	public void intentSelectFragment(){
		Intent intent = new Intent(mBaseActivity,FSDXListActivity.class);
		if(map != null){
			intent.putExtra("value", (Serializable) (List) map.get("value"));
			intent.putExtra("key", "notice");
		}else {
			intent.putExtra("value", (Serializable) new ArrayList<RequestFSDXListItem>());
			intent.putExtra("key", "notice");
		}
		mBaseActivity.startActivity(intent);
	}

	/**
	 * Builds an update request for the existing msgID with business code 00010085; tag 0 and tag 1
	 * set the same msgid and flag and differ only in isdraft.
	 */
	public void postServer(String str, int tag){

		AsynEntity asyn = new AsynEntity();
		asyn.setCurAct(mBaseActivity);
		asyn.setLoadType(AsynEntity.LoadingType.User);
		asyn.setBackType(BaseAsynResult.class);
		asyn.setBussinessCode("00010085");
		asyn.setProtocolCode("0001");
		// 封装请求数据
		TZGGSendParam param = new TZGGSendParam();
		if(tag == 0){
			param.setMsgid(item.getMsgID() + "");
            param.setFlag("update");
		}else if(1==tag){
			param.setMsgid(item.getMsgID() + "");
            param.setFlag("update");
		}
		param.setSendid("");

		// A fresh selection switches to send type "2" and object type "5" with the ids gathered in
		// onResume; without one, the type fields and object id come from the loaded draft.
		if(map == null){
			param.setSendtype(item.getSendType());
			param.setSendobjecttype(item.getSendObjectType());
			tzgg_send_object_id = item.getObjectID();
		}else {
			param.setSendtype("2");
			param.setSendobjecttype("5");
		}
		param.setGrouptype("2");
		// trim removes only whitespace, so a selection of ids 7 and 9 is sent as "7,9," with its
		// trailing comma.
		param.setObjectid(tzgg_send_object_id.trim());
		param.setObjectname(tzgg_send_input_object_txt.getText().toString());
		param.setSelectclass("");
		param.setNoticetype("1");
		param.setNoticetitle(tzgg_send_title_txt.getText().toString());
		param.setNoticecontent(tzgg_send_content_txt.getText().toString());
		param.setIsable("0"); // 是否提醒
		param.setIsdraft(tag+"");
		// A new or kept picture sends noticefile "1", a new one only once its upload has finished.
		// savepath takes the file name, which after a finished upload holds the storage key.
		if(photoItem != null && !StringUtils.isEmpty(photoItem.getFileName())){
			param.setNoticefile("1");
			// 文件名称
			param.setFilename(photoItem.getFileName());
			// 文件大小
			param.setFilesize(photoItem.getFileSize());
			// 文件格式 app的查看方式
			param.setFiletype(photoItem.getFiletype());
			// 文件的地址 通过七牛下载的地址
			param.setSavepath(photoItem.getFileName());
		}else{
			// No usable photoItem, or one still uploading with an empty file name, sends the
			// draft's original noticeFile flag with all file fields blank.
			if(item.getNoticeFile() != null && !"".equals(item.getNoticeFile()) ){
				param.setNoticefile(item.getNoticeFile());
				// 文件名称
				param.setFilename("");
				// 文件大小
				param.setFilesize("");
				// 文件格式 app的查看方式
				param.setFiletype("");
				// 文件的地址 通过七牛下载的地址
				param.setSavepath("");
			}else {
				// A draft with no noticeFile sends every attachment field empty.
				param.setNoticefile("");
				// 文件名称
				param.setFilename("");
				// 文件大小
				param.setFilesize("");
				// 文件格式 app的查看方式
				param.setFiletype("");
				// 文件的地址 通过七牛下载的地址
				param.setSavepath("");
			}
		}

		// The reply comes back with server_flag, which clears the form and triggers getTZGGList.
		asyn.setUserValue(param);
		asyn.setFlag(server_flag);
		postServer(asyn);

	}
	
	/**
	 * Requests the list for the same draft state just saved (msgid "-1"), so the event posted on
	 * success matches the tab the notice went to.
	 */
	public void getTZGGList() {
		AsynEntity asyn = new AsynEntity();
		asyn.setCurAct(mBaseActivity);
		asyn.setLoadType(AsynEntity.LoadingType.User);
		asyn.setBackType(ResultTZGG.class);
		asyn.setBussinessCode("00010089");
		asyn.setProtocolCode("0001");
		// 封装请求数据
		TZGGRequestParam param = new TZGGRequestParam();
		param.setMsgid("-1");
		param.setLoginId(UserInfoCache.getInstance().getLOGINID());
		param.setIsdraft(isDraft+"");
		param.setNoticeTitle("");

		asyn.setUserValue(param);
		asyn.setFlag(flag_tzgglist);
		postServer(asyn);
	}
	
	public void delTZGGDraft() {
		AsynEntity asyn = new AsynEntity();
		asyn.setCurAct(mBaseActivity);
		asyn.setLoadType(AsynEntity.LoadingType.User);
		asyn.setBackType(BaseAsynResult.class);
		asyn.setBussinessCode("00010101");
		asyn.setProtocolCode("0001");
		// 封装请求数据
		TZGGItemDelAndCancelParam param = new TZGGItemDelAndCancelParam();
		// Message ids are sent with a trailing semicolon, e.g. msgID 42 gives "42;".
		param.setMsgids(item.getMsgID() + ";");
		asyn.setUserValue(param);
		asyn.setFlag(del_flag);
		postServer(asyn);
	}
	
	
	/**
	 * All requests share this callback; loading and error prompts are handled here only for flags
	 * 17, 18 and 19, so the list and delete requests show none of them from this control.
	 */
	public void postServer(AsynEntity asynEntity) {

		AsynServerManager.getInstance().postServer(asynEntity,
				new AsynCallBack() {
					
					@Override
					public void onServerSuc(Object result, int flag) {
						// On a successful save the inputs and preview are reset and photoItem is
						// dropped before the toast picks its text from isDraft.
						if(server_flag == flag) {
							tzgg_send_input_object_txt.setText("");
							tzgg_send_title_txt.setText("");
							tzgg_send_content_txt.setText("");
							tzgg_send_fujian_txt.setText("");
							tzgg_send_fujian_img.setImageResource(R.drawable.signin_local_gallry);
							tzgg_send_fujian_layout.setVisibility(View.GONE);
							photoItem = null;
							
							if(isDraft == 0){
								ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.tzggfbcg));
							}else if(1 == isDraft){
								ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.tzggcgfbcg));
							}
							// The activity is finished only later, when the list reply arrives; if
							// that request fails the screen stays open with an empty form.
							getTZGGList();
						}else if(flag_upload_img == flag) {
						}else if(flag_qiniu_token == flag){
							// Only the first token in the reply is used for the upload.
							ResultQiNiuToken myresult = (ResultQiNiuToken) result;
							uploadToQNByTask(myresult.getData().get(0));
						} else if (flag_tzgglist == flag) {
							// Subscribers receive a map with "key" set to "0" or "1" for sent or
							// draft and "value" set to the returned list.
							ResultTZGG resultTZGG = (ResultTZGG) result;
							Map<String, Object> map = new HashMap<>();
							map.put("key", isDraft + "");
							map.put("value", resultTZGG.getData());
							SimpleEvent event = new SimpleEvent();
							event.setCode(SimpleEvent.UserEventType.NoticeAddList);
							event.setMsg(map);
							EventBus.getDefault().post(event);
							mBaseActivity.finish();
						}else if (del_flag == flag) {
							// After a delete, the list activity is started fresh instead of
							// returning a result.
							mBaseActivity.startActivity(new Intent(mBaseActivity, TZGGActivity.class));
							mBaseActivity.finish();
						}
					}
					
					@Override
					public void onServerComplete(int flag) {
					}
					
					@Override
					public AsynEntity.PromptType onException(int flag) {
						// hiddenException is called only for the save, upload and token requests;
						// every other flag gets the default prompt.
						if(server_flag == flag || flag_upload_img == flag || flag_qiniu_token == flag) {
							hiddenException();
						}
						return AsynEntity.PromptType.Default;
					}
					
					@Override
					public void showLoading(int flag) {
						if(server_flag == flag || flag_upload_img == flag || flag_qiniu_token == flag) {
							TZGGManagerDraftControl.this.showLoading(null, R.string.loadingtext_prompt);
						}
					}
					
					@Override
					public void hiddenLoading(int flag) {
						if(server_flag == flag || flag_upload_img == flag || flag_qiniu_token == flag) {
							hideLoading();
						}
					}
					
					@Override
					public AsynEntity.PromptType onEmpty(int flag) {
						return AsynEntity.PromptType.Default;
					}
				});
	}
	
	
	/**
	 * Wraps the activity result so the gallery helper can decide whether it belongs to its own
	 * photo request.
	 */
	public void onChildrenResult(int requestCode, int resultCode, Intent result) {
		ActivityResult activityResult = new ActivityResult();
		activityResult.setIntent(result);
		activityResult.setRequestCode(requestCode);
		activityResult.setResultCode(resultCode);
		onControlResult(activityResult);
	}
	
	/**
	 * 具体的处理逻辑
	 * 
	 * @param activityResult
	 */
	private void onControlResult(ActivityResult activityResult) {
		// showPath is called only when the helper resolves a picture path; this is where the
		// upload chain starts.
		GallerySelectUtils.getInstance().onActivityResult(null,
				activityResult.getRequestCode(),
				activityResult.getResultCode(), activityResult.getIntent(),
				mBaseActivity, new GallerySelectUtils.PhotoCB() {

					@Override
					public void showPath(String showPath) {
						mImgPath = showPath;
				          photoItem = new RequestRYQEntity();  
				          // The empty file name keeps postServer from treating the picture as
				          // attached until the upload replaces it with the storage key.
				          photoItem.setFileName("");
				            File file = new File(mImgPath);  
				            long flen = file.length();  
				  
				            photoItem.setFileSize(flen+"");  
				            int dot = file.getName().lastIndexOf(".");
				            // The type keeps the dot, e.g. "a.jpg" gives ".jpg"; a name without a
				            // dot gives "".
				            photoItem.setFiletype(dot >= 0 ? file.getName().substring(dot) : "");
				            // The token reply arrives with flag_qiniu_token and is passed on to
				            // uploadToQNByTask.
				            getServerQNToken();
					}
				});

	}
	
	/**
	 * Sends no parameters; only the business code selects the token request.
	 */
	private void getServerQNToken() {
		AsynEntity asyn = new AsynEntity();
		asyn.setCurAct(mBaseActivity);
		asyn.setLoadType(AsynEntity.LoadingType.User);
		asyn.setBackType(ResultQiNiuToken.class);
		asyn.setBussinessCode("00010013");
		asyn.setProtocolCode("0001");
		asyn.setUserValue(null);
		asyn.setFlag(flag_qiniu_token);
		postServer(asyn);
	}
	
	protected void uploadToQNByTask(final QiNiuToken token) {
		// Defaults to the first SUPPORT_IMG_TYPE1 entry and switches to the first entry the path
		// ends with.
		String suffix = AppConsts.SUPPORT_IMG_TYPE1[0];
		for (String type : AppConsts.SUPPORT_IMG_TYPE1) {
			if(mImgPath.endsWith(type)) {
				suffix = type;
				break;
			}
		}
		// The key joins account, current milliseconds and suffix, e.g. account A, time T and
		// suffix S give "ATS", so repeated uploads by one user get distinct keys.
		String key = UserInfoCache.getInstance().getAccount() + System.currentTimeMillis() + suffix;
		QiNiuManager.getInstance().uploadSimpleFile(mImgPath, key, String.valueOf(token.getPhotoToken()), new QiNiuManager.QiNiuCB() {
			
			@Override
			public boolean isCancelled() {
				// The upload library polls this to decide whether to stop.
				return mIsCancelQINiu.get();
			}
			
			@Override
			public void progress(String key, double percent) {
			}
			
			@Override
			public void complete(String key, ResponseInfo info, JSONObject response) {
				// If the attachment was removed or the form was reset while uploading, the result
				// is ignored.
				if(photoItem == null) {
					return;
				}
				// The file name is updated on this thread, and the handler message then adds the
				// key to sendList and refreshes the preview on the handler's thread.
				if(info.isOK()) {
					//上传成功 更新附件列表
					photoItem.setFileName(key);
					Message msg = new Message();
					msg.obj = key;
					msg.what = 0;
					myHandler.sendMessage(msg);
				} else {
					// Failures show the library's error text and hide the loading prompt from the
					// UI thread, since this callback may run elsewhere.
					mBaseActivity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							ToastUtils.show(mBaseActivity, info.error);
							hideLoading();
						}
					});
				}
			}

			@Override
			public boolean isProgress() {
				return false;
			}

			@Override
			public boolean isUpCompletion() {
				return true;
			}
		});
	}

	/**
	 * Stores the key as both save path and file name, shows it through the handler, then posts
	 * photoItem with code 00010108 under flag_upload_img, whose success branch does nothing.
	 */
	protected void uploadImgKey(QiNiuToken token, String key) {
		AsynEntity asyn = new AsynEntity();
		asyn.setCurAct(mBaseActivity);
		asyn.setLoadType(AsynEntity.LoadingType.User);
		asyn.setBackType(BaseAsynResult.class);
		asyn.setBussinessCode("00010108");
		asyn.setProtocolCode("0001");
		
		// 封装请求数据
		// 文件的地址 通过七牛下载的地址
		photoItem.setSavePath(key);
		photoItem.setFileName(key);
		Message msg = new Message();
		msg.obj = key;
		msg.what = 0;
		myHandler.sendMessage(msg);
		asyn.setUserValue(photoItem);
		asyn.setFlag(flag_upload_img);
		postServer(asyn);

	}

	/** 显示第一个附件的缩略图 */
	private void updateAdapter(List<String> sendList) {
		// Only the first key is shown; later uploads are added to the list without changing the
		// preview.
		if(sendList != null && sendList.size()>0){
			tzgg_send_fujian_layout.setVisibility(View.VISIBLE);
			tzgg_send_fujian_txt.setText(sendList.get(0));
			// The thumbnail URL is the fujian_address string resource followed by the key, passed
			// through QiNiuImageUtil.getThumbnail.
			String url=QiNiuImageUtil.getThumbnail(
					mBaseActivity.getString(R.string.fujian_address)
							+ sendList.get(0));
			loadImg(url, tzgg_send_fujian_img);
		}
	}
	
	public void loadImg(String url, ImageView imgView) {
		// Empty urls are skipped, leaving whatever image the view already shows; the same
		// placeholder is used for loading, empty and failed states.
		if (!StringUtils.isEmpty(url)) {
			UniversalImageLoader.getInstance().getImageLoader().displayImage(url, imgView,
					UniversalImageLoader.getInstance().displayOption(R.drawable.signin_local_gallry,
							R.drawable.signin_local_gallry,R.drawable.signin_local_gallry, 60), null);
		}
	}
	
	/**
	 * Handler临时view
	 */
	private Handler myHandler = new Handler() {
		// Message 0 carries an uploaded key in obj; any other what value is ignored.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				String s =(String)msg.obj;
				sendList.add(s);
				updateAdapter(sendList);
				break;
			}
		};
	};

	/**
	 * Rebuilds recipients from map each time the screen resumes. For selected entries with ids 7,
	 * 9 and names A, B this gives object id "7,9," and shown text "A,B"; an empty selection blanks
	 * both.
	 */
	public void onResume() {
		String tzgg_selct_text = "";
		if(map != null){
			// 发送对象
			tzgg_send_object_id = "";
			// Assumes the event map always has a "value" list; a missing entry would fail on
			// size().
			List<RequestFSDXListItem> list = (List<RequestFSDXListItem>) map.get("value");
			for (int i = 0; i < list.size(); i++) {
				RequestFSDXListItem item = list.get(i);
				if (item.isSelect()) {
					tzgg_send_object_id += (item.getLoginId() + ",");
					tzgg_selct_text += (item.getRealName() + ",");
				}
			}
			// 显示名称
			if (tzgg_selct_text.length() > 0) {
				// Drops the last trailing comma only from the shown names; the id string keeps its
				// trailing comma.
				tzgg_send_input_object_txt.setText(tzgg_selct_text.substring(0, tzgg_selct_text.length() - 1));
			} else {
				tzgg_send_input_object_txt.setText(tzgg_selct_text);
			}
		}
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}

}
