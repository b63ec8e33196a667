/*
 * Shows a class ranking for one test and subject, fetched through AsynServerManager. The
 * constructors copy class, subject and test codes from ExDiagnose. onUserInit colours the prompt,
 * creates the adapter and list, and posts the first request. Each toggle of the order checkbox
 * flips flag between 1 and -1, posts again, and keeps the box unclickable until onServerComplete.
 * MyAsynCallBack acts only on callbacks tagged with server_flag: it shows or hides the loading
 * view and passes the returned list to the adapter. Tapping a row stores that student in both
 * caches and opens VipReportsActivity with the test, subject, course codes and page.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.VipReportsActivity;
import net.obbelor.boedutea.adapter.RankShowAdapter;
import net.obbelor.boedutea.bean.SearchStudent;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.StudentCache;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.TestSubjectListItem;
import net.obbelor.boedutea.entity.singlerank.RankShowItem;
import net.obbelor.boedutea.entity.singlerank.RequestRankShow;
import net.obbelor.boedutea.entity.singlerank.ResultRankShow;
import net.obbelor.boedutea.entity.teachdiagnose.ExDiagnose;

public class ScoreRankControl extends BaseControl implements View.OnClickListener {

    private TextView prompt;
    private ListView single_rank_lv;
    private DisplayMetrics dm;
    private RankShowAdapter mAdapter;
    private TextView searchStudent;
    private FrameLayout content;
    private CheckBox cb;
    /**
     * Sent as "1" or "-1". It starts at 1, and each checkbox change negates it.
     */
    private int flag = 1;
    protected static final List<TestSubjectListItem> subjectList = null;
    private String testCode;
    private String classCode;
    private String subjectCode;
    private String className;
    /**
     * Stays -1 when the single-argument constructor is used, and is forwarded as "page_number".
     */
    private int page = -1;
    private ArrayList<SearchStudent> searchStudents;
    /**
     * Tags requests from this control, so the callbacks ignore every other flag.
     */
    private final int server_flag = 325;
    private ArrayList<String> courseCodeList;

    public ScoreRankControl( ExDiagnose params) {
        super();
        this.classCode = params.getClassCode();
        this.subjectCode = params.getCourseCode();
        this.testCode = params.getTestCode();
        this.className = params.getClassName();
    }

    /**
     * Adds the page and course-code list that the row click forwards to VipReportsActivity.
     */
    public ScoreRankControl( ExDiagnose params, int page, ArrayList<SearchStudent> searchStudents, ArrayList<String> courseCodeList) {
        this(params);
        this.page = page;
        this.searchStudents = searchStudents;
        this.courseCodeList = courseCodeList;
    }

    @Override
    public void onEventMainThread( Object object) {
    }

    /**
     * Drops the list and adapter and detaches the checkbox listener. A result arriving later then
     * finds mAdapter null and is dropped.
     */
    @Override
    protected void onUserRecycle() {
        if (null != single_rank_lv) {
            single_rank_lv = null;
        }
        if (null != mAdapter) {
            mAdapter = null;
        }
        if (null != cb) {
            cb.setOnCheckedChangeListener(null);
            cb = null;
        }
    }

    @Override
    protected void onUserInit(View RootView) {

        initView();
    }

    private void initView() {
        prompt = (TextView) mRootView.findViewById(R.id.rank_prompt);
        SpannableStringBuilder style = new SpannableStringBuilder(prompt.getText());
        ForegroundColorSpan dSpan = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan hSpan = new ForegroundColorSpan(Color.GREEN);
        String psStr = prompt.getText().toString();
        // The prompt text must contain both ▼ and ▲. ▼ is coloured red and ▲ green, each as a
        // single-character span.
        style.setSpan(dSpan, psStr.indexOf("▼"), psStr.indexOf("▼") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(hSpan, psStr.indexOf("▲"), psStr.indexOf("▲") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        prompt.setText(style);

        dm = new DisplayMetrics();
        // The screen width in pixels is passed to the adapter.
        mBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        single_rank_lv = (ListView) mRootView.findViewById(R.id.rank_show_lv);

        // An existing adapter is kept, and a new one is made only when none is set.
        if (mAdapter == null) {
            mAdapter = new RankShowAdapter(mBaseActivity, dm.widthPixels);
        }
        single_rank_lv.setAdapter(mAdapter);
        single_rank_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick( AdapterView<?> parent, View view,
                                     int position, long id) {
                RankShowItem item = mAdapter.getItem(position);
                Intent intent = new Intent(mBaseActivity, VipReportsActivity.class);
                // The tapped student is written to UserInfoCache and StudentCache before the
                // activity starts.
                UserInfoCache.getInstance().setStuId(item.getStuId());
                StudentCache.getInstance().setStuId(item.getStuId());
                StudentCache.getInstance().setStuName(item.getStuName());
                intent.putExtra("activity_params", testCode);
                intent.putExtra("activity_params2", subjectCode);
                intent.putExtra("CodeList", courseCodeList);
                intent.putExtra("activity_params1", 0);
                intent.putExtra("page_number", page);
                intent.putExtra("subject", "subject");
                intent.putExtra("stuid", item.getStuId());
                mBaseActivity.startActivity(intent);
            }
        });
        cb = (CheckBox) mRootView.findViewById(R.id.rank_show_order);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged( CompoundButton buttonView,
                                          boolean isChecked) {
                // Checking from the initial state turns flag 1 into -1 and posts "-1". Unchecking
                // turns it back to 1.
                flag = -flag;
                postServer();
                // Blocks further toggles until onServerComplete for this request turns clicking
                // back on.
                cb.setClickable(false);
            }
        });
        // The first load uses flag 1.
        postServer();
    }

    @Override
    public void onClick( View v) {
        v.getId();
	}

    /**
     * Builds a request from the class, test and subject codes plus the current flag, and tags it
     * with server_flag. Results arrive in MyAsynCallBack.
     */
    public void postServer() {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultRankShow.class);
        entity.setBussinessCode("00010145");
        entity.setProtocolCode("0001");
        RequestRankShow request = new RequestRankShow();
        request.setClassCode(classCode);
        request.setTestCode(testCode);
        Log.d("testCode", testCode + " - " + classCode);
        request.setSubjectCode(subjectCode);
        request.setFlag(String.valueOf(flag));
        entity.setUserValue(request);
        entity.setFlag(server_flag);
        AsynServerManager.getInstance().postServer(entity, new MyAsynCallBack());
        Log.d("00010145: ", entity.toString());
    }

    public void updateAdapter(ResultRankShow result) {
        if (mAdapter != null) {
            // Replaces the adapter's rows with the response's rank list.
            mAdapter.resetList(result.getData().getMobileScoreRankList());
        }
    }

    @Override
    protected void onUserConfigChanged( Configuration newConfig) {

    }

    private class MyAsynCallBack implements AsynCallBack {

        @Override
        public void showLoading( int flag) {

            if (flag == server_flag) {
                mRootView.findViewById(R.id.id_rs_loading).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onServerSuc( Object result, int flag) {
            if (server_flag == flag) {
                // Skips the update when the activity or root view is gone.
                if (mBaseActivity == null || mRootView == null) {
                    return;
                }
                ResultRankShow response = (ResultRankShow) result;
                updateAdapter(response);
            }
        }

        @Override
        public void onServerComplete( int flag) {
            // Runs only when cb still exists, re-enabling the order toggle after each request.
            if (server_flag == flag) {
                if (null != cb) {
                    cb.setClickable(true);
                }
            }
        }

        /**
         * Errors and empty results both use the default prompt type.
         */
        @Override
        public AsynEntity.PromptType onException( int flag) {
            return AsynEntity.PromptType.Default;
        }

        @Override
        public AsynEntity.PromptType onEmpty( int flag) {
            return AsynEntity.PromptType.Default;
        }

        @Override
        public void hiddenLoading( int flag) {
            if (flag == server_flag) {
                if (mBaseActivity == null || mRootView == null) {
                    return;
                }
                mRootView.findViewById(R.id.id_rs_loading).setVisibility(View.GONE);
            }
        }
    }
}
