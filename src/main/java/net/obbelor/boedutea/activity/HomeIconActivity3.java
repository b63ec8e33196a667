/*
 * Builds a home screen of five titled icon grids and sends each tap to another screen or a server
 * lookup. onCreate builds the two fixed grids at once and starts an async request for the school's
 * granted modules. When that request ends, the three grids with optional icons are built on the UI
 * thread; a null list leaves those icons out. Every tap first bumps a per-label counter in the
 * private "home_icon" preferences, then is dispatched by label or position. Many taps go through
 * getIntent, which caches teacher details in UserInfoCache before launching a screen, while the
 * marking login runs on a plain thread and reports back through handler.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.MD5Utils;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.IntelligentHomework.IntelligentHomeworkToken;
import net.obbelor.boedutea.bean.SecuritysBean;
import net.obbelor.boedutea.bean.jspj.StuInfoBean;
import net.obbelor.boedutea.data.UriTool;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.repair.RepairModel;
import net.obbelor.boedutea.repair.RepairUrl;
import net.obbelor.boedutea.repair.ResultForRepair;
import net.obbelor.boedutea.stjc.STJCInfoBean;
import net.obbelor.boedutea.url.HomeWorkUrl;
import net.obbelor.boedutea.url.RequestHelper;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.MyGridView;
import net.obbelor.boedutea.view.RelandingDialog;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 主页图标展示界面
 */
public class HomeIconActivity3 extends Activity {

	/**
	 * Handle to the private "home_icon" preferences file, opened in onCreate; its only use is to
	 * create the shared editor below.
	 */
	private SharedPreferences myPreference;
	/**
	 * Single editor created once in onCreate and reused by every getClickedCount call, so it must
	 * exist before any grid can be tapped.
	 */
	private SharedPreferences.Editor editor;

	//阅卷接口相关变量
	private TitleAnLoading titleAnLoading;
	/**
	 * Written by the worker thread in intentToYueJuan and read by handler when message 1 arrives;
	 * null means the login request produced no result.
	 */
	private RequestResult yuejuanResult;


	//获取阅卷结果转化，进行下一步跳转
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message 1, sent at the end of intentToYueJuan, is handled; any other code goes
			// straight to the superclass.
			switch (msg.what) {
				case 1:
					titleAnLoading.hideLoading();
					// A null result shows a connection-failure toast. A result with status 404
					// matches no branch at all, so the user only sees the loading indicator
					// disappear.
					if(yuejuanResult==null){
						Toast.makeText(HomeIconActivity3.this,
								"连接手机阅卷服务器失败", Toast.LENGTH_SHORT).show();
					}else if(yuejuanResult.getStatusCode()!=404){
						titleAnLoading.hideLoading();
						// Error code 4032 is tested before the status check, so it wins whatever
						// the status code is: the user is sent to MainManagerActivity and told the
						// marking account is logged in elsewhere.
						if ("4032".equals(yuejuanResult.getErrorCode())) {
							Intent intent = new Intent(HomeIconActivity3.this, MainManagerActivity.class);
							startActivity(intent);
							Toast.makeText(HomeIconActivity3.this,
									"您的阅卷帐号已在其它设备登录！", Toast.LENGTH_SHORT).show();
						} else if (yuejuanResult != null && yuejuanResult.getStatusCode() == 200 && yuejuanResult.getErrorCode().equals("200")) {
							// With status 200 and error code "200", a body of exactly "false"
							// means the login was refused; any other body counts as success.
							if (!yuejuanResult.getResponseText().equals("false")) {
								// The token is the first value under the mobiletoken key of the
								// response header map, whose values are treated as lists.
								String token = (String) ((List) yuejuanResult.getResponseHeader().get("mobiletoken")).get(0);
								// An empty token ends the branch with no screen and no toast.
								if (!"".equals(token)) {
									// The token is kept in the static RequestHelper.Token and is
									// also passed to CorPaperMainActivity as the mobiletoken
									// extra.
									RequestHelper.Token = token;
									Intent intent = new Intent(HomeIconActivity3.this, CorPaperMainActivity.class);
									intent.putExtra("mobiletoken", token);
									startActivity(intent);
								}
							} else {
								Toast.makeText(HomeIconActivity3.this,
										"登录手机阅卷失败", Toast.LENGTH_SHORT).show();
							}
						} else if (yuejuanResult != null && yuejuanResult.getErrorCode().equals("0") ) {
							// Error code "0" is read as the marking service not being enabled for
							// this school.
							Toast.makeText(HomeIconActivity3.this,
									"手机阅卷服务未开启", Toast.LENGTH_SHORT).show();
						} else {
							// Any other combination of status and error code is reported as a
							// general network error.
							Toast.makeText(HomeIconActivity3.this,
									"网络请求异常", Toast.LENGTH_SHORT).show();
						}

					}
					break;
			}
			super.handleMessage(msg);
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: titleAnLoading must exist before getIconStatus calls showLoading, and
		// editor must be set before any grid can be tapped.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_icon2);

		// The title bar shows the school name cached in UserInfoCache.
		titleAnLoading=new TitleAnLoading(HomeIconActivity3.this, UserInfoCache.getInstance().getSCHOOLNAME());
		titleAnLoading.initTitle();

		myPreference = getSharedPreferences("home_icon", MODE_PRIVATE);
		editor = myPreference.edit();

		// This only starts an async request. The office, management and assessment grids stay
		// empty until its callback runs, while findViews fills the other two grids right away.
		getIconStatus();

		findViews();
	}

	/**
	 * Builds only the two grids whose icons never depend on the server's module list.
	 */
	private void findViews() {
		initSchool_interact();

		initSchool_safty();
	}

	/**
	 * Asks the cloud-school server which modules the school has, keyed by the cached school code.
	 * Every path ends by building the office, management and assessment grids once. They get the
	 * server's list only on HTTP success, code "0" and non-null data; otherwise they get null,
	 * which drops the repair, evaluation and in-class-test icons.
	 */
	private void getIconStatus() {
		titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
		YunSchoolUrl yunSchoolUrl =new YunSchoolUrl();
		String getsubjectlist_path ="api/app/getSecuritysByOrgUuid?schooleCode="+UserInfoCache.getInstance().getSCHOOLCODE();
		String url=yunSchoolUrl.getYunSchoolUrl()+getsubjectlist_path;
		System.out.print("getUUid:"+url);
		Log.d("getSecuritysByOrgUuid",url);
		OkHttpClient okHttpClient = new OkHttpClient();
		Request request = new Request.Builder().get().url(url)
				.build();
		Call call  = okHttpClient.newCall(request);
		// enqueue runs the callbacks on an OkHttp worker thread, so all view work below is posted
		// with runOnUiThread.
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleAnLoading.hideLoading();
						initSchool_OA(null);
						initSchool_manager(null);
						initSchool_check(null);
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read here on the worker thread, because reading it may still do
				// network I/O; string() can consume it only once, so the text is captured in a
				// final local for the Runnable.
				final String responseStr = response.body().string();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleAnLoading.hideLoading();
						if (response.isSuccessful()){
							SecuritysBean contentsBean = new Gson().fromJson(responseStr,SecuritysBean.class);
							// Only a code of "0" with non-null data counts as a granted-module
							// list.
							if(contentsBean.getCode().equals("0")){
								if (contentsBean.getData()!=null){
									List<SecuritysBean.DataBean> beanList = contentsBean.getData();
									initSchool_OA(beanList);
									initSchool_manager(beanList);
									initSchool_check(beanList);
									// Returning here skips the null fallback below, so each grid
									// is built exactly once.
									return;
								}
							}
						}
						// Reached on HTTP error, a non-"0" code or null data; the grids are built
						// without their optional icons.
						initSchool_OA(null);
						initSchool_manager(null);
						initSchool_check(null);
					}
				});
			}
		});
	}

	/**
	 * Returns true when any entry's model name equals or contains moduleName; for example a model
	 * name of "设备报修" matches "报修". A null list, an empty list or entries with empty names all
	 * yield false, so an absent list hides every optional icon.
	 */
	private boolean getSecurityIcons(List<SecuritysBean.DataBean> beanList, String moduleName) {
		if (beanList != null) {
			for (int i = 0; i < beanList.size(); i++) {
				if (!TextUtils.isEmpty(beanList.get(i).getModelName())){
					if (TextUtils.equals(beanList.get(i).getModelName(), moduleName)
							|| beanList.get(i).getModelName().contains(moduleName)){
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Builds the office grid in a fixed order, with the repair icon only when the school has a
	 * repair module. Because that optional icon shifts the positions after it, taps are dispatched
	 * by label rather than by position.
	 */
	private void initSchool_OA(List<SecuritysBean.DataBean> beanList) {
		// Each section uses the same child ids for its title and grid, so the lookups are scoped
		// to that section's root layout.
		LinearLayout llRoot = (LinearLayout) findViewById(R.id.icon_oa);
		TextView tvTitle = (TextView) llRoot.findViewById(R.id.icon_title);
		MyGridView gridView = (MyGridView) llRoot.findViewById(
				R.id.icon_gridview);

		// A transparent selector hides the grid's default press highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		tvTitle.setText(getString(R.string.homework_icon_title_oa));

		// Final so the click listener can capture it; the listener reads labels from this same
		// list that the adapter shows.
		final List<IconInfoBean> infoBeanList = new ArrayList<HomeIconActivity3.IconInfoBean>();

		IconInfoBean infoBean = new IconInfoBean();
		infoBean.setIconName(getString(R.string.tzgg));
		infoBean.setIconResource(R.drawable.home_icon_tz);
		infoBeanList.add(infoBean);

		IconInfoBean infoBean2 = new IconInfoBean();
		infoBean2.setIconName(getString(R.string.homework_icon_name_kaoqin));
		infoBean2.setIconResource(R.drawable.home_icon_kq);
		infoBeanList.add(infoBean2);

		IconInfoBean infoBean4 = new IconInfoBean();
		infoBean4.setIconName(getString(R.string.home_title6));
		infoBean4.setIconResource(R.drawable.home_icon_qj);
		infoBeanList.add(infoBean4);

		IconInfoBean infoBean5 = new IconInfoBean();
		infoBean5.setIconName(getString(R.string.homework_icon_name_approval));
		infoBean5.setIconResource(R.drawable.home_icon_sp);
		infoBeanList.add(infoBean5);

		// Shown only when the module list has an entry whose name contains "报修".
		if (getSecurityIcons(beanList,"报修")){
			IconInfoBean infoBean6 = new IconInfoBean();
			infoBean6.setIconName(getString(R.string.homework_icon_name_repair));
			infoBean6.setIconResource(R.drawable.home_icon_repairing);
			infoBeanList.add(infoBean6);
		}

		IconInfoBean infoBean8 = new IconInfoBean();
		infoBean8.setIconName(getString(R.string.homework_icon_name_goods));
		infoBean8.setIconResource(R.drawable.home_icon_goods);
		infoBeanList.add(infoBean8);

		//问卷调查
		IconInfoBean wjdcBean = new IconInfoBean();
		wjdcBean.setIconName(getString(R.string.wjdc_title));
		wjdcBean.setIconResource(R.drawable.home_icon_wjdc);
		infoBeanList.add(wjdcBean);
		//畅谈荷畅
		IconInfoBean cmhcBean = new IconInfoBean();
		cmhcBean.setIconName(getString(R.string.advice_title));
		cmhcBean.setIconResource(R.drawable.home_icon_cmhc);
		infoBeanList.add(cmhcBean);
		//学校通讯录
		IconInfoBean lxxxBean = new IconInfoBean();
		lxxxBean.setIconName(getString(R.string.xxtxl_title));
		lxxxBean.setIconResource(R.drawable.home_icon_xxtxl);
		infoBeanList.add(lxxxBean);
		//工资
		IconInfoBean gzBean = new IconInfoBean();
		gzBean.setIconName(getString(R.string.homework_icon_name_gongzi));
		gzBean.setIconResource(R.drawable.home_icon_salary);
		infoBeanList.add(gzBean);
		//视频课程
		IconInfoBean gkBean = new IconInfoBean();
		gkBean.setIconName(getString(R.string.video_title));
		gkBean.setIconResource(R.drawable.home_icon_vedio);
		infoBeanList.add(gkBean);
		//在线直播
		IconInfoBean zxzbBean = new IconInfoBean();
		// The live-streaming icon uses the homework_icon_name_leave string, and the click handler
		// compares against that same resource, so the label and its dispatch stay in step.
		zxzbBean.setIconName(getString(R.string.homework_icon_name_leave));
		zxzbBean.setIconResource(R.drawable.home_icon_live);
		infoBeanList.add(zxzbBean);

		// The adapter holds the same list instance, so oaAdapter.getIconName(position) and
		// infoBeanList.get(position) always give the same label.
		final IconGridViewAdapter oaAdapter = new IconGridViewAdapter(
				HomeIconActivity3.this, infoBeanList);

		gridView.setAdapter(oaAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The counter key is the visible label, so two icons with the same text in
				// different grids would share one counter.
				getClickedCount(infoBeanList.get(position).getIconName());

				// The branches compare this label with string resources. Notices, leave, approval,
				// salary, video courses and live streaming go through getIntent with flags 5, 1,
				// 2, 8, 9 and 10. The attendance icon only shows a toast.
				String activityFlag = oaAdapter.getIconName(position);

				if (TextUtils.equals(activityFlag,
						getString(R.string.tzgg))) {
					//公告通知
					getIntent(5);

				  }
				  else if (TextUtils.equals(activityFlag,
						getString(R.string.homework_icon_name_kaoqin))) {
					//考勤
					Toast.makeText(HomeIconActivity3.this,
							"该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
				  }
				else if (TextUtils.equals(activityFlag, getString(R.string.home_title6))) {
					//请假
					getIntent(1);
				  }
				else if (TextUtils.equals(activityFlag,
						getString(R.string.homework_icon_name_approval))) {
					//审批
					getIntent(2);
				  }
				else if (TextUtils.equals(activityFlag,
						getString(R.string.homework_icon_name_repair))) {

					//云校园Url是否设置
					final String urlYun =UserInfoCache.getInstance().getYUN_URL();
					// Repair needs a cloud-school address; a null or empty one shows the
					// not-enabled toast instead of calling the repair server.
					if (urlYun==null||urlYun.isEmpty()){
						Toast.makeText(HomeIconActivity3.this,
								"该学校尚未开通此功能", Toast.LENGTH_SHORT).show();
					}else {
						// The repair flow asks its own server for the staff record and role before
						// opening the repair screen.
						getRepairInfo();
					}
				  }
				else if (TextUtils.equals(activityFlag,
						getString(R.string.wjdc_title))) {
					//问卷调查
					Intent intent= new Intent(HomeIconActivity3.this, WJDCManagerActivity.class);
				  	// The survey, advice and school-directory screens open directly, with no
				  	// teacher lookup first.
				  	startActivity(intent);
				}
				else if (TextUtils.equals(activityFlag,
						getString(R.string.advice_title))) {
					//畅谈荷畅
					Intent intent= new Intent(HomeIconActivity3.this, CMHCActivity.class);
					startActivity(intent);
				}
				else if (TextUtils.equals(activityFlag,
						getString(R.string.xxtxl_title))) {
					//学校通讯录
					Intent intent= new Intent(HomeIconActivity3.this, LXXXNewActivity.class);
					startActivity(intent);
				}
				else if (TextUtils.equals(activityFlag,
						getString(R.string.homework_icon_name_gongzi))) {
					//工资
					getIntent(8);
				}
				else if (TextUtils.equals(activityFlag,
						getString(R.string.video_title))) {
					//视频课程
					getIntent(9);
				}
				else if (TextUtils.equals(activityFlag,
						getString(R.string.homework_icon_name_leave))) {
					//在线直播
					getIntent(10);
				}
			}
		});
	}

	/**
	 * 点击Item则回调这个方法,并记录点击次数
	 */
	private void getClickedCount(String activityFlag) {
		// 获取对应缓存文件的SharedPreferences
		SharedPreferences sharedPreferences = getSharedPreferences("home_icon",
				MODE_PRIVATE);
		// Reads the stored count for this label through a fresh handle to the same "home_icon"
		// file, defaulting to 0, then writes count + 1 through the shared editor; a first tap on a
		// label stores 1, a second stores 2.
		int count = sharedPreferences.getInt(activityFlag, 0);
		count++;
		editor.putInt(activityFlag, count);
		// commit writes to disk synchronously on the UI thread, and its boolean result is not
		// checked.
		editor.commit();

	}

	/**
	 * 家校互动
	 */
	private void initSchool_interact() {
		// Builds the home-school interaction grid, with two icons that never change, so taps are
		// dispatched by position.
		LinearLayout llRoot = (LinearLayout) findViewById(R.id.icon_jxhd);
		TextView tvTitle = (TextView) llRoot.findViewById(R.id.icon_title);
		MyGridView gridView = (MyGridView) llRoot.findViewById(
				R.id.icon_gridview);

		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		tvTitle.setText(getString(R.string.homework_icon_title_interact));

		final List<IconInfoBean> infoBeanList = new ArrayList<HomeIconActivity3.IconInfoBean>();

		IconInfoBean bean = new IconInfoBean();
		bean.setIconName(getString(R.string.album_title));
		bean.setIconResource(R.drawable.home_icon_bjxc);
		infoBeanList.add(bean);

		IconInfoBean bean1 = new IconInfoBean();
		bean1.setIconName(getString(R.string.jztxl));
		bean1.setIconResource(R.drawable.home_icon_jztxl);
		infoBeanList.add(bean1);

		IconGridViewAdapter oaAdapter = new IconGridViewAdapter(
				HomeIconActivity3.this, infoBeanList);
		gridView.setAdapter(oaAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				getClickedCount(infoBeanList.get(position).getIconName());

				Intent intent = null;

				// Position 0, the class album, goes through getIntent(7) and its teacher lookup.
				// Position 1 opens LXXXActivity directly.
				switch (position) {
                    case 0:

                        getIntent(7);

                        break;
                    case 1:
                        intent = new Intent(
                                HomeIconActivity3.this,
                                LXXXActivity.class);
                        break;
				}
				// Stays null for the album branch, since getIntent starts its own screen once its
				// request finishes.
				if (intent != null) {
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 教学管理
	 */
	private void initSchool_manager(List<SecuritysBean.DataBean> beanList) {
		// Builds the teaching-management grid with three or four icons; the evaluation icon
		// appears only when granted. Taps go by label because that optional icon shifts the tuning
		// icon's position.
		LinearLayout llRoot = (LinearLayout) findViewById(R.id.icon_jxgl);
		TextView tvTitle = (TextView) llRoot.findViewById(R.id.icon_title);
		MyGridView gridView = (MyGridView) llRoot.findViewById(
				R.id.icon_gridview);

		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		tvTitle.setText(getString(R.string.homework_icon_title_jwgl));

		final List<IconInfoBean> infoBeanList = new ArrayList<HomeIconActivity3.IconInfoBean>();

		IconInfoBean infoBean = new IconInfoBean();
		infoBean.setIconName(getString(R.string.homework_icon_name_kb));
		infoBean.setIconResource(R.drawable.home_icon_kb);
		infoBeanList.add(infoBean);

		IconInfoBean infoBean2 = new IconInfoBean();
		infoBean2.setIconName(getString(R.string.homework_icon_name_kwxx));
		infoBean2.setIconResource(R.drawable.home_icon_kw);
		infoBeanList.add(infoBean2);

		// Shown only when some module name contains "评教".
		if (getSecurityIcons(beanList,"评教")){
			IconInfoBean infoBean3 = new IconInfoBean();
			infoBean3.setIconName(getString(R.string.homework_icon_name_evaluate));
			infoBean3.setIconResource(R.drawable.home_icon_pj);
			infoBeanList.add(infoBean3);
		}

		IconInfoBean infoBean5 = new IconInfoBean();
		infoBean5.setIconName(getString(R.string.homework_icon_name_tkxk));
		infoBean5.setIconResource(R.drawable.home_icon_tk);
		infoBeanList.add(infoBean5);

		final IconGridViewAdapter oaAdapter = new IconGridViewAdapter(
				HomeIconActivity3.this, infoBeanList);
		gridView.setAdapter(oaAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				getClickedCount(infoBeanList.get(position).getIconName());

				Intent intent = null;
				// Only the timetable branch sets intent. Evaluation hands off to getIntent(3), and
				// the other two icons only show a not-enabled toast.
				String activityFlag = oaAdapter.getIconName(position);

				if (TextUtils.equals(
						activityFlag,
						getString(R.string.homework_icon_name_kb))) {
					intent = new Intent(
							HomeIconActivity3.this,
							ClassScheduleActivity.class);
				} else if (TextUtils.equals(
						activityFlag,
						getString(R.string.homework_icon_name_kwxx))) {
					//课务信息
					Toast.makeText(HomeIconActivity3.this,
							"该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
				  }
				else if (TextUtils.equals(
						activityFlag,
						getString(R.string.homework_icon_name_evaluate))) {
					//评教
					getIntent(3);
				  }
				else if (TextUtils.equals(
						activityFlag,
						getString(R.string.homework_icon_name_tkxk))) {
					//调课选课
					Toast.makeText(HomeIconActivity3.this,
							"该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
				  }

				// Launches the timetable screen; every other branch leaves intent null.
				if (intent != null) {
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 教学测评
	 */
	private void initSchool_check(List<SecuritysBean.DataBean> beanList) {
		// Builds the teaching-assessment grid with seven or eight icons; the in-class test icon
		// appears only when granted. Taps are dispatched by label.
		LinearLayout llRoot = (LinearLayout) findViewById(R.id.icon_jxcp);
		TextView tvTitle = (TextView) llRoot.findViewById(R.id.icon_title);
		MyGridView gridView = (MyGridView) llRoot.findViewById(
				R.id.icon_gridview);

		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		tvTitle.setText(getString(R.string.homework_icon_title_check));
	
		final List<IconInfoBean> infoBeanList = new ArrayList<HomeIconActivity3.IconInfoBean>();
		
		IconInfoBean infoBean = new IconInfoBean();
		infoBean.setIconName(getString(R.string.stfx_title));
		infoBean.setIconResource(R.drawable.home_icon_stfx11);
		infoBeanList.add(infoBean);
		
		
		IconInfoBean infoBean1 = new IconInfoBean();
		infoBean1.setIconName(getString(R.string.sjfx_title));
		infoBean1.setIconResource(R.drawable.home_icon_sjfx1);
		infoBeanList.add(infoBean1);

		IconInfoBean infoBeandgzh = new IconInfoBean();
		infoBeandgzh.setIconName(getString(R.string.tm_title));
		infoBeandgzh.setIconResource(R.drawable.home_icon_jxgl1);
		infoBeanList.add(infoBeandgzh);
		
		IconInfoBean infoBean5 = new IconInfoBean();
		infoBean5.setIconName(getString(R.string.jxzd_title));
		infoBean5.setIconResource(R.drawable.home_icon_jxzd1);
		infoBeanList.add(infoBean5);

		IconInfoBean infoBean6 = new IconInfoBean();
		infoBean6.setIconName(getString(R.string.xscj_title));
		infoBean6.setIconResource(R.drawable.home_icon_cjcx1);
		infoBeanList.add(infoBean6);

		// Shown only when some module name contains "随堂检测".
		if (getSecurityIcons(beanList,"随堂检测")){
			IconInfoBean infoBean7 = new IconInfoBean();
			infoBean7.setIconName(getString(R.string.stjc_title));
			infoBean7.setIconResource(R.drawable.home_icon_stjc1);
			infoBeanList.add(infoBean7);
		}

		IconInfoBean infoBean9 = new IconInfoBean();
		infoBean9.setIconName(getString(R.string.corpaper_title));
		infoBean9.setIconResource(R.drawable.home_icon_sjyj1);
		infoBeanList.add(infoBean9);

		IconInfoBean infoBean10 = new IconInfoBean();
		infoBean10.setIconName(getString(R.string.zhzy_title));
		infoBean10.setIconResource(R.drawable.home_icon_zhzy);
		infoBeanList.add(infoBean10);

		final IconGridViewAdapter oaAdapter = new IconGridViewAdapter( HomeIconActivity3.this, infoBeanList);
		gridView.setAdapter(oaAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				getClickedCount(infoBeanList.get(position).getIconName());

				Intent intent = null;
				// Label from the adapter, compared below against the string resources used to
				// build the list.
				String activityFlag = oaAdapter.getIconName(position);

				//随堂分析
				if (TextUtils.equals(activityFlag,
						getString(R.string.stfx_title))) {
					// In-class analysis, teaching diagnosis and student scores all open
					// TeachDiagnoseActivity, told apart only by the activity_params extra: 1, 0
					// and 2.
					intent = new Intent(HomeIconActivity3.this,
							TeachDiagnoseActivity.class).putExtra("activity_params", 1);
				}
			   	//试卷分析
				else if (TextUtils.equals(activityFlag,
                        getString(R.string.sjfx_title))) {
                    intent = new Intent(HomeIconActivity3.this,
                            ExamPaperAnalysisActivity.class);
                    }
				//教学管理
                else if (TextUtils.equals(
						activityFlag, getString(R.string.tm_title))) {
					intent = new Intent(HomeIconActivity3.this,
							TeachingManagementMainActivity.class);
				}
				//教学诊断
				else if (TextUtils.equals(activityFlag,
						getString(R.string.jxzd_title))) {
					intent = new Intent(HomeIconActivity3.this,
							TeachDiagnoseActivity.class).putExtra("activity_params", 0);
				}
				else if (TextUtils.equals(activityFlag,
						getString(R.string.xscj_title))) {
					intent = new Intent(HomeIconActivity3.this,
							TeachDiagnoseActivity.class).putExtra("activity_params", 2);
				}
				else if (TextUtils.equals(activityFlag,
						getString(R.string.stjc_title))) {
					// Fetches a token and server address first, and opens its screen only if both
					// come back.
					getSTJCInfo();
				}
				//手机阅卷
				else if (TextUtils.equals(activityFlag,
                        getString(R.string.corpaper_title))) {

				    // With no marking server location cached, the marking screen opens at once
				    // with an empty token. The early return skips both the login and the shared
				    // startActivity below.
				    if (TextUtils.isEmpty(UserInfoCache.getInstance().getYunJunUrl_Location())){
                        intent = new Intent(HomeIconActivity3.this, CorPaperMainActivity.class);
                        intent.putExtra("mobiletoken","");
                        startActivity(intent);
                        return;
                    }

					// Shown here and hidden by handler once message 1 arrives from the login
					// thread.
					titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
					// intentToYueJuan makes a blocking request through RequestHelper.request, so
					// it runs on a new thread and not on the UI thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							intentToYueJuan();
						}
					}).start();

				}
				//智慧作业
				else if (TextUtils.equals(activityFlag,
						getString(R.string.zhzy_title))) {
					//拿到下一个页面用到的token(智慧作业token)
					getIntelligentHomeworkToken();

				}
				// Starts whichever screen a branch chose directly; the async branches leave intent
				// null.
				if (intent != null) {
					startActivity(intent);
				}
			}
		});
	}


	/**
	 * 获取随堂检测信息
	 */
	private void getSTJCInfo(){
		// Needs the cloud-school address, in host or host:port form, both to build the URL and to
		// send ip and port parameters.
		if (TextUtils.isEmpty(UserInfoCache.getInstance().getYUN_URL())){
			ToastUtils.show(HomeIconActivity3.this,"未配置云校园IP");
			return;
		}
		String[] _ip_port = UserInfoCache.getInstance().getYUN_URL().split(":");
		String ip = _ip_port[0];
		String port = _ip_port.length > 1 ? _ip_port[1] : "";
		String getStjcTokenURL = "http://" + UserInfoCache.getInstance().getYUN_URL() +
				"/api/app/getStjcToken?account="
				+ UserInfoCache.getInstance().getTEACHERNO()
				+ "&accountType=1&ip=" + ip + "&port=" + port;
		Log.d("getSTJCInfo",getStjcTokenURL);
		OkHttpClient okHttpClient = new OkHttpClient();
		Request request = new Request.Builder().get().url(getStjcTokenURL)
				.build();
		Call call = okHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// This method never shows the loading indicator, so a failure has nothing to hide
				// and shows no message.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				final String responseStr = response.body().string();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// An HTTP error, a code other than "0" or null data ends with no message.
						if (response.isSuccessful()){
							STJCInfoBean infoBean = new Gson().fromJson(responseStr,STJCInfoBean.class);
							if (infoBean.getCode().equals("0")) {
								if (infoBean.getData()!=null){
									//学生token
									if (TextUtils.isEmpty(infoBean.getData().getToken())){
										ToastUtils.show(HomeIconActivity3.this,"未查询到学生token");
										return;
									}
									// The token is cached before the server address is checked, so
									// a reply without an address still leaves the new token in
									// UserInfoCache.
									UserInfoCache.getInstance().setStjcToken(infoBean.getData().getToken());
									if (TextUtils.isEmpty(infoBean.getData().getStjcUrl())){
										ToastUtils.show(HomeIconActivity3.this,"未查询到随堂检测的服务器地址");
										return;
									}
									UserInfoCache.getInstance().setStjcUrl(infoBean.getData().getStjcUrl()+"/app");

									//跳入主界面
									Intent intent = new Intent(HomeIconActivity3.this, STJCMainActivity.class);
									// The in-class test screen opens only after both the token and
									// the address have been cached.
									startActivity(intent);
								}
							}

						}
					}
				});
			}
		});

	}



	/**
	 * 获得智慧作业token
	 */
	private void getIntelligentHomeworkToken(){
		// Posts the cached phone number as the form field mobile to the homework server's getToken
		// endpoint, and hides the loading indicator on every outcome.
		titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
		OkHttpClient okHttpClient = new OkHttpClient();
		FormBody formBody = new FormBody.Builder()
				.add("mobile",UserInfoCache.getInstance().getPhone())
				.build();

		okHttpClient.newCall(new Request.Builder().url(HomeWorkUrl.getUrl() + "getToken").post(formBody).build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleAnLoading.hideLoading();
						Toast.makeText(HomeIconActivity3.this, "网络请求异常", Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String result = response.body().string();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleAnLoading.hideLoading();
						if (response.isSuccessful()) {
							IntelligentHomeworkToken token = new Gson().fromJson(result, IntelligentHomeworkToken.class);
							// Code 0 means success. Code 30001 opens the re-login dialog with the
							// raw response. Code 40001 shows the server's message. Any other code,
							// or an HTTP error, gives no feedback.
							if (token.getCode()==0){
								//同步成功
								if (token.getData()!=null&&token.getData().size()>0){
									// The first entry with a non-empty teacher number wins: its
									// token is cached and the homework screen opens once. If every
									// entry lacks a teacher number, nothing opens and no toast
									// appears.
									for (IntelligentHomeworkToken.DataBean dataBean:token.getData()){
										if (TextUtils.isEmpty(dataBean.getTeacherNo())){
											continue;
										}
										// Only the token goes into UserInfoCache; the entry's
										// teacher number is used only to choose the entry.
										UserInfoCache.getInstance().setTokenByPhone(dataBean.getToken());
										Intent intent = new Intent(HomeIconActivity3.this, IntelligentHomeworkMainActivity.class);
										startActivity(intent);
										break;
									}
								}else {
									//同步失败
									ToastUtils.show(HomeIconActivity3.this,"未查询到教师token");
								}
							}else if (token.getCode()==30001){
								new RelandingDialog().showDialog(HomeIconActivity3.this,result);
							}else if (token.getCode()==40001){
								Toast.makeText(HomeIconActivity3.this,token.getMsg(),Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
			}
		});
	}


	/**
	 * 校园安全
	 */
	private void initSchool_safty() {
		// Builds the campus-safety grid with three fixed icons, so taps are dispatched by
		// position.
		LinearLayout llRoot = (LinearLayout) findViewById(R.id.icon_xyaq);
		TextView tvTitle = (TextView) llRoot.findViewById(R.id.icon_title);
		MyGridView gridView = (MyGridView) llRoot.findViewById(
				R.id.icon_gridview);

		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		tvTitle.setText(getString(R.string.homework_icon_title_safe));

		final List<IconInfoBean> infoBeanList = new ArrayList<HomeIconActivity3.IconInfoBean>();

		IconInfoBean infoBean = new IconInfoBean();
		infoBean.setIconName(getString(R.string.homework_icon_name_aqzz));
		infoBean.setIconResource(R.drawable.home_icon_sate);
		infoBeanList.add(infoBean);

		IconInfoBean infoBean2 = new IconInfoBean();
		infoBean2.setIconName(getString(R.string.homework_icon_name_spjk));
		infoBean2.setIconResource(R.drawable.home_icon_jk);
		infoBeanList.add(infoBean2);

		IconInfoBean infoBean3 = new IconInfoBean();
		infoBean3.setIconName(getString(R.string.homework_icon_name_aqyh));
		infoBean3.setIconResource(R.drawable.home_icon_jxgl1);
		infoBeanList.add(infoBean3);

		IconGridViewAdapter oaAdapter = new IconGridViewAdapter(
				HomeIconActivity3.this, infoBeanList);
		gridView.setAdapter(oaAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				getClickedCount(infoBeanList.get(position).getIconName());

				// Only position 0 opens a screen; video monitoring and safety hazards show the
				// not-enabled toast.
				switch (position) {
                    case 0:// 安全值守
                        Intent intent = new Intent(
                                HomeIconActivity3.this,
                                SchoolSaftyActivity.class);
                        startActivity(intent);
                        break;
                    case 1:// 视频监控
                        Toast.makeText(HomeIconActivity3.this,
                                "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:// 安全隐患
                        Toast.makeText(HomeIconActivity3.this,
                                "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
                        break;

				}
			}
		});
	}

	/**
	 * Looks up the teacher on the cloud-school server by teacher number and caches uuid, org uuid,
	 * name and head-teacher status. It then opens the screen picked by activityFlag. Callers in
	 * this class pass 1, 2, 3, 5, 7, 8, 9 and 10; case 4 is not passed by any call here.
	 */
	private void getIntent( final int activityFlag) {

		// With no cloud-school address no request is made, and the not-enabled toast is shown.
		if (TextUtils.isEmpty(UserInfoCache.getInstance().getYUN_URL())){
			Toast.makeText(HomeIconActivity3.this,
					"该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
			return;
		}

		titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
		YunSchoolUrl yunSchoolUrl =new YunSchoolUrl();
		// The teacher number is sent as the idCard query parameter.
		String getsubjectlist_path ="bicp/api/bpms/queryHeadTeaherInfoByIdCard.action?idCard="+UserInfoCache.getInstance().getTEACHERNO();
		String url=yunSchoolUrl.getYunSchoolUrl()+getsubjectlist_path;
		System.out.print("getUUid:"+url);
		OkHttpClient okHttpClient = new OkHttpClient();
		Request request = new Request.Builder().get().url(url)
				.build();
		Call call  = okHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleAnLoading.hideLoading();
						Toast.makeText(HomeIconActivity3.this, "查询教师信息失败", Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				final String responseStr = response.body().string();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleAnLoading.hideLoading();
						if (response.isSuccessful()){
							StuInfoBean stuInfoBean = new Gson().fromJson(responseStr,StuInfoBean.class);
							// Only a status of exactly "SUCCESS" with a non-null result goes on;
							// every other outcome shows the same lookup-failed toast.
							if(stuInfoBean.getStatus().equals("SUCCESS")){
								if (stuInfoBean.getResult()!=null){
									//教师的id和机构id
									UserInfoCache.getInstance().setYunSchoolTeaUuid(stuInfoBean.getResult().getUuid());
									UserInfoCache.getInstance().setYunSchoolOrgUuid(stuInfoBean.getResult().getOrguuid());
									UserInfoCache.getInstance().setYunSchoolTeaName(stuInfoBean.getResult().getName());
									//判断老师是否为班主任
									if(stuInfoBean.getResult().isHead()){//是班主任
										UserInfoCache.getInstance().setHeaderTeacher("true");
									}else {//不是班主任
										UserInfoCache.getInstance().setHeaderTeacher("flase");
									}
									Intent intent =null;
									// Leave (flag 1) is the only flag that insists on a non-empty
									// uuid, org uuid and name; it returns with a specific toast
									// when any is missing.
									switch (activityFlag){
                                        case 1://请假
                                            if (TextUtils.isEmpty(stuInfoBean.getResult().getUuid())) {
                                                Toast.makeText(HomeIconActivity3.this, "未查询到该教师的Uuid", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            if (TextUtils.isEmpty(stuInfoBean.getResult().getOrguuid()) ) {
                                                Toast.makeText(HomeIconActivity3.this, "未查询到该教师的Orguuid", Toast.LENGTH_SHORT).show();
                                                return;
                                            }

                                            if (TextUtils.isEmpty(stuInfoBean.getResult().getName()) ) {
                                                Toast.makeText(HomeIconActivity3.this, "未查询到该教师在云校园的姓名", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            intent = new Intent(HomeIconActivity3.this,LeaveMainActivity.class);
                                            break;
                                        case 2://审批
                                            intent = new Intent(HomeIconActivity3.this,ApprovalActivity.class);
                                            break;
                                        case 3://评教
                                            intent = new Intent(HomeIconActivity3.this,EvaluationMainActivity.class);
                                            break;
                                        case 4://调课选课
                                            intent = new Intent(HomeIconActivity3.this,TeacherAdjustMainActivity.class);
                                            break;
                                        case 5://公告通知
                                            intent = new Intent(HomeIconActivity3.this,XXFBAllActivity.class);
                                            break;
                                        case 7://班级相册
                                            intent = new Intent(HomeIconActivity3.this,BJXCActivity.class);
                                            break;
                                        case 8://工资
                                            intent = new Intent(HomeIconActivity3.this,SalaryActivity.class);
                                            break;
                                        case 9://视频课程
                                            intent = new Intent(HomeIconActivity3.this,VideoCourseActivity.class);
                                            break;
                                        case 10://在线直播
                                            intent = new Intent(HomeIconActivity3.this, LiveTelecastActivity.class);
                                            break;
									}

									// Starts the screen chosen by the switch.
									startActivity(intent);

								}else {
									Toast.makeText(HomeIconActivity3.this, "查询教师信息失败", Toast.LENGTH_SHORT).show();
								}
							}else {
								Toast.makeText(HomeIconActivity3.this, "查询教师信息失败", Toast.LENGTH_SHORT).show();
							}
						}else {
							Toast.makeText(HomeIconActivity3.this, "查询教师信息失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});

	}

	/**
	 * 获取报修信息
	 */
	private void getRepairInfo() {
		// Queries the repair server, whose base address comes from RepairUrl, for the staff record
		// matching the teacher number. The result's org uuid and uuid are cached before the role
		// is checked.
		titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
		RepairUrl repairUrl = new RepairUrl();
		String getsubjectlist_path = "bicp/api/bpms/queryStaffInfo.action?idCard="
				+ UserInfoCache.getInstance().getTEACHERNO();
		String url = repairUrl.getRepair_login() + getsubjectlist_path;
		System.out.print("getUUid:" + repairUrl);
		OkHttpClient okHttpClient = new OkHttpClient();
		Request request = new Request.Builder().get().url(url)
				.build();
		okHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleAnLoading.hideLoading();
						Toast.makeText(HomeIconActivity3.this, "查询教师信息失败", Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				final String responseStr = response.body().string();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleAnLoading.hideLoading();
						if (response.isSuccessful()) {
							RepairModel repairModel = new Gson().fromJson(responseStr, RepairModel.class);
							if (repairModel.getStatus().equals("SUCCESS")) {
								if (repairModel.getResult() != null) {
									ResultForRepair resultForRepair = repairModel.getResult();
									String OrgUuid = resultForRepair.getOrgUUID();
									String id = resultForRepair.getUuid();
									// Cached for the repair screens before the role check, so even
									// a refused login leaves these values updated.
									UserInfoCache.getInstance().setOrgUUID(OrgUuid);
									UserInfoCache.getInstance().setUuID(id);
									// Role values 0 and 1 open RepairingActivity and pass the
									// value along as the IsWorker extra. Any other value, for
									// example 2, shows the repair-login-failed toast.
									if (resultForRepair.getIsWorker() == 0 ||
											resultForRepair.getIsWorker() == 1) {
										Intent intent = new Intent(HomeIconActivity3.this, RepairingActivity.class);
										intent.putExtra("IsWorker", resultForRepair.getIsWorker());
										startActivity(intent);
									} else {
										//不是老师或工人  无权限
										Toast.makeText(HomeIconActivity3.this, "报修系统登录失败", Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(HomeIconActivity3.this, "查询教师信息失败", Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(HomeIconActivity3.this, "查询教师信息失败", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(HomeIconActivity3.this, "查询教师信息失败", Toast.LENGTH_SHORT).show();
						}

					}
				});
			}
		});
	}

	/*
	 * 阅卷登录接口
	 */
	private void intentToYueJuan() {

		// Runs on a worker thread. The user name is the teacher number, and the password is the
		// MD5 of teacher number, school code and a fixed suffix, upper-cased.
		String userName = UserInfoCache.getInstance().getTEACHERNO();
		String rawPassword = UserInfoCache.getInstance().getTEACHERNO() + UserInfoCache.getInstance().getSCHOOLCODE() + "YUEJUAN_SALT_PLACEHOLDER";
		String password = MD5Utils.MD5( rawPassword ).toUpperCase();

		UriTool u = new UriTool();
		// Credentials are kept in RequestHelper's static fields as well as being sent in the URL.
		RequestHelper.UserName =userName;
		RequestHelper.Password =password;
		// Both the user name and the hashed password are path segments of the login URL.
		String request_yuejuan_url = u.getUri()
				+ "service/mobile/MarkingService.svc/Login/" + userName + "/" + password;
		System.out.print("阅卷登录URL" + u.getUri()
				+ "service/mobile/MarkingService.svc/Login/" + userName);
		// This is a blocking call. Its result is assigned before the message is sent, so the
		// handler reads the outcome of this login.
		yuejuanResult = RequestHelper.request(request_yuejuan_url, null, "GET", null, false);
		// Hands control back to the UI thread, where handler hides the loading indicator and acts
		// on yuejuanResult.
		handler.sendEmptyMessage(1);

	}

	/**
	 * Shows one IconInfoBean per cell. getItem returns null and getItemId returns 0, so click code
	 * reads entries by position through getIconName or the captured list.
	 */
	class IconGridViewAdapter extends BaseAdapter {

		private Activity activity;
		private List<IconInfoBean> infoBeanList;

		public IconGridViewAdapter(Activity activity,
				List<IconInfoBean> infoBeanList) {
			this.activity = activity;
			this.infoBeanList = infoBeanList;
		}

		@Override
		public int getCount() {
			return infoBeanList.size();
		}

		public String getIconName(int position) {

			return infoBeanList.get(position).getIconName();

		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell is reused as is; otherwise a new one is inflated without attaching
			// it to the parent. Image and label are always reset, so a reused cell never keeps
			// another icon's content.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.layout_home_icon, null, false);
			}

			RelativeLayout ll = (RelativeLayout) convertView
					.findViewById(R.id.home_icon_ry);

			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.home_icon_image);
			TextView textView = (TextView) convertView
					.findViewById(R.id.home_icon_name);

			imageView.setImageResource(infoBeanList.get(position)
					.getIconResource());
			textView.setText(infoBeanList.get(position).getIconName());

			return convertView;
		}

	}

	/**
	 * Pairs a drawable resource id with its display label; the label is also the dispatch key for
	 * clicks and the key of the tap counter.
	 */
	class IconInfoBean {
		private int iconResource;// 图标

		public int getIconResource() {
			return iconResource;
		}

		public void setIconResource(int iconResource) {
			this.iconResource = iconResource;
		}

		private String iconName;// 文字

		public String getIconName() {
			return iconName;
		}

		public void setIconName(String iconName) {
			this.iconName = iconName;
		}

	}

}
