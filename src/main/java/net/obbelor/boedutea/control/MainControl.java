/*
 * Builds and runs the main screen: a bottom title bar, a ViewPager of fragments joined to an
 * underline indicator, an icon-display request to the server and an app upgrade check. When a page
 * is selected, the indicator listener updates the title highlight, the offscreen page limit and
 * the home banner event. It also queues a Handler message that asks that page's fragment to load
 * its data. Fragments post completion events through EventBus, and these set the three init flags
 * that stop further load requests. The back key must be pressed twice within 2000 ms to leave, and
 * the recycle methods release the window, title layout, indicator and adapter.
 */
package net.obbelor.boedutea.control;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.PreferencesUtils;
import miky.android.common.util.ToastUtils;
import miky.android.common.view.ViewPager;
import miky.android.common.view.ViewPager.OnPageChangeListener;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.HomeFragment;
import net.obbelor.boedutea.activity.fragment.MyFragment;
import net.obbelor.boedutea.activity.fragment.TeacherFragment;
import net.obbelor.boedutea.adapter.MainContentAdapter;
import net.obbelor.boedutea.bean.JPushBindBean;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynEntity.LoadingType;
import net.obbelor.boedutea.data.server.AsynEntity.PromptType;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.ActivityResult;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.entity.event.SimpleEvent.UserEventType;
import net.obbelor.boedutea.entity.icondisplay.ResultIconDisplay;
import net.obbelor.boedutea.function.error.ErrorHolder.ExceptionCB;
import net.obbelor.boedutea.function.error.ErrorHolder.ExceptionType;
import net.obbelor.boedutea.function.upgrade.APKUpdateManager;
import net.obbelor.boedutea.function.upgrade.APKUpdateManager.APKUpgradeCB;
import net.obbelor.boedutea.function.upgrade.VersionInfo;
import net.obbelor.boedutea.url.HomeWorkUrl;
import net.obbelor.boedutea.utils.NotificationsUtils;
import net.obbelor.boedutea.utils.VersionUtils;
import net.obbelor.boedutea.view.PagerTitleLayout;
import net.obbelor.boedutea.view.PagerTitleLayout.ChildCallBack;
import net.obbelor.boedutea.view.banner.UnderlinePageIndicator;
import net.obbelor.boedutea.view.window.ConfirmWindow;
import net.obbelor.boedutea.view.window.ConfirmWindow.ConfirmWindowCB;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @classReannotation 主界面初始化控制层
 */
public class MainControl extends BaseControl{

	/**
	 * Title bar whose child TextViews are styled by setTitleAttr; its ChildCallBack forwards taps
	 * to the indicator and reports selection changes so icons and colors can be swapped.
	 */
	private PagerTitleLayout mPTitleLayout;
	private UnderlinePageIndicator mIndicator;

	/************fuction pager title style************/
	public static enum IconDer {NO,L,T,R,B}
	//文字位置，基于图片的变化，取五个方向
	private int mTitleIconS = IconDer.T.ordinal();
	/**
	 * Drawable ids for unselected titles, indexed by title position; onSelected and setTitleAttr
	 * read them by child index, so there must be at least one entry per title child.
	 */
	private int[] mIconNomals;
	/**
	 * Drawable ids for the selected state, indexed the same way as mIconNomals.
	 */
	private int[] mIconSelects;

	/************fuction pager************/
	public static enum MainPager {
		/**
		 * Ordinals serve as page indexes throughout: Home is 0, jiaoshi is 1, My is 2.
		 */
		Home,jiaoshi,My
	}

	private MainContentAdapter mAdapter;
	/**
	 * Event time of the previous back key press in milliseconds; starts at 0 and is compared in
	 * onKeyDown.
	 */
	private long mLastTime;
	/**
	 * Stays true until setLimit has raised the offscreen limit once; after that setLimit does
	 * nothing.
	 */
	private boolean mLimitOk = true;
	private ConfirmWindow mUpgradeWindow = null;


	/**
	 * Flag passed with the icon-display request and handed back as the flag argument of
	 * onServerSuc.
	 */
	private final int server_flag = 17;
	/**
	 * The three completion flags are set by fragment events; each one makes sendInitMsg skip its
	 * page, and once all three are true sendMsg queues nothing.
	 */
	private boolean mInitHome = false;
	private boolean mInitJiaoShi = false;
	private boolean mInitMy = false;
	/**
	 * Message what code for page-init requests; arg1 carries the page index.
	 */
	private final int TYPE_INIT = 97;

	@Override
	protected void onUserRecycle() {
		// The upgrade window goes first, then the title layout, then the indicator together with
		// the adapter.
		recycleWindow();
		recyclePagerTitle();
		recycleIndicator();
	}

	@Override
	public void onEventMainThread(Object object) {
		// Only SimpleEvent is handled; ExitApp finishes the activity and the three completion
		// codes mark their page as initialised.
		if(object instanceof SimpleEvent){
			SimpleEvent se = (SimpleEvent)object;
			if(se.getCode() == UserEventType.ExitApp){
				((BaseActivity)mBaseActivity).scrollToFinishActivity();
			}else if(se.getCode() == UserEventType.HomeComplete){
				mInitHome = true;
			}else if(se.getCode() == UserEventType.JiaoShiComplete){
				mInitJiaoShi = true;
			}else if(se.getCode() == UserEventType.MyComplete){
				mInitMy = true;
			}
		}
	}

	//初始化view消息
	private Handler mIninHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Handled on the Handler's looper, so the fragment update runs after the current call
			// stack that queued it.
			if(msg.what == TYPE_INIT){
				sendInitMsg(msg.arg1);
			}
		}
	};

	@Override
	protected void onUserInit(View rootView) {
		// The server request is asynchronous, so building the views does not wait for it; initView
		// builds the title before the content because the page listener and setDefaultParams use
		// mPTitleLayout.
		postServer();
		initView();
		doUpgrade();
		// When no registration id is cached, the Alibaba cloud push device id is stored in its
		// place; the log line that follows prints it together with the bind flag.
		if (TextUtils.isEmpty(UserInfoCache.getInstance().getJpushRegId())) {
			String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
			UserInfoCache.getInstance().setJpushRegId(deviceId);
		}
		Log.i("MainManager_regId", UserInfoCache.getInstance().getJpushRegId() + "&&&&" + UserInfoCache.getInstance().getIsJpushBind());
	}

	/**
	 * 登录JPush
	 */
	private void loginJPUSH() {
		// Posts token and regId as a form body to mobile/device/bind; OkHttp calls back off the UI
		// thread, so both callbacks hide the loading view through runOnUiThread.
		showLoading(null, R.string.loadingtext_prompt);
		OkHttpClient client = new OkHttpClient();
		FormBody formBody = new FormBody.Builder().add("token", UserInfoCache.getInstance().getToken())
				.add("regId", UserInfoCache.getInstance().getJpushRegId()).build();
		Log.i("MainManager_regId", "ID:" + UserInfoCache.getInstance().getJpushRegId());
		Request request = new Request.Builder().url(HomeWorkUrl.getUrl() + "mobile/device/bind").post(formBody).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				mBaseActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoading();
					}
				});
			}

			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				// The body is read here on the callback thread; only the finished string is passed
				// to the UI thread.
				final String result = response.body().string();
				mBaseActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoading();
						Log.i("MainManager_regId_json", result);
						if (response.isSuccessful()) {
							JPushBindBean jPushBindBean = new Gson().fromJson(result, JPushBindBean.class);
							// The bind flag is stored as the string "true" only when the HTTP
							// status is successful and the parsed code is 0; any other outcome
							// leaves it unchanged.
							if (jPushBindBean.getCode() == 0) {
								UserInfoCache.getInstance().setIsJpushBind("true");
							}
						}
					}
				});
			}
		});
	}

	/**
	 * 检测用户权限
	 */
	private void checkPermisso() {
		// The dialog is shown only when notifications are disabled for this app; its button opens
		// a settings screen chosen by SDK level.
		if (!NotificationsUtils.isNotifyEnabled(mBaseActivity)) {
			final AlertDialog dialog = new AlertDialog.Builder(mBaseActivity).create();
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.dialog_gengxin);
			TextView tv = (TextView)window.findViewById(R.id.tv_intent);
			TextView tv1 = (TextView)window.findViewById(R.id.dialog_title);
			tv1.setText("检测到您没有打开通知管理权限，如拒绝该权限您将无法接收到系统推送的消息，是否去打开？");
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent localIntent = new Intent();
					//直接跳转到应用通知设置的代码：
					if (Build.VERSION.SDK_INT >= 26) {
						localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						//这种方案适用于 API 大于 26 的（包括 8.0）
						localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						localIntent.setData(Uri.fromParts("package", mBaseActivity.getPackageName(), null));
					} else if (Build.VERSION.SDK_INT >= 21) {
						//这种方案适用于 API 21——25，即 5.0——7.1 之间的版本可以使用
						localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
						localIntent.putExtra("app_package", mBaseActivity.getPackageName());
						localIntent.putExtra("app_uid", mBaseActivity.getApplicationInfo().uid);
					} else if (Build.VERSION.SDK_INT == 19) { //4.4
						localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						localIntent.addCategory(Intent.CATEGORY_DEFAULT);
						localIntent.setData(Uri.parse("package:" + mBaseActivity.getPackageName()));
					} else {
						//4.4 以下
						//下面这种方案是直接跳转到当前应用的设置界面。
						localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if (Build.VERSION.SDK_INT >= 9) {
							localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
							localIntent.setData(Uri.fromParts("package", mBaseActivity.getPackageName(), null));
						} else if (Build.VERSION.SDK_INT <= 8) {
							localIntent.setAction(Intent.ACTION_VIEW);
							localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
							localIntent.putExtra("com.android.settings.ApplicationPkgName", mBaseActivity.getPackageName());
						}
					}
					mBaseActivity.startActivity(localIntent);
					dialog.dismiss();
				}
			});
			dialog.setCanceledOnTouchOutside(false);
			// The window is made non-focusable after show(), so the dialog does not take key focus
			// from the activity.
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		}
	}

	/**
	 * Builds the icon-display request with business code 00010165 and protocol 0001; the result is
	 * parsed as ResultIconDisplay and tagged with server_flag.
	 */
	public void postServer(){
		AsynEntity info = new AsynEntity();
		info.setCurAct(mBaseActivity);
		info.setLoadType(LoadingType.User);
		info.setBackType(ResultIconDisplay.class);
		info.setBussinessCode("00010165");
		info.setProtocolCode("0001");
		info.setUserValue(null);
		info.setFlag(server_flag);
		postServer(info);
	}

	public void postServer(AsynEntity info){
		// Only onServerSuc does work, storing the mobile UI display list in UserInfoCache; the
		// loading callbacks do nothing, and exceptions and empty results use the default prompt.
		AsynServerManager.getInstance().postServer(info, new AsynCallBack() {
			@Override
			public void onServerSuc(Object result, int flag) {
				ResultIconDisplay ridts = (ResultIconDisplay)result;
				UserInfoCache.getInstance().setUSERINFO(ridts.getData().getMobileUiDisplays());
			}

			@Override
			public void showLoading(int loadingType) {

			}

			@Override
			public void hiddenLoading(int loadingType) {

			}

			@Override
			public void onServerComplete(int loadingType) {

			}

			@Override
			public PromptType onException(int loadingType) {
				return PromptType.Default;
			}

			@Override
			public PromptType onEmpty(int loadingType) {
				return PromptType.Default;
			}
		});
	}

	private void doUpgrade(){
		//更新
		APKUpdateManager.getInstance().checkAPP(false, mBaseActivity, new APKUpgradeCB() {
			@Override
			public void undoUpgrade() {

			}

			@Override
			public void onDownLoading() {

			}

			@Override
			public void getServerUpgrade(final VersionInfo info) {
				//一旦有新版本就提示
				boolean newVersion = VersionUtils.getVersionCode(mBaseActivity) < info.getVersionCode();
				PreferencesUtils.putBoolean(mBaseActivity, "newversion_prompt", newVersion);
				SimpleEvent event = new SimpleEvent();
				event.setCode(UserEventType.NewVersion);
				if(VersionUtils.getVersionCode(mBaseActivity) < info.getVersionCode()){
					event.setMsg(true);

					showUpgrade(info);
				}else{
					event.setMsg(false);
				}
				EventBus.getDefault().post(event);
			}

		});
	}

	private void showUpgrade(final VersionInfo info) {
		// The window is created once and reused, so its download listener keeps the VersionInfo
		// from the first call; later calls only show it again.
		if(null == mUpgradeWindow){
			mUpgradeWindow = new ConfirmWindow(mBaseActivity, new ConfirmWindowCB() {

				@Override
				public void onClickItem2() {
					APKUpdateManager.getInstance().downLoadApk(info.getUrlAddress(),mBaseActivity);
				}

				@Override
				public void onClickItem1() {

				}
			});
			mUpgradeWindow.hasUpgrade(true);

			mUpgradeWindow.setStr(mBaseActivity.getString(R.string.apk_cancel), mBaseActivity.getString(R.string.apk_confirm), info.getVersionDesc());

			mUpgradeWindow.hasCancelable(false);
		}
		mUpgradeWindow.show();

		if(1 == info.getIsUpdate()){
			mUpgradeWindow.setVisibility();
		}
	}


	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}

	private void recycleWindow() {
		if(null != mUpgradeWindow){
			mUpgradeWindow.recycleDialog();
			mUpgradeWindow = null;
		}
	}

	private void initView(){
		//初始化标题创建内容界面
		initTitle();
		initContent();
		setDefaultParams();
	}

	/**
	 * The adapter receives two fragments, HomeFragment at index 0 and MyFragment at index 1.
	 */
	private void initContent(){
		ViewPager vPager = (ViewPager)mRootView.findViewById(R.id.main_content);

		mIndicator = (UnderlinePageIndicator)mRootView.findViewById(R.id.main_titleLine);

		List<Fragment> list = new ArrayList<Fragment>();
		HomeFragment hFrg = new HomeFragment();
		MyFragment mFrg = new MyFragment();
		list.add(hFrg);
		list.add(mFrg);

		mAdapter = new MainContentAdapter(mBaseActivity.getSupportFragmentManager(), list);

		vPager.setAdapter(mAdapter);
		// Sets the initial offscreen limit to 1, the ordinal of jiaoshi.
		vPager.setOffscreenPageLimit(MainPager.jiaoshi.ordinal());
		mIndicator.setViewPager(vPager);
		mIndicator.setFades(false);
		mIndicator.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Pending init messages are dropped first, so when pages change quickly only the
				// latest page's request is handled.
				removeMsg();
				//设置缓存页面数
				setLimit(vPager,position);
				mPTitleLayout.updateCurTitle(position);
				sendMsg(position);
				//首页banner的控制
				updateBannerVisible(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// Queues the first load request for the Home page at index 0.
		sendMsg(MainPager.Home.ordinal());
	}

	private void updateBannerVisible(int pageIndex){
		SimpleEvent se = new SimpleEvent();
		se.setCode(UserEventType.HomeBanner);
		if(pageIndex == MainPager.Home.ordinal()){
			se.setMsg(true);
		}else{
			se.setMsg(false);
		}
		EventBus.getDefault().post(se);
	}

	/**
	 * Does nothing once every page has reported completion or the handler is gone; otherwise it
	 * queues a TYPE_INIT message for the page.
	 */
	private void sendMsg(int pageIndex){
		if(mInitHome && mInitJiaoShi && mInitMy){
			return;
		}

		if(null == mIninHandler){
			return;
		}
		Message msg = mIninHandler.obtainMessage(TYPE_INIT);
		msg.arg1 = pageIndex;
		mIninHandler.sendMessage(msg);
	}

	private void removeMsg(){
		if(null != mIninHandler){
			mIninHandler.removeMessages(TYPE_INIT);
		}
	}

	/**
	 * Chooses the fragment by page index and calls updateFromParent only while that page's flag is
	 * false. Index 1, the jiaoshi ordinal, holds MyFragment in this adapter, so that branch checks
	 * the type and updates a MyFragment only while mInitMy is false.
	 */
	private void sendInitMsg(int pageIndex){
		if(null == mAdapter){
			return;
		}
		if(pageIndex == MainPager.Home.ordinal() && !mInitHome){
			HomeFragment hf = (HomeFragment)mAdapter.getItem(pageIndex);
			hf.updateFromParent();
		}else if(pageIndex == MainPager.jiaoshi.ordinal() && !mInitJiaoShi){
			Fragment f = mAdapter.getItem(pageIndex);
			if(f instanceof TeacherFragment){
				((TeacherFragment)f).updateFromParent();
			}else if(f instanceof MyFragment && !mInitMy){
				((MyFragment)f).updateFromParent();
			}
		}else if(pageIndex == MainPager.My.ordinal() && !mInitMy){
			MyFragment mf = (MyFragment)mAdapter.getItem(pageIndex);
			mf.updateFromParent();
		}
	}

	/**
	 * Raises the limit at most once. From the starting limit of 1, selecting page 1 changes
	 * nothing because the limit already equals 1, while selecting page 2 sets the limit to 2 and
	 * clears mLimitOk.
	 */
	private void setLimit(ViewPager vp,int curPage){
		if(mLimitOk){
			int vpCount = vp.getOffscreenPageLimit();
			if(vpCount < MainPager.My.ordinal()){
				if(curPage == MainPager.jiaoshi.ordinal() && vpCount != MainPager.jiaoshi.ordinal()){
					vp.setOffscreenPageLimit(MainPager.jiaoshi.ordinal());
					mLimitOk = false;
				}else if(curPage == MainPager.My.ordinal() && vpCount != MainPager.My.ordinal()){
					vp.setOffscreenPageLimit(MainPager.My.ordinal());
					mLimitOk = false;
				}
			}
		}
	}

	private void setDefaultParams(){
		mPTitleLayout.updateCurTitle(MainPager.Home.ordinal());
	}

	private void initTitle(){
		mPTitleLayout = (PagerTitleLayout)mRootView.findViewById(R.id.main_title);
		mPTitleLayout.setChildListener(new ChildCallBack() {

			@Override
			public void switchPage(int pageIndex) {
				// The indicator is null after recycleIndicator, so taps are ignored from then on.
				if(mIndicator != null){
					mIndicator.switchItem(pageIndex);
				}
				//当切换子页面时，先判断对应的子页面是否初始化完毕
				if(pageIndex == MainPager.Home.ordinal() && mInitHome){
				}else if(pageIndex == MainPager.jiaoshi.ordinal() && mInitJiaoShi){
					TeacherFragment tf = (TeacherFragment)mAdapter.getItem(pageIndex);
				}else if(pageIndex == MainPager.My.ordinal() && mInitMy){
					MyFragment mf = (MyFragment)mAdapter.getItem(pageIndex);
				}
			}

			@Override
			public void onSelected(TextView view, TextView selectView, int curIndex,int selectIndex) {
				// The previously selected title returns to its normal icon and color, and the new
				// one gets the selected icon; both indexes read the icon arrays.
				setTitleAttr(false, view, mIconNomals[curIndex]);
				setTitleAttr(true, selectView, mIconSelects[selectIndex]);
			}

		});

		setTitleAttr();
	}

	//设置标题属性:每一个子标题区域的属性
	private void setTitleAttr(){
		// Titles come from R.array.MAIN_TITLE and are matched to the layout's children by
		// position. A count mismatch, such as 3 titles for 2 children, throws
		// InvalidParameterException. Each child gets its text, vertical padding, centered gravity
		// and the unselected style.
		String[] fuction_titles = mBaseActivity.getResources().getStringArray(R.array.MAIN_TITLE);

		//针对每一个标题请根据标题的顺序填写图标资源文件
		mIconNomals = new int[]{
				R.drawable.icon_shouye,R.drawable.icon_wo};
		//针对每一个标题请根据标题的顺序填写选中图标资源文件
		mIconSelects = new int[]{
				R.drawable.icon_shouye1,R.drawable.icon_wo1};

		int count = mPTitleLayout.getChildCount();
		if(fuction_titles.length != count){
			throw new InvalidParameterException("the child count can not match the fuctions");
		}

		int padding = (int)mBaseActivity.getResources().getDimension(R.dimen.common_titlebottompadding);

		List<TextView> list = mPTitleLayout.getChildList();
		TextView v = null;
		for(int i=0;i<count;i++){
			v = list.get(i);
			v.setText(fuction_titles[i]);
			v.setPadding(0, padding, 0, padding);
			v.setGravity(Gravity.CENTER);
			setTitleAttr(false,v, mIconNomals[i]);
		}
	}

	//设置标题属性：每一个子标题区域的属性
	private void setTitleAttr(boolean isSelect,final TextView v,final int res){
		if(null == v){
			return;
		}
		// Selected titles use common_bottomtextColor and all others use common_textcolor.
		v.setTextColor(mBaseActivity.getResources().getColor(isSelect?R.color.common_bottomtextColor:R.color.common_textcolor));

		setTitleIcon(v, res);
	}

	private void setTitleIcon(TextView v,int res){
		// mTitleIconS is fixed at T, so icons are drawn above the text; the NO value would skip
		// icons entirely.
		if(mTitleIconS != IconDer.NO.ordinal()){
			Drawable drawable = mBaseActivity.getResources().getDrawable(res);
			//注意，这个控制了位图的大小，为了实际开发方便，请将图片设置为需要的大小
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			if(mTitleIconS == IconDer.L.ordinal()){
				v.setCompoundDrawables(drawable, null, null, null);
			}else if(mTitleIconS == IconDer.T.ordinal()){
				v.setCompoundDrawables(null, drawable, null, null);
			}else if(mTitleIconS == IconDer.R.ordinal()){
				v.setCompoundDrawables(null, null, drawable, null);
			}else if(mTitleIconS == IconDer.B.ordinal()){
				v.setCompoundDrawables(null, null, drawable, null);
			}
		}
	}

	/**
	 * The first back press shows a toast and returns true to consume the key. A second press
	 * within 2000 ms returns false so the caller handles back: presses at 10000 and 11500 differ
	 * by 1500 and exit, while 10000 and 13000 show the toast again and store 13000.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			long curTime = event.getEventTime();
			boolean hasExit = (curTime - mLastTime) <= 2000;
			mLastTime = curTime;
			if(!hasExit){
				//提示再按一次退出
				ToastUtils.show(mBaseActivity, R.string.exit_after_next_back_key);
				return true;
			}
		}

		return false;
	}

	private void recyclePagerTitle(){

		if (mPTitleLayout != null) {
			mPTitleLayout.recycleView();
		}

		mIconNomals = null;
		mIconSelects = null;

		mPTitleLayout = null;
	}

	private void recycleIndicator(){

		if(mIndicator != null){
			mIndicator.recycleView();
			mIndicator = null;
		}
		// With the adapter cleared, onActivityResult and sendInitMsg do nothing after recycling.
		mAdapter = null;
	}

	/**
	 * Wraps the request code, result code and intent in an ActivityResult and posts it with
	 * MyActResultByTeacher, but only while the adapter still exists.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		//在主界面通过EventBus转发onActivityResult()的结果
		if(mAdapter != null){
			//根据对应的fragment设置消息
			SimpleEvent event = new SimpleEvent();
			ActivityResult ar = new ActivityResult();
			ar.setIntent(data);
			ar.setRequestCode(requestCode);
			ar.setResultCode(resultCode);
			event.setMsg(ar);
			event.setCode(UserEventType.MyActResultByTeacher);
			EventBus.getDefault().post(event);
		}
	}

	/**
	 * The error layout is added only once; it is then always shown as the Net type, and its net
	 * click callback hides it again.
	 */
	private void initErrorLayout(){
		if(!hasErrorLayout()){
		    addErrorLayout(null,new ExceptionCB() {

				@Override
				public void onClickNet() {
					//此处点击事件的回调
					ToastUtils.show(mBaseActivity, "onClickNet");
					//隐藏异常界面
					hiddenException();
				}

				@Override
				public void onClickEmpty() {
					ToastUtils.show(mBaseActivity, "onClickEmpty");
				}
			});
		}

		//显示UI
		showException(ExceptionType.Net.ordinal());
	}

}
