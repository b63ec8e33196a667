/*
 * Drives the online marking screen. It reads the group code, token and student code from the
 * launching intent and picks a helper for normal marking or for re-marking one student's paper. It
 * then fetches a batch of questions, shows their image blocks, names and score choices, records
 * the score the marker taps for each question, and submits the batch. Five methods call the server
 * directly through RequestHelper, building URLs from UriTool's base, questionGroupCode and usually
 * markingMode. Swipes, menu actions and submission all rewrite the shared markingHelper,
 * markingMode, studentCode and rowIndex before calling sendForQuestion, so those must be set
 * before each fetch. Extra score choices are stored per question in the "addScore" preferences,
 * and an "open" flag in the "data" preferences makes a fully scored batch submit itself.
 */
package net.obbelor.boedutea.control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.CorPaperMainActivity;
import net.obbelor.boedutea.activity.CorPaperShowAllActivity;
import net.obbelor.boedutea.activity.HuiPingLieBiaoActivity;
import net.obbelor.boedutea.activity.MainManagerActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.adapter.LazyAdapter;
import net.obbelor.boedutea.adapter.QuestionNameListAdapter;
import net.obbelor.boedutea.adapter.ScoreChangeAdapter;
import net.obbelor.boedutea.adapter.SetScoreAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.SwipeListener;
import net.obbelor.boedutea.data.UriTool;
import net.obbelor.boedutea.entity.wangshangyuejuan.BasicInfoModelForWeb;
import net.obbelor.boedutea.entity.wangshangyuejuan.HuiPingHelper;
import net.obbelor.boedutea.entity.wangshangyuejuan.ImageBlockModelForWeb;
import net.obbelor.boedutea.entity.wangshangyuejuan.MarkHistoryViewModel;
import net.obbelor.boedutea.entity.wangshangyuejuan.MarkingStatus;
import net.obbelor.boedutea.entity.wangshangyuejuan.QuestionInfoModelForWeb;
import net.obbelor.boedutea.entity.wangshangyuejuan.QuestionItem;
import net.obbelor.boedutea.entity.wangshangyuejuan.QuestionScoreInfo;
import net.obbelor.boedutea.entity.wangshangyuejuan.QuestionScoreItem;
import net.obbelor.boedutea.entity.wangshangyuejuan.ScoreModelForWeb;
import net.obbelor.boedutea.entity.wangshangyuejuan.ScoreReset;
import net.obbelor.boedutea.entity.wangshangyuejuan.SetScoreItem;
import net.obbelor.boedutea.entity.wangshangyuejuan.YueJuanHelper;
import net.obbelor.boedutea.entity.wangshangyuejuan.ZhengPingHelper;
import net.obbelor.boedutea.url.RequestHelper;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.view.HorizontalListView;
import net.obbelor.boedutea.view.ZoomListView;
import net.obbelor.boedutea.view.ZoomListView.Action;

/**
 * Subclass of BaseControl: onUserInit, onUserRecycle and the two empty hooks at the end override
 * it, and mBaseActivity and mRootView are inherited because they are not declared here.
 */
public class MarkingControl extends BaseControl {
	private String token;
	/**
	 * Result of the latest fetch that a caller chose to keep. Swipes and some menu actions call
	 * sendForQuestion without storing the result, so this can describe an earlier fetch than the
	 * one on screen. showPopupSetting reads it.
	 */
	private YueJuanHelper.getQuestionResult resultForQuestion;
	private ZoomListView imageList;
	private ListView questionNameList;
	private ListView questionScoreList;
	private String questionGroupCode;
	private RelativeLayout content;
	private Button nextBtn;
	private Button submit;
	private Button btn_remark;
	private Button btnMenu;
	/**
	 * Either "2" or "3", chosen from the role. It is appended to the server URLs and parsed to an
	 * int for HuiPingHelper and QuestionScoreItem.
	 */
	private String markingMode;
	private TextView countText;
	private TextView tvResult;
	private TextView yuejuan;
	private TextView zhongcai;
	private TextView quit_marking;
	private YueJuanHelper markingHelper;
	private List<QuestionItem> nameList;
	/**
	 * Parallel arrays rebuilt by setForScore on every successful fetch, in the same order as the
	 * question name list, so a list position indexes both.
	 */
	private String[] ScoreStep;
	private String[] FullScore;
	private String[] listName;
	/**
	 * Reassigned for each question while sendForQuestion builds nameList, so afterwards it holds
	 * the last item built.
	 */
	private QuestionItem item;
	private TimeCount timeCount;
	private RelativeLayout timeLayout;
	private TextView timeTv;
	private AlertDialog markingOver;
	/**
	 * Re-read from questionNameList before most uses, so it follows whatever adapter the latest
	 * fetch installed.
	 */
	private QuestionNameListAdapter questionNameListAdapter;
	/**
	 * The adapter that sendForQuestion creates and installs for each new batch.
	 */
	private QuestionNameListAdapter questionNameAdapter;
	private TextView mihaoTv;
	private SetScoreAdapter setScoreAdapter;
	private PopupWindow popMenu;
	private PopupWindow popInfo;
	private PopupWindow popSetting;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private TextView tv5;
	private TextView tv6;
	private HorizontalListView mScoreList;
	private Switch switchButton;
	private LinearLayout qutiLinearLayout;
	private String studentCode;
	final int RIGHT = 0;
	final int LEFT = 1;
	/**
	 * The 1-based position of the current paper in the re-mark list. It stays -1 until a re-mark
	 * intent supplies it, and setRemarkList receives it as a 0-based position after subtracting
	 * one.
	 */
	private int rowIndex = -1;
	/**
	 * allCount from the first entry of the most recent re-mark list response. setForSubmitScore
	 * uses it as an upper bound for advancing rowIndex.
	 */
	private int mark_count;
	/**
	 * Set to 1 while a re-mark started from btn_remark is active, so that a successful submit
	 * returns to normal marking.
	 */
	private int mark = 0;
	/**
	 * Read from the intent's "mark" extra and passed on under the same key to the re-mark list.
	 * The yuejuan and zhongcai menu taps set it to 1 and 2, and showPopupMenu uses it to choose
	 * which of the two is highlighted.
	 */
	private int flag_change=0;
	
	private Button setBtn;

	@Override
	protected void onUserRecycle() {
		if (timeCount != null) {
			timeCount.cancel();
			timeCount = null;
		}
	}

	/**
	 * Time of the last accepted re-fetch from the menu, used to allow at most one re-fetch every
	 * 15 seconds.
	 */
	private Date lastClickTime = null;
	private boolean isClicked = false;

	/**
	 * Countdown that leaves the marking screen for MainManagerActivity when it runs out, unless
	 * cancleBack is set. setReturnFlag sets that flag before cancelling the timer, and showDialog
	 * and timeout re-fetches clear it again when they restart the timer.
	 */
	class TimeCount extends CountDownTimer {
		private boolean cancleBack;

		public boolean isCancleBack() {
			return cancleBack;
		}

		public void setCancleBack(boolean cancleBack) {
			this.cancleBack = cancleBack;
		}

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// The control may already be detached when the timer fires, so without the activity or
			// the label there is nothing to update or navigate from.
			if (mBaseActivity == null) {
				return;
			}
			if (timeTv == null)
				return;
			timeTv.setClickable(false);
			if (!cancleBack) {
				Intent loadIntent = new Intent(mBaseActivity,
						MainManagerActivity.class);
				mBaseActivity.startActivity(loadIntent);
				mBaseActivity.finish();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			if (timeTv == null)
				return;
			timeTv.setClickable(false);
			// Integer division truncates the remaining time, for example 149500 ms is shown as
			// 149.
			timeTv.setText(millisUntilFinished / 1000 + "秒");
			System.out.println("倒计时" + millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * The timer area becomes visible even when the timer has been released. The timer itself only
	 * starts if it still exists, and clearing cancleBack lets it navigate away again when it
	 * finishes.
	 */
	public void showDialog() {
		timeLayout.setVisibility(View.VISIBLE);
		if (timeCount == null)
			return;
		timeCount.start();// 开始计时
		timeCount.setCancleBack(false);
	}

	public void hideDialog() {
		timeLayout.setVisibility(View.GONE);
		if (timeCount == null)
			return;
		timeCount.cancel();// 结束计时
	}

	@Override
	protected void onUserInit(View v) {
		// 150 seconds, ticking once a second. It is built here but only started by showDialog or
		// by a successful fetch with isTimeOut set to 1.
		timeCount = new TimeCount(150 * 1000, 1000);// 构造CountDownTimer对象
		questionNameList = (ListView) v.findViewById(R.id.corpaper_read_question);
		imageList = (ZoomListView) v.findViewById(R.id.corpaper_read_paper);
		questionScoreList = (ListView) v.findViewById(R.id.result_score);
		submit = (Button) v.findViewById(R.id.corpaper_read_submit);
		nextBtn = (Button) v.findViewById(R.id.corpaper_read_next);
		tvResult = (TextView) mRootView.findViewById(R.id.corpaper_read_reault);
		btnMenu = (Button) v.findViewById(R.id.corpaper_read_menu);
		countText = (TextView) v.findViewById(R.id.tv_count);
		quit_marking = (TextView) mRootView.findViewById(R.id.quit_marking);
		content = (RelativeLayout) mRootView.findViewById(R.id.allscreen);
		quit_marking = (TextView) mRootView.findViewById(R.id.quit_marking);
		btn_remark = (Button) v.findViewById(R.id.corpaper_read_menu1);
		timeLayout = (RelativeLayout) v.findViewById(R.id.timeHiding);
		timeTv = (TextView) v.findViewById(R.id.tv_Time);
		mihaoTv = (TextView) v.findViewById(R.id.corpaper_mihao);

		// studentCode is used with equals below, so the intent must carry it. An empty string
		// selects normal marking and any other value selects re-marking that student.
		questionGroupCode = mBaseActivity.getIntent().getStringExtra(
				"questionGroupCode");
		token = mBaseActivity.getIntent().getStringExtra("token");
		studentCode = mBaseActivity.getIntent().getStringExtra("studentCode");
		// This first helper is only used to read the role. Each role branch below replaces it. For
		// any other role it stays in place and markingMode stays null.
		markingHelper = new YueJuanHelper(questionGroupCode, token);
		int makerRoleID = markingHelper.getMakerRoleIDInternal();

		// Roles 1 and 3 mark in mode "2" and role 2 in mode "3", the same mapping that
		// setMarkingRole uses.
		if (makerRoleID == 1) {
			markingMode = "2";
			if (studentCode.equals("")) {
				markingHelper = new ZhengPingHelper(token, questionGroupCode,
						markingMode);
			} else {
				// In re-mark mode the position comes from the intent's rowIndex extra (default 0).
				// The mode passed to HuiPingHelper is parsed from the intent's markingMode string,
				// not taken from the role.
				rowIndex = mBaseActivity.getIntent().getIntExtra("rowIndex", 0);
				int mark = 0;
				mark = Integer.parseInt(mBaseActivity.getIntent()
						.getStringExtra("markingMode") + "");
				markingHelper = new HuiPingHelper(token, questionGroupCode,
						studentCode, mark);
				// The current score label is only shown in re-mark mode at this point.
				tvResult.setVisibility(View.VISIBLE);
			}
		} else if (makerRoleID == 2) {
			markingMode = "3";
			if (studentCode.equals("")) {
				markingHelper = new ZhengPingHelper(token, questionGroupCode,
						markingMode);
			} else {
				rowIndex = mBaseActivity.getIntent().getIntExtra("rowIndex", 0);
				int mark = 0;
				mark = Integer.parseInt(mBaseActivity.getIntent()
						.getStringExtra("markingMode") + "");
				markingHelper = new HuiPingHelper(token, questionGroupCode,
						studentCode, mark);
				tvResult.setVisibility(View.VISIBLE);
			}
		} else if (makerRoleID == 3) {
			markingMode = "2";
			if (studentCode.equals("")) {
				markingHelper = new ZhengPingHelper(token, questionGroupCode,
						markingMode);
			} else {
				rowIndex = mBaseActivity.getIntent().getIntExtra("rowIndex", 0);
				int mark = 0;
				mark = Integer.parseInt(mBaseActivity.getIntent()
						.getStringExtra("markingMode") + "");
				markingHelper = new HuiPingHelper(token, questionGroupCode,
						studentCode, mark);
				tvResult.setVisibility(View.VISIBLE);
			}
		}

		flag_change = mBaseActivity.getIntent().getIntExtra("mark", 0);
		// The first fetch passes false to the helper and 0 for isTimeOut, so it does not start the
		// countdown.
		resultForQuestion = sendForQuestion(false, 0);
		if (resultForQuestion != null) {
			// The count is refreshed whatever result code came back, so it shows even when no
			// batch is available.
			setForMarkCount();
			if (resultForQuestion.getResult() == 200) {
				// Must follow sendForQuestion, because it reads item 0 of the installed adapter
				// and FullScore[0] and ScoreStep[0], all of which a 200 fetch fills.
				setInfoForView();
				List<QuestionInfoModelForWeb> lsQuestionInfo = resultForQuestion
						.getQuestion().getListQuestionInfo();
				if (lsQuestionInfo.size() > 0) {
					// A negative score means the question has not been scored yet. Otherwise "#.#"
					// keeps at most one decimal, for example 7.0 becomes "7" and 7.56 becomes
					// "7.6".
					if (lsQuestionInfo.get(0).QuestionScore.QuestionScore >= 0) {
						double f = lsQuestionInfo.get(0).QuestionScore.QuestionScore;
						DecimalFormat format = new DecimalFormat("#.#");
						String s = format.format(f);
						tvResult.setText(s + "分");
					} else {
						tvResult.setText("");
					}
				}
				//登陆时判断抽评和退出抽评状态
				if(markingHelper.isShowRemark()){
					btn_remark.setVisibility(View.VISIBLE);
				}else{
					btn_remark.setVisibility(View.GONE);
				}
				if(markingHelper.isShowExitRemark()){
					quit_marking.setVisibility(View.VISIBLE);
				}else{
					quit_marking.setVisibility(View.GONE);
				}
			}
			// 切换抽评
			imageList.addActionListener(new SwipeListener() {
				@Override
				public void OnAction(Action action) {
					// LeftToRight steps back one paper.
					if (action == Action.LeftToRight) {
						if(!studentCode.equals("")){
							int mark = 0;
							// Here the mode is taken from the current markingMode rather than from
							// the intent.
							mark = Integer.parseInt(markingMode + "");
							// These four intent extras are passed unchanged into the re-mark list
							// URL path by setRemarkList.
							String frist_score = mBaseActivity.getIntent().getStringExtra(
									"frist_score");
							String next_score = mBaseActivity.getIntent().getStringExtra(
									"next_score");
							String frist_time = mBaseActivity.getIntent().getStringExtra(
									"frist_time");
							String next_time = mBaseActivity.getIntent().getStringExtra(
									"next_time");
							// The index moves back first and is then checked. For example,
							// rowIndex 3 becomes 2 and requests 0-based position 1, which is the
							// second paper. From rowIndex 1 it becomes 0 and only the "first
							// paper" message is shown.
							rowIndex -= 1;
							if (rowIndex >= 1) {
								String code = setRemarkList(rowIndex - 1, frist_score, next_score,
										frist_time, next_time);
								// A null code covers a failed request, an empty list and the 4032
								// case, and the current paper is kept.
								if (code != null) {
									studentCode = code;
									markingHelper = new HuiPingHelper(token, questionGroupCode,
											studentCode, mark);
									sendForQuestion(false, 0);
								}
							} else {
								Toast.makeText(mBaseActivity, "已经是第一份试题", Toast.LENGTH_SHORT)
										.show();
							}
						}
					} else if (action == Action.RightToLeft) {
						if(!studentCode.equals("")){
							int mark = 0;
							mark = Integer.parseInt(markingMode + "");
							// The int extra is turned into text and parsed back. It is the total
							// number of papers in the list.
							String all_count = mBaseActivity.getIntent().getIntExtra(
									"allCount", 0) + "";
							int all = Integer.parseInt(all_count);
							String frist_score = mBaseActivity.getIntent().getStringExtra(
									"frist_score");
							String next_score = mBaseActivity.getIntent().getStringExtra(
									"next_score");
							String frist_time = mBaseActivity.getIntent().getStringExtra(
									"frist_time");
							String next_time = mBaseActivity.getIntent().getStringExtra(
									"next_time");
							// Moving forward requests 0-based position rowIndex, which is the next
							// paper, and rowIndex only advances if a code comes back. For example,
							// rowIndex 3 with all 5 loads the fourth paper and sets rowIndex to 4,
							// and at rowIndex 5 the "last paper" message is shown.
							if (rowIndex < all) {
								if (studentCode != null) {
									String code = setRemarkList(rowIndex, frist_score, next_score,
											frist_time, next_time);
									if (code != null) {
										studentCode = code;
										rowIndex += 1;
										markingHelper = new HuiPingHelper(token, questionGroupCode,
												studentCode, mark);
										sendForQuestion(false, 0);
									}
								}
							} else {
								Toast.makeText(mBaseActivity, "已经是最后一份试题", Toast.LENGTH_SHORT)
										.show();
							}
						}
					}
				}
			});
			// Leaves re-mark mode: clears studentCode and the score label, hides submit and quit,
			// shows the re-mark button and fetches a normal batch.
			quit_marking.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					tvResult.setText("");
					studentCode = "";
					submit.setVisibility(View.GONE);
					quit_marking.setVisibility(View.GONE);
					btn_remark.setVisibility(View.VISIBLE);
					// markingMode is recomputed from the role before the helper is built, so the
					// new ZhengPingHelper fetches in the mode that counts and submits use.
					markingMode = setMarkingRole() + "";
					markingHelper = new ZhengPingHelper(token,
							questionGroupCode, markingMode);
					resultForQuestion = sendForQuestion(false, 0);
					// The views are cleared when the new fetch does not return 200.
					if (resultForQuestion.getResult() != 200) {
						setNullForMarking();
					}
				}
			});
			// Enters re-mark mode with the first entry of the re-mark list. A null count from a
			// failed request is not equal to "0", so it also passes this check; only an explicit
			// "0" shows the "no papers to re-mark" message.
			btn_remark.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!"0".equals(setForMarkCount())) {
						// Marks this re-mark as started from the button, so setForSubmitScore goes
						// back to normal marking after the next successful submit.
						mark = 1;
						tvResult.setVisibility(View.VISIBLE);
						btn_remark.setVisibility(View.GONE);
						quit_marking.setVisibility(View.VISIBLE);
						String frist_score = mBaseActivity.getIntent()
								.getStringExtra("frist_score");
						String next_score = mBaseActivity.getIntent()
								.getStringExtra("next_score");
						String frist_time = mBaseActivity.getIntent()
								.getStringExtra("frist_time");
						String next_time = mBaseActivity.getIntent()
								.getStringExtra("next_time");
						// Asks for 0-based position 0. rowIndex is left unchanged here.
						String code = setRemarkList(0, frist_score, next_score,
								frist_time, next_time);
						if (code != null) {
							studentCode = code;
							int mark = Integer.parseInt(markingMode + "");
							markingHelper = new HuiPingHelper(token,
									questionGroupCode, studentCode, mark);
							sendForQuestion(false, 0);
							// Shows the score choices for the first question of the new batch and
							// reinstalls both list click listeners.
							setInfoForView();
						}
					}else{
						Toast.makeText(mBaseActivity, "当前题组没有可回评答卷", Toast.LENGTH_SHORT).show();
					}
				}
			});
			btnMenu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showPopupMenu();
				}
			});
		}
	}

	/**
	 * GET Heartbeat with the group and mode. It returns true only when both the HTTP status and
	 * the response's error code are 200, and false for a null or failed result.
	 */
	public boolean setForHeartbeat() {
		UriTool uriTool = new UriTool();
		String sUrl = uriTool.getUri()
				+ "service/mobile/MarkingService.svc/Heartbeat/"
				+ questionGroupCode + "/" + markingMode;
		RequestResult result = RequestHelper.request(sUrl, token, "GET", null,
				false);
		if (result != null && result.getStatusCode() == 200) {
			if (!TextUtils.isEmpty(result.getErrorCode())
					&& result.getErrorCode().equals("200")) {

				return true;
			}
		}
		return false;

	}

	/**
	 * Asks whether formal marking of the group has finished. It returns 1 for the response text
	 * "true", 2 for "false", and 0 for any other text or a failed request. setReturnFlag uses 1 to
	 * show the finished dialog and 2 to wait and fetch again.
	 */
	public int isMarkingOver() {
		UriTool uriTool = new UriTool();
		String sUrl = uriTool.getUri()
				+ "Service/Mobile/MarkingService.svc/FormalMarkingStatus/"
				+ questionGroupCode;
		System.out.print("当前题组未阅完：" + sUrl);
		RequestResult result = RequestHelper.request(sUrl, token, "GET", null,
				false);
		int re = 0;
		if (result != null && result.getStatusCode() == 200) {
			if (result.getErrorCode().equals("200")
					&& result.getErrorCode() != null) {
				String info = result.getResponseText();

				if (info.equals("true")) {
					return 1;
				} else if (info.equals("false")) {
					return 2;
				}
			}
		}
		return re;
	}

	/**
	 * Shows the score choices for the first question and installs the click listeners for the
	 * question list and the score list. Both listeners read the adapter again on each tap, so they
	 * keep working after later fetches replace it.
	 */
	public void setInfoForView() {
		questionNameListAdapter = (QuestionNameListAdapter) questionNameList
				.getAdapter();
		List<QuestionItem> listName = questionNameListAdapter.getQuestionList();
		QuestionItem o = listName.get(0);
		String FullScoreStr = FullScore[0];
		String ScoreStepStr = ScoreStep[0];
		double fullscore = Double.parseDouble(FullScoreStr);
		double scorestep = Double.parseDouble(ScoreStepStr);
		refreshQuestionScoreList(o.getMajorQuestionID(),
				o.getMinorQuestionID(), fullscore, scorestep);
		// 获取左侧小题名listview点击事件
		questionNameList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 设置所有item为未被选中
				questionNameListAdapter = ((QuestionNameListAdapter) questionNameList
						.getAdapter());
				List<QuestionItem> arrayList = questionNameListAdapter
						.getQuestionList();
				for (QuestionItem questionItem : arrayList) {
					questionItem.setSelected(false);
				}
				// 将所点击题目设置为被选中
				QuestionItem questionItem = arrayList.get(position);
				questionItem.setSelected(true);
				if (questionItem.getScore() < 0) {
					tvResult.setText("");
				} else {
					double f = questionItem.getScore();
					DecimalFormat format = new DecimalFormat("#.#");
					String s = format.format(f);
					tvResult.setText(s + "分");
				}
				// Redraws the list so the new selection highlight appears.
				questionNameListAdapter.refresh();
				// 为点击题目重新获取分数列表
				String FullScoreStr = FullScore[position];
				String ScoreStepStr = ScoreStep[position];
				double fullscore = Double.parseDouble(FullScoreStr);
				double scorestep = Double.parseDouble(ScoreStepStr);
				refreshQuestionScoreList(questionItem.getMajorQuestionID(),
						questionItem.getMinorQuestionID(), fullscore, scorestep);
			}
		});
		// 获取添加的分数的点击事件
		questionScoreList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ScoreChangeAdapter adapter = (ScoreChangeAdapter) questionScoreList
						.getAdapter();
				// 获取点击位置对象
				SetScoreItem item = (SetScoreItem) adapter.getItem(position);
				double score = item.getScore();
				// 将分数设置到当前选中的题目
				questionNameListAdapter = ((QuestionNameListAdapter) questionNameList
						.getAdapter());
				List<QuestionItem> arrayList = questionNameListAdapter
						.getQuestionList();
				arrayList.get(questionIndex()).setScore(score);
				DecimalFormat format = new DecimalFormat("#.#");
				String s = format.format(score);
				tvResult.setText(s + "分");
				// 更新提交按钮
				setButtonType();
			}
		});
	}

	/**
	 * GET MarkingCount for the group and mode. The response text is the marker's count, which is
	 * shown in orange and returned. The method returns null when the request fails or the error
	 * code is not 200.
	 */
	public String setForMarkCount() {
		UriTool uriTool = new UriTool();
		String sUrl = uriTool.getUri()
				+ "service/mobile/MarkingService.svc/MarkingCount/"
				+ questionGroupCode + "/" + markingMode;
		RequestResult result = RequestHelper.request(sUrl, token, "GET", null,
				false);
		String s = null;
		// Error code "4032" sends the user back to the main screen with a "logged in elsewhere"
		// message, and null is returned. A null result also returns null.
		if (result != null && "4032".equals(result.getErrorCode())) {
			Intent intent = new Intent(mBaseActivity, MainManagerActivity.class);
			mBaseActivity.startActivity(intent);
			Toast.makeText(mBaseActivity, "您的阅卷帐号已在其它设备登录！",
					Toast.LENGTH_SHORT).show();
		} else {
			if (result != null && result.getStatusCode() == 200) {
				// Success needs both HTTP 200 and an error code of "200" in the response.
				if (result.getErrorCode().equals("200")) {
					// 取出当前用户的阅卷数量
					s = result.getResponseText();
					countText.setText(s);
					countText.setTextColor(Color.parseColor("#ff7200"));
				}
			}
		}
		return s;
	}

	/**
	 * Builds the score choices for one question. The marker's saved scores for the "major-minor"
	 * key (for example "3-2") come first in orange, then every regular step from 0 to the full
	 * score in white. A saved score can therefore appear twice.
	 */
	public void refreshQuestionScoreList(int majorID, int minorID,
			double fullscore, double scorestep) {
		String key = majorID + "-" + minorID;
		SharedPreferences preferences = this.mBaseActivity
				.getSharedPreferences("addScore", Context.MODE_PRIVATE);
		Set<String> scores = preferences.getStringSet(key, null);
		List<SetScoreItem> arrayList = new ArrayList<SetScoreItem>();
		if (scores != null) {
			// 将用户添加的分数列表展示出来
			List<String> temp = new ArrayList<String>(scores);
			List<Double> tempDouble = new ArrayList<Double>();
			for (int i = 0; i < temp.size(); i++) {
				tempDouble.add(Double.parseDouble(temp.get(i)));
			}
			Collections.sort(tempDouble);
			for (int i = 0; i < tempDouble.size(); i++) {
				SetScoreItem item = new SetScoreItem();
				item.setScore(tempDouble.get(i));
				item.setDisplayScore(tempDouble.get(i).toString());
				item.setColor(Color.parseColor("#ff7200"));
				arrayList.add(item);
			}
		}
		// The step values are already formatted by getShowStep, so they are shown exactly as
		// produced.
		String[] data = getShowStep(fullscore, scorestep);
		for (int i = 0; i < data.length; i++) {
			SetScoreItem item = new SetScoreItem();
			item.setScore(Double.parseDouble(data[i]));
			item.setDisplayScore(data[i]);
			item.setColor(Color.parseColor("#ffffff"));
			arrayList.add(item);
		}
		ScoreChangeAdapter scoreChangeAdapter = new ScoreChangeAdapter(
				mBaseActivity, arrayList);
		// A fresh adapter replaces the old one on every call.
		questionScoreList.setAdapter(scoreChangeAdapter);
	}

	/**
	 * Installs the same score-tap handling as setInfoForView, replacing any earlier listener. The
	 * next-question button calls it after rebuilding the score list.
	 */
	public void setScoreChange() {
		questionScoreList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ScoreChangeAdapter adapter = (ScoreChangeAdapter) questionScoreList
						.getAdapter();
				// 获取点击位置对象
				SetScoreItem item = (SetScoreItem) adapter.getItem(position);
				double score = item.getScore();
				// 将分数设置到当前选中的题目
				questionNameListAdapter = ((QuestionNameListAdapter) questionNameList
						.getAdapter());
				List<QuestionItem> arrayList = questionNameListAdapter
						.getQuestionList();
				arrayList.get(questionIndex()).setScore(score);

				DecimalFormat format = new DecimalFormat("#.#");
				String s = format.format(score);
				tvResult.setText(s + "分");
				// 更新提交按钮
				setButtonType();
			}
		});
	}

	/**
	 * Passes b to the helper's getQuestion (only the menu re-fetch passes true). An isTimeOut of 1
	 * restarts the countdown when the fetch succeeds. On a 200 result it clears the lists, then
	 * builds the image list, the score arrays, the names and the question items in that order. Any
	 * other result is passed to setReturnFlag. The result is returned whatever its code.
	 */
	public YueJuanHelper.getQuestionResult sendForQuestion(boolean b,
			int isTimeOut) {
		YueJuanHelper.getQuestionResult resultForQuestion = markingHelper
				.getQuestion(b);
		int flag = resultForQuestion.getResult();
		if (flag == 200) {
			if (isTimeOut == 1) {
				if (timeCount != null) {
					timeCount.setCancleBack(false);
					timeCount.start();
				}
			}
			// 关闭dialog
			hideLoading();
			// Old adapters are removed before the new batch is bound.
			setQuestion();
			mihaoTv.setVisibility(View.VISIBLE);
			// 处理数据得到所有题目的名字
			List<QuestionInfoModelForWeb> lsQuestionInfo = resultForQuestion
					.getQuestion().getListQuestionInfo();
			getAllImageUrl(lsQuestionInfo);
			// Must run before the loop below, which reads FullScore[0] and ScoreStep[0].
			setForScore(lsQuestionInfo);
			setForQuestionNameList(lsQuestionInfo);
			nameList = new ArrayList<QuestionItem>();
			for (QuestionInfoModelForWeb key : lsQuestionInfo) {
				item = new QuestionItem();
				BasicInfoModelForWeb info = key.getBasicinfo();
				// Each question with a non-empty Back1Code overwrites the label, so the last one
				// in the list is shown.
				if (!("").equals(info.getBack1Code())
						&& info.getBack1Code() != null) {
					mihaoTv.setText("密号:\t" + info.getBack1Code());
				}
				item.setQuestionName(info.getMajorQuestionName());
				item.setMajorQuestionID(info.getMajorQuestionID());
				item.setMinorQuestionID(info.getMinorQuestionID());
				item.setStudentCode(info.getStudentCode());
				ScoreModelForWeb sw = key.QuestionScore;
				// The server's score is copied as is. A negative value marks the question as
				// unscored throughout this control.
				item.setScore(sw.QuestionScore);
				nameList.add(item);
			}
			// The first question is selected and its score choices are shown. The score label is
			// only updated when that question already has a score, otherwise it keeps its earlier
			// text.
			if (nameList.size() > 0) {
				QuestionItem o = nameList.get(0);
				String FullScoreStr = FullScore[0];
				String ScoreStepStr = ScoreStep[0];
				double fullscore = Double.parseDouble(FullScoreStr);
				double scorestep = Double.parseDouble(ScoreStepStr);

				refreshQuestionScoreList(o.getMajorQuestionID(),
						o.getMinorQuestionID(), fullscore, scorestep);
				o.setSelected(true);
				if (o.getScore() >= 0) {
					double f = o.getScore();
					DecimalFormat format = new DecimalFormat("#.#");
					String s = format.format(f);
					tvResult.setText(s + "分");
				}
			}
			// The adapter is created after the first item is marked selected, so the first row is
			// drawn highlighted.
			questionNameAdapter = new QuestionNameListAdapter(mBaseActivity,
					nameList);
			questionNameList.setAdapter(questionNameAdapter);
		} else {
			mihaoTv.setVisibility(View.GONE);
			setReturnFlag(flag);
		}
		return resultForQuestion;
	}

	/**
	 * GET RemarkList with the group, mode, the fixed value 1, the 0-based position count and the
	 * four filter values. A null filter is appended as the text "null". The JSON array is parsed
	 * and the first entry's student code is returned, with its allCount stored in mark_count. The
	 * method returns null on an error, on 4032 or on an empty list.
	 */
	public String setRemarkList(int count, String frist_score,
			String next_score, String frist_time, String next_time) {
		UriTool uriTool = new UriTool();
		String s = null;
		String sUrl = uriTool.getUri()
				+ "service/mobile/MarkingService.svc/RemarkList/"
				+ questionGroupCode + "/" + markingMode + "/1" + "/" + count
				+ "/" + frist_score + "/" + next_score + "/" + frist_time + "/"
				+ next_time;
		RequestResult result = RequestHelper.request(sUrl, token, "GET", null,
				false);
		if (result != null && "4032".equals(result.getErrorCode())) {
			Intent intent = new Intent(mBaseActivity, MainManagerActivity.class);
			mBaseActivity.startActivity(intent);
			Toast.makeText(mBaseActivity, "您的阅卷帐号已在其它设备登录！",
					Toast.LENGTH_SHORT).show();
		} else {
			if (result != null && result.getStatusCode() == 200) {
				if (result.getErrorCode().equals("200")) {
					String info = result.getResponseText();
					Gson gson = new Gson();
					List<MarkHistoryViewModel> lsMarkHistory = gson.fromJson(
							info,
							new TypeToken<ArrayList<MarkHistoryViewModel>>() {
							}.getType());
					if (lsMarkHistory != null
							&& lsMarkHistory.size() > 0) {
						MarkHistoryViewModel mhvm = lsMarkHistory.get(0);
						mark_count = mhvm.getAllCount();
						s = mhvm.getStudentCode();
					}
				}
			}
		}
		return s;
	}

	/**
	 * Fallback dialog for result codes that setReturnFlag does not list. Tapping the message
	 * closes the activity through BaseActivity.scrollToFinishActivity, which requires
	 * mBaseActivity to be a BaseActivity.
	 */
	public void showNormalDialog() {
		AlertDialog ad = new AlertDialog.Builder(mBaseActivity).create();
		ad.show();
		// 关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局
		Window window = ad.getWindow();
		// setContentView is applied to the window only after show(), replacing the whole default
		// dialog layout.
		window.setContentView(R.layout.dialog);
		TextView tv = (TextView) window.findViewById(R.id.tv_dialog_title);
		TextView tvMsg = (TextView) window.findViewById(R.id.tv_dialog_message);

		tvMsg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((BaseActivity) mBaseActivity).scrollToFinishActivity();
				
			}
		});
		// 设置窗口外不可点击
		ad.setCanceledOnTouchOutside(false); 
		// FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus.
		ad.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}

	
	  /**
	   * The dialog is kept in a field so that the click listener on its message can dismiss it.
	   */
	  public void showMarkingOverDialog(){
	  
	  markingOver = new AlertDialog.Builder(mBaseActivity).create();
	  markingOver.show(); 
	  // 关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局 
	  Window window = markingOver.getWindow();
	  window.setContentView(R.layout.activity_markingover);
	
	  TextView tvMarkingOverMsg=(TextView) window.findViewById(R.id.tv_dialog_over); 
	  tvMarkingOverMsg.setOnClickListener(new OnClickListener() {
	  
	  @Override public void onClick(View arg0) { 
			markingOver.dismiss();
		} });
	  
	  
	  markingOver.setCanceledOnTouchOutside(false); // 设置窗口外不可点击
	  markingOver.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
			  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	  }
	 

	/**
	 * Unbinds the three lists so a new batch starts from empty views.
	 */
	public void setQuestion() {
		questionNameList.setAdapter(null);
		imageList.setAdapter(null);
		questionScoreList.setAdapter(null);
	}

	/**
	 * Clears everything a failed fetch or a finished task leaves behind and hides the controls
	 * that act on the current batch.
	 */
	public void setNullForMarking() {
		questionNameList.setAdapter(null);
		imageList.setAdapter(null);
		questionScoreList.setAdapter(null);
		tvResult.setText("");
		quit_marking.setVisibility(View.GONE);
		submit.setVisibility(View.GONE);
		nextBtn.setVisibility(View.GONE);
	}

	/**
	 * Handles fetch result codes that are not 200. Codes 1101 to 1103, 9002 and 6001 to 6004 show
	 * a message and clear the views. Codes 10 and 11 behave the same way. Any unlisted code shows
	 * the fallback dialog and leaves the views as they are.
	 */
	public void setReturnFlag(int flag) {
		switch (flag) {
		case 1101:
			Toast.makeText(mBaseActivity, "本次考试未开始评卷,需要评卷请联系管理员", Toast.LENGTH_SHORT)
					.show();
			setNullForMarking();
			break;
		case 1102:
			Toast.makeText(mBaseActivity, "本次考试暂停评卷,需要评卷请联系管理员", Toast.LENGTH_SHORT)
					.show();
			setNullForMarking();
			break;
		case 1103:
			Toast.makeText(mBaseActivity, "本次考试停止评卷,需要评卷请联系管理员", Toast.LENGTH_SHORT)
					.show();
			setNullForMarking();
			break;
		case 10:
			// Outside mode "3" the server is asked whether marking has finished. In mode "3", or
			// when the answer is neither 1 nor 2, only the "no papers in this group" message is
			// shown.
			if (!markingMode.equals("3")) {
				int isMarkingOver = isMarkingOver();
				if (isMarkingOver == 1) {
					showMarkingOverDialog();
				} else if (isMarkingOver == 2) {
					showLoading(null, R.string.loadingtext1,
							R.layout.common_loading2);
					if (timeCount != null) {

						// cancleBack is set before cancelling, so a timer finish does not leave
						// the screen while waiting.
						timeCount.setCancleBack(true);
						timeCount.cancel();
					}
					Handler handler = new Handler();
					// After 20 seconds it fetches again with isTimeOut 1, which restarts the
					// countdown on success. A further failure comes back through this method, so
					// the wait can repeat every 20 seconds.
					handler.postDelayed(new Runnable() {
						public void run() {
							hideLoading();
							showLoading(null, R.string.loadingtext2,
									R.layout.common_loading2);
							sendForQuestion(false, 1);
						}
					}, 20 * 1000);
				} else {
					Toast.makeText(mBaseActivity, "当前题组没有可评答卷,请切换题组",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(mBaseActivity, "当前题组没有可评答卷,请切换题组",
						Toast.LENGTH_SHORT).show();
			}
			// Runs at once, even when a delayed re-fetch has been scheduled.
			setNullForMarking();
			break;
		case 11:
			if (!markingMode.equals("3")) {
				int isMarkingOver = isMarkingOver();
				if (isMarkingOver == 1) {
					showMarkingOverDialog();
				} else if (isMarkingOver == 2) {
					showLoading(null, R.string.loadingtext1,
							R.layout.common_loading2);
					if (timeCount != null) {

						timeCount.setCancleBack(true);
						timeCount.cancel();
					}
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							hideLoading();
							showLoading(null, R.string.loadingtext2,
									R.layout.common_loading2);
							sendForQuestion(false, 1);
						}
					}, 20 * 1000);
				} else {
					Toast.makeText(mBaseActivity, "当前题组没有可评答卷,请切换题组",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(mBaseActivity, "当前题组没有可评答卷,请切换题组",
						Toast.LENGTH_SHORT).show();
			}
			setNullForMarking();
			break;
		case 9002:
			Toast.makeText(mBaseActivity, "您的阅卷任务已经完成，您可以执行其他的操作！",
					Toast.LENGTH_SHORT).show();
			setNullForMarking();
			break;
		case 6001:
			Toast.makeText(mBaseActivity, "阅卷设置已调整，请退出阅卷界面重新进入！",
					Toast.LENGTH_SHORT).show();
			setNullForMarking();
			break;
		case 6002:
			Toast.makeText(mBaseActivity, "阅卷设置已调整，请退出阅卷界面重新进入！",
					Toast.LENGTH_SHORT).show();
			setNullForMarking();
			break;
		case 6003:
			Toast.makeText(mBaseActivity, "阅卷设置已调整，请退出阅卷界面重新进入！",
					Toast.LENGTH_SHORT).show();
			setNullForMarking();
			break;
		case 6004:
			Toast.makeText(mBaseActivity, "阅卷设置已调整，请退出阅卷界面重新进入！",
					Toast.LENGTH_SHORT).show();
			setNullForMarking();
			break;
		default:
			showNormalDialog();
			break;
		}
	}

	/**
	 * Handles submit results other than 1. Code 2 re-fetches after a message, codes 104 to 106
	 * show a message and clear the views, and any other code shows the number while keeping the
	 * batch on screen so it can be submitted again.
	 */
	public void setResultFlag(int flag) {
		switch (flag) {
		// Success is handled by setForSubmitScore before this method is reached.
		case 1:
			break;
		case 2:
			Toast.makeText(mBaseActivity, "网络传输闪断，请重新取题",
					Toast.LENGTH_SHORT).show();
			resultForQuestion = sendForQuestion(false, 0);
			if (resultForQuestion.getResult() != 200) {
				setNullForMarking();
			}
			break;
		// 本次考试未开始评卷，需要评卷请联系管理员
		case 105:
			Toast.makeText(mBaseActivity, "本次考试未开始评卷,需要评卷请联系管理员",
					Toast.LENGTH_SHORT).show();
			setNullForMarking();
			break;
		// 本次考试暂停评卷，需要评卷请联系管理员
		case 106:
			Toast.makeText(mBaseActivity, "本次考试暂停评卷,需要评卷请联系管理员",
					Toast.LENGTH_SHORT).show();
			setNullForMarking();
			break;
		// 当前题组没有可评答卷，请切换题组
		case 104:
			Toast.makeText(mBaseActivity, "当前题组没有可评答卷,请切换题组",
					Toast.LENGTH_SHORT).show();
			setNullForMarking();
			break;
		default:
			Toast.makeText(mBaseActivity, "网络信号不稳定，请重新取题！错误代码:(" + flag + ")",
					Toast.LENGTH_SHORT).show();
			System.out.print("网络信号不稳定，请重新取题！错误代码:(" + flag + ")");
			break;
		}
	}

	/**
	 * Despite its name, isFinished becomes true as soon as one question still has a negative
	 * score. In that case the next-question button is offered. When every question is scored, the
	 * batch is either submitted automatically (the "open" preference is set) or the submit button
	 * is shown.
	 */
	public void setButtonType() {
		// 查询当前页面是否已经全部评卷完成
		questionNameListAdapter = ((QuestionNameListAdapter) questionNameList
				.getAdapter());
		List<QuestionItem> questionList = questionNameListAdapter.getQuestionList();
        boolean isFinished = false;
		for (QuestionItem questionItem : questionList) {
			if (questionItem.getScore() < 0) {
				isFinished = true;
				break;
			}
		}

		if (isFinished) {// 有题没有评

			// 更换提交按钮文字
			submit.setVisibility(View.GONE);
			nextBtn.setVisibility(View.VISIBLE);
			nextBtn.setText("下一题");
			// A long press makes the button draggable. The touch listener moves it until ACTION_UP
			// removes the listener again.
			nextBtn.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					nextBtn.setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View view, MotionEvent event) {
							switch (event.getAction()) {
							case MotionEvent.ACTION_UP:
								nextBtn.setOnTouchListener(null);
								break;
							case MotionEvent.ACTION_MOVE:
								// The button is centred on the finger and kept inside content. For
								// example, with a button width of 100, raw x 30 gives -20, clamped
								// to 0. With content width 1080, raw x 1050 gives 1000, and since
								// 1000 + 100 is more than 1080 it becomes 980.
								int dx = (int) (event.getRawX()
										- nextBtn.getWidth() / 2);
								int dy = (int) (event.getRawY()
										- nextBtn.getHeight() / 2);
								dx = dx < 0 ? 0 : dx;
								dy = dy < 0 ? 0 : dy;
								dx = dx + nextBtn.getWidth() > content
										.getWidth() ? content.getWidth()
										- nextBtn.getWidth() : dx;
								dy = dy + nextBtn.getHeight() > content
										.getHeight() ? content.getHeight()
										- nextBtn.getHeight() : dy;
								nextBtn.setX(dx);
								nextBtn.setY(dy);
								break;
							}
							return true;
						}
					});
					return false;
				}
			});
			// Selects the first unscored question, shows its score choices and reinstalls the
			// score listener. The loop stops after the first match.
			nextBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					nextBtn.setVisibility(View.GONE);
					tvResult.setText("");
					questionNameListAdapter = ((QuestionNameListAdapter) questionNameList
							.getAdapter());
					List<QuestionItem> arrayList = questionNameListAdapter
							.getQuestionList();
					for (QuestionItem questionItem : arrayList) {
						questionItem.setSelected(false);
					}
					for (int i = 0; i < arrayList.size(); i++) {
						QuestionItem questionItem = arrayList.get(i);
						// Scored questions are skipped, so only one with a negative score becomes
						// selected.
						if (!(questionItem.getScore() < 0)) {
							continue;
						}
						questionItem.setSelected(true);
						// 为点击题目重新获取分数列表
						String FullScoreStr = FullScore[i];
						String ScoreStepStr = ScoreStep[i];
						double fullscore = Double.parseDouble(FullScoreStr);
						double scorestep = Double.parseDouble(ScoreStepStr);
						refreshQuestionScoreList(
								questionItem.getMajorQuestionID(),
								questionItem.getMinorQuestionID(), fullscore,
								scorestep);
						setScoreChange();
						break;
					}
					questionNameListAdapter.refresh();
				}
			});
		} else {// 全都评完
			// 判断判卷模式
			SharedPreferences preferences = mBaseActivity
					.getSharedPreferences("data", Context.MODE_PRIVATE);
			// Any stored value counts as on. showPopupSetting writes "1" when the switch is turned
			// on.
			String open = preferences.getString("open", null);
			if (open != null) {
				nextBtn.setVisibility(View.GONE);
				showLoading(null, R.string.loadingtext,
						R.layout.common_loading2);
				Handler handler = new Handler();
				// setForSubmitScore runs 500 ms later on the same thread, after the loading view
				// has been shown.
				handler.postDelayed(new Runnable() {
					public void run() {
						setForSubmitScore();
						hideLoading();
					}
				}, 500);
			} else {
				nextBtn.setVisibility(View.GONE);
				submit.setVisibility(View.VISIBLE);
				submit.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						submit.setOnTouchListener(new OnTouchListener() {
							@Override
							public boolean onTouch(View view, MotionEvent event) {
								switch (event.getAction()) {
								case MotionEvent.ACTION_UP:
									submit.setOnTouchListener(null);
									break;
								case MotionEvent.ACTION_MOVE:
									int dx = (int) (event.getRawX()
											- submit.getWidth() / 2);
									int dy = (int) (event.getRawY()
											- submit.getHeight() / 2);
									dx = dx < 0 ? 0 : dx;
									dy = dy < 0 ? 0 : dy;
									dx = dx + submit.getWidth() > content
											.getWidth() ? content.getWidth()
											- submit.getWidth() : dx;
									dy = dy + submit.getHeight() > content
											.getHeight() ? content.getHeight()
											- submit.getHeight() : dy;
									submit.setX(dx);
									submit.setY(dy);
									break;
								}
								return true;
							}
						});
						return false;
					}
				});
				submit.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						setForSubmitScore();
					}
				});
			}
		}
	}

	/**
	 * Returns the first selected position, or 0 when nothing is selected or the list is empty.
	 */
	public int questionIndex() {
		questionNameListAdapter = ((QuestionNameListAdapter) questionNameList
				.getAdapter());
		List<QuestionItem> arrayList = questionNameListAdapter.getQuestionList();
		for (int i = 0; i < arrayList.size(); i++) {
			QuestionItem questionItem = arrayList.get(i);
			if (questionItem.isSelected()) {
				return i;
			}
		}
		return 0;
	}

	// 提交分数
	public void setForSubmitScore() {
		if(markingMode.equals("2")){
			// In re-mark mode the helper's mode follows the current markingMode string, either 2
			// or 3.
			if(!studentCode.equals("")){
				markingHelper = new HuiPingHelper(token, questionGroupCode,
						studentCode, 2);
			}
		}else if(markingMode.equals("3")){
			if(!studentCode.equals("")){
				markingHelper = new HuiPingHelper(token, questionGroupCode,
						studentCode, 3);
			}
		}
		// Total paper count from the intent, default 0, so rowIndex never advances when the extra
		// is missing.
		int all = mBaseActivity.getIntent().getIntExtra("allCount", 0);
		questionNameListAdapter = ((QuestionNameListAdapter) questionNameList
				.getAdapter());
		List<QuestionItem> arrayList = questionNameListAdapter.getQuestionList();
		QuestionScoreItem qsi = new QuestionScoreItem();
		qsi.setMarkingMode(Integer.parseInt(markingMode));
		qsi.setQuestionGroupCode(questionGroupCode);
		List<QuestionScoreInfo> scoreList = new ArrayList<QuestionScoreInfo>();
		for (int x = 0; x < arrayList.size(); x++) {
			QuestionScoreInfo qst = new QuestionScoreInfo();
			qst.setMajorQuestionID(arrayList.get(x).getMajorQuestionID());
			qst.setMinorQuestionID(arrayList.get(x).getMinorQuestionID());
			qst.setScore(arrayList.get(x).getScore());

			qst.setStudentCode(arrayList.get(x).getStudentCode());

			scoreList.add(qst);
		}
		qsi.setScoreList(scoreList);
		int flgas = markingHelper.submitQuestion(qsi);
		if (flgas == 1) {// 提交成功
			tvResult.setText("");
			nextBtn.setVisibility(View.GONE);
			submit.setVisibility(View.GONE);
			String temp = setForMarkCount();
			// setForMarkCount can return null, so the count is only parsed when it is present.
			if (temp != null) {
				int countf = Integer.parseInt(temp);
				countText.setText(countf + "");
			}
			// A re-mark started from the button ends after one submit, as in the quit handler.
			if (mark == 1) {
				studentCode = "";
				mark = 0;
				quit_marking.setVisibility(View.GONE);
				btn_remark.setVisibility(View.VISIBLE);
				markingMode = setMarkingRole() + "";
				markingHelper = new ZhengPingHelper(token, questionGroupCode,
						markingMode);
				resultForQuestion = sendForQuestion(false, 0);
				if (resultForQuestion.getResult() != 200) {
					setNullForMarking();
				}
			} else {
				if (!studentCode.equals("")) {
					// Inside the list's range it requests 0-based position rowIndex - 1. For
					// example, rowIndex 2 requests position 1, and rowIndex only advances while it
					// is below both mark_count and all.
					if (rowIndex >= 1 && all >= rowIndex) {
						tvResult.setText("");
						int mark = 0;
						mark = Integer.parseInt(markingMode + "");
						String frist_score = mBaseActivity.getIntent().getStringExtra(
								"frist_score");
						String next_score = mBaseActivity.getIntent().getStringExtra(
								"next_score");
						String frist_time = mBaseActivity.getIntent().getStringExtra(
								"frist_time");
						String next_time = mBaseActivity.getIntent().getStringExtra(
								"next_time");
						// 如果是已提交抽评
						String code = setRemarkList(rowIndex - 1, frist_score,
								next_score, frist_time, next_time);
						if (code != null) {
							studentCode = code;
							markingHelper = new HuiPingHelper(token,
									questionGroupCode, studentCode, mark);
							sendForQuestion(false, 0);
						}
						// For example, with mark_count 5 and all 5, rowIndex 4 becomes 5, and at 5
						// the "already the last one" message is shown.
						if (rowIndex < mark_count && rowIndex < all) {
							rowIndex++;
						} else {
							Toast.makeText(mBaseActivity, "已经到了最后一份",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						// Outside that range, or in normal marking, the next paper is fetched with
						// the current helper.
						sendForQuestion(false, 0);
					}
				} else {
					sendForQuestion(false, 0);
				}
			}
		} else {
			setResultFlag(flgas);
		}
	}

	// 获取当前考试的满分数，和分的步进
	public void setForScore(List<QuestionInfoModelForWeb> lsQuestionInfo) {
		ScoreStep = new String[lsQuestionInfo.size()];
		FullScore = new String[lsQuestionInfo.size()];
		// These locals hide the fields of the same name, which is why the copy loops below write
		// through this.
		List<String> FullScore = new ArrayList<String>();
		List<String> ScoreStep = new ArrayList<String>();
		for (int i = 0; i < lsQuestionInfo.size(); i++) {
			QuestionInfoModelForWeb key = lsQuestionInfo.get(i);
			BasicInfoModelForWeb info = key.getBasicinfo();
			ScoreModelForWeb sw = key.getQuestionScore();
			String standString = info.getStandardScore() + "";
			double scoreStep = sw.getScoreStep();
			if (scoreStep == 0 || scoreStep == 0.0) {
				scoreStep = 1;
			}
			String scoreStepStr = scoreStep + "";
			FullScore.add(standString);
			ScoreStep.add(scoreStepStr);
		}
		for (int i = 0; i < FullScore.size(); i++) {
			this.FullScore[i] = FullScore.get(i);
		}
		for (int i = 0; i < ScoreStep.size(); i++) {
			this.ScoreStep[i] = ScoreStep.get(i);
		}
	}

	/**
	 * Fills listName with each question's major question name in list order.
	 */
	public void setForQuestionNameList(List<QuestionInfoModelForWeb> LsQuestionInfo) {
		listName = new String[LsQuestionInfo.size()];
		for (int i = 0; i < LsQuestionInfo.size(); i++) {
			QuestionInfoModelForWeb qimw = LsQuestionInfo.get(i);
			BasicInfoModelForWeb basic = qimw.getBasicinfo();
			String questionName = basic.getMajorQuestionName();
			listName[i] = questionName;
		}
	}

	// 获得用来放到分数列表中的分数列表s
	String[] getShowStep(double a, double b) {
		List<String> l = new ArrayList<String>();
		int i = 0;
		while (i < (a / b) + 1) {
			double k = i * b;
			if (k > a) {
				k = a;
			}
			DecimalFormat format = new DecimalFormat("#.#");
			String s = format.format(k);
			l.add(s);
			i++;
		}
		return listTransportString(l);
	}

	/**
	 * Copies the list into a new array of the same size and order.
	 */
	String[] listTransportString(List<String> l) {
		String[] result = new String[l.size()];
		for (int i = 0; i < l.size(); i++) {
			String s = l.get(i);
			result[i] = s;
		}
		return result;
	}

	private LazyAdapter lazyAdapter;
	private String[] mStrings;
	List<String> lsImageUrl;

	/**
	 * Collects the image URL of every block of every question, in order, and binds them to the
	 * zoomable image list.
	 */
	public void getAllImageUrl(List<QuestionInfoModelForWeb> lsQuestionInfo) {
		lsImageUrl = new ArrayList<String>();
		// 将所有的url 都取出来
		for (QuestionInfoModelForWeb questionModel : lsQuestionInfo) {
			for (ImageBlockModelForWeb key : questionModel.ListBlock) {
				try {
					// Both empty and null image URLs are skipped.
					if (!("").equals(key.ImageUrl) && key.ImageUrl != null) {
						// URLEncoder encodes the whole relative path, slashes included, before it
						// is appended to the base URI.
						String imageUrl = URLEncoder.encode(key.ImageUrl,
								"utf-8");
						UriTool uriTool = new UriTool();
						imageUrl = uriTool.getUri() + imageUrl;
						lsImageUrl.add(imageUrl.trim());
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		mStrings = listTransportString(lsImageUrl);
		lazyAdapter = new LazyAdapter(mBaseActivity, mStrings);
		imageList.setAdapter(lazyAdapter);
	}

	/**
	 * Inflates a fresh menu on every call. Roles 1 and 2 fix markingMode to "2" and "3" when the
	 * menu opens, and only role 3 can switch between the yuejuan and zhongcai modes. The highlight
	 * follows flag_change first and is then overridden by role 1 or 2.
	 */
	protected void showPopupMenu() {
		View window = LayoutInflater.from(mBaseActivity).inflate(
				R.layout.window_corpaper_read_menu, null);
		LinearLayout pingjuanxinxi = (LinearLayout) window
				.findViewById(R.id.pingjuanxinxi);
		LinearLayout huiping = (LinearLayout) window.findViewById(R.id.huiping);
		qutiLinearLayout = (LinearLayout) window.findViewById(R.id.cxqt);
		LinearLayout gfsz = (LinearLayout) window.findViewById(R.id.gfsz);
		LinearLayout bzda = (LinearLayout) window.findViewById(R.id.bzda);
		LinearLayout tcyj = (LinearLayout) window.findViewById(R.id.tcyj);

		ImageView cancle = (ImageView) window
				.findViewById(R.id.win_corpaper_read_menu_exit);
		cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popMenu.dismiss();
			}
		});
		yuejuan = (TextView) window.findViewById(R.id.yuejuan);
		zhongcai = (TextView) window.findViewById(R.id.zhongcai);
		if(flag_change == 2){
			zhongcai.setBackgroundResource(R.drawable.blue_zhongcia);
			zhongcai.setTextColor(Color.parseColor("#ffffff"));
			yuejuan.setBackgroundResource(R.drawable.yuejuan_pic);
			yuejuan.setTextColor(Color.parseColor("#4BA5E4"));
		}
		if(flag_change ==1){
			yuejuan.setBackgroundResource(R.drawable.blue_yuejuan);
			yuejuan.setTextColor(Color.parseColor("#ffffff"));
			zhongcai.setBackgroundResource(R.drawable.zhongcai_pic);
			zhongcai.setTextColor(Color.parseColor("#4BA5E4"));
		}
		
		// Here the role is read with getMakerRoleID, not with the getMakerRoleIDInternal call used
		// in onUserInit.
		if (markingHelper.getMakerRoleID() == 1) {
			markingMode = "2";
			yuejuan.setBackgroundResource(R.drawable.blue_yuejuan);
			yuejuan.setTextColor(Color.parseColor("#ffffff"));
			zhongcai.setBackgroundResource(R.drawable.zhongcai_pic);
			zhongcai.setTextColor(Color.parseColor("#4BA5E4"));
		} else if (markingHelper.getMakerRoleID() == 2) {
			markingMode = "3";
			zhongcai.setBackgroundResource(R.drawable.blue_zhongcia);
			zhongcai.setTextColor(Color.parseColor("#ffffff"));
			yuejuan.setBackgroundResource(R.drawable.yuejuan_pic);
			yuejuan.setTextColor(Color.parseColor("#4BA5E4"));
		} else if (markingHelper.getMakerRoleID() == 3) {
			// For role 3 with no earlier choice, yuejuan is highlighted.
			if(flag_change == 0){
				yuejuan.setBackgroundResource(R.drawable.blue_yuejuan);
				yuejuan.setTextColor(Color.parseColor("#ffffff"));
				zhongcai.setBackgroundResource(R.drawable.zhongcai_pic);
				zhongcai.setTextColor(Color.parseColor("#4BA5E4"));
			}
			
			// Switches to mode "2", resets rowIndex to the intent's value when re-marking,
			// rebuilds the helper, fetches, refreshes the count and closes the menu.
			yuejuan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					flag_change =1;
					yuejuan.setBackgroundResource(R.drawable.blue_yuejuan);
					yuejuan.setTextColor(Color.parseColor("#ffffff"));
					zhongcai.setBackgroundResource(R.drawable.zhongcai_pic);
					zhongcai.setTextColor(Color.parseColor("#4BA5E4"));
					markingMode = "2";
					if (studentCode.equals("")) {
						markingHelper = new ZhengPingHelper(token,
								questionGroupCode, markingMode);
					} else {
						rowIndex = mBaseActivity.getIntent().getIntExtra(
								"rowIndex", 0);
						int mark = 0;
						mark = Integer.parseInt(markingMode + "");
						markingHelper = new HuiPingHelper(token,
								questionGroupCode, studentCode, mark);
						tvResult.setVisibility(View.VISIBLE);
					}
					resultForQuestion = sendForQuestion(false, 0);
					setForMarkCount();
					popMenu.dismiss();
				}
			});
			// Same as the yuejuan handler, but for mode "3" and flag_change 2.
			zhongcai.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					flag_change =2;
					zhongcai.setBackgroundResource(R.drawable.blue_zhongcia);
					zhongcai.setTextColor(Color.parseColor("#ffffff"));
					yuejuan.setBackgroundResource(R.drawable.yuejuan_pic);
					yuejuan.setTextColor(Color.parseColor("#4BA5E4"));
					markingMode = "3";
					if (studentCode.equals("")) {
						markingHelper = new ZhengPingHelper(token,
								questionGroupCode, markingMode);
					} else {
						rowIndex = mBaseActivity.getIntent().getIntExtra(
								"rowIndex", 0);
						int mark = 0;
						mark = Integer.parseInt(markingMode + "");
						markingHelper = new HuiPingHelper(token,
								questionGroupCode, studentCode, mark);
						tvResult.setVisibility(View.VISIBLE);
					}
					resultForQuestion = sendForQuestion(false, 0);
					setForMarkCount();
					popMenu.dismiss();
				}
			});
		}

		gfsz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popMenu.dismiss();
				showPopupSetting();
			}
		});
		bzda.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 标准答案
				Intent intent = new Intent(mBaseActivity,
						CorPaperShowAllActivity.class);
				intent.putExtra("questionGroupCode", questionGroupCode);
				intent.putExtra("token", token);
				mBaseActivity.startActivity(intent);
			}
		});
		// Passes the token under "mobiletoken" and finishes this activity.
		tcyj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mBaseActivity,
						CorPaperMainActivity.class);
				intent.putExtra("mobiletoken", token);
				mBaseActivity.startActivity(intent);
				mBaseActivity.finish();
			}
		});

		// Sends the current mode under "markRoleID" and flag_change under "mark", the key
		// onUserInit reads.
		huiping.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mBaseActivity,
						HuiPingLieBiaoActivity.class);
				intent.putExtra("questionGroupCode", questionGroupCode);
				intent.putExtra("token", token);
				intent.putExtra("markRoleID", markingMode);
				intent.putExtra("mark", flag_change);
				mBaseActivity.startActivity(intent);
				mBaseActivity.finish();
			}
		});
		pingjuanxinxi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popMenu.dismiss();
				showMakingInfo();
			}
		});
		// Re-fetching is only allowed in normal marking, at most once every 15 seconds. For
		// example, a click 10 s after the last accepted one is refused, and one at 16 s is
		// accepted and resets lastClickTime. A refused click keeps the menu open and leaves
		// lastClickTime unchanged.
		qutiLinearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (("").equals(studentCode) || studentCode == null) {
					if (lastClickTime == null) {
						lastClickTime = new Date();
						sendForQuestion(true, 0);
						popMenu.dismiss();
					} else {
						Date nowClickTime = new Date();
						if (nowClickTime.getTime() < lastClickTime.getTime() + 15 * 1000)// 如果当前时间小于上次点击之后的15秒，则不允许点击，说明重新取题过于频繁
						{// 当前时间在上次按下后的15秒内，给出异常提示并返回
							Toast.makeText(mBaseActivity, "重新取题过于频繁，请稍候再试！",
									Toast.LENGTH_SHORT).show();
						} else {
							lastClickTime = new Date();
							sendForQuestion(true, 0);
							popMenu.dismiss();
						}
					}
				} else {
					Toast.makeText(mBaseActivity, "回评模式下不能重新取题",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Full-screen focusable popup. ColorDrawable(0) is fully transparent, and the interceptor
		// returns false so touches go on to the popup's normal handling.
		popMenu = new PopupWindow(window, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popMenu.setTouchable(true);
		popMenu.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		ColorDrawable background = new ColorDrawable(0);
		popMenu.setBackgroundDrawable(background);
		// 设置好参数之后再show
		popMenu.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
	}

	// 评卷信息pop消息
	public void showMakingInfo() {

		View pinjuanInfo = LayoutInflater.from(mBaseActivity).inflate(
				R.layout.window_copaper_pjxx, null);
		TextView btn_exit = (TextView) pinjuanInfo.findViewById(R.id.btn_exit);
		tv1 = (TextView) pinjuanInfo.findViewById(R.id.text_pj2);
		tv2 = (TextView) pinjuanInfo.findViewById(R.id.text_pj4);
		tv3 = (TextView) pinjuanInfo.findViewById(R.id.text_pjx2);
		tv4 = (TextView) pinjuanInfo.findViewById(R.id.text_pjx4);
		tv5 = (TextView) pinjuanInfo.findViewById(R.id.text_pjxx2);
		tv6 = (TextView) pinjuanInfo.findViewById(R.id.text_pjxx4);
		btn_exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popInfo.dismiss();
				showPopupMenu();
			}
		});
		UriTool uriTool = new UriTool();
		String sUrl = uriTool.getUri()
				+ "service/mobile/MarkingService.svc/MarkingInfo/"
				+ questionGroupCode;
		RequestResult result = RequestHelper.request(sUrl, token, "GET", null,
				false);

		if (result != null && "4032".equals(result.getErrorCode())) {
			Intent intent = new Intent(mBaseActivity, MainManagerActivity.class);
			mBaseActivity.startActivity(intent);
			Toast.makeText(mBaseActivity, "您的阅卷帐号已在其它设备登录！",
					Toast.LENGTH_SHORT).show();
		} else {
			if (result != null && result.getStatusCode() == 200) {
				if (result.getErrorCode().equals("200")) {
					String info = result.getResponseText();
					// An empty response is not parsed, so the labels keep their layout text.
					if (!("").equals(info)) {
						Gson gson = new Gson();
						MarkingStatus ms = gson.fromJson(info,
								MarkingStatus.class);
						showPinJuanInfo(ms);
					}
				}
			}
		}
		popInfo = new PopupWindow(pinjuanInfo,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popInfo.setTouchable(true);
		popInfo.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		ColorDrawable background = new ColorDrawable(0);
		popInfo.setBackgroundDrawable(background);
		// 设置好参数之后再show
		popInfo.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
	}

	/**
	 * tv1 to tv6 must already be bound by showMakingInfo before this is called.
	 */
	public void showPinJuanInfo(MarkingStatus ms) {
		tv1.setText(ms.getMarkingUser());
		String questionGroupName = ms.getQuestionGroupName();
		tv2.setText(questionGroupName);
		tv3.setText(String.valueOf(ms.getAllCount()));
		tv4.setText(ms.getMarkingCount() + "");
		tv5.setText(ms.getMarkingTypeName());
		tv6.setText(ms.getTaskCount());
	}

	/**
	 * The switch stores the auto-submit flag that setButtonType reads. The score picker only
	 * appears when the last stored fetch returned 200. It lists the selected question's step
	 * values with the saved ones preselected. Taps toggle them, the set button saves them and
	 * refreshes the score list, and reset only clears the selection on screen.
	 */
	private void showPopupSetting() {
		View setting = LayoutInflater.from(mBaseActivity).inflate(
				R.layout.layout_setscore, null);
		ImageView exit = (ImageView) setting.findViewById(R.id.scoreReset_exit);
		mScoreList = (HorizontalListView) setting
				.findViewById(R.id.hlvSimpleList);
		setBtn = (Button) setting.findViewById(R.id.btn_set);
		Button resetBtn = (Button) setting.findViewById(R.id.btn_reset);
		exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popSetting.dismiss();
			}
		});
		// 判卷模式
		switchButton = (Switch) setting.findViewById(R.id.switch_btn);
		SharedPreferences preferences = mBaseActivity
				.getSharedPreferences("data", Context.MODE_PRIVATE);
		String open = preferences.getString("open", null);
		if (open != null) {
			switchButton.setChecked(true);
		}

		switchButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					SharedPreferences preferences = mBaseActivity
							.getSharedPreferences("data", Context.MODE_PRIVATE);
					// 存入数据
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("open", "1");
					editor.commit();
				} else {
					SharedPreferences preferences = mBaseActivity
							.getSharedPreferences("data", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					// clear() removes every key in the "data" preferences, not just "open".
					editor.clear();
					editor.commit();
				}
			}
		});
		if (resultForQuestion.getResult() == 200) {
			List<QuestionItem> arrayList = questionNameListAdapter
					.getQuestionList();
			// Same "major-minor" key format as refreshQuestionScoreList, so saved choices appear
			// there.
			String key = arrayList.get(questionIndex()).getMajorQuestionID()
					+ "-"
					+ arrayList.get(questionIndex()).getMinorQuestionID();
			SharedPreferences scorePreferences = mBaseActivity
					.getSharedPreferences("addScore", Context.MODE_PRIVATE);
			Set<String> data = scorePreferences.getStringSet(key, null);
			// 获取具体的满分和补分
			String FullScoreStr = FullScore[questionIndex()];
			String ScoreStepStr = ScoreStep[questionIndex()];
			double fullscore = Double.parseDouble(FullScoreStr);
			double scorestep = Double.parseDouble(ScoreStepStr);
			ScoreReset scoreReset;
			List<ScoreReset> arrays = new ArrayList<ScoreReset>();
			String[] temp = getShowStep(fullscore, scorestep);
			for (int i = 0; i < temp.length; i++) {
				scoreReset = new ScoreReset();
				scoreReset.setData(temp[i]);
				// Matching is by exact text. Both sides come from getShowStep's "#.#" format, so a
				// saved "2.5" matches the listed "2.5".
				if (data != null && data.contains(temp[i])) {
					scoreReset.setSelected(true);
				}
				arrays.add(scoreReset);
			}
			setScoreAdapter = new SetScoreAdapter(mBaseActivity, arrays);
			mScoreList.setAdapter(setScoreAdapter);
			mScoreList
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								android.view.View view, int position, long id) {
							setScoreAdapter = (SetScoreAdapter) mScoreList
									.getAdapter();
							ScoreReset sr = (ScoreReset) setScoreAdapter.getItem(position);
							sr.setSelected(!sr.isSelected()); // 取反
							setScoreAdapter.notifyDataSetChanged();
						}
					});
			setBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setScoreAdapter = (SetScoreAdapter) mScoreList.getAdapter();
					// A new set replaces the saved one each time. Saving with nothing selected
					// stores an empty set, which removes every extra choice for that question.
					Set<String> set = new HashSet<String>();
					List<ScoreReset> data = setScoreAdapter.getData();
					for (int i = 0; i < data.size(); i++) {
						if (data.get(i).isSelected())
							set.add(data.get(i).getData());
					}
					// 保存修改
					SharedPreferences preferences = mBaseActivity
							.getSharedPreferences("addScore",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					// The key was fixed when the popup opened, so the choices go to the question
					// that was selected at that moment.
					editor.putStringSet(key, set);
					editor.commit();
					// 更新分数列表
					questionNameListAdapter = ((QuestionNameListAdapter) questionNameList
							.getAdapter());
					QuestionItem item = questionNameListAdapter
							.getQuestionList().get(questionIndex());
					String FullScoreStr = FullScore[questionIndex()];
					String ScoreStepStr = ScoreStep[questionIndex()];
					double fullscore = Double.parseDouble(FullScoreStr);
					double scorestep = Double.parseDouble(ScoreStepStr);
					refreshQuestionScoreList(item.getMajorQuestionID(),
							item.getMinorQuestionID(), fullscore, scorestep);
					// 关闭popSetting
					popSetting.dismiss();
				}
			});
			// Reset only changes the on-screen selection. Nothing is saved until the set button is
			// pressed.
			resetBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setScoreAdapter = (SetScoreAdapter) mScoreList.getAdapter();
					List<ScoreReset> data2 = setScoreAdapter.getData();
					for (int i = 0; i < data2.size(); i++) {
						if (data2.get(i).isSelected()) {
							data2.get(i).setSelected(false);
						}
					}
					setScoreAdapter.notifyDataSetChanged();
				}
			});
		}
		popSetting = new PopupWindow(setting,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popSetting.setTouchable(true);
		popSetting.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		ColorDrawable background = new ColorDrawable(0);
		popSetting.setBackgroundDrawable(background);
		// 设置好参数之后再show
		popSetting.showAtLocation(mRootView, Gravity.CENTER, 0, 0);

	}

	/**
	 * Maps role 1 or 3 to mode 2 and role 2 to mode 3, and returns 0 for any other role. It is
	 * used when returning to normal marking.
	 */
	public int setMarkingRole() {
		int role_id = 0;
		if (markingHelper.getMakerRoleID() == 1) {
			role_id = 2;
		} else if (markingHelper.getMakerRoleID() == 2) {
			role_id = 3;
		} else if (markingHelper.getMakerRoleID() == 3) {
			role_id = 2;
		}
		return role_id;
	}

	/**
	 * Left empty: a configuration change does nothing in this control.
	 */
	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}
	@Override
	public void onEventMainThread(Object event) {

	}
}
