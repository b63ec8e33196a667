/*
 * Runs the personal "我的" page: it binds the page's views, sends each click to another screen, lets
 * an account that holds several roles log in again under another role, and uploads a new avatar.
 * The avatar upload is a chain. onControlResult receives the picked image, uploadImg asks the
 * server for an upload token, AsynTask sends the file through QiNiuManager, and uploadImgKey
 * reports the key before the cache and image are updated. Every server call goes through
 * postServer, whose single callback tells requests apart by the integer flag set on each
 * AsynEntity. Two okhttp requests to the yun-school host decide whether MyPhotoActivity or
 * TeaInfoConnectionActivity opens.
 */
package net.obbelor.boedutea.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import miky.android.common.util.PreferencesUtils;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.AboutActivity;
import net.obbelor.boedutea.activity.AccountSecurityActivity;
import net.obbelor.boedutea.activity.CustomerServiceActivity;
import net.obbelor.boedutea.activity.MainManagerActivity;
import net.obbelor.boedutea.activity.MyPhotoActivity;
import net.obbelor.boedutea.activity.OpenVipActivity;
import net.obbelor.boedutea.activity.PrivacyPolicyActivity;
import net.obbelor.boedutea.activity.SysInfosActivity;
import net.obbelor.boedutea.activity.TeaInfoConnectionActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.bean.jspj.StuInfoBean;
import net.obbelor.boedutea.bean.teaInfoConnect.TeacherDetailInfoBean;
import net.obbelor.boedutea.consts.AppConsts;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.control.base.TaskEntity;
import net.obbelor.boedutea.data.cache.StudentCache;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.ActivityResult;
import net.obbelor.boedutea.entity.QiNiuToken;
import net.obbelor.boedutea.entity.RequestLogin;
import net.obbelor.boedutea.entity.RequestSerialNumberItem;
import net.obbelor.boedutea.entity.ResultQiNiuToken;
import net.obbelor.boedutea.entity.ResultUserInfo;
import net.obbelor.boedutea.entity.SelectSingleItem;
import net.obbelor.boedutea.entity.enumtype.OSType;
import net.obbelor.boedutea.entity.enumtype.RoleType;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.entity.server.User;
import net.obbelor.boedutea.function.easemob.HXSDKManager;
import net.obbelor.boedutea.function.qiniu.QiNiuManager;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.GalleryObtainUtil;
import net.obbelor.boedutea.utils.Gson_Util;
import net.obbelor.boedutea.utils.UniversalImageLoader;
import net.obbelor.boedutea.view.loading.LoadingView;
import net.obbelor.boedutea.view.window.SelectSingleItemWindow;
import net.obbelor.boedutea.view.window.SelectTitleWindow;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.util.TextUtils;
import org.json.JSONObject;

/**
 * BaseControl drives the lifecycle: onUserInit builds the title and views, and onUserRecycle
 * releases them. View fields are therefore null outside that window. onEventMainThread receives
 * posted objects and handles only SimpleEvent.
 */
public class MyControl extends BaseControl implements View.OnClickListener
{
	
	private TextView mMyInfo, mSetting, mAccount, mAbout, mVIP, mQuestion, mShop;
	private FrameLayout mNewLayout;
	private RelativeLayout mLayout;
	/**
	 * Title bar holder, created by initTitle only while null and released by recycleTitle.
	 */
	private CommonTitleHolder mCommonTitle;
	
	/**
	 * Task type tag for the background upload; AsynTask compares TaskEntity.getType() with it
	 * before uploading.
	 */
	private int qiniu_upload = 17;
	
	/**
	 * Each request passed to postServer carries one of these flags so the shared callback can tell
	 * the token request, the portrait update and the re-login apart; the values must stay
	 * distinct.
	 */
	private int token_flag = 33;
	private int icon_flag = 49;
	private int server_flag = 65;
	
	private ImageView mImg;
	private ImageView mIcon;
	/**
	 * Path of the picked image. It is volatile so the write in uploadImg is visible to the thread
	 * that runs AsynTask.doInBG, which reads it in uploadImgToQN.
	 */
	private volatile String mImgPath;
	/**
	 * Full portrait URL (token path plus upload key), set by uploadImgKey; it reaches the cache
	 * and mImg only when the icon_flag request succeeds.
	 */
	private String mIconUrl;
	/**
	 * Index in roles of the cached role, used as the preselected item of SelectSingleItemWindow;
	 * it stays 0 when no role matches.
	 */
	private int selectedIndex = 0;
	private TextView userName;
	private TextView fragmentmyCustomerService;
	private TextView fragmentmyYs;
	private TextView fragmentmyMyInfo;

	/**
	 * String resource ids for the login text of each role the account holds; 0 means the account
	 * lacks that role. initTitle fills them and popAlert hands them to SelectTitleWindow.
	 */
	private int roleStrFive;
	private int roleStrSix;
	private int roleStrSeven;
	
	private String role;
	
	private int flag_serial_number = 81;
	/**
	 * Role choices built by initTitle, pairing type i with label i; it stays null when ROLETYPES
	 * or ROLELABELS is empty, which sends the right title button to popAlert.
	 */
	private List<SelectSingleItem> roles;
	
	/**
	 * Set by the back action of the token-step loading view and polled by QiNiuManager through
	 * isCancelled; uploadImg resets it to false for each new upload.
	 */
	private AtomicBoolean mIsCancelQINiu = new AtomicBoolean(false);
	
	@Override
	protected void onUserRecycle()
	{
		// Releases the title first, then the views; both helpers null their fields, so a second
		// call does nothing.
		recycleTitle();
		recycleView();
	}
	
	@Override
	protected void onUserInit(View view)
	{
		// Needs mRootView to exist, because every lookup in initTitle and initView goes through
		// it.
		initContent();
	}
	
	@Override
	protected void onUserConfigChanged(Configuration newConfig)
	{
		
	}
	
	private void initContent()
	{
		initTitle();
		initView();
	}
	
	private void initView()
	{

		// All lookups go through mRootView; a missing id returns null and the later
		// setOnClickListener calls would throw.
		fragmentmyCustomerService = (TextView)mRootView.findViewById(R.id.fragmentmy_customer_service);
		mImg = (ImageView)mRootView.findViewById(R.id.fragmentmy_persionimg);
		mIcon = (ImageView)mRootView.findViewById(R.id.fragmentmy_vip_icon);
		mMyInfo = (TextView)mRootView.findViewById(R.id.fragmentmy_name);
		mSetting = (TextView)mRootView.findViewById(R.id.fragmentmy_setting);
		mAccount = (TextView)mRootView.findViewById(R.id.fragmentmy_account);
		mAbout = (TextView)mRootView.findViewById(R.id.fragmentmy_about);
		mQuestion = (TextView)mRootView.findViewById(R.id.fragmentmy_question);
		mShop = (TextView)mRootView.findViewById(R.id.fragmentmy_shop);
		mVIP = (TextView)mRootView.findViewById(R.id.fragmentmy_vip);

		fragmentmyMyInfo = (TextView)mRootView.findViewById(R.id.fragmentmy_myInfo);

		mNewLayout = (FrameLayout)mRootView.findViewById(R.id.fragmentmy_new);
		mLayout = (RelativeLayout)mRootView.findViewById(R.id.fragmentmy_infolayout);
		mVIP.setVisibility(View.GONE);
		userName = (TextView) mRootView.findViewById(R.id.user_name);
		userName.setText(UserInfoCache.getInstance().getUserName());
		// The info entry is made visible only when no yun-school URL is cached; otherwise it keeps
		// its layout visibility.
		if(TextUtils.isEmpty(UserInfoCache.getInstance().getYUN_URL())){
			fragmentmyMyInfo.setVisibility(View.VISIBLE);
		}

		fragmentmyYs = (TextView) mRootView.findViewById(R.id.fragmentmy_ys);
		fragmentmyYs.setOnClickListener(this);
		fragmentmyMyInfo.setOnClickListener(this);

		mImg.setOnClickListener(this);
		mMyInfo.setOnClickListener(this);
		mSetting.setOnClickListener(this);
		mAccount.setOnClickListener(this);
		mAbout.setOnClickListener(this);
		mQuestion.setOnClickListener(this);
		mShop.setOnClickListener(this);
		mVIP.setOnClickListener(this);
		mLayout.setOnClickListener(this);
		fragmentmyCustomerService.setOnClickListener(this);
		
		// The new-version badge starts from a stored preference (default false); NewVersion events
		// toggle it afterwards.
		if (PreferencesUtils.getBoolean(mBaseActivity, "newversion_prompt", false))
		{
			mNewLayout.setVisibility(View.VISIBLE);
		}
		
		// Members never see the VIP entry. Non-members lose the VIP icon, which a later VIPState
		// event shows again once the cache reports membership.
		if (UserInfoCache.getInstance().isMEMBER())
		{
			mVIP.setVisibility(View.GONE);
		}
		else
		{
			mIcon.setVisibility(View.GONE);
		}
	}
	
	private void updateInfo()
	{
		// Empty cached values leave the current image and text untouched. updateFromParent calls
		// this, so mImg and mMyInfo must already be bound.
		if (!android.text.TextUtils.isEmpty(UserInfoCache.getInstance().getUserIcon()))
		{
			loadImg(UserInfoCache.getInstance().getUserIcon(), mImg);
		}
		if (!TextUtils.isEmpty(UserInfoCache.getInstance().getUserName()))
		{
			mMyInfo.setText(UserInfoCache.getInstance().getUserName());
		}
	}
	
	private void recycleView()
	{
		// Each view drops this control as its listener before the reference is cleared, so the
		// views stop pointing back at the control.
		if (mImg != null)
		{
			mImg.setOnClickListener(null);
			mImg = null;
		}
		if (mMyInfo != null)
		{
			mMyInfo.setOnClickListener(null);
			mMyInfo = null;
		}
		if (mSetting != null)
		{
			mSetting.setOnClickListener(null);
			mSetting = null;
		}
		if (mAccount != null)
		{
			mAccount.setOnClickListener(null);
			mAccount = null;
		}
		if (mAbout != null)
		{
			mAbout.setOnClickListener(null);
			mAbout = null;
		}
		if (mQuestion != null)
		{
			mQuestion.setOnClickListener(null);
			mQuestion = null;
		}
		if (mShop != null)
		{
			mShop.setOnClickListener(null);
			mShop = null;
		}
		if (mVIP != null)
		{
			mVIP.setOnClickListener(null);
			mVIP = null;
		}
	}
	
	private void recycleTitle()
	{
		if (mCommonTitle != null)
		{
			mCommonTitle.recycle();
			mCommonTitle = null;
		}
	}
	
	private void initTitle()
	{
		// The whole build runs once; calling again while mCommonTitle is set does nothing.
		if (mCommonTitle == null)
		{
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			mCommonTitle.getLeft().setVisibility(View.GONE);
			mCommonTitle.setTitle("我的");
			if(!TextUtils.isEmpty(UserInfoCache.getInstance().getROLETYPES())) {
				// ROLETYPES and ROLELABELS are comma-separated lists read in parallel. For
				// example, types "5,6" with labels "A,B" give two items, and a cached role of 6
				// sets selectedIndex to 1.
				String[] roleValues = UserInfoCache.getInstance().getROLETYPES().split(",");
				String roleLabels = UserInfoCache.getInstance().getROLELABELS();
				if(!TextUtils.isEmpty(roleLabels)) {
					String[] roleTexts = roleLabels.split(",");


					roles = new ArrayList<>();


					for(int i = 0; i< roleTexts.length; i++){

						// The loop runs over the labels, so more labels than types throws
						// ArrayIndexOutOfBoundsException. A blank or non-numeric type throws
						// NumberFormatException.
						if(UserInfoCache.getInstance().getRole()==Integer.valueOf(roleValues[i])){
							this.selectedIndex = i;
						}
						SelectSingleItem selectSingleItem = new SelectSingleItem();
						selectSingleItem.setValue(roleValues[i]);
						selectSingleItem.setText(roleTexts[i]);
						roles.add(selectSingleItem);
					}
				}




				// For multi-role accounts, records the login text id of each held role for the
				// fallback window in popAlert.
				if(roleValues.length > 1){
					mCommonTitle.getRight().setVisibility(View.VISIBLE);
					mCommonTitle.getRight().setText(mBaseActivity.getResources().getString(R.string.qhzh));
					// 记录账号拥有的各角色对应的登录文字
					for(String role : roleValues){
						// Blank entries, such as the middle one in "5,,6", are skipped before
						// parsing.
						if(!TextUtils.isEmpty(role)){
							if(Integer.parseInt(role) == RoleType.Teacher.value()){
								roleStrFive = R.string.teacherlogin;
							}else if(Integer.parseInt(role) == RoleType.Manager.value()){
								roleStrSix = R.string.managerlogin;
							}else if(Integer.parseInt(role) == RoleType.Master.value()){
								roleStrSeven = R.string.masterlogin;
							}
						}
					}
				}
			}
			mCommonTitle.getRight().setVisibility(View.INVISIBLE);
			
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB()
			{
				
				@Override
				public void clickRight(View v)
				{
					// The list window built from the labels is preferred. Without labels, the
					// fixed three-option window from popAlert is used with the text ids recorded
					// above.
					if(roles != null && roles.size()>0) {
						new SelectSingleItemWindow(mBaseActivity, roles, selectedIndex, new SelectSingleItemWindow.SelectSingleItemCB() {
							@Override
							public void onSelect(int position) {
								// The position indexes roles, so the chosen item's value, e.g.
								// "6", becomes the role of the new login.
								reStartLogin(MyControl.this.roles.get(position).getValue());
							}
						}).show();
					}else{
						popAlert(mBaseActivity, R.string.alert_title, R.string.alert_content, MyControl.this.roleStrFive, MyControl.this.roleStrSix, MyControl.this.roleStrSeven);
					}
				}
				
				@Override
				public void clickLeft(View v)
				{

				}
			});
		}
	}
	
	/**
	 * 弹出角色选择窗口，切换到所选角色重新登录
	 */
	public void popAlert(Context context, int tips, int content, int roleStrFive, int roleStrSix, int roleStrSeven)
	{
		// Each item maps to a fixed role value: item 1 to "5", item 2 to "6", item 3 to "7".
		// Picking the role that is already cached only shows a toast and sends no request.
		SelectTitleWindow selectTitleWindow = new SelectTitleWindow(context, new SelectTitleWindow.ConfirmWindowCB()
		{

			@Override
			public void onClickItem2() {
				if(UserInfoCache.getInstance().getRole() == RoleType.Manager.value()){
					ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.dqsgly));
					return;
				}
				reStartLogin("6");
			}

			@Override
			public void onClickItem1() {
				if(UserInfoCache.getInstance().getRole() == RoleType.Teacher.value()){
					ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.dqsls));
					return;
				}
				reStartLogin("5");
			}

			@Override
			public void onClickItem3() {
				if(UserInfoCache.getInstance().getRole() == RoleType.Master.value()){
					ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.dqsxz));
					return;
				}
				reStartLogin("7");
			}

		});
		// Ids stay 0 for roles that initTitle did not find in ROLETYPES.
		selectTitleWindow.setStr(roleStrFive, roleStrSix, roleStrSeven);
		selectTitleWindow.show();
	}
	
	public void updateFromParent()
	{
		// Refreshes the avatar and name. For the teacher role it then posts a MyComplete
		// SimpleEvent on the default EventBus.
		updateInfo();
		
		if (UserInfoCache.getInstance().getRole() == RoleType.Teacher.value())
		{
			SimpleEvent event = new SimpleEvent();
			event.setCode(SimpleEvent.UserEventType.MyComplete);
			EventBus.getDefault().post(event);
		}
	}
	
	@Override
	public void onEventMainThread(Object event)
	{
		// The payload is cast according to the code: ActivityResult for MyActResultByTeacher, an
		// int role for ExitApp, a boolean for NewVersion. A payload of another type, or null for
		// the int and boolean cases, throws.
		if (event instanceof SimpleEvent)
		{
			SimpleEvent simpleEvent = (SimpleEvent)event;
			if (simpleEvent.getCode() == SimpleEvent.UserEventType.MyActResultByTeacher)
			{
				onControlResult((ActivityResult)simpleEvent.getMsg());
			}
			else if (simpleEvent.getCode() == SimpleEvent.UserEventType.ExitApp)
			{
				// The host activity is finished only when the exit event names the teacher role.
				if ((int)simpleEvent.getMsg() == RoleType.Teacher.value())
				{
					((BaseActivity)mBaseActivity).scrollToFinishActivity();
				}
			}
			else if (simpleEvent.getCode() == SimpleEvent.UserEventType.NewVersion)
			{
				// Guards against a NewVersion event that arrives before initView has bound the
				// badge.
				if (null == mNewLayout)
				{
					return;
				}
				if ((boolean)simpleEvent.getMsg())
				{
					mNewLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					mNewLayout.setVisibility(View.GONE);
				}
			}
			else if (simpleEvent.getCode() == SimpleEvent.UserEventType.VIPState)
			{
				// This only switches the display to member; a change to non-member leaves
				// visibility as it is. mVIP and mIcon are not null-checked here, so the views must
				// be bound.
				if (UserInfoCache.getInstance().isMEMBER())
				{
					mVIP.setVisibility(View.GONE);
					mIcon.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	private void onControlResult(ActivityResult result)
	{
		// GalleryObtainUtil decodes the picked media. Only request code 40964 with RESULT_OK and a
		// non-empty path starts an upload; any other result is dropped without notice.
		GalleryObtainUtil.getInstance().onActivityResult(result.getRequestCode(), result.getResultCode(), result.getIntent(), new GalleryObtainUtil.OnMediaDecoderListener()
		{
			
			@Override
			public void resultOk(Context mContext, String imgPath)
			{
				if (result.getRequestCode() == 40964 && result.getResultCode() == Activity.RESULT_OK && !TextUtils.isEmpty(imgPath))
				{
					uploadImg(imgPath);
				}
			}
			
			@Override
			public void resultCanceled(Context mContext)
			{
				
			}
		});
	}
	
	private void uploadImg(String imgPath)
	{
		// First step of the avatar chain: stores the path, clears any earlier cancel, then
		// requests a token. The file is sent only after the token arrives in the token_flag branch
		// of postServer.
		mImgPath = imgPath;
		mIsCancelQINiu.set(false);
		getServerQNToken();
	}
	
	/**
	 * role 角色类型
	 * 5 老师
	 * 6 管理员
	 * 7 校长
	 */
	protected void reStartLogin(String role)
	{
		// 请求数据实体封装
		AsynEntity asynEntity = new AsynEntity();
		// The re-login reuses the cached login id and password with the new role type. Under
		// server_flag, saveUserInfo overwrites the cache and onServerComplete restarts
		// MainManagerActivity.
		asynEntity.setCurAct(mBaseActivity);
		asynEntity.setLoadType(AsynEntity.LoadingType.User);
		asynEntity.setBackType(ResultUserInfo.class);
		asynEntity.setBussinessCode("00010001");
		asynEntity.setProtocolCode("0001");
		
		this.role = role;
		//终端
		RequestLogin item = new RequestLogin();
		item.setRoleType(role);
		item.setLoginid(UserInfoCache.getInstance().getLOGINID());
		item.setPwd(UserInfoCache.getInstance().getUserPsw());
		item.setPlatform(String.valueOf(OSType.Android.value()));
		// Spaces are removed from the device model, e.g. "A B 1" becomes "AB1".
		item.setDeviceModel(Build.MODEL.replaceAll(" ", ""));
		item.setSystemVersion(Build.VERSION.RELEASE);
		// The client id is null when the serial property cannot be read.
		item.setClientId(getSerialNumber());
		asynEntity.setUserValue(item);
		
		asynEntity.setFlag(server_flag);
		postServer(asynEntity);
	}
	
	public String getSerialNumber()
	{
		// Reads the ro.serialno property through reflection on android.os.SystemProperties.get, a
		// class outside the public SDK. The method is static, so the receiver passed to invoke is
		// ignored. Any failure is printed and null is returned.
		String serial = null;
		try
		{
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			serial = (String)get.invoke(c, "ro.serialno");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return serial;
	}
	
	private void getServerQNToken()
	{
		// 请求数据实体封装
		AsynEntity asynEntity = new AsynEntity();
		// No request body is sent. The loading view for token_flag installs a back action that
		// sets mIsCancelQINiu, so backing out also cancels the later upload.
		asynEntity.setCurAct(mBaseActivity);
		asynEntity.setLoadType(AsynEntity.LoadingType.User);
		asynEntity.setBackType(ResultQiNiuToken.class);
		asynEntity.setBussinessCode("00010013");
		asynEntity.setProtocolCode("0001");
		
		asynEntity.setUserValue(null);
		asynEntity.setFlag(token_flag);
		
		postServer(asynEntity);
	}
	public void postSerialNumberServer(){
		// 请求数据实体封装
		AsynEntity asynEntity = new AsynEntity();
		asynEntity.setCurAct(mBaseActivity);
		asynEntity.setLoadType(AsynEntity.LoadingType.User);
		asynEntity.setBackType(BaseAsynResult.class);
		asynEntity.setBussinessCode("00010158");
		asynEntity.setProtocolCode("0001");
		asynEntity.setFlag(flag_serial_number);
		
		RequestSerialNumberItem item = new RequestSerialNumberItem();
		item.setClientId(getSerialNumber());
		asynEntity.setUserValue(item);
	}
	private void postServer(AsynEntity asynEntity)
	{
		// Every server request passes through here. The anonymous callback branches on the flag
		// stored in the entity, so a new request type needs its own flag and its own branches in
		// each callback that should react to it.
		AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack()
		{
			@Override
			public void showLoading(int flag)
			{
				// Only the token and re-login requests show a loading view. hiddenLoading ignores
				// token_flag, so the view opened for the token stays up through the upload. It
				// closes when the icon_flag request finishes or when the upload fails.
				if (flag == token_flag)
				{
					MyControl.this.showLoading(new LoadingView.LoadingCB()
					{
						
						@Override
						public void onBack()
						{
							mIsCancelQINiu.set(true);
						}
					}, R.string.loadingtext_prompt);
				}
				else if (flag == server_flag)
				{
					MyControl.this.showLoading(null, R.string.loadingtext_prompt);
				}
				
			}
			
			@Override
			public void onServerSuc(Object result, int flag)
			{
				if (flag == token_flag)
				{
					// The first token record goes to a background task; an empty data list would
					// throw IndexOutOfBoundsException here.
					uploadToQNByTask((ResultQiNiuToken)result);
				}
				else if (flag == icon_flag)
				{
					// isBlank also rejects whitespace-only URLs. uploadImgKey set mIconUrl before
					// posting this request.
					if (!TextUtils.isBlank(mIconUrl))
					{
						UserInfoCache.getInstance().setUserIcon(mIconUrl);
						loadImg(mIconUrl, mImg);
					}
				}
				else if (flag == server_flag)
				{
					ResultUserInfo rsp = (ResultUserInfo)result;
					// Only the first user record is saved, together with the token from the
					// response.
					saveUserInfo(rsp.getData().get(0), rsp.getToken());
				}
			}
			
			@Override
			public void onServerComplete(int flag)
			{
				if (flag == server_flag)
				{
					// After the re-login, the main activity is started and this one finished, so
					// the screens are rebuilt from the updated cache.
					Intent intent = new Intent(mBaseActivity, MainManagerActivity.class);
					mBaseActivity.startActivity(intent);
					mBaseActivity.finish();
				}
			}
			
			@Override
			public AsynEntity.PromptType onException(int flag)
			{
				if (flag == token_flag)
				{
					MyControl.this.hideLoading();
				}
				else if (flag == server_flag)
				{
					MyControl.this.hideLoading();
				}
				// Every failing request, whatever its flag, shows the role-switch failure text.
				ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.qhzhdlsb));

				return AsynEntity.PromptType.User;
			}
			
			@Override
			public AsynEntity.PromptType onEmpty(int flag)
			{
				return AsynEntity.PromptType.Default;
			}
			
			@Override
			public void hiddenLoading(int flag)
			{
				if (flag == icon_flag)
				{
					MyControl.this.hideLoading();
				}
				else if (flag == server_flag)
				{
					MyControl.this.hideLoading();
				}
			}
		});
	}
	
	private void loadImg(String url, ImageView img)
	{
		// Empty URLs are ignored. The same local drawable serves as the loading, empty and failure
		// image.
		if (!TextUtils.isEmpty(url))
		{
			// 加载图片
			UniversalImageLoader.getInstance().getImageLoader().displayImage(url, img, UniversalImageLoader.getInstance().displayOption(R.drawable.signin_local_gallry, R.drawable.signin_local_gallry, R.drawable.signin_local_gallry, 60), null);
		}
	}
	
	private void loadHX(ResultUserInfo rsp)
	{
		try
		{
			// Logs in to the chat SDK with the account and password from the first user record. An
			// exception thrown by the call itself is shown as a toast prefixed "HX".
			HXSDKManager.getInstance().login(rsp.getData().get(0).getHxAcount(), rsp.getData().get(0).getHxPwd(), new EMCallBack()
			{
				
				@Override
				public void onSuccess()
				{
					// Returns early when mBaseActivity is null, so runOnUiThread is never called
					// on null.
					if (mBaseActivity == null)
					{
						return;
					}
					mBaseActivity.runOnUiThread(new Runnable()
					{
						
						@Override
						public void run()
						{
							

						}
					});
				}
				
				@Override
				public void onProgress(int progress, String status)
				{
					
				}
				
				@Override
				public void onError(final int code, final String message)
				{
					if (mBaseActivity == null)
					{
						return;
					}
					mBaseActivity.runOnUiThread(new Runnable()
					{
						
						@Override
						public void run()
						{
							// A login error only closes the loading view, posted to the UI thread.
							MyControl.this.hideLoading();
						}
					});
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ToastUtils.show(mBaseActivity, "HX" + e.getMessage());
		}
	}
	
	private void saveUserInfo(User userInfo, String access_token)
	{
		// 存储用户信息
		UserInfoCache.getInstance().setToken(access_token);
		UserInfoCache.getInstance().setUserIcon(userInfo.getPortrait());
		UserInfoCache.getInstance().setUserName(userInfo.getRealName());
		UserInfoCache.getInstance().setUserPsw(userInfo.getPwd());
		UserInfoCache.getInstance().setActivation(userInfo.getJiHuoStatus());
		UserInfoCache.getInstance().setRole(userInfo.getRoleType());
		UserInfoCache.getInstance().setBirthday(userInfo.getBirthday());
		UserInfoCache.getInstance().setAccount(userInfo.getLoginId());
		UserInfoCache.getInstance().setEmail(userInfo.getEmail());
		UserInfoCache.getInstance().setIDCard(userInfo.getIDCard());
		UserInfoCache.getInstance().setPhone(userInfo.getMobilePhone());
		UserInfoCache.getInstance().setQQ(userInfo.getQqNumber());
		UserInfoCache.getInstance().setSex(userInfo.getSexType());
		UserInfoCache.getInstance().setWeiXin(userInfo.getWechatNumber());
		UserInfoCache.getInstance().setLoginStatus(true);
		UserInfoCache.getInstance().setHXAccount(userInfo.getHxAcount());
		UserInfoCache.getInstance().setHXPwd(userInfo.getHxPwd());
		UserInfoCache.getInstance().setSCHOOLNAME(userInfo.getSchoolName());
		UserInfoCache.getInstance().setSCHOOLCODE(userInfo.getSchoolCode());
		UserInfoCache.getInstance().setUSERID(userInfo.getUserId()+"");
		UserInfoCache.getInstance().setLOGINID(userInfo.getLoginId());
		UserInfoCache.getInstance().setTEACHERNO(userInfo.getTeacherNo());
		// The class value is stored as a JSON string through Gson_Util.
		UserInfoCache.getInstance().setCLASSVALUE(Gson_Util.objectToJson(userInfo.getClassValue()));
		//学生端需要的
		StudentCache.getInstance().setStuId(userInfo.getStuId());
		// The student cache takes the school code as its shop id.
		StudentCache.getInstance().setStuShopId(userInfo.getSchoolCode());
		UserInfoCache.getInstance().setUSERINFO(userInfo.getMobileUiDisplays());
		UserInfoCache.getInstance().setROLETYPES(userInfo.getRoleTypes());
		UserInfoCache.getInstance().setROLELABELS(userInfo.getRoleLabels());
		UserInfoCache.getInstance().setMEMBER(userInfo.isMember());
	}
	
	/**
	 * Task callback handed to updateDataByTask. Only doInBG does work: for the qiniu_upload type
	 * it starts the upload and returns the same entity, while the UI-side methods have empty
	 * bodies.
	 */
	private class AsynTask implements ThreadCallBack
	{
		
		@Override
		public TaskEntity doInBG(TaskEntity... params)
		{
			if (params[0].getType() == qiniu_upload)
			{
				// The entity's result is the QiNiuToken set in uploadToQNByTask.
				uploadImgToQN((QiNiuToken)params[0].getResult());
			}
			return params[0];
		}
		
		@Override
		public void doInUI(TaskEntity result)
		{
			if (result.getType() == qiniu_upload)
			{
				
			}
		}
		
		@Override
		public void showLoading(int type)
		{
			if (type == qiniu_upload)
			{
				
			}
		}
		
		@Override
		public void hiddenLoading(int type)
		{
			if (type == qiniu_upload)
			{
				
			}
		}
		
	}
	
	private void uploadToQNByTask(ResultQiNiuToken result)
	{
		// Wraps the first token record in a TaskEntity of type qiniu_upload so that
		// AsynTask.doInBG performs the upload.
		TaskEntity taskEntity = new TaskEntity();
		taskEntity.setResult(result.getData().get(0));
		taskEntity.setType(qiniu_upload);
		
		updateDataByTask(taskEntity, new AsynTask());
	}
	
	@Override
	public void onClick(View v)
	{
		// Sends each bound view id to its screen. Ids not listed here, such as the avatar image,
		// the name and the info layout, match no case and do nothing.
		switch (v.getId()) {
			case R.id.fragmentmy_setting:
				mBaseActivity.startActivity(new Intent(mBaseActivity, SysInfosActivity.class));
				break;
			case R.id.fragmentmy_account:
				mBaseActivity.startActivity(new Intent(mBaseActivity, AccountSecurityActivity.class));
				break;
			case R.id.fragmentmy_about:
				mBaseActivity.startActivity(new Intent(mBaseActivity, AboutActivity.class));
				break;
			case R.id.fragmentmy_customer_service:
				mBaseActivity.startActivity(new Intent(mBaseActivity, CustomerServiceActivity.class));
				break;
			case R.id.fragmentmy_question:
				// The photo entry needs a configured yun-school address. With a cached teacher
				// uuid it opens MyPhotoActivity at once; otherwise getIntent looks the teacher up
				// first and opens it on success.
				if(TextUtils.isEmpty(UserInfoCache.getInstance().getYUN_URL())){
					Toast.makeText(mBaseActivity, "请检查是否配置了云校园IP", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!TextUtils.isEmpty(UserInfoCache.getInstance().getYunSchoolTeaUuid())) {
					Intent intent = new Intent(mBaseActivity, MyPhotoActivity.class);
					mBaseActivity.startActivity(intent);
				}else  {
					getIntent();
				}
				break;
			case R.id.fragmentmy_shop:
				ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.zwktjqqd));
				break;
			case R.id.fragmentmy_vip:
				mBaseActivity.startActivity(new Intent(mBaseActivity, OpenVipActivity.class));
				break;
			case R.id.fragmentmy_ys:
				mBaseActivity.startActivity(new Intent(mBaseActivity, PrivacyPolicyActivity.class));
				break;
			case R.id.fragmentmy_myInfo:
				getDetailData();
				break;
		}
	}

	private void getIntent() {
		// Looks up head-teacher info on the host from YunSchoolUrl, sending the cached TEACHERNO
		// as idCard. okhttp calls back off the main thread, so the view and toast work is posted
		// with runOnUiThread, and every branch hides the loading view.
		showLoading(null, R.string.loadingtext_prompt);
		YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
		String yunSchoolIp = yunSchoolUrl.getYunSchoolUrl();
		String url = yunSchoolIp + "bicp/api/bpms/queryHeadTeaherInfoByIdCard.action?idCard=" + UserInfoCache.getInstance().getTEACHERNO();
		System.out.print("getUUid:" + url);
		OkHttpClient okHttpClient = new OkHttpClient();
		final Request request = new Request.Builder().get().url(url).build();
		Call call = okHttpClient.newCall(request);
		call.enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				mBaseActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoading();
						Toast.makeText(mBaseActivity, "查询教师信息失败", Toast.LENGTH_SHORT).show();
					}
				});

			}

			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				// The body is read here on the okhttp callback thread, so no network read happens
				// on the UI thread. A null body would throw.
				final String responseStr = response.body().string();
				mBaseActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoading();
						if (response.isSuccessful()) {
							StuInfoBean bean = new Gson().fromJson(responseStr, StuInfoBean.class);
							// A null status in the parsed JSON would throw on equals, as would an
							// empty body that parses to a null bean.
							if (bean.getStatus().equals("SUCCESS") && bean.getResult() != null) {
								// On success, caches the teacher and org uuids, the name and the
								// two role flags as strings, then opens MyPhotoActivity; every
								// failure path shows the same toast.
								UserInfoCache.getInstance().setYunSchoolTeaUuid(bean.getResult().getUuid());
								UserInfoCache.getInstance().setYunSchoolOrgUuid(bean.getResult().getOrguuid());
								UserInfoCache.getInstance().setYunSchoolTeaName(bean.getResult().getName());
								if (bean.getResult().isHead()) {
									UserInfoCache.getInstance().setHeaderTeacher("true");
								} else {
									UserInfoCache.getInstance().setHeaderTeacher("flase");
								}
								if(bean.getResult().isLogisticsManger()){
									UserInfoCache.getInstance().setLogisticsManger("true");
								}else{
									UserInfoCache.getInstance().setLogisticsManger("flase");
								}

								Intent intent = new Intent(mBaseActivity, MyPhotoActivity.class);
								mBaseActivity.startActivity(intent);
							} else {
								Toast.makeText(mBaseActivity, "查询教师信息失败", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(mBaseActivity, "查询教师信息失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}

	private void getDetailData(){
		// Without a cached YUN_URL, only a toast is shown and nothing is sent.
		if(TextUtils.isEmpty(UserInfoCache.getInstance().getYUN_URL())){
			Toast.makeText(mBaseActivity, "请检查是否配置了云校园IP", Toast.LENGTH_SHORT).show();
			return;
		}
		showLoading(null, R.string.loadingtext_prompt);

		// YUN_URL is used as the host: it gets the http scheme prepended and the fixed action path
		// appended, so it must not carry a scheme of its own.
		String url = "http://" +  UserInfoCache.getInstance().getYUN_URL() + "/bicp/api/bpms/querySysDict.action";
		System.out.print("querySysDict.action:" + url);
		OkHttpClient okHttpClient = new OkHttpClient();
		final Request request = new Request.Builder().get().url(url).build();
		Call call = okHttpClient.newCall(request);
		call.enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				mBaseActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoading();
						Toast.makeText(mBaseActivity, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				});

			}

			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				final String responseStr = response.body().string();
				mBaseActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoading();

						if (response.isSuccessful()) {
							TeacherDetailInfoBean bean = new Gson().fromJson(responseStr, TeacherDetailInfoBean.class);
							// The parsed bean only decides whether TeaInfoConnectionActivity
							// opens; nothing from it is passed in the intent.
							if (bean.getStatus().equals("SUCCESS") && bean.getResult() != null) {
								Intent intent = new Intent(mBaseActivity, TeaInfoConnectionActivity.class);
								mBaseActivity.startActivity(intent);
							} else {
								Toast.makeText(mBaseActivity, "查询教师信息失败", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(mBaseActivity, "查询教师信息失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});

	}


	private void uploadImgToQN(QiNiuToken result)
	{
		// 7牛文件后缀判断
		String lastSubfix = AppConsts.SUPPORT_IMG_TYPE1[0];
		// Keeps the first supported suffix that mImgPath ends with, defaulting to the first entry.
		// If the list were {".jpg", ".png"}, a path ending ".png" keeps ".png", while one ending
		// ".bmp" gets ".jpg".
		for (String suffix : AppConsts.SUPPORT_IMG_TYPE1)
		{
			if (mImgPath.endsWith(suffix))
			{
				lastSubfix = suffix;
				break;
			}
		}
		
		// 设置七牛文件名称
		String fileName = UserInfoCache.getInstance().getAccount() + System.currentTimeMillis() + lastSubfix;
		// 开始上传
		QiNiuManager.getInstance().uploadSimpleFile(mImgPath, fileName, String.valueOf(result.getPhotoToken()), new QiNiuManager.QiNiuCB()
		{
			
			@Override
			public void complete(final String key, final ResponseInfo info, JSONObject response)
			{
				// On success the server is told the key. On failure the error is toasted and the
				// loading view left open since the token step is closed on the UI thread.
				if (info.isOK())
				{
					uploadImgKey(result, key);
				}
				else
				{
					mBaseActivity.runOnUiThread(new Runnable()
					{
						
						@Override
						public void run()
						{
							ToastUtils.show(mBaseActivity, info.error);
							hideLoading();
						}
					});
				}
			}
			
			@Override
			public void progress(String key, double percent)
			{
				
			}
			
			@Override
			public boolean isUpCompletion()
			{
				return true;
			}
			
			@Override
			public boolean isProgress()
			{
				return false;
			}
			
			@Override
			public boolean isCancelled()
			{
				// isCancelled exposes mIsCancelQINiu, so the back action of the token-step loading
				// view can stop this upload.
				return mIsCancelQINiu.get();
			}
		});
	}
	
	private void uploadImgKey(QiNiuToken mQiNiuTokenData, String key)
	{
		// The icon URL is the token path followed by the key, e.g. path P and key "t011234.png"
		// give P + "t011234.png". Only the key is sent as the new portrait, and the cache and
		// avatar change only in the icon_flag success branch of postServer.
		mIconUrl = mQiNiuTokenData.getPath() + key;
		
		AsynEntity asynEntity = new AsynEntity();
		asynEntity.setCurAct(mBaseActivity);
		asynEntity.setLoadType(AsynEntity.LoadingType.User);
		asynEntity.setBackType(ResultQiNiuToken.class);
		asynEntity.setBussinessCode("00010017");
		asynEntity.setProtocolCode("0001");
		
		User item = new User();
		item.setPortrait(key);
		asynEntity.setUserValue(item);
		
		asynEntity.setFlag(icon_flag);
		
		postServer(asynEntity);
	}
	
	@SuppressWarnings("unused")
	private void selectImg()
	{
		GalleryObtainUtil.getInstance().showWindow(mBaseActivity);
	}
	
	public void onChildrenResult(int requestCode, int resultCode, Intent data)
	{
		// Only the teacher role handles forwarded results. The values are wrapped in an
		// ActivityResult and follow the same path as the MyActResultByTeacher event.
		if (UserInfoCache.getInstance().getRole() == RoleType.Teacher.value())
		{
			ActivityResult result = new ActivityResult();
			result.setIntent(data);
			result.setRequestCode(requestCode);
			result.setResultCode(resultCode);
			
			onControlResult(result);
		}
	}
}
