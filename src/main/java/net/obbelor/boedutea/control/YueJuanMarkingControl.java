/*
 * Runs a screen for scoring answer sheets fetched from a marking service. onUserInit binds the
 * views and reads the group code, token and student code from the launching Intent. A background
 * thread then picks a helper (ZhengPingHelper when studentCode is empty, HuiPingHelper otherwise)
 * from the marker role and fetches a sheet. sendForQuestion turns the fetched list into image
 * URLs, per-question full-score and step arrays, a question list and a score list; tapping a score
 * stores it in the selected QuestionItem, and setButtonType either moves to the next unscored item
 * or submits. After a successful submit, setForMarkCount(2) refreshes the count and fetches again.
 * Network calls run on plain threads and post their results back with runOnUiThread, so
 * markingMode, markingHelper, studentCode and rowIndex are shared across threads.
 */
package net.obbelor.boedutea.control;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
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

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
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

/**
 * Hooks come from BaseControl: onUserInit does all setup and starts the worker threads,
 * onUserRecycle stops the countdown and lets the heartbeat loop exit, and onUserConfigChanged and
 * onEventMainThread do nothing.
 */
public class YueJuanMarkingControl extends BaseControl {

    Handler itemhandler;
    /**
     * Result of the latest getQuestion call. It is written on a worker thread in sendForQuestion
     * and read on the UI thread there and in showPopupSetting, which builds its score list only
     * when getResult() is 200.
     */
    private YueJuanHelper.getQuestionResult resultForQuestion;
    private ZoomListView imageList;
    private ListView questionScoreList;
    private ListView questionNameList;
    private Button submit;
    private Button nextBtn;
    private PopupWindow popMenu;
    private PopupWindow popInfo;
    private PopupWindow popSetting;
    /**
     * Token and questionGroupCode come from the Intent once and are sent with every request and
     * passed to every helper this class builds.
     */
    private String token;
    /**
     * An empty value selects normal fetching through ZhengPingHelper, and a non-empty value
     * selects HuiPingHelper for that student. It is overwritten by setRemarkList and cleared by
     * quit_marking and by the single re-mark refresh in setForMarkCount.
     */
    private String studentCode;
    private String questionGroupCode;
    /**
     * Either "2" or "3", derived from the marker role (role 1 or 3 gives "2", role 2 gives "3").
     * It stays null until a worker thread or the menu assigns it, and it is put into the
     * heartbeat, count and re-mark list URLs and parsed into the submitted QuestionScoreItem.
     */
    private String markingMode;
    /**
     * Every fetch and submit goes through this helper. It is replaced whenever the mode or the
     * student changes, sometimes from a worker thread (onUserInit, setForMarkCount) and sometimes
     * from the UI thread.
     */
    private YueJuanHelper markingHelper;
    private TextView yuejuan;
    private TextView zhongcai;
    private TextView tvResult;
    private Button btnMenu;
    private TextView countText;
    /**
     * Number of sheets in the re-mark list as passed in by the Intent. setForMarkCount uses it as
     * the upper bound for rowIndex before stepping to the next sheet.
     */
    private int allcount;
    private TextView tv1, tv2, tv3, tv4, tv5, tv6;
    private LinearLayout qutiLinearLayout;
    private QuestionItem item;
    private List<QuestionItem> nameList;
    /**
     * Image URLs of the current sheet, built by getAllImageUrl and handed to LazyAdapter.
     */
    private String[] mStrings;
    /**
     * FullScore and ScoreStep are parallel arrays filled by setForScore in the same order as the
     * fetched question list. Adapter positions and questionIndex() are used directly as indexes
     * into them.
     */
    private String[] FullScore;
    private String[] ScoreStep;
    private String[] listName;
    private LazyAdapter lazyAdapter;
    private QuestionNameListAdapter questionNameListAdapter;
    private QuestionNameListAdapter questionNameAdapter;
    private TextView quit_marking;
    private RelativeLayout content;
    private Button btn_remark;
    private HorizontalListView mScoreList;
    private SetScoreAdapter setScoreAdapter;
    /**
     * RIGHT and LEFT are passed as the flag of setRemarkList. There, 0 only rebuilds the helper
     * and fetches, while 1 also advances rowIndex after a successful lookup.
     */
    final int RIGHT = 0;
    final int LEFT = 1;
    /**
     * One-based position in the re-mark list, where -1 means not yet set. The list index sent to
     * the server is rowIndex - 1; for example, rowIndex 3 shows the entry at index 2.
     */
    private int rowIndex = -1;
    /**
     * Total reported by the first entry of the last re-mark list response. Flag 3 of setRemarkList
     * stops advancing rowIndex when it would reach this count.
     */
    private int mark_count;
    /**
     * Set to 1 when btn_remark starts a single re-mark with a non-"0" count. setForMarkCount(2)
     * then resets it to 0 and returns to normal fetching instead of moving through the re-mark
     * list.
     */
    private int mark = 0;
    private Button setBtn;
    private Switch switchButton;
    /**
     * Starts from the Intent extra "mark". Taps on yuejuan or zhongcai set it to 1 or 2, it
     * decides which of those two is highlighted when the menu opens, and it is forwarded to
     * HuiPingLieBiaoActivity.
     */
    private int flag_change = 0;
    /**
     * Time of the last accepted "fetch again" tap from the menu. Another fetch is refused until 15
     * seconds have passed since then.
     */
    private Date lastClickTime = null;
    private boolean isClicked = false;//判断长按事件是否发生
    /**
     * Set by the btn_remark tap and never cleared here, so once it is true the swipe listener
     * ignores both swipe directions.
     */
    private boolean isSingleRemark;
    /**
     * Guard for the heartbeat loop in onUserInit. Setting it to true lets the loop end after its
     * current sleep.
     */
    private boolean isSwitchPager = false;
    List<String> lsImageUrl;
    /**
     * Each empty message from the heartbeat loop starts a new thread for setForHeartbeat, so the
     * network call stays off the thread that owns this Handler; the boolean it returns is not
     * used.
     */
    private Handler handler = new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    setForHeartbeat();
                }
            }).start();
        }
    };
    private TextView mihaoTv;
    private TextView timeTv;
    private TimeCount mTimer;
    private RelativeLayout timeLayout;

    /**
     * Shows the countdown overlay and starts the timer from its full length. Clearing cancleBack
     * means onFinish will leave this screen unless something cancels the timer first.
     */
    public void showDialog() {
        timeLayout.setVisibility(View.VISIBLE);
        if (mTimer != null) {
            mTimer.start();
            mTimer.setCancleBack(false);
        }
    }

    /**
     * Hides the overlay and cancels the countdown so onFinish is not called.
     */
    public void hideDialog() {
        timeLayout.setVisibility(View.GONE);
        if (mTimer != null)
            mTimer.cancel();
    }

    /**
     * Countdown that writes the whole seconds left into timeTv on every tick. When it finishes, it
     * opens MainManagerActivity and finishes the current activity, unless cancleBack was set.
     */
    class TimeCount extends CountDownTimer {

        /**
         * When true, onFinish keeps the user on this screen. isMarkingOver sets it before
         * cancelling the timer during its 20-second wait, and showDialog and sendForQuestion clear
         * it when they restart the timer.
         */
        private boolean cancleBack;

        public boolean isCancleBack() {
            return cancleBack;
        }

        public void setCancleBack(boolean cancleBack) {
            this.cancleBack = cancleBack;
        }

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (timeTv == null) return;
            timeTv.setClickable(false);
            // Integer division drops the remainder; for example, 149500 ms left shows as 149
            // followed by the seconds character.
            timeTv.setText(millisUntilFinished / 1000 + "秒");
            System.out.println("倒计时" + millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Both guards stop onFinish from touching a screen that has already gone.
            if (mBaseActivity == null) return;
            if (timeTv == null) return;//界面被回收了
            timeTv.setClickable(false);
            // The screen is left only on a natural finish. A cancel() call never reaches onFinish,
            // and cancleBack covers a timer that is still running toward its finish.
            if (!cancleBack) {
                Intent intent = new Intent(mBaseActivity, MainManagerActivity.class);
                mBaseActivity.startActivity(intent);
                mBaseActivity.finish();
            }
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {
        // Ends the 30 s heartbeat loop started in onUserInit.
        isSwitchPager = true;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    boolean isRemark = true;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onUserInit(View view) {
        // 2 * 60 * 1000 + 30 * 1000 = 150000 ms with 1000 ms ticks, which is two and a half
        // minutes. The timer is only created here and is started later by showDialog or by a fetch
        // with isUnlock 1.
        mTimer = new TimeCount(2 * 60 * 1000 + 30 * 1000, 1000);
        // Clearing the "addScore" file drops any score sets chosen in the settings popup earlier,
        // so each session starts with the plain step lists. commit() writes synchronously before
        // the lists are built.
        SharedPreferences.Editor edit = mBaseActivity.getSharedPreferences("addScore", mBaseActivity.MODE_PRIVATE).edit();
        edit.clear();
        edit.commit();
        questionNameList = (ListView) view.findViewById(R.id.corpaper_read_question);
        imageList = (ZoomListView) view.findViewById(R.id.corpaper_read_paper);
        questionScoreList = (ListView) view.findViewById(R.id.result_score);
        submit = (Button) view.findViewById(R.id.corpaper_read_submit);
        nextBtn = (Button) view.findViewById(R.id.corpaper_read_next);
        tvResult = (TextView) mRootView.findViewById(R.id.corpaper_read_reault);
        btnMenu = (Button) view.findViewById(R.id.corpaper_read_menu);
        countText = (TextView) view.findViewById(R.id.tv_count);
        quit_marking = (TextView) mRootView.findViewById(R.id.quit_marking);
        content = (RelativeLayout) mRootView.findViewById(R.id.allscreen);
        quit_marking = (TextView) mRootView.findViewById(R.id.quit_marking);
        btn_remark = (Button) view.findViewById(R.id.corpaper_read_menu1);
        timeLayout = (RelativeLayout) view.findViewById(R.id.timeHiding);
        timeTv = (TextView) view.findViewById(R.id.tv_Time);

        mihaoTv = (TextView) view.findViewById(R.id.corpaper_mihao);
        allcount = mBaseActivity.getIntent().getIntExtra("allCount", 0);

        questionGroupCode = mBaseActivity.getIntent().getStringExtra("questionGroupCode");
        token = mBaseActivity.getIntent().getStringExtra("token");
        studentCode = mBaseActivity.getIntent().getStringExtra("studentCode");

        // A long press arms dragging: the touch listener moves the button so its centre follows
        // the finger, and ACTION_UP removes the listener so later taps behave normally. Because
        // the listener returns true, the rest of the gesture, including the release, never reaches
        // the button's own click handling.
        submit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                submit.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_MOVE:
                                // The button is centred under the finger and clamped inside
                                // content. For example, raw x 1000 with a 200 px button gives 900,
                                // and with content 1080 px wide it is clamped to 1080 - 200 = 880.
                                int ex = (int) (event.getRawX() - (submit.getWidth() / 2));
                                int ey = (int) (event.getRawY() - (submit.getHeight() / 2));
                                if (ex < 0) {
                                    ex = 0;
                                }
                                if (ey < 0) {
                                    ey = 0;
                                }
                                // 不超出外层布局的范围
                                if (ex + submit.getWidth() > content.getWidth()) {
                                    ex = content.getWidth() - submit.getWidth();
                                }
                                if (ey + submit.getHeight() > content.getHeight()) {
                                    ey = content.getHeight() - submit.getHeight();
                                }
                                submit.setX(ex);
                                submit.setY(ey);
                                break;
                            case MotionEvent.ACTION_UP:
                                submit.setOnTouchListener(null);
                                break;
                        }
                        return true;
                    }
                });
                return false;
            }
        });

        // showLoading is called before the submit starts; setForSubmitScore hides it when its
        // worker thread reports back.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading(null, R.string.loadingtext_prompt);
                setForSubmitScore();
            }
        });

        showLoading(null, R.string.loadingtext_prompt); //加载对话框

        // 阅卷
        new Thread(new Runnable() {
            @Override
            public void run() {
                markingHelper = new YueJuanHelper(questionGroupCode, token);
                // Role 1 and role 3 both map to mode "2" and role 2 maps to mode "3";
                // setMarkingRole keeps the same mapping. Any other value leaves the YueJuanHelper
                // just built here as the active helper.
                int resultFlag = markingHelper.getMakerRoleIDInternal();

                if (resultFlag == 1) {
                    markingMode = "2";
                    if (studentCode.equals("")) {
                        markingHelper = new ZhengPingHelper(token, questionGroupCode, markingMode);
                    } else {
                        // In re-mark mode the starting position and the mode number come from the
                        // Intent rather than from the role, so the HuiPingHelper mode follows the
                        // caller's "markingMode" extra.
                        rowIndex = mBaseActivity.getIntent().getIntExtra("rowIndex", 0);
                        int sc = Integer.parseInt(mBaseActivity.getIntent().getStringExtra("markingMode"));
                        markingHelper = new HuiPingHelper(token, questionGroupCode, studentCode, sc);
                        showTvResultOnUiThread();
                    }
                } else if (resultFlag == 2) {
                    markingMode = "3";
                    if (studentCode.equals("")) {
                        markingHelper = new ZhengPingHelper(token, questionGroupCode, markingMode);
                    } else {
                        rowIndex = mBaseActivity.getIntent().getIntExtra("rowIndex", 0);
                        int sc = Integer.parseInt(mBaseActivity.getIntent().getStringExtra("markingMode"));
                        markingHelper = new HuiPingHelper(token, questionGroupCode, studentCode, sc);
                        showTvResultOnUiThread();
                    }
                } else if (resultFlag == 3) {
                    markingMode = "2";
                    if (studentCode.equals("")) {
                        markingHelper = new ZhengPingHelper(token, questionGroupCode, markingMode);
                    } else {
                        rowIndex = mBaseActivity.getIntent().getIntExtra("rowIndex", 0);
                        int sc = Integer.parseInt(mBaseActivity.getIntent().getStringExtra("markingMode"));
                        markingHelper = new HuiPingHelper(token, questionGroupCode, studentCode, sc);
                        showTvResultOnUiThread();
                    }
                }
                // On init with a student code, setForMarkCount(2) with mark 0 and a valid rowIndex
                // also calls setRemarkList(3, ...), which rebuilds the helper and fetches the same
                // sheet again.
                sendForQuestion(0, false, 0);
                if (TextUtils.isEmpty(studentCode)) {
                    setForMarkCount(-1);
                } else {
                    setForMarkCount(2);
                }
            }
        }).start();

        //默认为正评正评阅卷
        flag_change = mBaseActivity.getIntent().getIntExtra("mark", 0);

        // Swipes only move through the re-mark list when a student code is set and no single
        // re-mark has been started. Left-to-right goes one sheet back, and right-to-left goes one
        // sheet forward.
        imageList.addActionListener(new SwipeListener() {
            @Override
            public void OnAction(ZoomListView.Action action) {
                // A rowIndex of -1 (never set) is raised to 0, so a backward swipe gives -1 and is
                // refused, while a forward swipe requests index 0.
                if (rowIndex < 0) {
                    rowIndex = 0;
                }
                if (action == ZoomListView.Action.LeftToRight && !studentCode.equals("") && !isSingleRemark) {
                    String frist_score_rd = mBaseActivity.getIntent().getStringExtra("frist_score");
                    String nest_score_rd = mBaseActivity.getIntent().getStringExtra("next_score");
                    String nest_time_rd = mBaseActivity.getIntent().getStringExtra("frist_time");
                    String frist_time_rd = mBaseActivity.getIntent().getStringExtra("next_time");
                    // The step back happens before the check. From rowIndex 3 the new value is 2
                    // and index 1 is requested; from rowIndex 1 it drops to 0 and the toast shows
                    // without any request.
                    rowIndex--;
                    if (rowIndex >= 1) {
                        setRemarkList(RIGHT, rowIndex - 1, frist_score_rd, nest_score_rd, nest_time_rd, frist_time_rd);
                    } else {
                        Toast.makeText(mBaseActivity, "已经是第一份试题", Toast.LENGTH_SHORT).show();
                    }
                } else if (action == ZoomListView.Action.RightToLeft && !studentCode.equals("") && !isSingleRemark) {
                    Integer.parseInt(markingMode);
                    int count_twe = mBaseActivity.getIntent().getIntExtra("allCount", 0);
                    String frist_score_lt = mBaseActivity.getIntent().getStringExtra("frist_score");
                    String nest_score_lt = mBaseActivity.getIntent().getStringExtra("next_score");
                    String nest_time_rd = mBaseActivity.getIntent().getStringExtra("frist_time");
                    String frist_time_rd = mBaseActivity.getIntent().getStringExtra("next_time");
                    // Going forward, rowIndex itself is sent as the index because it is one-based,
                    // so rowIndex 3 asks for index 3, the next sheet. setRemarkList increments
                    // rowIndex only after a non-empty response.
                    if (rowIndex < count_twe && studentCode != null) {
                        setRemarkList(LEFT, rowIndex, frist_score_lt, nest_score_lt, nest_time_rd, frist_time_rd);
                    } else {
                        Toast.makeText(mBaseActivity, "已经是最后一份试题", Toast.LENGTH_SHORT).show();
                    }
                }
                Log.d("current_paper", rowIndex + "");
            }
        });
        // Leaves re-marking: the student code is cleared so later submits and swipes use normal
        // marking, submit and quit are hidden, and btn_remark is shown again. The new helper is
        // built off the UI thread because it may touch the network.
        quit_marking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvResult.setText("");
                studentCode = "";
                submit.setVisibility(View.GONE);
                quit_marking.setVisibility(View.GONE);
                btn_remark.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The mode is recomputed from the role before the new helper is built, so
                        // it fetches in the mode that counts and submits use; the re-marking helper
                        // holds the same role, read for the same group and token.
                        markingMode = String.valueOf(setMarkingRole());
                        markingHelper = new ZhengPingHelper(token, questionGroupCode, markingMode);
                        sendForQuestion(1, false, 0);
                    }
                }).start();
            }
        });

        // With a student code already set this is a re-mark session, so the single re-mark entry
        // is hidden.
        if (!TextUtils.isEmpty(studentCode)) {
            btn_remark.setVisibility(View.GONE);
        }

        // A single re-mark first asks setForMarkCount(1) for the count and starts only if it is
        // not "0". isRemark is false once the status check in isMarkingOver has answered true, or
        // after a failed fetch with a nonzero flag.
        btn_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 请求回评列表
                // 如果回评完成，有单次回评功能，需要判断此功能显示
                isSingleRemark = true;
                if (isRemark) {
                    showLoading(null, R.string.loadingtext_prompt); //加载对话框
                    setForMarkCount(1);
                } else {
                    ToastUtils.show(mBaseActivity, "当前题组已阅卷完成，不能单次回评，需要回评请在回评列表中操作");
                }

            }
        });
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu();
            }
        });

        // Sleeping comes first, so the first heartbeat is sent 30 s after init. The flag is read
        // only after each sleep, so a recycle during a sleep can still let one more message
        // through.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!isSwitchPager) {
                    // 30秒执行一次
                    SystemClock.sleep(30000);
                    if (handler != null)
                        handler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    /**
     * Calls the Heartbeat endpoint for the current group and mode. It returns true only for HTTP
     * 200 together with the error code "200"; a null result, an empty code or any other code gives
     * false.
     */
    public boolean setForHeartbeat() {
        String heartBeatUrl = new UriTool().getUri() + "service/mobile/MarkingService.svc/Heartbeat/" + questionGroupCode + "/" + markingMode;
        RequestResult result = RequestHelper.request(heartBeatUrl, token, "GET", null, false);
        if (result == null || result.getStatusCode() != 200 || TextUtils.isEmpty(result.getErrorCode()) || !result.getErrorCode().equals("200")) {
            return false;
        }
        return true;
    }

    /**
     * Called from the init worker thread, so the view change is posted to the UI thread.
     */
    private void showTvResultOnUiThread() {
        mBaseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvResult.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Asks whether marking for this group is finished. A body of "true" blocks single re-marks and
     * shows the finished dialog. A body of "false" waits 20 seconds with the countdown stopped and
     * cancleBack set, then fetches with isUnlock 1, which restarts the timer. Any other body, or a
     * failed request, only shows a toast.
     */
    public void isMarkingOver() {
        final String isMarkingOver = new UriTool().getUri() + "Service/Mobile/MarkingService.svc/FormalMarkingStatus/" + questionGroupCode;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RequestResult result = RequestHelper.request(isMarkingOver, token, "GET", null, false);
                mBaseActivity.runOnUiThread(new Runnable() {
                    @SuppressLint("NewApi")
                    @Override
                    public void run() {
                        String flag = null;
                        int ret = 0;
                        if (result != null && result.getStatusCode() == 200 && result.getErrorCode().equals("200")) {
                            String errcode = result.getErrorCode();
                            if (errcode != null) {
                                flag = result.getResponseText();
                                if (flag.equals("true")) {
                                    ret = 1;
                                } else if (flag.equals("false")) {
                                    ret = 2;
                                }
                            }
                        }
                        if (ret == 1) {
                            isRemark = false;
                            showMarkingOverDialog();
                        } else if (ret == 2) {
                            showLoading(null, R.string.loadingtext1, R.layout.common_loading2);
                            if (mTimer != null) {
                                mTimer.setCancleBack(true);
                                mTimer.cancel();
                            }
                            // The Handler is created on the UI thread, so the delayed fetch is
                            // posted to the main looper 20000 ms later and then starts its own
                            // worker thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    showLoading(null, R.string.loadingtext2, R.layout.common_loading2);
                                    sendForQuestion(0, false, 1);
                                }
                            }, 20 * 1000);

                        } else {
                            Toast.makeText(mBaseActivity, "当前题组没有可评答卷,请切换题组", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Rebuilds the score list for the first question using FullScore[0] and ScoreStep[0],
     * whichever row is selected. Nothing happens while the question list has no adapter.
     */
    public void setInfoForView() {
        questionNameListAdapter = (QuestionNameListAdapter) questionNameList.getAdapter();
        if (questionNameListAdapter != null) {
            List<QuestionItem> questionList1 = questionNameListAdapter.getQuestionList();
            QuestionItem item1 = questionList1.get(0);
            String score = FullScore[0]; // 满分
            String step = ScoreStep[0]; // 步长
            refreshQuestionScoreList(item1.getMajorQuestionID(), item1.getMinorQuestionID(), Double.parseDouble(score), Double.parseDouble(step));
        }
    }

    /**
     * The flag chooses the follow-up once the count arrives: 1 starts a single re-mark, 2
     * refreshes after a submit, and any other value only updates countText. Flag 2 with mark 1
     * first rebuilds a ZhengPingHelper from the role on this worker thread, so the later fetch
     * uses normal marking.
     */
    public void setForMarkCount(final int flag) {
        String countUrl = new UriTool().getUri() + "service/mobile/MarkingService.svc/MarkingCount/" + questionGroupCode + "/" + markingMode;
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestResult result = RequestHelper.request(countUrl, token, "GET", null, false);
                if (flag == 2 && mark == 1) {
                    markingMode = String.valueOf(setMarkingRole());
                    markingHelper = new ZhengPingHelper(token, questionGroupCode, markingMode);
                }
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String Count = null;
                        // Error code 4032 is checked before the status, leaves for
                        // MainManagerActivity with a toast and stops all further handling of this
                        // count.
                        if (result != null && "4032".equals(result.getErrorCode())) {
                            hideLoading();
                            Intent intent = new Intent(mBaseActivity, MainManagerActivity.class);
                            mBaseActivity.startActivity(intent);
                            Toast.makeText(mBaseActivity, "您的阅卷帐号已在其它设备登录！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (result != null && result.getStatusCode() == 200 && result.getErrorCode().equals("200")) {
                            String errcode = result.getErrorCode();
                            if (errcode != null) {
                                Count = result.getResponseText();
                                countText.setText(Count);
                                countText.setTextColor(Color.parseColor("#ff7200"));
                            }
                        }
                        if (flag == 1) {// 单次回评
                            // A failed count request leaves Count null, which is not "0", so the
                            // single re-mark still starts in that case.
                            if (!"0".equals(Count)) {
                                mark = 1;
                                tvResult.setVisibility(View.VISIBLE);
                                btn_remark.setVisibility(View.GONE);
                                quit_marking.setVisibility(View.VISIBLE);
                                String frist_score_data = mBaseActivity.getIntent().getStringExtra("frist_score");
                                String nest_score_data = mBaseActivity.getIntent().getStringExtra("next_score");
                                String frist_time_data = mBaseActivity.getIntent().getStringExtra("frist_time");
                                String nest_time_data = mBaseActivity.getIntent().getStringExtra("next_time");
                                // A single re-mark always opens the first entry of the re-mark
                                // list, index 0, through flag 2.
                                setRemarkList(2, 0, frist_score_data, nest_score_data, frist_time_data, nest_time_data);
                            } else {
                                hideLoading();
                                Toast.makeText(mBaseActivity, "当前题组没有可回评答卷", Toast.LENGTH_SHORT).show();
                            }
                        } else if (flag == 2) { // 回评完成刷新
                            countText.setText(Count);
                            // After a single re-mark the screen goes back to normal fetching.
                            // Otherwise, inside a re-mark session with 1 <= rowIndex <= allcount,
                            // flag 3 reloads the entry at rowIndex - 1 and then advances; in every
                            // other case a normal fetch follows.
                            if (mark == 1) {
                                studentCode = "";
                                mark = 0;
                                quit_marking.setVisibility(View.GONE);
                                btn_remark.setVisibility(View.VISIBLE);
                                sendForQuestion(1, false, 0);
                            } else {
                                if (!studentCode.equals("") && 1 <= rowIndex && allcount >= rowIndex) {
                                    tvResult.setText("");
                                    String frist_score_rd = mBaseActivity.getIntent().getStringExtra("frist_score");
                                    String nest_score_rd = mBaseActivity.getIntent().getStringExtra("next_score");
                                    String nest_time_rd = mBaseActivity.getIntent().getStringExtra("frist_time");
                                    String frist_time_rd = mBaseActivity.getIntent().getStringExtra("next_time");
                                    setRemarkList(3, rowIndex - 1, frist_score_rd, nest_score_rd, nest_time_rd, frist_time_rd);
                                } else {
                                    sendForQuestion(0, false, 0);
                                }
                            }
                        }
                    }
                });
            }
        }).start();
    }

    // 刷新分数列表
    public void refreshQuestionScoreList(int majorID, int minorID, double fullScore, double scoreStep) {
        String sp_key = majorID + "-" + minorID;
        SharedPreferences sp = mBaseActivity.getSharedPreferences("addScore", mBaseActivity.MODE_PRIVATE);
        Set<String> userNameSet = sp.getStringSet(sp_key, null);
        List<SetScoreItem> listScore = new ArrayList<SetScoreItem>();
        List<Double> scorelist = new ArrayList<>();
        // 存放数字符串的List
        if (userNameSet != null) {
            // Saved values are the "#.#" texts written by the settings popup, so parsing them
            // gives the same doubles as the step texts they came from.
            List<String> listSet = new ArrayList<String>(userNameSet);
            // 从SharedPreferences中取出符串集合并通过排序工具类排序
            for (int i = 0; i < listSet.size(); i++) {
                scorelist.add(Double.parseDouble(listSet.get(i)));
                // 保存分数，方便下方比较

            }
            // 分数列表加入数组
            Collections.sort(scorelist);// 列表分数排序
            for (int i = 0; i < scorelist.size(); i++) {
                SetScoreItem item1 = new SetScoreItem();
                item1.setScore(scorelist.get(i));
                item1.setDisplayScore(scorelist.get(i).toString());
                item1.setColor(Color.parseColor("#ff7200"));
                // 接口分数的颜色
                listScore.add(item1);
            }
        }
        String[] showSteps = getShowStep(fullScore, scoreStep);// 所有分数数据
        List<String> tempScoreList = new ArrayList<>();
        for (int i = 0; i < showSteps.length; i++) {
            if (scorelist.size() > 0) {
                boolean temp = false;
                for (int j = 0; j < scorelist.size(); j++) {
                    // Equality is checked on parsed doubles, so a saved "2" and a step "2" match.
                    // An empty saved set leaves scorelist empty, and every step is then added as
                    // white.
                    if (Double.parseDouble(showSteps[i]) == scorelist.get(j)) {
                        // 用以匹配需要排除的分数
                        temp = true;
                    }
                }
                if (temp == false) {
                    tempScoreList.add(showSteps[i]);
                    // 所有分数和接口分数匹配，剩下的就是需要补充
                }
            } else {
                tempScoreList.add(showSteps[i]);
            }
        }
        for (int i = 0; i < tempScoreList.size(); i++) {
            SetScoreItem item2 = new SetScoreItem();
            item2.setScore(Double.parseDouble(tempScoreList.get(i)));
            item2.setDisplayScore(tempScoreList.get(i));
            item2.setColor(Color.parseColor("#ffffff"));
            // 补全分数的颜色
            listScore.add(item2);
            // 分数列表，包括补全分数和接口分数
        }
        ScoreChangeAdapter adapter = new ScoreChangeAdapter(mBaseActivity, listScore);
        questionScoreList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Tapping a score writes it into the selected question and shows it in tvResult, then
        // setButtonType decides between the next question and a submit. When the "open" preference
        // is set, the loading view is shown first because setButtonType may submit straight away.
        questionScoreList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String isSetScoreFlag = mBaseActivity.getSharedPreferences("data", mBaseActivity.MODE_PRIVATE).getString("open", null);
                if (isSetScoreFlag != null) {
                    showLoading(null, R.string.loadingtext, R.layout.common_loading2);
                }
                double score = ((SetScoreItem) ((ScoreChangeAdapter) questionScoreList.getAdapter()).getItem(arg2)).getScore();
                // 分数列表中获取当前高亮的分数
                questionNameListAdapter = (QuestionNameListAdapter) questionNameList.getAdapter();
                List<QuestionItem> questionList = questionNameListAdapter.getQuestionList();
                int index = questionIndex(); // 当前高亮行
                QuestionItem itemResetScore = questionList.get(index);
                itemResetScore.setScore(score);
                // 改变高亮行分数
                DecimalFormat df = new DecimalFormat("#.#");
                String formatStr = df.format(score);
                tvResult.setText(formatStr + "分");
                setButtonType();
            }
        });
    }

    /**
     * Drops items whose scores have the same string form, keeping the first one added. The order
     * is by those strings, so 10.0 sorts before 2.0 because "1" comes before "2".
     */
    private List<SetScoreItem> removeDuplicateModel(List<SetScoreItem> list) {
        Set<SetScoreItem> set = new TreeSet<SetScoreItem>(new Comparator<SetScoreItem>() {
            @Override
            public int compare(SetScoreItem o1, SetScoreItem o2) {
                // 字符串,则按照asicc码升序排列
                return ("" + o1.getScore()).compareTo("" + o2.getScore());
            }
        });
        set.addAll(list);
        return new ArrayList<SetScoreItem>(set);
    }

    /**
     * Installs a score-tap listener with the same behaviour as the one in
     * refreshQuestionScoreList, replacing it; the next button calls this right after a refresh.
     */
    public void setScoreChange() {
        questionScoreList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String isSetScoreFlag = mBaseActivity.getSharedPreferences("data", mBaseActivity.MODE_PRIVATE).getString("open", null);
                if (isSetScoreFlag != null) {
                    showLoading(null, R.string.loadingtext, R.layout.common_loading2);
                }
                double score = ((SetScoreItem) ((ScoreChangeAdapter) questionScoreList.getAdapter()).getItem(arg2)).getScore();
                // 分数列表中获取当前高亮的分数
                questionNameListAdapter = (QuestionNameListAdapter) questionNameList.getAdapter();
                int index = questionIndex(); // 当前高亮行
                QuestionItem itemResetScore = questionNameListAdapter.getQuestionList().get(index);// 获取焦点行
                itemResetScore.setScore(score);// 设置分数
                // 改变高亮行分数
                DecimalFormat df = new DecimalFormat("#.#");
                String formatStr = df.format(score);
                tvResult.setText(formatStr + "分");
                setButtonType();
            }
        });
    }

    /**
     * isNew is passed on to getQuestion, and isUnlock 1 restarts the countdown after a successful
     * fetch. If the result is not 200, flag 0 routes the code through setReturnFlag and any other
     * flag blocks single re-marks and empties the sheet; flag -1 adds extra setup on success.
     */
    public void sendForQuestion(final int flag, final boolean isNew, final int isUnlock) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                resultForQuestion = markingHelper.getQuestion(isNew);
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result closes the loading dialog and shows a message.
                        if (resultForQuestion == null) {
                            hideLoading();
                            Toast.makeText(mBaseActivity, "网络信号不稳定，请重新取题！", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            int result = resultForQuestion.getResult();
                            if (result == 200) {
                                if (isUnlock == 1 && mTimer != null) {
                                    mTimer.setCancleBack(false);
                                    mTimer.start();
                                }
                                mihaoTv.setVisibility(View.VISIBLE);
                                // Order matters: setForScore must fill FullScore and ScoreStep
                                // before refreshQuestionScoreList and the item listener index into
                                // them below.
                                List<QuestionInfoModelForWeb> list = resultForQuestion.getQuestion().getListQuestionInfo();
                                getAllImageUrl(list);// 图片url获取
                                setForScore(list);// 分数设置
                                setForQuestionNameList(list);
                                nameList = new ArrayList<>();
                                QuestionInfoModelForWeb model;
                                // One QuestionItem per question, in list order, so item i lines up
                                // with FullScore[i]. The server score is copied in as is, and a
                                // negative score marks an item as not yet scored for setButtonType
                                // and the next button.
                                for (int i = 0; i < list.size(); i++) {
                                    item = new QuestionItem();
                                    model = list.get(i);
                                    BasicInfoModelForWeb info = model.getBasicinfo();
                                    // With several questions, the last non-empty code is the one
                                    // shown.
                                    if (!"".equals(info.getBack1Code())
                                            && info.getBack1Code() != null) {
                                        mihaoTv.setText("密号:\t" + info.getBack1Code()
                                                + "");
                                    }
                                    item.setQuestionName(info
                                            .getMajorQuestionName());
                                    item.setMajorQuestionID(info
                                            .getMajorQuestionID());
                                    item.setMinorQuestionID(info
                                            .getMinorQuestionID());
                                    item.setStudentCode(info.getStudentCode());
                                    item.setScore(model.QuestionScore.QuestionScore);
                                    nameList.add(item);
                                }
                                // The first question is selected and its score list is shown. If
                                // it already has a score, as when a re-marked sheet loads, that
                                // score is shown along with submit and quit.
                                if (nameList.size() > 0) {
                                    QuestionItem item1 = nameList.get(0);
                                    String score = FullScore[0]; // 满分
                                    String step = ScoreStep[0]; // 步长
                                    refreshQuestionScoreList(
                                            item1.getMajorQuestionID(),
                                            item1.getMinorQuestionID(),
                                            Double.parseDouble(score),
                                            Double.parseDouble(step));

                                    item1.setSelected(true);
                                    if (item1.getScore() >= 0) {
                                        DecimalFormat df = new DecimalFormat("#.#");
                                        String formatStr = df.format(item1.getScore());
                                        tvResult.setText(formatStr + "分");
                                        submit.setVisibility(View.VISIBLE);
                                        quit_marking.setVisibility(View.VISIBLE);
                                    }
                                }
                                questionNameAdapter = new QuestionNameListAdapter(mBaseActivity, nameList);
                                questionNameList.setAdapter(questionNameAdapter);
                                questionNameAdapter.notifyDataSetChanged();

                                // Selecting a row clears all other selections, shows the row's
                                // score or an empty result for a negative score, and rebuilds the
                                // score list from FullScore[arg2] and ScoreStep[arg2].
                                questionNameList.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                        questionNameListAdapter = (QuestionNameListAdapter) questionNameList
                                                .getAdapter();
                                        List<QuestionItem> questionList = questionNameListAdapter.getQuestionList();
                                        for (QuestionItem item : questionList) {
                                            item.setSelected(false);
                                        }
                                        QuestionItem item2 = questionList.get(arg2);
                                        item2.setSelected(true);
                                        if (item2.getScore() < 0) {
                                            tvResult.setText("");
                                        } else {
                                            double sco = item2.getScore();
                                            DecimalFormat df = new DecimalFormat("#.#");
                                            String formatStr = df.format(sco);
                                            tvResult.setText(formatStr + "分");
                                        }
                                        questionNameListAdapter.refresh();
                                        String score1 = FullScore[arg2]; // 满分
                                        String step1 = ScoreStep[arg2]; // 步长
                                        refreshQuestionScoreList(
                                                item2.getMajorQuestionID(),
                                                item2.getMinorQuestionID(),
                                                Double.parseDouble(score1),
                                                Double.parseDouble(step1));

                                    }
                                });
                                // On flag -1 the first question's server score is shown again, and
                                // the helper decides whether the re-mark and quit buttons are
                                // visible.
                                if (flag == -1) {
                                    setInfoForView();

                                    List<QuestionInfoModelForWeb> listQuestion = resultForQuestion.getQuestion().getListQuestionInfo();
                                    if (listQuestion.size() > 0) {
                                        if (listQuestion.get(0).QuestionScore.QuestionScore >= 0) {
                                            double sco = listQuestion.get(0).QuestionScore.QuestionScore;
                                            DecimalFormat df = new DecimalFormat("#.#");
                                            String formatStr = df.format(sco);
                                            tvResult.setText(formatStr + "分");
                                        } else {
                                            tvResult.setText("");
                                        }
                                    }
                                    btn_remark.setVisibility(markingHelper.isShowRemark() ? View.VISIBLE : View.GONE);
                                    quit_marking.setVisibility(markingHelper.isShowExitRemark() ? View.VISIBLE : View.GONE);
                                }
                            } else if (flag == 0) {
                                mihaoTv.setVisibility(View.GONE);
                                setReturnFlag(result);
                            } else {
                                isRemark = false;
                                setNullForMarking();
                            }

                            hideLoading(); // 关闭加载对话框
                        }
                    }
                });
            }
        }).start();
    }

    // 获取回评列表
    public void setRemarkList(final int flag, final int index, String frist_score, String nest_score,
                              String frist_time, String nest_time) {
        final String uri = new UriTool().getUri() + "service/mobile/MarkingService.svc/RemarkList/" + questionGroupCode
                + "/" + markingMode + "/1/" + index + "/" + frist_score + "/" + nest_score + "/" + frist_time + "/"
                + nest_time;

        // This local hides the field mark and fixes the mode number when the request starts, so a
        // mode change while the request is pending does not affect the helper built from it.
        final int mark = Integer.parseInt(markingMode);
        new Thread(new Runnable() {

            @Override
            public void run() {
                final RequestResult result = RequestHelper.request(uri, token, "GET", null, false);
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This check runs before the status check and skips a null result.
                        if (result != null && "4032".equals(result.getErrorCode())) {
                            Intent intent = new Intent(mBaseActivity, MainManagerActivity.class);
                            mBaseActivity.startActivity(intent);
                            Toast.makeText(mBaseActivity, "您的阅卷帐号已在其它设备登录！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (result != null && result.getStatusCode() == 200 && result.getErrorCode().equals("200")) {
                            String errcode = result.getErrorCode();
                            if (errcode != null) {
                                String remarkList = result.getResponseText();
                                Gson gson = new Gson();

                                List<MarkHistoryViewModel> list = gson.fromJson(remarkList,
                                        new TypeToken<ArrayList<MarkHistoryViewModel>>() {
                                        }.getType());

                                // An empty or missing list leaves the current sheet, helper and
                                // rowIndex unchanged.
                                if (list != null && list.size() > 0) {
                                    MarkHistoryViewModel model = list.get(0);
                                    mark_count = model.getAllCount();
                                    studentCode = model.getStudentCode();
                                    if (!TextUtils.isEmpty(studentCode)) {
                                        if (flag == 0) { // 正评回评
                                            markingHelper = new HuiPingHelper(token, questionGroupCode, studentCode, mark);
                                            sendForQuestion(0, false, 0);
                                        } else if (flag == 1) {// 右滑查看后一份试卷
                                            rowIndex++;
                                            markingHelper = new HuiPingHelper(token, questionGroupCode, studentCode, mark);
                                            sendForQuestion(0, false, 0);
                                        } else if (flag == 2) {// 进行单次回评
                                            markingHelper = new HuiPingHelper(token, questionGroupCode, studentCode, mark);
                                            sendForQuestion(0, false, 0);
                                            // setInfoForView runs before the new fetch finishes,
                                            // so it works on the question list that is already
                                            // shown.
                                            setInfoForView();
                                        } else if (flag == 3) {// 回评完成刷新
                                            markingHelper = new HuiPingHelper(token, questionGroupCode, studentCode, mark);
                                            sendForQuestion(0, false, 0);

                                            // For example, with mark_count 5 and allcount 5,
                                            // rowIndex 4 becomes 5; at 5 the toast shows and the
                                            // loading view is hidden.
                                            if (rowIndex < mark_count
                                                    && rowIndex < allcount) {
                                                rowIndex++;
                                            } else {
                                                Toast.makeText(mBaseActivity, "已经到了最后一份", Toast.LENGTH_SHORT).show();
                                                hideLoading();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });

            }
        }).start();

    }

    /**
     * setContentView is called after show(), so the custom layout replaces the dialog content.
     * Tapping the message finishes the activity through scrollToFinishActivity, and touches
     * outside do not close the dialog.
     */
    public void showNormalDialog() {
        // 创建普通对话框
        AlertDialog dialog = new AlertDialog.Builder(mBaseActivity).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog);
        TextView title = (TextView) window.findViewById(R.id.tv_dialog_title);
        TextView content = (TextView) window.findViewById(R.id.tv_dialog_message);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) mBaseActivity).scrollToFinishActivity();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    // 评卷完成的弹出框
    private AlertDialog markingOver;
    /**
     * The dialog reference is kept in a field so the exit tap can dismiss it. Like
     * showNormalDialog, it cannot be closed by touching outside.
     */
    public void showMarkingOverDialog() {
        markingOver = new AlertDialog.Builder(mBaseActivity).create();
        markingOver.show();
        Window window = markingOver.getWindow();
        window.setContentView(R.layout.activity_markingover);
        TextView exit = (TextView) window.findViewById(R.id.tv_dialog_over);

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markingOver.dismiss();
            }
        });
        markingOver.setCanceledOnTouchOutside(false);
        markingOver.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    // 清空试卷
    public void setQuestion() {
        questionNameList.setAdapter(null);
        imageList.setAdapter(null);
        questionScoreList.setAdapter(null);

    }

    // 没有正评试卷时布局的处理
    public void setNullForMarking() {
        questionNameList.setAdapter(null);
        imageList.setAdapter(null);
        questionScoreList.setAdapter(null);
        tvResult.setText("");
        quit_marking.setVisibility(View.GONE);
        submit.setVisibility(View.GONE);
        nextBtn.setVisibility(View.GONE);
    }

    // 正评试卷申请标识集合
    public void setReturnFlag(int result) {
        Log.d("取题返回码", result + "");
        if (result == 10 || result == 11) {
            if (!markingMode.equals("3")) {
                isMarkingOver();// 完成评卷
            } else {
                Toast.makeText(mBaseActivity, "当前题组没有可评答卷,请切换题组", Toast.LENGTH_SHORT).show();
            }
            setNullForMarking();
        } else if (result == 1101) {
            Toast.makeText(mBaseActivity, "本次考试未开始评卷,需要评卷请联系管理员", Toast.LENGTH_SHORT).show();
            setNullForMarking();
        } else if (result == 1102) {
            Toast.makeText(mBaseActivity, "本次考试暂停评卷,需要评卷请联系管理员", Toast.LENGTH_SHORT).show();
            setNullForMarking();
        } else if (result == 1103) {
            Toast.makeText(mBaseActivity, "本次考试停止评卷,需要评卷请联系管理员", Toast.LENGTH_SHORT).show();
            setNullForMarking();
        } else if (result == 6001 || result == 6002 || result == 6003 || result == 6004) {
            Toast.makeText(mBaseActivity, "阅卷设置已调整，请退出阅卷界面重新进入！", Toast.LENGTH_SHORT).show();
            setNullForMarking();
        } else if (result == 9002) {
            Toast.makeText(mBaseActivity, "您的阅卷任务已经完成，您可以执行其他的操作！", Toast.LENGTH_SHORT).show();
            setNullForMarking();
        } else {
            showNormalDialog();
        }
    }

    // 提交分数返回标识集合
    public void setResultFlag(int resultFlag) {
        setQuestion();
        if (resultFlag == 1) {
            // 提交成功，无需处理
        } else if (resultFlag == 2) {
            Toast.makeText(mBaseActivity, "网络传输闪断，请重新取题", Toast.LENGTH_SHORT).show();
            sendForQuestion(1, false, 0);
        } else if (resultFlag == 104) {
            Toast.makeText(mBaseActivity, "当前题组没有可评答卷,请切换题组", Toast.LENGTH_SHORT).show();
            setNullForMarking();
        } else if (resultFlag == 105) {
            Toast.makeText(mBaseActivity, "本次考试未开始评卷,需要评卷请联系管理员", Toast.LENGTH_SHORT).show();
            setNullForMarking();
        } else if (resultFlag == 106) {
            Toast.makeText(mBaseActivity, "本次考试暂停评卷,需要评卷请联系管理员", Toast.LENGTH_SHORT).show();
            setNullForMarking();
        } else {
            sendForQuestion(1, false, 0);
            Toast.makeText(mBaseActivity, "网络信号不稳定，请重新取题！错误代码:(" + resultFlag + ")", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any item with a negative score means the sheet is not finished, so the next button is shown.
     * When every item is scored, a set "open" preference submits at once, and otherwise the submit
     * button is shown.
     */
    public void setButtonType() {
        // false 传送分数 ， true 显示下一题
        boolean flag = false;
        questionNameListAdapter = (QuestionNameListAdapter) questionNameList.getAdapter();
        List<QuestionItem> questionList = questionNameListAdapter.getQuestionList();
        for (QuestionItem item : questionList) {
            if (item.getScore() < 0) {
                flag = true;
                break;
            }
        }

        if (flag) {// 有未评阅题
            submit.setVisibility(View.GONE);
            nextBtn.setVisibility(View.VISIBLE);
            nextBtn.setText("下一题");
            // Same long-press drag as the submit button: the button follows the finger inside
            // content, and the release removes the touch listener.
            nextBtn.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    nextBtn.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_MOVE:
                                    int ex = (int) (event.getRawX() - (nextBtn.getWidth() / 2));
                                    int ey = (int) (event.getRawY() - (nextBtn.getHeight() / 2));
                                    if (ex < 0) {
                                        ex = 0;
                                    }
                                    if (ey < 0) {
                                        ey = 0;
                                    }
                                    // 不超出外层布局的范围
                                    if (ex + nextBtn.getWidth() > content.getWidth()) {
                                        ex = content.getWidth() - nextBtn.getWidth();
                                    }
                                    if (ey + nextBtn.getHeight() > content.getHeight()) {
                                        ey = content.getHeight() - nextBtn.getHeight();
                                    }
                                    nextBtn.setX(ex);
                                    nextBtn.setY(ey);
                                    break;
                                case MotionEvent.ACTION_UP:
                                    nextBtn.setOnTouchListener(null);
                                    break;
                            }
                            return true;
                        }
                    });
                    return false;
                }
            });
            // Moves the selection to the first item whose score is still negative and shows its
            // score list, using index i into FullScore and ScoreStep. If none is left, only the
            // selection is cleared.
            nextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nextBtn.setVisibility(View.GONE);
                    tvResult.setText("");
                    questionNameListAdapter = (QuestionNameListAdapter) questionNameList.getAdapter();
                    List<QuestionItem> questionList = questionNameListAdapter.getQuestionList();
                    for (QuestionItem item : questionList) {
                        item.setSelected(false);
                    }

                    for (int i = 0; i < questionList.size(); i++) {
                        QuestionItem item = questionList.get(i);
                        if (item.getScore() < 0) {
                            item.setSelected(true);
                            String score = FullScore[i]; // 满分
                            String step = ScoreStep[i]; // 步长
                            refreshQuestionScoreList(
                                    item.getMajorQuestionID(),
                                    item.getMinorQuestionID(),
                                    Double.parseDouble(score),
                                    Double.parseDouble(step));
                            setScoreChange();
                            break;
                        }
                    }
                    questionNameListAdapter.refresh();
                }
            });
        } else {
            // This automatic submit is why the score tap showed the loading view when "open" is
            // set; setForSubmitScore hides it when the submit returns.
            String openFlag = mBaseActivity.getSharedPreferences("data", mBaseActivity.MODE_PRIVATE).getString("open", null);
            if (openFlag != null) {
                nextBtn.setVisibility(View.GONE);
                setForSubmitScore();

            } else {
                nextBtn.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the first selected position, or 0 when no row is selected.
     */
    public int questionIndex() {
        questionNameListAdapter = (QuestionNameListAdapter) questionNameList.getAdapter();
        List<QuestionItem> questionList = questionNameListAdapter.getQuestionList();
        int index = 0;

        for (int i = 0; i < questionList.size(); i++) {
            QuestionItem item = questionList.get(i);
            if (item.isSelected()) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * In re-mark mode the helper is rebuilt as a HuiPingHelper whose mode matches markingMode,
     * because the current helper may have been set up for another mode. Each item becomes one
     * QuestionScoreInfo in list order, the network call runs on a worker thread, and a result of 1
     * clears the sheet and calls setForMarkCount(2) to refresh the count and fetch the next sheet.
     */
    public void setForSubmitScore() {
        // 反正获取题目时已经判断出markingMode是多少了
        if (markingMode.equals("2")) {
            if (!studentCode.equals("")) {
                markingHelper = new HuiPingHelper(token, questionGroupCode, studentCode, 2);
            }
        } else if (markingMode.equals("3")) {
            if (!studentCode.equals("")) {
                markingHelper = new HuiPingHelper(token, questionGroupCode, studentCode, 3);
            }
        }

        questionNameListAdapter = (QuestionNameListAdapter) questionNameList.getAdapter();
        List<QuestionItem> questionList = questionNameListAdapter.getQuestionList();
        final QuestionScoreItem questionScoreItem = new QuestionScoreItem();
        questionScoreItem.setMarkingMode(Integer.parseInt(markingMode));
        questionScoreItem.setQuestionGroupCode(questionGroupCode);
        List<QuestionScoreInfo> listScoreInfo = new ArrayList<QuestionScoreInfo>();
        for (int i = 0; i < questionList.size(); i++) {
            QuestionScoreInfo questionScoreInfo = new QuestionScoreInfo();
            questionScoreInfo.setMajorQuestionID(questionList.get(i).getMajorQuestionID());
            questionScoreInfo.setMinorQuestionID(questionList.get(i).getMinorQuestionID());
            questionScoreInfo.setScore(questionList.get(i).getScore());
            questionScoreInfo.setStudentCode(questionList.get(i).getStudentCode());
            listScoreInfo.add(questionScoreInfo);
        }
        questionScoreItem.setScoreList(listScoreInfo);

        // The JSON is built only for the log line; submitQuestion receives the object itself.
        String jsonUrl = new Gson().toJson(questionScoreItem);
        Log.d("提交json:", jsonUrl);

        new Thread(new Runnable() {
            @Override
            public void run() {
                final int resultFlag = markingHelper.submitQuestion(questionScoreItem);
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (resultFlag == 1) {
                            tvResult.setText("");
                            nextBtn.setVisibility(View.GONE);
                            submit.setVisibility(View.GONE);
                            setQuestion();
                            setForMarkCount(2);
                        } else {
                            setResultFlag(resultFlag);
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Fills FullScore and ScoreStep as strings, one entry per question in list order. A step of 0
     * becomes 1.0 so that score / step in getShowStep stays finite; for example, full score 10
     * with step 0 gives the step text "1.0" and eleven choices.
     */
    public void setForScore(List<QuestionInfoModelForWeb> list) {
        double step;
        ScoreStep = new String[list.size()];
        FullScore = new String[list.size()];
        List<String> menuAItem = new ArrayList<>();
        List<String> menuAItem1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            QuestionInfoModelForWeb model = list.get(i);
            BasicInfoModelForWeb info = model.getBasicinfo();
            ScoreModelForWeb score = model.getQuestionScore();
            String fullScore = info.getStandardScore() + ""; // 满分
            step = score.getScoreStep();
            if (step == 0.0 || step == 0) {
                step = 1.0;
            }
            String scoreStep = step + ""; // 步长
            menuAItem.add(fullScore);
            menuAItem1.add(scoreStep);
        }
        for (int i = 0; i < menuAItem.size(); i++) {
            FullScore[i] = menuAItem.get(i);
        }
        for (int i = 0; i < menuAItem1.size(); i++) {
            ScoreStep[i] = menuAItem1.get(i);
        }

    }

    public void setForQuestionNameList(List<QuestionInfoModelForWeb> list) {
        listName = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            QuestionInfoModelForWeb model = list.get(i);
            BasicInfoModelForWeb info = model.getBasicinfo();
            String questionName = info.getMajorQuestionName();
            listName[i] = questionName;
        }
    }

    /**
     * Produces the texts 0, step, 2*step and so on while i < score / step + 1, and clamps the last
     * value to score. For example, score 5 and step 2 give a bound of 3.5, so i runs from 0 to 3
     * and yields "0", "2", "4", "5". A two-decimal step such as 0.25 is rounded to one decimal, so
     * it shows as "0.2".
     */
    String[] getShowStep(double score, double step) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < (score / step) + 1; i++) {
            double v = i * step;
            if (v > score) {
                v = score;
            }
            DecimalFormat df = new DecimalFormat("#.#");
            values.add(df.format(v));
        }
        return listTransportString(values);
    }

    /**
     * Copies the list into an array of the same size in the same order.
     */
    String[] listTransportString(List<String> list) {
        String[] mStringArray = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            mStringArray[i] = list.get(i);
        }
        return mStringArray;
    }

    // 根据List<QuestionInfoModelForWeb>得到图片url列表
    public void getAllImageUrl(List<QuestionInfoModelForWeb> list) {
        lsImageUrl = new ArrayList<>();
        for (QuestionInfoModelForWeb model : list) {
            List<ImageBlockModelForWeb> list1 = model.ListBlock;
            for (ImageBlockModelForWeb model1 : list1) {
                try {
                    if (!"".equals(model1.ImageUrl) && model1.ImageUrl != null) {
                        String res = URLEncoder.encode(model1.ImageUrl, "utf-8");
                        String url = new UriTool().getUri() + res;
                        lsImageUrl.add(url.trim());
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

    // 阅卷Menu弹窗====================================================================================================
    protected void showPopupMenu() {
        if (popMenu != null && popMenu.isShowing()) {
            return;
        } else {
            LayoutInflater layoutInflater = LayoutInflater.from(mBaseActivity);
            View popupView = layoutInflater.inflate(R.layout.window_corpaper_read_menu, null);
            LinearLayout pjxx = (LinearLayout) popupView.findViewById(R.id.pingjuanxinxi);
            LinearLayout hp = (LinearLayout) popupView.findViewById(R.id.huiping);
            qutiLinearLayout = (LinearLayout) popupView.findViewById(R.id.cxqt);
            LinearLayout gfsz = (LinearLayout) popupView.findViewById(R.id.gfsz);
            LinearLayout bzda = (LinearLayout) popupView.findViewById(R.id.bzda);
            LinearLayout tcyj = (LinearLayout) popupView.findViewById(R.id.tcyj);
            ImageView exitImageView = (ImageView) popupView.findViewById(R.id.win_corpaper_read_menu_exit);

            exitImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popMenu.dismiss();
                }
            });

            // 初始化阅卷角色
            yuejuan = (TextView) popupView.findViewById(R.id.yuejuan);
            zhongcai = (TextView) popupView.findViewById(R.id.zhongcai);
            // flag_change decides the first highlight, and the role checks below may repaint it.
            // The switching listeners are installed only for role 3.
            if (flag_change == 2) {
                zhongcai.setBackgroundResource(R.drawable.blue_zhongcia);
                zhongcai.setTextColor(Color.parseColor("#ffffff"));
                yuejuan.setBackgroundResource(R.drawable.yuejuan_pic);
                yuejuan.setTextColor(Color.parseColor("#4BA5E4"));
            }
            if (flag_change == 1) {
                yuejuan.setBackgroundResource(R.drawable.blue_yuejuan);
                yuejuan.setTextColor(Color.parseColor("#ffffff"));
                zhongcai.setBackgroundResource(R.drawable.zhongcai_pic);
                zhongcai.setTextColor(Color.parseColor("#4BA5E4"));
            }
            // Roles other than 3 are forced to a mode: role 1, or any role with mode "2", gives
            // "2", and role 2 otherwise gives "3". For example, role 2 with markingMode already
            // "2" stays on "2".
            if (markingHelper.getMakerRoleID() != 3 && (markingHelper.getMakerRoleID() == 1 || markingMode.equals("2"))) {
                markingMode = "2";
                yuejuan.setBackgroundResource(R.drawable.blue_yuejuan);
                yuejuan.setTextColor(Color.parseColor("#ffffff"));
                zhongcai.setBackgroundResource(R.drawable.zhongcai_pic);
                zhongcai.setTextColor(Color.parseColor("#4BA5E4"));
            } else if (markingHelper.getMakerRoleID() != 3 && (markingHelper.getMakerRoleID() == 2 || markingMode.equals("3"))) {
                markingMode = "3";
                zhongcai.setBackgroundResource(R.drawable.blue_zhongcia);
                zhongcai.setTextColor(Color.parseColor("#ffffff"));
                yuejuan.setBackgroundResource(R.drawable.yuejuan_pic);
                yuejuan.setTextColor(Color.parseColor("#4BA5E4"));
            } else if (markingHelper.getMakerRoleID() == 3) {
                if (flag_change == 0) {
                    yuejuan.setBackgroundResource(R.drawable.blue_yuejuan);
                    yuejuan.setTextColor(Color.parseColor("#ffffff"));
                    zhongcai.setBackgroundResource(R.drawable.zhongcai_pic);
                    zhongcai.setTextColor(Color.parseColor("#4BA5E4"));
                }
                // Switches to mode "2", rebuilds the helper for the current student code or for
                // normal fetching, fetches with flag 1 and refreshes the count with flag 0.
                // rowIndex is reloaded from the Intent.
                yuejuan.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        flag_change = 1;
                        yuejuan.setBackgroundResource(R.drawable.blue_yuejuan);
                        yuejuan.setTextColor(Color.parseColor("#ffffff"));
                        zhongcai.setBackgroundResource(R.drawable.zhongcai_pic);
                        zhongcai.setTextColor(Color.parseColor("#4BA5E4"));
                        markingMode = "2";
                        if (studentCode.equals("")) {
                            markingHelper = new ZhengPingHelper(token, questionGroupCode, markingMode);
                        } else {
                            rowIndex = mBaseActivity.getIntent().getIntExtra("rowIndex", 0);
                            int sc = Integer.parseInt(markingMode);
                            markingHelper = new HuiPingHelper(token, questionGroupCode, studentCode, sc);
                            tvResult.setVisibility(View.VISIBLE);
                        }
                        sendForQuestion(1, false, 0);
                        setForMarkCount(0);
                        popMenu.dismiss();
                    }
                });
                // Same as the yuejuan handler, but for mode "3".
                zhongcai.setOnClickListener(new OnClickListener() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onClick(View view) {
                        flag_change = 2;
                        zhongcai.setBackgroundResource(R.drawable.blue_zhongcia);
                        zhongcai.setTextColor(Color.parseColor("#ffffff"));
                        yuejuan.setBackgroundResource(R.drawable.yuejuan_pic);
                        yuejuan.setTextColor(Color.parseColor("#4BA5E4"));
                        markingMode = "3";
                        if (studentCode.equals("")) {
                            markingHelper = new ZhengPingHelper(token, questionGroupCode, markingMode);
                        } else {
                            rowIndex = mBaseActivity.getIntent().getIntExtra("rowIndex", 0);
                            int sc = Integer.parseInt(markingMode);
                            markingHelper = new HuiPingHelper(token, questionGroupCode, studentCode, sc);
                            tvResult.setVisibility(View.VISIBLE);
                        }
                        sendForQuestion(1, false, 0);
                        setForMarkCount(0);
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

            // Opens CorPaperShowAllActivity with the group code and token; this screen stays open
            // underneath.
            bzda.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mBaseActivity, CorPaperShowAllActivity.class);
                    intent.putExtra("questionGroupCode", questionGroupCode);
                    intent.putExtra("token", token);
                    mBaseActivity.startActivity(intent);
                }
            });

            tcyj.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            });

            // Opens HuiPingLieBiaoActivity with the current mode and flag_change and finishes this
            // activity, which is where the re-mark extras read elsewhere in this class come from
            // when the screen is reopened.
            hp.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mBaseActivity, HuiPingLieBiaoActivity.class);
                    intent.putExtra("questionGroupCode", questionGroupCode);
                    intent.putExtra("token", token);
                    intent.putExtra("markRoleID", markingMode);
                    intent.putExtra("mark", flag_change);
                    mBaseActivity.startActivity(intent);
                    mBaseActivity.finish();
                }
            });

            pjxx.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popMenu.dismiss();
                    showMakingInfo();
                }
            });

            // Refetching uses isNew true and is allowed only outside re-mark mode, at most once
            // every 15000 ms. For example, a tap 10 s after the last accepted one shows a toast,
            // while one 16 s after it fetches and closes the menu.
            qutiLinearLayout.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onClick(View v) {

                    if ("".equals(studentCode) || studentCode == null) {
                        if (lastClickTime == null) {
                            tvResult.setText("");
                            lastClickTime = new Date();
                            sendForQuestion(0, true, 0);
                            popMenu.dismiss();
                        } else {
                            if (new Date().getTime() < lastClickTime.getTime() + 15000) {
                                Toast.makeText(mBaseActivity, "重新取题过于频繁，请稍候再试！", Toast.LENGTH_SHORT).show();
                            } else {
                                tvResult.setText("");
                                lastClickTime = new Date();
                                sendForQuestion(0, true, 0);
                                popMenu.dismiss();
                            }
                        }
                    } else {
                        Toast.makeText(mBaseActivity, "回评模式下不能重新取题", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Full-screen and focusable, so taps go to the menu first. The transparent background
            // drawable lets the window draw its own layout, and an interceptor returning false
            // passes every touch on to the content.
            popMenu = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            popMenu.setTouchable(true);

            popMenu.setTouchInterceptor(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });

            ColorDrawable dw = new ColorDrawable(0x00000000);
            popMenu.setBackgroundDrawable(dw);
            popMenu.showAtLocation(mRootView, Gravity.CENTER, 0, 0);

        }
    }

    /**
     * The popup is shown straight away and filled in later, when the MarkingInfo request returns
     * and calls showPinJuanInfo. Its exit button reopens the main menu.
     */
    public void showMakingInfo() {

        LayoutInflater layoutInflater = LayoutInflater.from(mBaseActivity);
        View popupView = layoutInflater.inflate(R.layout.window_copaper_pjxx, null);
        TextView exit = (TextView) popupView.findViewById(R.id.btn_exit);
        tv1 = (TextView) popupView.findViewById(R.id.text_pj2);
        tv2 = (TextView) popupView.findViewById(R.id.text_pj4);
        tv3 = (TextView) popupView.findViewById(R.id.text_pjx2);
        tv4 = (TextView) popupView.findViewById(R.id.text_pjx4);
        tv5 = (TextView) popupView.findViewById(R.id.text_pjxx2);
        tv6 = (TextView) popupView.findViewById(R.id.text_pjxx4);

        exit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popInfo.dismiss();
                showPopupMenu();
            }
        });

        // Like the other requests, error code 4032 leaves for MainManagerActivity; an empty body
        // leaves the fields blank.
        final String uri = new UriTool().getUri() + "service/mobile/MarkingService.svc/MarkingInfo/"
                + questionGroupCode;
        new Thread(new Runnable() {

            @Override
            public void run() {
                final RequestResult result = RequestHelper.request(uri, token, "GET", null, false);
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && "4032".equals(result.getErrorCode())) {
                            Intent intent = new Intent(mBaseActivity, MainManagerActivity.class);
                            mBaseActivity.startActivity(intent);
                            Toast.makeText(mBaseActivity, "您的阅卷帐号已在其它设备登录！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (result != null && result.getStatusCode() == 200 && result.getErrorCode().equals("200")) {
                            String errcode = result.getErrorCode();
                            if (errcode != null) {
                                String list = result.getResponseText();
                                if (!"".equals(list)) {
                                    Gson gson = new Gson();
                                    MarkingStatus model = gson.fromJson(list, MarkingStatus.class);
                                    showPinJuanInfo(model);
                                }
                            }
                        }
                    }
                });
            }
        }).start();

        popInfo = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

        popInfo.setTouchable(true);

        popInfo.setTouchInterceptor(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;

            }
        });

        ColorDrawable dw = new ColorDrawable(0x00000000);
        popInfo.setBackgroundDrawable(dw);
        popInfo.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
    }

    /**
     * Writes the MarkingStatus fields into tv1 to tv6, which showMakingInfo bound to the most
     * recently opened info popup.
     */
    public void showPinJuanInfo(MarkingStatus model) {
        tv1.setText(model.getMarkingUser());
        tv2.setText(model.getQuestionGroupName());
        tv3.setText(model.getAllCount() + "");
        tv4.setText(model.getMarkingCount() + "");
        tv5.setText(model.getMarkingTypeName());
        tv6.setText(model.getTaskCount());
    }

    /**
     * Lets the user pick which step scores appear first in the score list of the selected
     * question. The switch stores "open" in the "data" file, which turns on automatic submit. Set
     * saves the picked texts under "major-minor" in "addScore" and rebuilds the list. Without a
     * successful last fetch and a question adapter, the popup opens with no score choices.
     */
    private void showPopupSetting() {
        LayoutInflater layoutInflater = LayoutInflater.from(mBaseActivity);
        View popupView = layoutInflater.inflate(R.layout.layout_setscore, null);
        ImageView exitImageView = (ImageView) popupView.findViewById(R.id.scoreReset_exit);
        mScoreList = (HorizontalListView) popupView.findViewById(R.id.hlvSimpleList);
        setBtn = (Button) popupView.findViewById(R.id.btn_set);
        Button resetBtn = (Button) popupView.findViewById(R.id.btn_reset);

        exitImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popSetting.dismiss();
            }
        });

        switchButton = (Switch) popupView.findViewById(R.id.switch_btn);

        if (mBaseActivity.getSharedPreferences("data", mBaseActivity.MODE_PRIVATE).getString("open", null) != null) {
            switchButton.setChecked(true);
        }
        switchButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg1) {
                    SharedPreferences settings = mBaseActivity.getSharedPreferences("data",
                            mBaseActivity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("open", "1");
                    editor.commit();
                } else {
                    // Switching off clears the whole "data" file, not only the "open" key.
                    SharedPreferences.Editor clear = mBaseActivity.getSharedPreferences("data",
                            mBaseActivity.MODE_PRIVATE).edit();
                    clear.clear();
                    clear.commit();
                }

            }
        });

        questionNameListAdapter = (QuestionNameListAdapter) questionNameList.getAdapter();
        if (resultForQuestion.getResult() == 200) {
            if (questionNameListAdapter != null) {
                List<QuestionItem> questionList = questionNameListAdapter.getQuestionList();
                // For example, major 3 and minor 2 give the key "3-2", the same key
                // refreshQuestionScoreList reads.
                String sp_key = questionList.get(questionIndex()).getMajorQuestionID() + "-"
                        + questionList.get(questionIndex()).getMinorQuestionID();
                SharedPreferences sp = mBaseActivity.getSharedPreferences("addScore", mBaseActivity.MODE_PRIVATE);
                Set<String> userNameSet = sp.getStringSet(sp_key, null);
                String score = FullScore[questionIndex()]; // 满分
                String step = ScoreStep[questionIndex()]; // 步长

                List<ScoreReset> listReset = new ArrayList<ScoreReset>();
                String[] showSteps = getShowStep(Double.parseDouble(score), Double.parseDouble(step));// 所有分数数据

                for (int i = 0; i < showSteps.length; i++) {
                    ScoreReset reset = new ScoreReset();
                    reset.setData(showSteps[i]);
                    if (userNameSet != null) {
                        // The match is on exact text, so only values saved from this same "#.#"
                        // step list are marked as selected.
                        if (userNameSet.contains(showSteps[i])) {
                            reset.setSelected(true);
                        }
                    }
                    listReset.add(reset);
                }
                setScoreAdapter = new SetScoreAdapter(mBaseActivity, listReset);
                mScoreList.setAdapter(setScoreAdapter);

                mScoreList.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        setScoreAdapter = (SetScoreAdapter) mScoreList.getAdapter();
                        ScoreReset sc = (ScoreReset) setScoreAdapter.getItem(position);
                        sc.setSelected(!sc.isSelected());
                        setScoreAdapter.notifyDataSetChanged();
                    }
                });

                // Replaces the saved set for this key. With nothing picked, an empty set is
                // stored, and the rebuilt list then shows every step in white.
                setBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setScoreAdapter = (SetScoreAdapter) mScoreList.getAdapter();
                        Set<String> setData = new HashSet<String>();
                        List<ScoreReset> listScoreData = setScoreAdapter.getData();
                        for (int i = 0; i < listScoreData.size(); i++) {
                            if (listScoreData.get(i).isSelected()) {
                                setData.add(listScoreData.get(i).getData());
                            }
                        }

                        SharedPreferences sp = mBaseActivity.getSharedPreferences("addScore", mBaseActivity.MODE_PRIVATE);
                        Editor editor = sp.edit();
                        editor.putStringSet(sp_key, setData);
                        editor.commit();
                        // 将选中分数数据存入sp ,如果已经存在会替代

                        questionNameListAdapter = (QuestionNameListAdapter) questionNameList.getAdapter();
                        QuestionItem item1 = questionNameListAdapter.getQuestionList().get(questionIndex());

                        String score = FullScore[questionIndex()]; // 满分
                        String step = ScoreStep[questionIndex()]; // 步长
                        refreshQuestionScoreList(item1.getMajorQuestionID(), item1.getMinorQuestionID(),
                                Double.parseDouble(score), Double.parseDouble(step));
                        // 刷新列表
                        popSetting.dismiss();
                    }
                });

                // Only clears the selections on screen; nothing is saved until Set is tapped.
                resetBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setScoreAdapter = (SetScoreAdapter) mScoreList.getAdapter();
                        List<ScoreReset> listScoreData = setScoreAdapter.getData();
                        for (int i = 0; i < listScoreData.size(); i++) {
                            listScoreData.get(i).setSelected(false);
                        }
                        setScoreAdapter.notifyDataSetChanged();
                    }
                });
            }
        }

        popSetting = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

        popSetting.setTouchable(true);

        popSetting.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        ColorDrawable dw = new ColorDrawable(0x00000000);
        popSetting.setBackgroundDrawable(dw);
        popSetting.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
    }

    /**
     * Maps the helper's role to a mode number: 1 and 3 give 2, 2 gives 3, and any other role gives
     * 0, which callers turn into markingMode "0".
     */
    public int setMarkingRole() {
        if (markingHelper.getMakerRoleID() == 1) {
            return 2;
        } else if (markingHelper.getMakerRoleID() == 2) {
            return 3;
        } else if (markingHelper.getMakerRoleID() == 3) {
            return 2;
        }
        return 0;
    }

    @Override
    public void onEventMainThread(Object object) {

    }
}
