/*
 * Builds an exam-analysis screen from independent asynchronous GET requests that onCreateView
 * fires after reading its arguments and binding views. Each callback reads the body on the OkHttp
 * thread and stops if the fragment has no activity. Otherwise, on the UI thread, it unwraps the
 * body with fastjson, maps it with Gson and renders only when the state is 1. Most sections split
 * results by class type 1 or 2; when both lists are non-empty, a second set of views with ids
 * ending in "1" is filled, otherwise one set gets the whole result. When the course code is "0",
 * rank-change requests run serially over courseList, sharing courseFlag and classRankChangeList.
 */
package net.obbelor.boedutea.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.AllClassAvgRankYueJuanAdapter;
import net.obbelor.boedutea.adapter.AllClassThreeRateYueJuanAdapter;
import net.obbelor.boedutea.adapter.ScoreRangeStuDistributionYueJuanAdapter;
import net.obbelor.boedutea.adapter.YueJuaStepAdapter;
import net.obbelor.boedutea.bean.ClassCourseDivergeListBean;
import net.obbelor.boedutea.bean.YueJuanClassCourseFractionIntervalBean;
import net.obbelor.boedutea.bean.YueJuanClassRankChangeBean;
import net.obbelor.boedutea.bean.YueJuanClassTopCountBean;
import net.obbelor.boedutea.bean.YueJuanCoursePropertyBean;
import net.obbelor.boedutea.bean.YueJuanCousrgeThreeRatioBean;
import net.obbelor.boedutea.bean.YueJuanJxzdBean;
import net.obbelor.boedutea.bean.YueJuanTestClassBean;
import net.obbelor.boedutea.bean.YueJuanTestCourseBean;
import net.obbelor.boedutea.bean.YueJuanTopNStudentBean;
import net.obbelor.boedutea.data.UriTool;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.entity.teachingmanager.MpForwardClasses;
import net.obbelor.boedutea.entity.teachingmanager.MpForwardStuDist;
import net.obbelor.boedutea.utils.StrSort;
import net.obbelor.boedutea.utils.Util;
import net.obbelor.boedutea.view.MyListView;
import net.obbelor.boedutea.view.ScrollRecyclerView;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Callbacks update these view fields only from runnables posted with runOnUiThread, so every view
 * write in this class happens on the main thread.
 */
public class YueJuanJXGLFragment extends Fragment {
    private String TAG = "YueJuanJXGLFragment";

    private TitleAnLoading titleAnLoading;
    private String testCode;
    private String classCode;
    private String className;

    private ScrollView idTmScrollView;
    private DisplayMetrics dm;
    private FrameLayout frameLayout;

    private View mRootView;
    private TextView tvTestName;
    private TextView tvGradeName;
    private TextView tvClassName;
    private TextView tvCourseName;
    private TextView tvFullMark;
    private TextView tvTopScore;
    private TextView tvAvgScore;
    private TextView tvLowMark;

    private TextView idTmCourseName1;
    private TextView idTmFullMark1;
    private TextView idTmTopScore1;
    private TextView idTmAverageScore1;
    private TextView idTmLowestMark1;

    private TextView stuTopN, stuTopN1;
    private LinearLayout stuTopLy;
    private TextView jinbuStu, jinbuStu1;
    private TextView idUpRankChangeNull, idDownRankChangeNull;
    private LinearLayout idAtObjUpStuPicture, idAtObjUpStuPictures;
    private LinearLayout idAtObjUpStu, idAtObjUpStus;
    private TextView idTmRankChangeTitle, idTmRankChangeTitle1;
    private HorizontalScrollView idTmHsv, idTmHsv1;
    private LinearLayout idTmRankChange, idTmRankChange1;
    private LinearLayout idTmRankChangeHint;
    private TextView idTmPkfxTitle, idTmPkfxTitle1;
    private LinearLayout idTmPkfxContent;
    private TextView idTmGradeFirstTitle, idTmGradeFirstTitle1;
    private LinearLayout idTmGradeFirstTitleLy;
    private TextView classRate, classRate1;
    private LinearLayout classThreeRateLy;
    private TextView classAvg, classAvg1;
    private LinearLayout classAvgLy;
    private LinearLayout pkfxLy;
    private LinearLayout jinbuLy, tuibuLy;
    private TextView jinbuStus, jinbuStus1;
    /**
     * Score-band widths offered by the radio buttons; assigned each time
     * setScoreRangeStuDistribution runs and read by its change listener. currentRangeIndex points
     * at the width the last request used, so the matching button can be checked.
     */
    private int[] ranges;
    private int currentRangeIndex;
    private LinearLayout scoreLy;
    private FrameLayout frameJinbu, frameTuibu;

    /**
     * Courses passed in by the caller. In head-teacher mode, the entries from index courseFlag
     * onward supply the course codes for the chained rank-change requests, and sortData takes the
     * grid's column titles from entries whose code is not 0.
     */
    private List<YueJuanTestCourseBean.ResultBean> courseList;
    private String courseName;
    private String gradeName;
    private String testName;
    /**
     * Index into courseList of the next course whose rank changes are requested. onCreateView sets
     * it to 1, and it rises by one per successful chained response; the chain stops when it
     * reaches courseList.size().
     */
    private int courseFlag = 1;
    private String courseCode;
    private List<YueJuanTestClassBean.ResultBean> classList;
    /**
     * Accumulates rank-change rows from every chained request in arrival order. Because each
     * request is sent only after the previous response, that is courseList order. setRankChange
     * and sortData read it once the chain ends.
     */
    private List<YueJuanClassRankChangeBean.ResultBean> classRankChangeList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not applied here;
        // the fragment manager attaches the returned view.
        mRootView = inflater.inflate(R.layout.fragment_teaching_management, null);
        titleAnLoading = new TitleAnLoading(getActivity(), "");
        // getArguments() must not be null here, since it is dereferenced without a check.
        // courseCode later selects the mode, and the string "0" selects the head-teacher layout.
        testCode = getArguments().getString("testCode");
        courseCode = getArguments().getString("courseCode");
        classCode = getArguments().getString("classNumber");
        className = getArguments().getString("className");

        gradeName = getArguments().getString("gradeName");
        testName = getArguments().getString("testName");
        courseName = getArguments().getString("courseName");
        // Unchecked casts: the caller must put serializable lists of these bean types under these
        // keys. courseList must be non-null before a chained rank-change request or sortData runs.
        courseList = (List<YueJuanTestCourseBean.ResultBean>) getArguments().getSerializable("courseList");
        classList = (List<YueJuanTestClassBean.ResultBean>) getArguments().getSerializable("classList");

        // Shortened before display; setHeader later writes this value into the header.
        testName = getTestName(testName);
        Log.d(TAG, testCode + "--" + courseCode + "--" + courseName + "--" + classCode + "--" + className);


        idTmScrollView = (ScrollView) mRootView.findViewById(R.id.id_tm_scroll_view);
        // Resets the report to its top when the view is created.
        idTmScrollView.scrollTo(0, 0);
        // 映射加载页面
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        frameLayout = (FrameLayout) mRootView.findViewById(R.id.id_tm_loading);
        // The loading overlay stays hidden; each section fills in as its own response arrives.
        frameLayout.setVisibility(View.GONE);

        // 获取班级排名进退列表对象
        classRankChangeList = new ArrayList<YueJuanClassRankChangeBean.ResultBean>();
        courseFlag = 1;
        // Must run before any request is fired, because setHeader writes into the header views
        // that initHeader binds.
        initHeader();

        stuTopN = mRootView.findViewById(R.id.stu_top_n);
        stuTopN1 = mRootView.findViewById(R.id.stu_top_n1);
        stuTopLy = mRootView.findViewById(R.id.stu_top_ly);
        jinbuStu = mRootView.findViewById(R.id.jinbu_stu);
        idUpRankChangeNull = mRootView.findViewById(R.id.id_up_rankChangeNull);
        jinbuStus = mRootView.findViewById(R.id.jinbu_stus);
        idDownRankChangeNull = mRootView.findViewById(R.id.id_down_rankChangeNull);

        idAtObjUpStuPicture = (LinearLayout) mRootView.findViewById(R.id.id_at_obj_up_stu_picture);
        idAtObjUpStu = (LinearLayout) mRootView.findViewById(R.id.id_at_obj_up_stu);

        idAtObjUpStuPictures = (LinearLayout) mRootView.findViewById(R.id.id_at_obj_up_stu_pictures);
        idAtObjUpStus = (LinearLayout) mRootView.findViewById(R.id.id_at_obj_up_stus);

        idTmRankChangeTitle = mRootView.findViewById(R.id.id_tm_rankChangeTitle);
        idTmHsv = mRootView.findViewById(R.id.id_tm_hsv);
        idTmRankChange = mRootView.findViewById(R.id.id_tm_rankChange);
        idTmRankChangeHint = mRootView.findViewById(R.id.id_tm_rankChange_hint);

        idTmPkfxTitle = mRootView.findViewById(R.id.id_tm_pkfx_title);
        idTmPkfxContent = mRootView.findViewById(R.id.id_tm_pkfx_content);
        idTmGradeFirstTitle = mRootView.findViewById(R.id.id_tm_gradeFirstTitle);
        idTmGradeFirstTitle1 = mRootView.findViewById(R.id.id_tm_gradeFirstTitle1);
        idTmGradeFirstTitleLy = mRootView.findViewById(R.id.id_tm_gradeFirstTitle_ly);
        classRate = mRootView.findViewById(R.id.class_rate);
        classThreeRateLy = mRootView.findViewById(R.id.class_three_rate_ly);
        classRate1 = mRootView.findViewById(R.id.class_rate1);
        classAvg = mRootView.findViewById(R.id.class_avg);
        classAvgLy = mRootView.findViewById(R.id.class_avg_ly);
        classAvg1 = mRootView.findViewById(R.id.class_avg1);
        idTmRankChangeTitle = mRootView.findViewById(R.id.id_tm_rankChangeTitle);
        idTmRankChangeTitle1 = mRootView.findViewById(R.id.id_tm_rankChangeTitle1);
        idTmHsv1 = mRootView.findViewById(R.id.id_tm_hsv1);
        idTmRankChange1 = mRootView.findViewById(R.id.id_tm_rankChange1);
        pkfxLy = mRootView.findViewById(R.id.pkfx_ly);
        idTmPkfxTitle1 = mRootView.findViewById(R.id.id_tm_pkfx_title1);
        jinbuLy = mRootView.findViewById(R.id.jinbu_ly);
        jinbuStu1 = mRootView.findViewById(R.id.jinbu_stu1);
        tuibuLy = mRootView.findViewById(R.id.tuibu_ly);
        jinbuStus1 = mRootView.findViewById(R.id.jinbu_stus1);
        frameJinbu = mRootView.findViewById(R.id.frame_jinbu);
        frameTuibu = mRootView.findViewById(R.id.frame_tuibu);
        //科目班级
        getCourseProperty();
        getClassTopCount();
        //年纪前N位同学
        getTopNStudentList();
        // The first score-band request uses a width of 10, so the button for ranges[1] starts
        // checked.
        getClassCourseFractionIntervalList(10);
        getCousrgeThreeRatio();
        //班主任
        if (TextUtils.equals(courseCode, "0")) {
            idAtObjUpStuPicture.setVisibility(View.GONE);
            idAtObjUpStu.setVisibility(View.GONE);
            idAtObjUpStuPictures.setVisibility(View.GONE);
            idAtObjUpStus.setVisibility(View.GONE);
            jinbuStus.setVisibility(View.GONE);
            idDownRankChangeNull.setVisibility(View.GONE);
            jinbuStu.setVisibility(View.GONE);
            idUpRankChangeNull.setVisibility(View.GONE);
            idTmRankChange.setVisibility(View.VISIBLE);
            // Starts the serial chain with courseFlag at 1. Each successful response requests the
            // next course until courseFlag reaches courseList.size(). With a four-entry
            // courseList, this sends requests for entries 1, 2 and 3, then draws the grid.
            getClassRankChangeList(1);
            // Requested only in head-teacher mode; this request does not send the course code.
            getClassCourseDivergeList();
        } else {
            //科目老师
            idTmRankChangeTitle.setVisibility(View.GONE);
            idTmHsv.setVisibility(View.GONE);
            idTmRankChange.setVisibility(View.GONE);
            idTmRankChangeHint.setVisibility(View.GONE);
            idTmPkfxTitle.setVisibility(View.GONE);
            pkfxLy.setVisibility(View.GONE);
            idTmPkfxContent.setVisibility(View.GONE);
            // A negative argument makes getClassRankChangeList query courseCode itself and render
            // progress and regress lists instead of the grid.
            getClassRankChangeList(-1);
        }


        return mRootView;
    }

    private String getTestName(String testName) {
        if (!TextUtils.isEmpty(testName)) {
            // The result is the text after the "学年" marker. For example, "某某学年期中考试" becomes
            // "期中考试". A name without the marker is kept whole; an empty or null name is returned
            // unchanged.
            return testName.substring(Math.max(0, testName.indexOf("学年"))).replace("学年", "");
        }
        return testName;
    }

    /**
     * Binds two header rows: the first for the first course property returned, and the second (ids
     * ending in "1", inside scoreLy) for a second one.
     */
    private void initHeader() {
        tvTestName = (TextView) mRootView.findViewById(R.id.id_tm_test_name);
        tvGradeName = (TextView) mRootView.findViewById(R.id.id_tm_gradeName);
        tvClassName = (TextView) mRootView.findViewById(R.id.id_tm_className);
        tvCourseName = (TextView) mRootView.findViewById(R.id.id_tm_course_name);
        tvFullMark = (TextView) mRootView.findViewById(R.id.id_tm_full_mark);
        tvTopScore = (TextView) mRootView.findViewById(R.id.id_tm_top_score);
        tvAvgScore = (TextView) mRootView.findViewById(R.id.id_tm_average_score);
        tvLowMark = (TextView) mRootView.findViewById(R.id.id_tm_lowest_mark);
        scoreLy = mRootView.findViewById(R.id.score_ly);
        idTmCourseName1 = mRootView.findViewById(R.id.id_tm_course_name1);
        idTmFullMark1 = mRootView.findViewById(R.id.id_tm_full_mark1);
        idTmTopScore1 = mRootView.findViewById(R.id.id_tm_top_score1);
        idTmAverageScore1 = mRootView.findViewById(R.id.id_tm_average_score1);
        idTmLowestMark1 = mRootView.findViewById(R.id.id_tm_lowest_mark1);
    }


    /**
     * 请求考试属性中科目班级信息
     */
    private void getCourseProperty() {
        // The teacher's card number comes from UserInfoCache; testCode and courseCode are joined
        // into the query string as they are.
        String url = new UriTool().getYuejuanUrl() + "TeacherQueryAnalysis/GetCourseProperty?idCard=" +
                UserInfoCache.getInstance().getTEACHERNO() + "&testCode=" + testCode +
                "&courseCode=" + courseCode;
        Log.d("log_tag", url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Call call = client.newCall(request);
        // enqueue runs the callbacks on an OkHttp worker thread, which is why every view update
        // below is posted through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                // A detached fragment has no activity, and the callback then does nothing. The
                // posted runnable is empty, so a failed request leaves the header as laid out,
                // with no message.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                // The body is read here on the worker thread, before the activity check, so no
                // network read happens on the main thread. string() consumes the body, which can
                // be read only once.
                final String responseStr = response.body().string();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-2xx response is ignored without a message.
                        if (response.isSuccessful()) {
                            // Any exception from parsing or rendering ends in the empty catch
                            // below, leaving the section partly or wholly unfilled.
                            try {
                                // Re-encodes with the platform charset and decodes as UTF-8. On
                                // Android, whose default charset is UTF-8, the text comes back
                                // unchanged.
                                String json = new String(responseStr.getBytes(), "utf-8");
                                // Parsing to String unwraps a body that is itself a quoted JSON
                                // string, so Gson below receives the inner JSON text.
                                json = JSON.parseObject(json, new TypeReference<String>() {
                                });
                                Log.d("log_tag", json);
                                YueJuanCoursePropertyBean courseBean = new Gson().fromJson(json, YueJuanCoursePropertyBean.class);
                                // Gson returns null for empty input, which is reported to the user
                                // as a network error.
                                if (courseBean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                    return;
                                }
                                // A state other than 1 or an empty result leaves the header
                                // unfilled, since setHeader is the only writer of these header
                                // texts.
                                if (courseBean.getState() == 1) {
                                    if (courseBean.getResult() == null || courseBean.getResult().size() <= 0) {
                                        return;
                                    }
                                    setHeader(courseBean.getResult());//考试属性

                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取年级各班前N名学生分布
     */
    private void getClassTopCount() {
        // The rank-interval list goes pre-encoded in the query. The result holds one interval list
        // per class, which the table builders read by position.
        String url = new UriTool().getYuejuanUrl() + "TeacherQueryAnalysis/GetClassTopCount?idCard=" +
                UserInfoCache.getInstance().getTEACHERNO() +
                "&testCode=" + testCode + "&courseCode=" + courseCode +
                "&rankIntervalJsonList=%20%5B%7B%22topRank%22%3A1%2C%22backRank%22%3A10%7D%2C%7B%22topRank%22%3A11%2C%22backRank%22%3A20%7D%2C%7B%22topRank%22%3A21%2C%22backRank%22%3A30%7D%2C%7B%22topRank%22%3A31%2C%22backRank%22%3A40%7D%2C%7B%22topRank%22%3A41%2C%22backRank%22%3A50%7D%2C%7B%22topRank%22%3A1%2C%22backRank%22%3A50%7D%2C%7B%22topRank%22%3A1%2C%22backRank%22%3A100%7D%2C%7B%22topRank%22%3A1%2C%22backRank%22%3A200%7D%2C%7B%22topRank%22%3A1%2C%22backRank%22%3A300%7D%2C%7B%22topRank%22%3A1%2C%22backRank%22%3A400%7D%2C%7B%22topRank%22%3A1%2C%22backRank%22%3A500%7D%5D";
        Log.d("log_tag", url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final String responseStr = response.body().string();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                String json = new String(responseStr.getBytes(), "utf-8");
                                json = JSON.parseObject(json, new TypeReference<String>() {
                                });
                                Log.d("log_tag", json);
                                // A null bean, a state other than 1 or an empty result draws no
                                // distribution table.
                                YueJuanClassTopCountBean classTopCountBean = new Gson().fromJson(json, YueJuanClassTopCountBean.class);
                                if (classTopCountBean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                    return;
                                }
                                if (classTopCountBean.getState() == 1) {
                                    if (classTopCountBean.getResult() == null || classTopCountBean.getResult().size() <= 0) {
                                        return;
                                    }
                                    List<YueJuanClassTopCountBean.ResultBean> classTopCountList = classTopCountBean.getResult();
                                    List<YueJuanClassTopCountBean.ResultBean> wenKeList = new ArrayList<>();
                                    List<YueJuanClassTopCountBean.ResultBean> liKeList = new ArrayList<>();

                                    for (int i = 0; i < classTopCountList.size(); i++) {
                                        // Entries are split by the class info's subject type id:
                                        // "1" goes into liKeList and "2" into wenKeList. An entry
                                        // with any other id joins neither list but stays in the
                                        // full result used by the single-table branch.
                                        if (TextUtils.equals(classTopCountList.get(i).getClassInfo().getSubjectTypeID(),"1")){
                                            liKeList.add(classTopCountList.get(i));
                                        }else if (TextUtils.equals(classTopCountList.get(i).getClassInfo().getSubjectTypeID(),"2")){
                                            wenKeList.add(classTopCountList.get(i));
                                        }

                                    }

                                    //各班年级各科排名
                                    if (wenKeList.size() > 0 && liKeList.size() > 0) {
                                        stuTopLy.setVisibility(View.VISIBLE);
                                        stuTopN.setText("前N名学生班级分布(文)");
                                        stuTopN1.setVisibility(View.VISIBLE);
                                        stuTopN1.setText("前N名学生班级分布(理)");
                                        setForwardStuClassDistributionWen(wenKeList);
                                        setForwardStuClassDistributionLi(liKeList);
                                    } else {
                                        setForwardStuClassDistribution(classTopCountBean.getResult());

                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 排名数据接口
     */
    private void getTopNStudentList() {
        String url = new UriTool().getYuejuanUrl() + "TeacherQueryAnalysis/GetTopNStudentList?idCard=" +
                UserInfoCache.getInstance().getTEACHERNO() + "&testCode=" + testCode +
                "&courseCode=" + courseCode + "&topRank=50";// 取年级前50名的学生
        Log.d("log_tag", url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final String responseStr = response.body().string();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                String json = new String(responseStr.getBytes(), "utf-8");
                                json = JSON.parseObject(json, new TypeReference<String>() {
                                });
                                Log.d("log_tag", json);
                                // A null bean, a state other than 1 or an empty result adds no
                                // student rows.
                                YueJuanTopNStudentBean topNStudentBean = new Gson().fromJson(json, YueJuanTopNStudentBean.class);
                                if (topNStudentBean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                    return;
                                }
                                if (topNStudentBean.getState() == 1) {
                                    if (topNStudentBean.getResult() == null || topNStudentBean.getResult().size() <= 0) {
                                        return;
                                    }

                                    List<YueJuanTopNStudentBean.ResultBean> topNStudentList = topNStudentBean.getResult();
                                    List<YueJuanTopNStudentBean.ResultBean> wenKeList = new ArrayList<>();
                                    List<YueJuanTopNStudentBean.ResultBean> liKeList = new ArrayList<>();

                                    for (int i = 0; i < topNStudentList.size(); i++) {
                                        // Here the type is an int from getClassType(): 1 goes to
                                        // liKeList, 2 to wenKeList, and any other value to
                                        // neither.
                                        if (topNStudentList.get(i).getClassType() == 1) {
                                            liKeList.add(topNStudentList.get(i));
                                        } else if (topNStudentList.get(i).getClassType() == 2) {
                                            wenKeList.add(topNStudentList.get(i));
                                        }

                                    }

                                    //各班年级各科排名
                                    if (wenKeList.size() > 0 && liKeList.size() > 0) {
                                        idTmGradeFirstTitle.setText("年级前N名学生(文)");
                                        idTmGradeFirstTitle1.setText("年级前N名学生(理)");
                                        idTmGradeFirstTitle1.setVisibility(View.VISIBLE);
                                        idTmGradeFirstTitleLy.setVisibility(View.VISIBLE);


                                        setForwardStuWen(wenKeList);
                                        setForwardStuLi(liKeList);
                                    } else {
                                        setForwardStu(topNStudentBean.getResult());

                                    }

                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * 进退数据接口
     */
    private void getClassRankChangeList(int i) {//班级进退步排名
        // Chooses the course code to query. For a negative i, courseCode is parsed as an int, e.g.
        // "3" gives 3. Otherwise the code of courseList entry courseFlag is used, or 0 once
        // courseFlag is past the end. With a one-entry courseList, the first chained request
        // therefore asks for course 0.
        int currentCourseCode = i < 0 ? Integer.parseInt(courseCode) : courseFlag < courseList.size() ? courseList.get(courseFlag).getCourseCode() : 0;
        String url = new UriTool().getYuejuanUrl() + "TeacherQueryAnalysis/GetClassRankChangeList?idCard=" +
                UserInfoCache.getInstance().getTEACHERNO() + "&testCode=" + testCode + "&courseCode=" + currentCourseCode;
        Log.d("log_path", i + "--" + url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final String responseStr = response.body().string();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                String json = new String(responseStr.getBytes(), "utf-8");
                                json = JSON.parseObject(json, new TypeReference<String>() {
                                });
                                Log.d("log_tag", json);
                                YueJuanClassRankChangeBean classRankChangeBean = new Gson().fromJson(json, YueJuanClassRankChangeBean.class);
                                // A null bean hides the first set of progress and regress views.
                                // In chained mode, the next course is then not requested, so the
                                // grid is not drawn.
                                if (classRankChangeBean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                    hideView();

                                    return;
                                }
                                // The section needs state 1 and a non-empty result. Anything else
                                // hides the first set of progress and regress views and, in
                                // chained mode, sends no further requests.
                                if (classRankChangeBean.getState() == 1 && classRankChangeBean.getResult() != null && classRankChangeBean.getResult().size() > 0) {

                                    // i here is the method parameter: -1 means subject-teacher
                                    // mode, where rows are split by class type and shown as
                                    // progress and regress lists.
                                    if (i == -1) {
                                        List<YueJuanClassRankChangeBean.ResultBean> classRankChangeList = classRankChangeBean.getResult();

                                        List<YueJuanClassRankChangeBean.ResultBean> wenKeList = new ArrayList<>();
                                        List<YueJuanClassRankChangeBean.ResultBean> liKeList = new ArrayList<>();

                                        // This loop's own i hides the parameter only inside the
                                        // loop; the log call after the loop reads the parameter
                                        // again.
                                        for (int i = 0; i < classRankChangeList.size(); i++) {
                                            if (classRankChangeList.get(i).getClassType() == 1) {
                                                liKeList.add(classRankChangeList.get(i));
                                            } else if (classRankChangeList.get(i).getClassType() == 2) {
                                                wenKeList.add(classRankChangeList.get(i));
                                            }

                                        }

                                        //各班年级各科排名
                                        if (wenKeList.size() > 0 && liKeList.size() > 0) {

                                            setCourseRankData(wenKeList, 0);
                                            setCourseRankData(liKeList, 1);

                                        } else {
                                            setCourseRankData(classRankChangeBean.getResult(), 2);

                                        }
                                        Log.d("currentCourseCode", i + "---" + classRankChangeBean.getResult().size());
                                    } else {
                                        // Chained mode: this course's rows are appended to the
                                        // shared list. Then either the next course is requested,
                                        // or the grid is drawn once courseFlag reaches the end of
                                        // courseList.
                                        List<YueJuanClassRankChangeBean.ResultBean> classRankChanges = classRankChangeBean.getResult();
                                        for (int j = 0; j < classRankChanges.size(); j++) {
                                            classRankChangeList.add(classRankChanges.get(j));
                                        }

                                        // courseFlag advances only here, after a successful
                                        // response, so a failed or empty response leaves the chain
                                        // stopped at that course.
                                        courseFlag++;
                                        if (courseFlag >= courseList.size()) {
                                            setRankChange();
                                            Log.d("currentCourseCode", i + "---" + classRankChanges.size() + "--" + classRankChangeList.size());
                                        } else {
                                            getClassRankChangeList(1);
                                        }

                                    }
                                }else {
                                    hideView();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Hides only the first view set's progress and regress titles, hints, frames and containers;
     * views whose ids end in "1" keep their state.
     */
    private void hideView() {
        idAtObjUpStuPicture.setVisibility(View.GONE);
        idAtObjUpStu.setVisibility(View.GONE);
        idAtObjUpStuPictures.setVisibility(View.GONE);
        idAtObjUpStus.setVisibility(View.GONE);
        jinbuStus.setVisibility(View.GONE);
        idDownRankChangeNull.setVisibility(View.GONE);
        jinbuStu.setVisibility(View.GONE);
        idUpRankChangeNull.setVisibility(View.GONE);
        frameJinbu.setVisibility(View.GONE);
        frameTuibu.setVisibility(View.GONE);
    }


    /**
     * Splits rows by the sign of their rank change: positive goes to progress, negative to
     * regress, and zero to neither. flag picks the target views: 0 is the first set, 1 is the "1"
     * set, and 2 is the first set with jinbuLy and tuibuLy hidden. Example: changes 5, 0, -3 give
     * one progress row (5) and one regress row (3).
     */
    private void setCourseRankData(List<YueJuanClassRankChangeBean.ResultBean> classRankChangeList, int flag) {
        List<YueJuanClassRankChangeBean.ResultBean> upRankChangeList = new ArrayList<>();
        List<YueJuanClassRankChangeBean.ResultBean> downRankChangeList = new ArrayList<>();

        for (int i = 0; i < classRankChangeList.size(); i++) {
            YueJuanClassRankChangeBean.ResultBean resultBean = classRankChangeList.get(i);
            if (resultBean.getRankChange() > 0) {
                upRankChangeList.add(resultBean);
            } else if (resultBean.getRankChange() < 0) {
                // Negates in place, so the response's bean now holds the positive size of the
                // drop. The regress list then shows 3 for a change of -3 and sizes its bar from
                // that positive value. Any later reader of the same bean sees the negated value.
                resultBean.setRankChange(-resultBean.getRankChange());
                downRankChangeList.add(resultBean);
            }
        }

        // When there is nothing to show in progress, its title, empty hint, frame and container
        // are all hidden, so no empty section remains. For flag 1 these are the views with the
        // "1" suffix, so the first type's progress stays on screen.
        if (upRankChangeList.size() == 0) {
            if (flag == 1) {
                jinbuStu1.setVisibility(View.GONE);
                mRootView.findViewById(R.id.id_up_rankChangeNull1).setVisibility(View.GONE);
                mRootView.findViewById(R.id.id_at_obj_up_stu_picture1).setVisibility(View.GONE);
            } else {
                jinbuStu.setVisibility(View.GONE);
                idUpRankChangeNull.setVisibility(View.GONE);
                frameJinbu.setVisibility(View.GONE);
                idAtObjUpStuPicture.setVisibility(View.GONE);
            }
        } else {

            // For flags 0 and 1, the titles of both types are set; flag 2 hides the containers
            // named jinbuLy and tuibuLy instead.
            if (flag == 2) {
                jinbuLy.setVisibility(View.GONE);
                tuibuLy.setVisibility(View.GONE);
            } else {
                jinbuLy.setVisibility(View.VISIBLE);
                jinbuStu1.setText("班级进步情况(理)");
                jinbuStu.setText("班级进步情况(文)");
                tuibuLy.setVisibility(View.VISIBLE);
                jinbuStus1.setText("班级退步情况(理)");
                jinbuStus.setText("班级退步情况(文)");
            }


            // Progress rows for flags 0 and 2 go to the first set and flag 1 to the "1" set;
            // regress rows below follow the same rule.
            if (flag == 0 || flag == 2) {
                setClassRank(upRankChangeList);
            } else {
                setClassRankLi(upRankChangeList);

            }
        }

        // An empty regress list hides that set's regress title, hint and container, plus
        // frameTuibu for the first set, mirroring the progress case above.
        if (downRankChangeList.size() == 0) {
            if (flag == 1) {
                jinbuStus1.setVisibility(View.GONE);
                mRootView.findViewById(R.id.id_down_rankChangeNull1).setVisibility(View.GONE);
                mRootView.findViewById(R.id.id_at_obj_up_stu_pictures1).setVisibility(View.GONE);
            } else {
                jinbuStus.setVisibility(View.GONE);
                idDownRankChangeNull.setVisibility(View.GONE);
                frameTuibu.setVisibility(View.GONE);
                idAtObjUpStuPictures.setVisibility(View.GONE);
            }
        } else {
            if (flag == 0 || flag == 2) {
                setClassDownRank(downRankChangeList);
            } else {
                setClassDownRankLi(downRankChangeList);

            }
        }
    }


    /**
     * 分数段数据接口
     */
    private void getClassCourseFractionIntervalList(int scoreInterval) {
        // scoreInterval is the band width sent to the server. The first call passes 10, and the
        // radio buttons later pass one of the values in ranges. setScoreRangeStuDistribution
        // renders the response and re-attaches the listener each time.
        String url = new UriTool().getYuejuanUrl() + "TeacherQueryAnalysis/GetAppointTestCourseAnalysis?idCard=" +
                UserInfoCache.getInstance().getTEACHERNO() + "&testCode=" + testCode +
                "&courseCode=" + courseCode + "&scoreInterval=" + scoreInterval;
        Log.d("log_tag", url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final String responseStr = response.body().string();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                String json = new String(responseStr.getBytes(), "utf-8");
                                json = JSON.parseObject(json, new TypeReference<String>() {
                                });
                                Log.d("log_tag", json);
                                YueJuanClassCourseFractionIntervalBean fractionInterval = new Gson().fromJson(json, YueJuanClassCourseFractionIntervalBean.class);
                                if (fractionInterval == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                    return;
                                }
                                // Only a null result is rejected here. An empty result gives an
                                // empty stepList, for which the radio buttons are still labelled
                                // but no adapter is attached.
                                if (fractionInterval.getState() == 1 && fractionInterval.getResult() != null) {
                                    List<YueJuanClassCourseFractionIntervalBean.ResultBean.FractionIntervalListBean> stepList = new ArrayList<>();
                                    // Flattens every course's bands into one list. Bands whose
                                    // count is the string "0" are dropped, and each kept band is
                                    // tagged with its course name through setType. Example: a
                                    // course with counts "3", "0", "5" contributes two rows, both
                                    // tagged with that course.
                                    for (int i = 0; i < fractionInterval.getResult().size(); i++) {
                                        List<YueJuanClassCourseFractionIntervalBean.ResultBean.FractionIntervalListBean> stepBeanList = fractionInterval.getResult().get(i).getFractionIntervalList();
                                        for (int j = 0; j < stepBeanList.size(); j++) {
                                            if (!TextUtils.equals("0", stepBeanList.get(j).getRangeNum())) {
                                                stepBeanList.get(j).setType(fractionInterval.getResult().get(i).getCourseName());//获取科目名
                                                stepList.add(stepBeanList.get(j));
                                            }
                                        }
                                    }
                                    setScoreRangeStuDistribution(stepList, scoreInterval);//分数段人数
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 查询三率接口
     */
    private void getCousrgeThreeRatio() {

        // The rate thresholds are fixed values in the query. The returned per-class rows feed both
        // the three-rate list and the average-difference list.
        String url = new UriTool().getYuejuanUrl() + "TeacherQueryAnalysis/GetCousreThreeRatio?idCard=" +
                UserInfoCache.getInstance().getTEACHERNO() + "&testCode=" + testCode +
                "&courseCode=" + courseCode + "&excellentRate=0.85" +
                "&goodRate=0.7&passRate=0.6&lowerRate=0.3&gradeTopRate=0.3";
        Log.d("log_tag", url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final String responseStr = response.body().string();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                String json = new String(responseStr.getBytes(), "utf-8");
                                json = JSON.parseObject(json, new TypeReference<String>() {
                                });
                                Log.d("log_tag", json);
                                // A null bean, a state other than 1 or an empty result fills
                                // neither list.
                                YueJuanCousrgeThreeRatioBean courseBean = new Gson().fromJson(json, YueJuanCousrgeThreeRatioBean.class);
                                if (courseBean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                    return;
                                }
                                if (courseBean.getState() == 1) {
                                    if (courseBean.getResult() == null || courseBean.getResult().size() <= 0) {
                                        return;
                                    }
                                    List<YueJuanCousrgeThreeRatioBean.ResultBean> threeRatioList = courseBean.getResult();


                                    List<YueJuanCousrgeThreeRatioBean.ResultBean> wenKeList = new ArrayList<>();
                                    List<YueJuanCousrgeThreeRatioBean.ResultBean> liKeList = new ArrayList<>();

                                    for (int i = 0; i < threeRatioList.size(); i++) {
                                        // Class type here is a String compared with equals: "1"
                                        // goes to liKeList and "2" to wenKeList.
                                        if (threeRatioList.get(i).getClassType().equals("1")) {
                                            liKeList.add(threeRatioList.get(i));
                                        } else if (threeRatioList.get(i).getClassType().equals("2")) {
                                            wenKeList.add(threeRatioList.get(i));
                                        }

                                    }

                                    //各班年级各科排名
                                    if (wenKeList.size() > 0 && liKeList.size() > 0) {
                                        classRate.setText("各班三率分析(文)");
                                        classRate1.setText("各班三率分析(理)");
                                        classThreeRateLy.setVisibility(View.VISIBLE);
                                        classRate1.setVisibility(View.VISIBLE);
                                        setClassThreeRate(wenKeList);
                                        setClassThreeRateLi(liKeList);

                                        classAvgLy.setVisibility(View.VISIBLE);

                                        classAvg.setText("各班均分差分析(文)");
                                        classAvg1.setText("各班均分差分析(理)");


                                        setClassAvgRank(wenKeList);
                                        setClassAvgRankLi(liKeList);
                                    } else {
                                        setClassThreeRate(courseBean.getResult());
                                        setClassAvgRank(courseBean.getResult());

                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * 获取科目班级离散度
     */
    private void getClassCourseDivergeList() {

        // Requests per-class, per-course rankings for the whole test with a fixed diverge rate in
        // the query; no course code is sent.
        String url = new UriTool().getYuejuanUrl() + "TeacherQueryAnalysis/GetClassCourseDivergeList?idCard=" +
                UserInfoCache.getInstance().getTEACHERNO() + "&testCode=" + testCode +
                "&divergeRate=0.35";
        Log.d("log_tag", url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final String responseStr = response.body().string();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                String json = new String(responseStr.getBytes(), "utf-8");
                                json = JSON.parseObject(json, new TypeReference<String>() {
                                });
                                Log.d("log_tag", json);
                                // A null bean, a state other than 1 or an empty result builds no
                                // partial-subject grid.
                                ClassCourseDivergeListBean classCourseDivergBean = new Gson().fromJson(json, ClassCourseDivergeListBean.class);
                                if (classCourseDivergBean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                    return;
                                }
                                if (classCourseDivergBean.getState() == 1) {
                                    if (classCourseDivergBean.getResult() == null || classCourseDivergBean.getResult().size() <= 0) {
                                        return;
                                    }


                                    List<ClassCourseDivergeListBean.ResultBean> classCousModelList = classCourseDivergBean.getResult();


                                    List<ClassCourseDivergeListBean.ResultBean> wenKeList = new ArrayList<>();
                                    List<ClassCourseDivergeListBean.ResultBean> liKeList = new ArrayList<>();

                                    for (int i = 0; i < classCousModelList.size(); i++) {
                                        if (classCousModelList.get(i).getClassType() == 1) {
                                            liKeList.add(classCousModelList.get(i));
                                        } else if (classCousModelList.get(i).getClassType() == 2) {
                                            wenKeList.add(classCousModelList.get(i));
                                        }

                                    }

                                    //各班年级各科排名
                                    if (wenKeList.size() > 0 && liKeList.size() > 0) {
                                        pkfxLy.setVisibility(View.VISIBLE);
                                        idTmPkfxTitle.setText("各班偏科分析(文)");
                                        idTmPkfxTitle1.setText("各班偏科分析(理)");
                                        setClassPartial(wenKeList);
                                        setClassPartialLi(liKeList);
                                    } else {
                                        setClassPartial(classCourseDivergBean.getResult());

                                    }

                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * 各班偏科
     */
    protected void setClassPartial(List<ClassCourseDivergeListBean.ResultBean> result) {
        //转换成每一行的 step
        List<ClassCourseDivergeListBean.ResultBean> groupDataList = new ArrayList<>();
        // Builds a grid of class ranks: a header row named 班级 whose cells are the distinct courses
        // ordered by course code, then one row per distinct class number. Example: (01, math, rank
        // 2), (01, English, 5), (02, math, 1) give row 01 with two cells and row 02 with only the
        // math cell. A missing class/course pair adds no cell, so later cells shift left.
        List<ClassCourseDivergeListBean.ResultBean> cousedeList = getAllCouse(result);
        List<ClassCourseDivergeListBean.StepBean> couseList = new ArrayList<>();
        for (int i = 0; i < cousedeList.size(); i++) {
            ClassCourseDivergeListBean.StepBean pkBean = new ClassCourseDivergeListBean.StepBean();
            pkBean.setCourseName(cousedeList.get(i).getCourseName());
            couseList.add(pkBean);
        }

        // The header bean gets no class number, so in the matching loop below it matches only
        // result entries that also lack one; otherwise it keeps these course-name cells.
        ClassCourseDivergeListBean.ResultBean resultBean = new ClassCourseDivergeListBean.ResultBean();
        resultBean.setClassName("班级");
        resultBean.setStepList(couseList);
        groupDataList.add(resultBean);
        // These row beans are entries of the response itself, so setStepList below writes into the
        // response's objects.
        groupDataList.addAll(getAllClass(result));



        List<Integer> len = new ArrayList<>();
        for (int i = 0; i < groupDataList.size(); i++) {
            // For each row, cells are collected in header course order by matching both class
            // number and course name, and each cell carries the matching entry's class rank.
            String currentNumber = groupDataList.get(i).getClassNumber();

            List<ClassCourseDivergeListBean.StepBean> stepList = new ArrayList<>();
            for (int j = 0; j < cousedeList.size(); j++) {
                String currentCouseName = cousedeList.get(j).getCourseName();
                for (int k = 0; k < result.size(); k++) {
                    String number = result.get(k).getClassNumber();
                    String courseName = result.get(k).getCourseName();
                    if (TextUtils.equals(currentNumber, number) && TextUtils.equals(currentCouseName, courseName)) {
                        ClassCourseDivergeListBean.StepBean step = new ClassCourseDivergeListBean.StepBean();
                        step.setRank(result.get(k).getClassRank());
                        step.setCourseName(result.get(k).getCourseName());
                        stepList.add(step);
                    }
                }
            }
            // Class-name lengths, header included, give the longest name in characters. With 班级
            // and names of 3 and 4 characters, the name column gets 4 ems, so every name cell has
            // the same width.
            len.add(groupDataList.get(i).getClassName().length());
            // A row with no matching cells keeps whatever step list it already had.
            if (stepList.size() > 0) {
                groupDataList.get(i).setStepList(stepList);
            }
        }
        if (mRootView != null) {

            View itemView = mRootView.findViewById(R.id.id_tm_pkfx_content);
            // The id_tm_pkfx_content view is hidden; this grid is drawn into jxjl_class_ly and
            // course_partial_marking_ly.
            itemView.setVisibility(View.GONE);

            // 底部按班级-名字  《大概很宽》
            LinearLayout contentView = (LinearLayout) mRootView.findViewById(R.id.jxjl_class_ly);
            // 底部分数
            ScrollRecyclerView courseView = (ScrollRecyclerView) mRootView.findViewById(R.id.course_partial_marking_ly);
            //名字和分数的EMS
            int maxValue = Collections.max(len);
            for (int i = 0; i < groupDataList.size(); i++) {

                // Class names go in a separate vertical column beside the RecyclerView of cells;
                // the two line up only because both follow the order of groupDataList.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_jxgl_text, null);
                TextView name = view.findViewById(R.id.jxgl_text);
                name.setText(groupDataList.get(i).getClassName());
                name.setEms(maxValue);
                contentView.addView(view);
            }


            // A vertical layout manager lists one YueJuaStepAdapter row per groupDataList entry,
            // header first.
            courseView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

            //底部分数布局
            YueJuaStepAdapter adapter = new YueJuaStepAdapter(getActivity(), groupDataList);
            courseView.setAdapter(adapter);

        }

    }

    /**
     * 各班偏科
     */
    protected void setClassPartialLi(List<ClassCourseDivergeListBean.ResultBean> result) {
        //转换成每一行的 step
        List<ClassCourseDivergeListBean.ResultBean> groupDataList = new ArrayList<>();
        // Builds the same grid as setClassPartial, but into the containers whose ids end in "1".
        List<ClassCourseDivergeListBean.ResultBean> cousedeList = getAllCouse(result);
        List<ClassCourseDivergeListBean.StepBean> couseList = new ArrayList<>();
        for (int i = 0; i < cousedeList.size(); i++) {
            ClassCourseDivergeListBean.StepBean pkBean = new ClassCourseDivergeListBean.StepBean();
            pkBean.setCourseName(cousedeList.get(i).getCourseName());
            couseList.add(pkBean);
        }

        ClassCourseDivergeListBean.ResultBean resultBean = new ClassCourseDivergeListBean.ResultBean();
        resultBean.setClassName("班级");
        resultBean.setStepList(couseList);
        groupDataList.add(resultBean);
        groupDataList.addAll(getAllClass(result));


        List<Integer> len = new ArrayList<>();
        for (int i = 0; i < groupDataList.size(); i++) {
            String currentNumber = groupDataList.get(i).getClassNumber();

            List<ClassCourseDivergeListBean.StepBean> stepList = new ArrayList<>();
            for (int j = 0; j < cousedeList.size(); j++) {
                String currentCouseName = cousedeList.get(j).getCourseName();
                for (int k = 0; k < result.size(); k++) {
                    String number = result.get(k).getClassNumber();
                    String courseName = result.get(k).getCourseName();
                    if (TextUtils.equals(currentNumber, number) && TextUtils.equals(currentCouseName, courseName)) {
                        ClassCourseDivergeListBean.StepBean step = new ClassCourseDivergeListBean.StepBean();
                        step.setRank(result.get(k).getClassRank());
                        step.setCourseName(result.get(k).getCourseName());
                        stepList.add(step);
                    }
                }
            }

            if (stepList.size() > 0) {
                groupDataList.get(i).setStepList(stepList);
            }
            len.add(groupDataList.get(i).getClassName().length());
        }
        if (mRootView != null) {

            View itemView = mRootView.findViewById(R.id.id_tm_pkfx_content);
            itemView.setVisibility(View.GONE);

            // 底部按班级-名字  《大概很宽》
            LinearLayout contentView = (LinearLayout) mRootView.findViewById(R.id.jxjl_class_ly1);
            // 底部分数
            ScrollRecyclerView courseView = (ScrollRecyclerView) mRootView.findViewById(R.id.course_partial_marking_ly1);
            //名字和分数的EMS
            int maxValue = Collections.max(len);
            for (int i = 0; i < groupDataList.size(); i++) {

                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_jxgl_text, null);
                TextView name = view.findViewById(R.id.jxgl_text);
                name.setText(groupDataList.get(i).getClassName());
                name.setEms(maxValue);
                contentView.addView(view);
            }


            courseView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

            //底部分数布局
            YueJuaStepAdapter adapter = new YueJuaStepAdapter(getActivity(), groupDataList);
            courseView.setAdapter(adapter);

        }

    }

    private static List<ClassCourseDivergeListBean.ResultBean> getAllClass(List<ClassCourseDivergeListBean.ResultBean> result) {
        Set<ClassCourseDivergeListBean.ResultBean> set = new TreeSet<ClassCourseDivergeListBean.ResultBean>(new Comparator<ClassCourseDivergeListBean.ResultBean>() {
            @Override
            public int compare(ClassCourseDivergeListBean.ResultBean o1, ClassCourseDivergeListBean.ResultBean o2) {
                // getClassNumber() returns a String, so the order is lexicographic: "10" sorts
                // before "9". Entries that compare equal count as duplicates, and the TreeSet
                // keeps the first one from result.
                return o1.getClassNumber().compareTo(o2.getClassNumber());
            }
        });
        // One entry is kept per class number, ordered by that number. These entries become the
        // row headers of the partial-subject grid, after the header row.
        set.addAll(result);
        return new ArrayList<>(set);
    }


    private static List<ClassCourseDivergeListBean.ResultBean> getAllCouse(List<ClassCourseDivergeListBean.ResultBean> result) {
        Set<ClassCourseDivergeListBean.ResultBean> set = new TreeSet<ClassCourseDivergeListBean.ResultBean>(new Comparator<ClassCourseDivergeListBean.ResultBean>() {
            @Override
            public int compare(ClassCourseDivergeListBean.ResultBean o1, ClassCourseDivergeListBean.ResultBean o2) {
                // Keeps one entry per course code, in the code's natural order. The first entry
                // for each code is kept, and its course name becomes a header cell and the key
                // that rows match on.
                return o1.getCourseCode().compareTo(o2.getCourseCode());
            }

        });
        set.addAll(result);
        return new ArrayList<>(set);
    }


    /**
     * 各班三率分析
     */
    protected void setClassThreeRate(List<YueJuanCousrgeThreeRatioBean.ResultBean> classThreeRate) {
        // In head-teacher mode, the teacher column header of the three-rate list is relabelled.
        if (TextUtils.equals(courseCode, "0")) {//班主任

            TextView threeTeacher = mRootView.findViewById(R.id.id_tm_three_teacher);
            threeTeacher.setText("班主任");
        }
        if (mRootView != null) {
            //算出班级名字长度最大一个的长度
            List<String> dates = new ArrayList<>();
            // Collects every class name so StrSort can pick one to measure. The list must be
            // non-empty, since Collections.max throws otherwise; the callers pass only non-empty
            // lists.
            for (int j = 0; j < classThreeRate.size(); j++) {
                dates.add(classThreeRate.get(j).getClassName());
            }
            String maxData = Collections.max(dates, new StrSort());
            // The pixel width of the chosen name at 15sp is truncated to an int and passed to the
            // adapter along with the rows and courseCode.
            float maxWidth = getTextWidth(maxData);

            MyListView classesThreeRate = (MyListView) mRootView.findViewById(R.id.id_tm_three_rate);
            AllClassThreeRateYueJuanAdapter adapter = new AllClassThreeRateYueJuanAdapter(getActivity(), classThreeRate, (int) maxWidth, courseCode);
            classesThreeRate.setAdapter(adapter);
            classesThreeRate.setFocusable(false);
        }
    }

    /**
     * 算出字符串以15sp字号显示时的宽度
     */
    public float getTextWidth(String content) {
        // Converts 15sp to pixels with the display's scaledDensity and measures the text at that
        // size; at scaledDensity 3 the paint size is 45 px. An attached activity is required.
        TextPaint paint = new TextPaint();
        float textSizePixel = getActivity().getResources().getDisplayMetrics().scaledDensity * 15;
        paint.setTextSize(textSizePixel);
        return paint.measureText(content);
    }

    /**
     * 各班三率分析
     */
    protected void setClassThreeRateLi(List<YueJuanCousrgeThreeRatioBean.ResultBean> classThreeRate) {
        // Same as setClassThreeRate, but writes into the views whose ids end in "1".
        if (TextUtils.equals(courseCode, "0")) {//班主任

            TextView threeTeacher = mRootView.findViewById(R.id.id_tm_three_teacher1);
            threeTeacher.setText("班主任");
        }
        if (mRootView != null) {
            //算出班级名字长度最大一个的长度
            List<String> dates = new ArrayList<>();
            for (int j = 0; j < classThreeRate.size(); j++) {
                dates.add(classThreeRate.get(j).getClassName());
            }
            String maxData = Collections.max(dates, new StrSort());
            float maxWidth = getTextWidth(maxData);

            MyListView classesThreeRate = (MyListView) mRootView.findViewById(R.id.id_tm_three_rate1);
            AllClassThreeRateYueJuanAdapter adapter = new AllClassThreeRateYueJuanAdapter(getActivity(), classThreeRate, (int) maxWidth, courseCode);
            classesThreeRate.setAdapter(adapter);
            classesThreeRate.setFocusable(false);

        }
    }


    /**
     * 各班均分差
     */
    protected void setClassAvgRank(List<YueJuanCousrgeThreeRatioBean.ResultBean> classThreeRate) {
        // Uses the same rows as the three-rate list but binds them to
        // AllClassAvgRankYueJuanAdapter, together with the measured class-name width.
        if (TextUtils.equals(courseCode, "0")) {//班主任

            TextView threeTeacher = mRootView.findViewById(R.id.id_tm_avg_teacher);
            threeTeacher.setText("班主任");
        }
        if (mRootView != null) {
            //算出班级名字长度最大一个的长度
            List<String> dates = new ArrayList<>();
            for (int j = 0; j < classThreeRate.size(); j++) {
                dates.add(classThreeRate.get(j).getClassName());
            }

            String maxData = Collections.max(dates, new StrSort());
            float maxWidth = getTextWidth(maxData);

            MyListView classes_avg_ranking = (MyListView) mRootView.findViewById(R.id.id_tm_classes_avg_ranking);
            AllClassAvgRankYueJuanAdapter adapter = new AllClassAvgRankYueJuanAdapter(getActivity(), classThreeRate, (int) maxWidth, courseCode);
            classes_avg_ranking.setAdapter(adapter);
            classes_avg_ranking.setFocusable(false);
        }
    }

    /**
     * 各班均分差
     */
    protected void setClassAvgRankLi(List<YueJuanCousrgeThreeRatioBean.ResultBean> classThreeRate) {
        // Same as setClassAvgRank, but writes into the views whose ids end in "1".
        if (TextUtils.equals(courseCode, "0")) {//班主任

            TextView threeTeacher = mRootView.findViewById(R.id.id_tm_avg_teacher1);
            threeTeacher.setText("班主任");
        }
        if (mRootView != null) {
            //算出班级名字长度最大一个的长度
            List<String> dates = new ArrayList<>();
            for (int j = 0; j < classThreeRate.size(); j++) {
                dates.add(classThreeRate.get(j).getClassName());
            }

            String maxData = Collections.max(dates, new StrSort());
            float maxWidth = getTextWidth(maxData);

            MyListView classes_avg_ranking = (MyListView) mRootView.findViewById(R.id.id_tm_classes_avg_ranking1);
            AllClassAvgRankYueJuanAdapter adapter = new AllClassAvgRankYueJuanAdapter(getActivity(), classThreeRate, (int) maxWidth, courseCode);
            classes_avg_ranking.setAdapter(adapter);
            classes_avg_ranking.setFocusable(false);
        }
    }

    /**
     * 年级科目分数段人数分布
     */
    protected void setScoreRangeStuDistribution(List<YueJuanClassCourseFractionIntervalBean.ResultBean.FractionIntervalListBean> stepList, int fractionInterval) {
        if (mRootView != null) {
            final RadioGroup rg = (RadioGroup) mRootView.findViewById(R.id.id_tm_srsd_range_parent);
            // Only four widths exist, so the fifth radio button is hidden.
            rg.getChildAt(4).setVisibility(View.GONE);

            // 前端这个固定值
            ranges = new int[]{5, 10, 15, 20};
            // Maps the requested width to its button index. A width outside 5, 10, 15 and 20
            // leaves currentRangeIndex at its previous value, which is 0 before any assignment.
            if (fractionInterval == 5) {
                currentRangeIndex = 0;
            } else if (fractionInterval == 10) {
                currentRangeIndex = 1;
            } else if (fractionInterval == 15) {
                currentRangeIndex = 2;
            } else if (fractionInterval == 20) {
                currentRangeIndex = 3;
            }

            // Labels the first four buttons with their widths, e.g. 15 becomes "15分".
            for (int i = 0; i < ranges.length; i++) {
                RadioButton rb = (RadioButton) rg.getChildAt(i);
                rb.setText(ranges[i] + "分");
            }

            MyListView scoreRangeStuDistribution = (MyListView) mRootView.findViewById(R.id.id_tm_score_range_stu_distribution);
            // With no rows, the buttons are labelled, but no adapter, list height, checked state
            // or listener is set.
            if (stepList.size() == 0) {
                return;
            }
            ScoreRangeStuDistributionYueJuanAdapter adapter = new ScoreRangeStuDistributionYueJuanAdapter(stepList, getActivity());
            scoreRangeStuDistribution.setAdapter(adapter);


            // The list height is fixed as the row count times the height of the first row,
            // measured with an unspecified spec (0). Example: 12 rows of 80 px give a 960 px list;
            // every row is taken to be as tall as the first.
            View listItem = adapter.getView(0, null, scoreRangeStuDistribution);
            listItem.measure(0, 0);
            int listHeight = listItem.getMeasuredHeight();

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, stepList.size() * listHeight);
            // 4dp side margins, converted to pixels by Util.dip2px.
            layoutParams.setMargins(Util.dip2px(getActivity(), 4f), 0, Util.dip2px(getActivity(), 4f), 0);
            //将调整后的区块参数赋予你的容器
            scoreRangeStuDistribution.setLayoutParams(layoutParams);

            ((RadioButton) rg.getChildAt(currentRangeIndex)).setChecked(true);
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Starts from the current width and replaces it with the checked button's
                    // width. That width triggers a new request, whose response calls this method
                    // again to rebuild the list.
                    int selectRanges = ranges[currentRangeIndex];

                    switch (checkedId) {
                        case R.id.id_tm_srsd_range0:
                            selectRanges = ranges[0];
                            break;
                        case R.id.id_tm_srsd_range1:
                            selectRanges = ranges[1];
                            break;
                        case R.id.id_tm_srsd_range2:
                            selectRanges = ranges[2];
                            break;
                        case R.id.id_tm_srsd_range3:
                            selectRanges = ranges[3];
                            break;
                        case R.id.id_tm_srsd_range4:
                            selectRanges = ranges[4];
                            break;
                    }

                    getClassCourseFractionIntervalList(selectRanges);
                }
            });
        }
    }

    /**
     * 设置进步情况列表
     */
    private void setClassRank(List<YueJuanClassRankChangeBean.ResultBean> rankChangeList) {
        // Appends one row per progress entry to id_at_obj_up_stu in the order given. No sorting
        // happens here, so places 1 to 3 are the first three entries of the list.
        if (mRootView != null) {

            TextView jinbuStus = (TextView) mRootView.findViewById(R.id.jinbu_stu);
            LinearLayout scrollView = (LinearLayout) mRootView.findViewById(R.id.id_at_obj_up_stu);
            LinearLayout idAtObjUpStu = (LinearLayout) mRootView.findViewById(R.id.id_at_obj_up_stu_picture);
            TextView upRankchangeNull = (TextView) mRootView.findViewById(R.id.id_up_rankChangeNull);

            // In head-teacher mode, the title, the two containers and the empty hint of this list
            // are hidden first.
            if (courseCode.equals("0")) {//班级主任
                jinbuStus.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                idAtObjUpStu.setVisibility(View.GONE);
                upRankchangeNull.setVisibility(View.GONE);
            }
            // 班级进步情况
            if (rankChangeList == null || rankChangeList.size() == 0) {
                scrollView.setVisibility(View.GONE);
                idAtObjUpStu.setVisibility(View.GONE);
                return;
            }
            upRankchangeNull.setVisibility(View.GONE);
            for (int i = 0; i < rankChangeList.size(); i++) {
                final YueJuanClassRankChangeBean.ResultBean rankChange = rankChangeList.get(i);
                LinearLayout itemView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_at_up_stu, scrollView, false);

                TextView idAtUpStu = (TextView) itemView.findViewById(R.id.id_at_up_sort);
                int position = i + 1;
                // Places 1 to 3 show a medal background with no number; place 4 onward shows its
                // number as text.
                if (position == 1) {
                    idAtUpStu.setBackgroundResource(R.drawable.ic_at_gold);
                } else if (position == 2) {
                    idAtUpStu.setBackgroundResource(R.drawable.ic_at_silver);
                } else if (position == 3) {
                    idAtUpStu.setBackgroundResource(R.drawable.ic_at_copper);
                } else {
                    idAtUpStu.setText(String.valueOf(position));
                }

                // 进步班级
                TextView idAtUpClassName = (TextView) itemView.findViewById(R.id.id_at_up_class_name);
                idAtUpClassName.setText(rankChange.getClassName());
                TextView upClassTeacher = (TextView) itemView.findViewById(R.id.id_at_up_class_teacher);
                // A missing teacher name is shown as "*".
                if (!TextUtils.isEmpty(rankChange.getSubjectTeacherName())) {
                    upClassTeacher.setText(rankChange.getSubjectTeacherName());
                } else {
                    upClassTeacher.setText("*");
                }

                // 进步图标
                ImageView idAtUpProgress = (ImageView) itemView.findViewById(R.id.id_at_up_progress);
                int allValue = 450;


                LinearLayout.LayoutParams linearParams =
                        (LinearLayout.LayoutParams) idAtUpProgress.getLayoutParams(); //取控件当前的布局参数
                linearParams.width = allValue;
                idAtUpProgress.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
                // The bar starts at 450 px and is then replaced: 1 px for no change, otherwise
                // rankChange × 1600 / 100 in integer pixels. Example: a change of 5 gives 80 px.
                if (rankChange.getRankChange() == 0) {
                    linearParams.width = 1;
                    idAtUpProgress.setLayoutParams(linearParams);
                } else {
                    linearParams.width = rankChange.getRankChange() * 1600 / 100;// 换算
                    idAtUpProgress.setLayoutParams(linearParams);
                }

                // 进步分值
                String rankChangeScore = String.valueOf(rankChange.getRankChange());
                TextView idAtUpScores = (TextView) itemView.findViewById(R.id.id_at_up_scores);
                idAtUpScores.setText(rankChangeScore);

                // 添加控件
                scrollView.addView(itemView);
            }
        }
    }


    /**
     * 设置进步情况列表
     */
    private void setClassRankLi(List<YueJuanClassRankChangeBean.ResultBean> rankChangeList) {
        // Draws the same rows as setClassRank, but into the containers whose ids end in "1".
        if (mRootView != null) {
            TextView jinbuStus = (TextView) mRootView.findViewById(R.id.jinbu_stu1);
            LinearLayout scrollView = (LinearLayout) mRootView.findViewById(R.id.id_at_obj_up_stu1);
            LinearLayout idAtObjUpStuPicture = (LinearLayout) mRootView.findViewById(R.id.id_at_obj_up_stu_picture1);
            TextView upRankchangeNull = (TextView) mRootView.findViewById(R.id.id_up_rankChangeNull1);

            if (courseCode.equals("0")) {//班级主任
                jinbuStus.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                idAtObjUpStuPicture.setVisibility(View.GONE);
                upRankchangeNull.setVisibility(View.GONE);
            }
            // 班级进步情况
            if (rankChangeList == null || rankChangeList.size() == 0) {
                scrollView.setVisibility(View.GONE);
                idAtObjUpStuPicture.setVisibility(View.GONE);
                return;
            }
            upRankchangeNull.setVisibility(View.GONE);
            for (int i = 0; i < rankChangeList.size(); i++) {
                final YueJuanClassRankChangeBean.ResultBean rankChange = rankChangeList.get(i);
                LinearLayout itemView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_at_up_stu, scrollView, false);

                TextView idAtUpStu = (TextView) itemView.findViewById(R.id.id_at_up_sort);
                int position = i + 1;
                if (position == 1) {
                    idAtUpStu.setBackgroundResource(R.drawable.ic_at_gold);
                } else if (position == 2) {
                    idAtUpStu.setBackgroundResource(R.drawable.ic_at_silver);
                } else if (position == 3) {
                    idAtUpStu.setBackgroundResource(R.drawable.ic_at_copper);
                } else {
                    idAtUpStu.setText(String.valueOf(position));
                }

                // 进步班级
                TextView idAtUpClassName = (TextView) itemView.findViewById(R.id.id_at_up_class_name);
                idAtUpClassName.setText(rankChange.getClassName());
                TextView upClassTeacher = (TextView) itemView.findViewById(R.id.id_at_up_class_teacher);
                if (!TextUtils.isEmpty(rankChange.getSubjectTeacherName())) {
                    upClassTeacher.setText(rankChange.getSubjectTeacherName());
                } else {
                    upClassTeacher.setText("*");
                }

                // 进步图标
                ImageView idAtUpProgress = (ImageView) itemView.findViewById(R.id.id_at_up_progress);
                int allValue = 450;


                LinearLayout.LayoutParams linearParams =
                        (LinearLayout.LayoutParams) idAtUpProgress.getLayoutParams(); //取控件当前的布局参数
                linearParams.width = allValue;
                idAtUpProgress.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
                if (rankChange.getRankChange() == 0) {
                    linearParams.width = 1;
                    idAtUpProgress.setLayoutParams(linearParams);
                } else {
                    linearParams.width = rankChange.getRankChange() * 1600 / 100;// 换算
                    idAtUpProgress.setLayoutParams(linearParams);
                }

                // 进步分值
                String rankChangeScore = String.valueOf(rankChange.getRankChange());
                TextView idAtUpScores = (TextView) itemView.findViewById(R.id.id_at_up_scores);
                idAtUpScores.setText(rankChangeScore);

                // 添加控件
                scrollView.addView(itemView);
            }
        }
    }

    /**
     * 设置退步排名
     */
    private void setClassDownRank(List<YueJuanClassRankChangeBean.ResultBean> downRankList) {
        // Regress rows go into id_at_obj_up_stus using the item_at_down_stu layout. Their changes
        // were already made positive by setCourseRankData, so the text and bar width use the size
        // of the drop.
        if (mRootView != null) {
            LinearLayout downRankView = (LinearLayout) mRootView.findViewById(R.id.id_at_obj_up_stus);
            TextView jinbuStus = (TextView) mRootView.findViewById(R.id.jinbu_stus);
            LinearLayout scrollView = (LinearLayout) mRootView.findViewById(R.id.id_at_obj_up_stu_pictures);
            TextView downRankchangeNull = (TextView) mRootView.findViewById(R.id.id_down_rankChangeNull);
            if (courseCode.equals("0")) {//班级主任
                jinbuStus.setVisibility(View.GONE);
                downRankView.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                downRankchangeNull.setVisibility(View.GONE);

            }
            // 班级退步情况
            if (downRankList == null || downRankList.size() == 0) {
                downRankView.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                return;

            }
            downRankchangeNull.setVisibility(View.GONE);
            for (int i = 0; i < downRankList.size(); i++) {
                final YueJuanClassRankChangeBean.ResultBean classRank = downRankList.get(i);
                LinearLayout downRank = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_at_down_stu, downRankView, false);

                TextView idUpSort = (TextView) downRank.findViewById(R.id.id_at_up_sorts);
                int position = i + 1;
                if (position == 1) {
                    idUpSort.setBackgroundResource(R.drawable.ic_at_gold);
                } else if (position == 2) {
                    idUpSort.setBackgroundResource(R.drawable.ic_at_silver);
                } else if (position == 3) {
                    idUpSort.setBackgroundResource(R.drawable.ic_at_copper);
                } else {
                    idUpSort.setText(String.valueOf(position));
                }

                TextView idUpClassNames = (TextView) downRank.findViewById(R.id.id_at_up_class_names);
                idUpClassNames.setText(classRank.getClassName());
                TextView classTeacher = (TextView) downRank.findViewById(R.id.id_at_up_class_teachers);
                if (!TextUtils.isEmpty(classRank.getSubjectTeacherName())) {
                    classTeacher.setText(classRank.getSubjectTeacherName());
                } else {
                    classTeacher.setText("*");
                }

                // 退步分值
                String rankChangeScore = String.valueOf(classRank.getRankChange());
                TextView idUpScores = (TextView) downRank.findViewById(R.id.id_at_ups_scores);
                idUpScores.setText(rankChangeScore);


                // 退步图标
                ImageView downProgress = (ImageView) downRank.findViewById(R.id.id_at_sup_progress);
                int allValue = 350;

                LinearLayout.LayoutParams linearParams =
                        (LinearLayout.LayoutParams) downProgress.getLayoutParams(); //取控件当前的布局参数
                linearParams.width = allValue;

                downProgress.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
                // Uses the same bar rule as the progress list: a drop stored as 3 gives 3 × 1600 /
                // 100 = 48 px. The initial 350 is replaced before display.
                if (classRank.getRankChange() == 0) {
                    linearParams.width = 1;
                    downProgress.setLayoutParams(linearParams);
                } else {
                    linearParams.width = classRank.getRankChange() * 1600 / 100;// 换算
                    downProgress.setLayoutParams(linearParams);
                }

                // 添加控件
                downRankView.addView(downRank);
            }
        }
    }

    /**
     * 设置退步排名
     */
    private void setClassDownRankLi(List<YueJuanClassRankChangeBean.ResultBean> downRankList) {
        // Same as setClassDownRank, but for the containers whose ids end in "1".
        if (mRootView != null) {
            LinearLayout downRankView = (LinearLayout) mRootView.findViewById(R.id.id_at_obj_up_stus1);
            TextView jinbuStus = (TextView) mRootView.findViewById(R.id.jinbu_stus1);
            LinearLayout scrollView = (LinearLayout) mRootView.findViewById(R.id.id_at_obj_up_stu_pictures1);
            TextView downRankchangeNull = (TextView) mRootView.findViewById(R.id.id_down_rankChangeNull1);
            if (courseCode.equals("0")) {//班级主任
                jinbuStus.setVisibility(View.GONE);
                downRankView.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                downRankchangeNull.setVisibility(View.GONE);

            }
            // 班级退步情况
            if (downRankList == null || downRankList.size() == 0) {
                downRankView.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                return;

            }
            downRankchangeNull.setVisibility(View.GONE);
            for (int i = 0; i < downRankList.size(); i++) {
                final YueJuanClassRankChangeBean.ResultBean classRank = downRankList.get(i);
                LinearLayout downRank = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_at_down_stu, downRankView, false);

                TextView idUpSort = (TextView) downRank.findViewById(R.id.id_at_up_sorts);
                int position = i + 1;
                if (position == 1) {
                    idUpSort.setBackgroundResource(R.drawable.ic_at_gold);
                } else if (position == 2) {
                    idUpSort.setBackgroundResource(R.drawable.ic_at_silver);
                } else if (position == 3) {
                    idUpSort.setBackgroundResource(R.drawable.ic_at_copper);
                } else {
                    idUpSort.setText(String.valueOf(position));
                }

                TextView idUpClassNames = (TextView) downRank.findViewById(R.id.id_at_up_class_names);
                idUpClassNames.setText(classRank.getClassName());
                TextView classTeacher = (TextView) downRank.findViewById(R.id.id_at_up_class_teachers);
                if (!TextUtils.isEmpty(classRank.getSubjectTeacherName())) {
                    classTeacher.setText(classRank.getSubjectTeacherName());
                } else {
                    classTeacher.setText("*");
                }

                // 退步分值
                String rankChangeScore = String.valueOf(classRank.getRankChange());
                TextView idUpScores = (TextView) downRank.findViewById(R.id.id_at_ups_scores);
                idUpScores.setText(rankChangeScore);


                // 退步图标
                ImageView downProgress = (ImageView) downRank.findViewById(R.id.id_at_sup_progress);
                int allValue = 350;

                LinearLayout.LayoutParams linearParams =
                        (LinearLayout.LayoutParams) downProgress.getLayoutParams(); //取控件当前的布局参数
                linearParams.width = allValue;

                downProgress.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
                if (classRank.getRankChange() == 0) {
                    linearParams.width = 1;
                    downProgress.setLayoutParams(linearParams);
                } else {
                    linearParams.width = classRank.getRankChange() * 1600 / 100;// 换算
                    downProgress.setLayoutParams(linearParams);
                }

                // 添加控件
                downRankView.addView(downRank);
            }
        }
    }


    /**
     * 显示班级排名变化
     */
    protected void setRankChange() {
        // Draws the head-teacher grid from all chained results. Rows are split by int class type.
        // With both types, the 文 grid goes to idTmRankChange and the 理 grid to idTmRankChange1,
        // whose scroll view and title are shown; otherwise one grid from the whole list goes to
        // idTmRankChange.
        if (mRootView != null) {
            if (classRankChangeList == null || classRankChangeList.size() <= 0) {
                return;
            }


            List<YueJuanClassRankChangeBean.ResultBean> wenKeList = new ArrayList<>();
            List<YueJuanClassRankChangeBean.ResultBean> liKeList = new ArrayList<>();

            for (int i = 0; i < classRankChangeList.size(); i++) {
                if (classRankChangeList.get(i).getClassType() == 1) {
                    liKeList.add(classRankChangeList.get(i));
                } else if (classRankChangeList.get(i).getClassType() == 2) {
                    wenKeList.add(classRankChangeList.get(i));
                }

            }


            //各班年级各科排名
            if (wenKeList.size() > 0 && liKeList.size() > 0) {
                idTmRankChangeTitle.setText("班级进退步一览表(文)");
                idTmRankChangeTitle1.setText("班级进退步一览表(理)");
                idTmHsv1.setVisibility(View.VISIBLE);
                idTmRankChangeTitle1.setVisibility(View.VISIBLE);
                sortData(wenKeList, 0);
                sortData(liKeList, 1);

            } else {
                sortData(classRankChangeList, 0);

            }


        }


    }

    private void sortData(List<YueJuanClassRankChangeBean.ResultBean> classRankChangeList, int flag) {

        // Distinct classes, one per class number; they define the grid's rows.
        List<YueJuanClassRankChangeBean.ResultBean> cousedeList = getAllRankClassList(classRankChangeList);

        // 科目名
        List<String> list1 = new ArrayList<>();
        // Header cells are the names of courseList entries whose course code is not 0, in
        // courseList order.
        for (int i = 0; i < courseList.size(); i++) {
            if (courseList.get(i).getCourseCode() != 0) {
                list1.add(courseList.get(i).getCourseName());
            }

        }

        List<YueJuanJxzdBean> groupDataList1 = new ArrayList<>();


        // Header row: 班主任 in the teacher column, 班级 in the class column, and the course names as
        // cells.
        YueJuanJxzdBean pkBean = new YueJuanJxzdBean();

        pkBean.setCourseList(list1);

        pkBean.setStudentName("班主任");
        pkBean.setClassName("班级");
        groupDataList1.add(pkBean);

        List<Integer> len = new ArrayList<>();

        for (int j = 0; j < cousedeList.size(); j++) {
            // Rows are keyed by class name plus class number, e.g. "A" + "03" gives "A03". Each
            // entry with that key adds its rank change as text, in list order. Columns match the
            // header only by position: the k-th change found for a class sits under the k-th
            // course name.
            String currentNumber = cousedeList.get(j).getClassName() + cousedeList.get(j).getClassNumber();

            YueJuanJxzdBean jxzdBean = new YueJuanJxzdBean();


            List<String> stepList = new ArrayList<>();
            for (int k = 0; k < classRankChangeList.size(); k++) {
                String number = classRankChangeList.get(k).getClassName() + classRankChangeList.get(k).getClassNumber();
                Log.d("EEEEE", currentNumber + "--" + number);
                if (TextUtils.equals(currentNumber, number)) {
                    stepList.add(classRankChangeList.get(k).getRankChange() + "");
                }
            }
            // Each distinct class matches at least its own entry, so every class gets a row and
            // len gets one length per class. The teacher and class names come from the entry kept
            // for that number.
            if (stepList.size() > 0) {
                jxzdBean.setStudentName(cousedeList.get(j).getHeadTeacherName());
                jxzdBean.setClassName(cousedeList.get(j).getClassName());

                Log.d("AAAAAA", cousedeList.get(j).getClassName() + "--" + cousedeList.get(j).getHeadTeacherName());
                jxzdBean.setCourseList(stepList);

                groupDataList1.add(jxzdBean);


                len.add(cousedeList.get(j).getClassName().length());
            }


        }
        // The longest class name in characters becomes the ems of the class column; unlike the
        // partial-subject grid, the header's 班级 is not counted.
        int maxValue = Collections.max(len);

        // flag 0 writes into idTmRankChange; any other value writes into idTmRankChange1.
        if (flag == 0) {
            setData(groupDataList1, maxValue);
        } else {
            setDataLi(groupDataList1, maxValue);

        }


    }


    private static List<YueJuanClassRankChangeBean.ResultBean> getAllRankClassList(List<YueJuanClassRankChangeBean.ResultBean> result) {
        Set<YueJuanClassRankChangeBean.ResultBean> set = new TreeSet<YueJuanClassRankChangeBean.ResultBean>(new Comparator<YueJuanClassRankChangeBean.ResultBean>() {
            @Override
            public int compare(YueJuanClassRankChangeBean.ResultBean o1, YueJuanClassRankChangeBean.ResultBean o2) {
                // Compares only the class number, so two entries with the same number form one row
                // even if their class names differ.
                return o1.getClassNumber().compareTo(o2.getClassNumber());
            }


        });
        set.addAll(result);
        return new ArrayList<>(set);
    }

    /**
     * 往列表添加数据
     *
     * @param i 班级名称列的EMS
     */
    private void setDataLi(final List<YueJuanJxzdBean> groupDataList1, int i) {

        // Appends one view per bean to idTmRankChange1 without removing earlier children. Row 0 is
        // the header in light gray; data rows alternate two background colours between odd and
        // even indexes.
        for (int j = 0; j < groupDataList1.size(); j++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_yuejuan_jxzd_step, null);
            final YueJuanJxzdBean yueJuanJxzdBean = groupDataList1.get(j);
            TextView className = view.findViewById(R.id.jxzd_num);
            TextView studentName = view.findViewById(R.id.jxzd_stu);
            LinearLayout step = view.findViewById(R.id.jxzd_step);
            className.setEms(i);
            if (j == 0) {
                className.setText("班级");
                view.setBackgroundColor(mRootView.getResources().getColor(R.color.common_lightgray));
            } else {
                className.setText(groupDataList1.get(j).getClassName());
                if (j % 2 != 0) {
                    view.setBackgroundColor(mRootView.getResources().getColor(R.color.xtdfxd_list_row));
                } else {
                    view.setBackgroundColor(mRootView.getResources().getColor(R.color.common_bgcolor));
                }
            }
            List<String> stepList = yueJuanJxzdBean.getCourseList();
            // One LayoutParams object is shared by every cell in the row. Each cell gets a 58 px
            // width and a 10 px left margin, so changing the object for one cell changes it for
            // all.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int k = 0; k < stepList.size(); k++) {
                TextView textView = new TextView(getActivity());
                textView.setGravity(Gravity.CENTER);
                layoutParams.setMargins(10, 0, 0, 0);
                layoutParams.width = 58;
                textView.setLayoutParams(layoutParams);
                // Header cells show course names as text. Data cells show no text, only an icon
                // chosen from the change string: containing "-" gives down, "0" gives unchanged,
                // "*" or empty gives the null icon, and anything else gives up. Example: "-2"
                // shows down, "4" shows up.
                if (j == 0) {
                    textView.setText(stepList.get(k));
                } else {
                    if (!TextUtils.isEmpty(stepList.get(k))) {
                        if (stepList.get(k).contains("-")) {
                            textView.setBackgroundResource(R.drawable.icon_tda_down);
                        } else if (stepList.get(k).equals("0")) {
                            textView.setBackgroundResource(R.drawable.icon_tda_original);
                        } else if (stepList.get(k).equals("*")) {
                            textView.setBackgroundResource(R.drawable.icon_tda_null);
                        } else {
                            textView.setBackgroundResource(R.drawable.icon_tda_up);
                        }
                    } else {
                        textView.setBackgroundResource(R.drawable.icon_tda_null);
                    }
                }


                step.addView(textView);
            }
            // The teacher column shows 班主任 in the header row and the class's head teacher in data
            // rows.
            studentName.setText(yueJuanJxzdBean.getStudentName());
            idTmRankChange1.addView(view);
        }
    }

    /**
     * 往列表添加数据
     *
     * @param i 班级名称列的EMS
     */
    private void setData(final List<YueJuanJxzdBean> groupDataList1, int i) {

        // Builds rows the same way as setDataLi but appends them to idTmRankChange.
        for (int j = 0; j < groupDataList1.size(); j++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_yuejuan_jxzd_step, null);
            final YueJuanJxzdBean yueJuanJxzdBean = groupDataList1.get(j);
            TextView className = view.findViewById(R.id.jxzd_num);
            TextView studentName = view.findViewById(R.id.jxzd_stu);
            LinearLayout step = view.findViewById(R.id.jxzd_step);
            className.setEms(i);
            if (j == 0) {
                className.setText("班级");
                view.setBackgroundColor(mRootView.getResources().getColor(R.color.common_lightgray));
            } else {
                className.setText(groupDataList1.get(j).getClassName());
                if (j % 2 != 0) {
                    view.setBackgroundColor(mRootView.getResources().getColor(R.color.xtdfxd_list_row));
                } else {
                    view.setBackgroundColor(mRootView.getResources().getColor(R.color.common_bgcolor));
                }
            }
            List<String> stepList = yueJuanJxzdBean.getCourseList();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int k = 0; k < stepList.size(); k++) {
                TextView textView = new TextView(getActivity());
                textView.setGravity(Gravity.CENTER);
                layoutParams.setMargins(10, 0, 0, 0);
                layoutParams.width = 58;
                textView.setLayoutParams(layoutParams);
                if (j == 0) {
                    textView.setText(stepList.get(k));
                } else {
                    if (!TextUtils.isEmpty(stepList.get(k))) {
                        if (stepList.get(k).contains("-")) {
                            textView.setBackgroundResource(R.drawable.icon_tda_down);
                        } else if (stepList.get(k).equals("0")) {
                            textView.setBackgroundResource(R.drawable.icon_tda_original);
                        } else if (stepList.get(k).equals("*")) {
                            textView.setBackgroundResource(R.drawable.icon_tda_null);
                        } else {
                            textView.setBackgroundResource(R.drawable.icon_tda_up);
                        }
                    } else {
                        textView.setBackgroundResource(R.drawable.icon_tda_null);
                    }
                }


                step.addView(textView);
            }
            studentName.setText(yueJuanJxzdBean.getStudentName());
            idTmRankChange.addView(view);
        }
    }

    /**
     * 设置年纪前N名学生
     */
    protected void setForwardStu(List<YueJuanTopNStudentBean.ResultBean> result) {

        // Adds one row per student, in the given order, to id_tm_gradeFirstN: name, score followed
        // by 分, rank as 第n名, and class name. Example: rank 3 shows 第3名.
        if (mRootView != null) {
            LinearLayout gradeFirstN = (LinearLayout) mRootView.findViewById(R.id.id_tm_gradeFirstN);
            for (int i = 0; i < result.size(); i++) {
                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tm_topten, null);
                YueJuanTopNStudentBean.ResultBean gradeFirst = result.get(i);
                TextView idTmFirstTenName = (TextView) itemView.findViewById(R.id.id_tm_firstTenName);// 名字
                idTmFirstTenName.setText(gradeFirst.getStudentName());
                TextView idTmFirstTenScore = (TextView) itemView.findViewById(R.id.id_tm_firstTenScore);// 分数
                idTmFirstTenScore.setText(gradeFirst.getScore() + "分");
                TextView idTmFirstTenRank = (TextView) itemView.findViewById(R.id.id_tm_firstTenRank);// 名次
                idTmFirstTenRank.setText("第" + gradeFirst.getRank() + "名");
                TextView idTmFirstTenClass = (TextView) itemView.findViewById(R.id.id_tm_firstTenClass);// 班级
                idTmFirstTenClass.setText(gradeFirst.getClassName());

                gradeFirstN.addView(itemView);
            }
        }
    }

    /**
     * 设置年纪前N名学生
     */
    protected void setForwardStuWen(List<YueJuanTopNStudentBean.ResultBean> result) {

        // Writes into the same id_tm_gradeFirstN container as setForwardStu; it is used for the 文
        // list when both types are present.
        if (mRootView != null) {
            LinearLayout gradeFirstN = (LinearLayout) mRootView.findViewById(R.id.id_tm_gradeFirstN);
            for (int i = 0; i < result.size(); i++) {
                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tm_topten, null);
                YueJuanTopNStudentBean.ResultBean gradeFirst = result.get(i);
                TextView idTmFirstTenName = (TextView) itemView.findViewById(R.id.id_tm_firstTenName);// 名字
                idTmFirstTenName.setText(gradeFirst.getStudentName());
                TextView idTmFirstTenScore = (TextView) itemView.findViewById(R.id.id_tm_firstTenScore);// 分数
                idTmFirstTenScore.setText(gradeFirst.getScore() + "分");
                TextView idTmFirstTenRank = (TextView) itemView.findViewById(R.id.id_tm_firstTenRank);// 名次
                idTmFirstTenRank.setText("第" + gradeFirst.getRank() + "名");
                TextView idTmFirstTenClass = (TextView) itemView.findViewById(R.id.id_tm_firstTenClass);// 班级
                idTmFirstTenClass.setText(gradeFirst.getClassName());

                gradeFirstN.addView(itemView);
            }
        }
    }

    /**
     * 设置年纪前N名学生
     */
    protected void setForwardStuLi(List<YueJuanTopNStudentBean.ResultBean> result) {

        // The 理 list goes into id_tm_gradeFirstN2, which is shown only when both types are
        // present.
        if (mRootView != null) {
            LinearLayout gradeFirstN = (LinearLayout) mRootView.findViewById(R.id.id_tm_gradeFirstN2);
            for (int i = 0; i < result.size(); i++) {
                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tm_topten, null);
                YueJuanTopNStudentBean.ResultBean gradeFirst = result.get(i);
                TextView idTmFirstTenName = (TextView) itemView.findViewById(R.id.id_tm_firstTenName);// 名字
                idTmFirstTenName.setText(gradeFirst.getStudentName());
                TextView idTmFirstTenScore = (TextView) itemView.findViewById(R.id.id_tm_firstTenScore);// 分数
                idTmFirstTenScore.setText(gradeFirst.getScore() + "分");
                TextView idTmFirstTenRank = (TextView) itemView.findViewById(R.id.id_tm_firstTenRank);// 名次
                idTmFirstTenRank.setText("第" + gradeFirst.getRank() + "名");
                TextView idTmFirstTenClass = (TextView) itemView.findViewById(R.id.id_tm_firstTenClass);// 班级
                idTmFirstTenClass.setText(gradeFirst.getClassName());

                gradeFirstN.addView(itemView);
            }
        }
    }


    /**
     * 设置前N名学生班级分布
     */
    protected void setForwardStuClassDistribution(List<YueJuanClassTopCountBean.ResultBean> result) {

        // Turns per-class interval counts into a table with one row per interval and one column
        // per class, with row labels from the first class's intervals. Example: class A with
        // counts 3, 5 and class B with 1, 4 for intervals L1, L2 give row L1: 3, 1 and row L2: 5,
        // 4.
        if (mRootView != null) {
            // step1 封装数据
            List<MpForwardStuDist> forwardStuDist = new ArrayList<>();

            if (result.size() == 0) {
                return;
            }
            // 以第一个班级的分段作为行标签
            for (int i = 0; i < result.get(0).getFractionIntervalList().size(); i++) {
                YueJuanClassTopCountBean.ResultBean.FractionIntervalListBean first = result.get(0).getFractionIntervalList().get(i);

                MpForwardStuDist cell = new MpForwardStuDist();
                cell.setLabel(first.getRangeLabel());
                // 初始化内存
                cell.setClassList(new ArrayList<MpForwardClasses>(result.size()));
                forwardStuDist.add(cell);
            }

            // Each class's j-th interval count goes to row j at column i. This needs every class's
            // intervals in the first class's order and no longer than its list, with every earlier
            // class already in each row, because add(i, ...) requires i to be at most the row's
            // size. A non-numeric rangeNum makes parseInt throw, which the callback's catch
            // swallows.
            for (int i = 0; i < result.size(); i++) {
                YueJuanClassTopCountBean.ResultBean resultBean = result.get(i);
                for (int j = 0; j < resultBean.getFractionIntervalList().size(); j++) {
                    MpForwardClasses first = new MpForwardClasses();
                    YueJuanClassTopCountBean.ResultBean.FractionIntervalListBean tmpDist = resultBean.getFractionIntervalList().get(j);

                    first.setClassName(resultBean.getClassInfo().getClassName());
                    first.setNum(Integer.parseInt(tmpDist.getRangeNum()));
                    forwardStuDist.get(j).getClassList().add(i, first);
                }
            }

            // step2 生成表格
            FrameLayout fixHeadView = (FrameLayout) mRootView.findViewById(R.id.id_tm_forward_stu_class_distribution_names);
            LinearLayout fiexHeadView1 = (LinearLayout) mRootView.findViewById(R.id.id_tm_forward_stu_class_distribution_details);
            LinearLayout fiexHeadView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_tm_classes_partial, fixHeadView, false);

            // 首行
            TextView claView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tv_tm_classes_avg_score_ranking, fiexHeadView, false);
            claView.setText("班级");
            // Header cells have their background removed; the first cell of each data row keeps
            // the layout's own background.
            claView.setBackground(null);
            fiexHeadView.addView(claView);


            // 班级
            for (int i = 0; i < forwardStuDist.get(0).getClassList().size(); i++) {
                TextView classView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tv_tm_classes_avg_score_ranking, fiexHeadView, false);
                classView.setText(forwardStuDist.get(0).getClassList().get(i).getClassName());
                classView.setBackground(null);
                fiexHeadView.addView(classView);
            }
            fixHeadView.addView(fiexHeadView);


            // 学生人数分布
            for (int i = 0; i < forwardStuDist.size(); i++) {
                // Each data row starts with its interval label, then one count per class.
                MpForwardStuDist dist = forwardStuDist.get(i);

                LinearLayout classView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_tm_classes_partial, fixHeadView, false);

                // 首列
                TextView claViewName = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tv_tm_classes_avg_score_ranking, fiexHeadView, false);
                claViewName.setText(dist.getLabel());
                classView.addView(claViewName);


                for (int j = 0; j < dist.getClassList().size(); j++) {
                    TextView claView1 = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tv_tm_classes_avg_score_ranking, fiexHeadView, false);
                    claView1.setBackground(null);
                    claView1.setText("" + dist.getClassList().get(j).getNum());
                    classView.addView(claView1);
                }
                fiexHeadView1.addView(classView);
            }

        }
    }

    /**
     * 设置前N名学生班级分布
     */
    protected void setForwardStuClassDistributionWen(List<YueJuanClassTopCountBean.ResultBean> result) {

        // Builds the same table as setForwardStuClassDistribution, in the same containers; it is
        // used for the 文 list.
        if (mRootView != null) {
            // step1 封装数据
            List<MpForwardStuDist> forwardStuDist = new ArrayList<>();

            if (result.size() == 0) {
                return;
            }
            // 以第一个班级的分段作为行标签
            for (int i = 0; i < result.get(0).getFractionIntervalList().size(); i++) {
                YueJuanClassTopCountBean.ResultBean.FractionIntervalListBean first = result.get(0).getFractionIntervalList().get(i);

                MpForwardStuDist cell = new MpForwardStuDist();
                cell.setLabel(first.getRangeLabel());
                // 初始化内存
                cell.setClassList(new ArrayList<MpForwardClasses>(result.size()));
                forwardStuDist.add(cell);
            }

            for (int i = 0; i < result.size(); i++) {
                YueJuanClassTopCountBean.ResultBean resultBean = result.get(i);
                for (int j = 0; j < resultBean.getFractionIntervalList().size(); j++) {
                    MpForwardClasses first = new MpForwardClasses();
                    YueJuanClassTopCountBean.ResultBean.FractionIntervalListBean tmpDist = resultBean.getFractionIntervalList().get(j);

                    first.setClassName(resultBean.getClassInfo().getClassName());
                    first.setNum(Integer.parseInt(tmpDist.getRangeNum()));
                    forwardStuDist.get(j).getClassList().add(i, first);
                }
            }

            // step2 生成表格
            FrameLayout fixHeadView = (FrameLayout) mRootView.findViewById(R.id.id_tm_forward_stu_class_distribution_names);
            LinearLayout fiexHeadView1 = (LinearLayout) mRootView.findViewById(R.id.id_tm_forward_stu_class_distribution_details);
            LinearLayout fiexHeadView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_tm_classes_partial, fixHeadView, false);

            // 首行
            TextView claView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tv_tm_classes_avg_score_ranking, fiexHeadView, false);
            claView.setText("班级");
            claView.setBackground(null);
            fiexHeadView.addView(claView);


            // 班级
            for (int i = 0; i < forwardStuDist.get(0).getClassList().size(); i++) {
                TextView classView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tv_tm_classes_avg_score_ranking, fiexHeadView, false);
                classView.setText(forwardStuDist.get(0).getClassList().get(i).getClassName());
                classView.setBackground(null);
                fiexHeadView.addView(classView);
            }
            fixHeadView.addView(fiexHeadView);


            // 学生人数分布
            for (int i = 0; i < forwardStuDist.size(); i++) {
                MpForwardStuDist dist = forwardStuDist.get(i);

                LinearLayout classView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_tm_classes_partial, fixHeadView, false);

                // 首列
                TextView claViewName = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tv_tm_classes_avg_score_ranking, fiexHeadView, false);
                claViewName.setText(dist.getLabel());
                classView.addView(claViewName);


                for (int j = 0; j < dist.getClassList().size(); j++) {
                    TextView claView1 = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tv_tm_classes_avg_score_ranking, fiexHeadView, false);
                    claView1.setBackground(null);
                    claView1.setText("" + dist.getClassList().get(j).getNum());
                    classView.addView(claView1);
                }
                fiexHeadView1.addView(classView);
            }

        }
    }

    /**
     * 设置前N名学生班级分布
     */
    protected void setForwardStuClassDistributionLi(List<YueJuanClassTopCountBean.ResultBean> result) {

        // Builds the same table into the containers whose ids end in "1"; it is used for the 理
        // list.
        if (mRootView != null) {
            // step1 封装数据
            List<MpForwardStuDist> forwardStuDist = new ArrayList<>();

            if (result.size() == 0) {
                return;
            }
            // 以第一个班级的分段作为行标签
            for (int i = 0; i < result.get(0).getFractionIntervalList().size(); i++) {
                YueJuanClassTopCountBean.ResultBean.FractionIntervalListBean first = result.get(0).getFractionIntervalList().get(i);

                MpForwardStuDist cell = new MpForwardStuDist();
                cell.setLabel(first.getRangeLabel());
                // 初始化内存
                cell.setClassList(new ArrayList<MpForwardClasses>(result.size()));
                forwardStuDist.add(cell);
            }

            for (int i = 0; i < result.size(); i++) {
                YueJuanClassTopCountBean.ResultBean resultBean = result.get(i);
                for (int j = 0; j < resultBean.getFractionIntervalList().size(); j++) {
                    MpForwardClasses first = new MpForwardClasses();
                    YueJuanClassTopCountBean.ResultBean.FractionIntervalListBean tmpDist = resultBean.getFractionIntervalList().get(j);

                    first.setClassName(resultBean.getClassInfo().getClassName());
                    first.setNum(Integer.parseInt(tmpDist.getRangeNum()));
                    forwardStuDist.get(j).getClassList().add(i, first);
                }
            }

            // step2 生成表格
            FrameLayout fixHeadView = (FrameLayout) mRootView.findViewById(R.id.id_tm_forward_stu_class_distribution_names1);
            LinearLayout fiexHeadView1 = (LinearLayout) mRootView.findViewById(R.id.id_tm_forward_stu_class_distribution_details1);
            LinearLayout fiexHeadView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_tm_classes_partial, fixHeadView, false);

            // 首行
            TextView claView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tv_tm_classes_avg_score_ranking, fiexHeadView, false);
            claView.setText("班级");
            claView.setBackground(null);
            fiexHeadView.addView(claView);


            // 班级
            for (int i = 0; i < forwardStuDist.get(0).getClassList().size(); i++) {
                TextView classView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tv_tm_classes_avg_score_ranking, fiexHeadView, false);
                classView.setText(forwardStuDist.get(0).getClassList().get(i).getClassName());
                classView.setBackground(null);
                fiexHeadView.addView(classView);
            }
            fixHeadView.addView(fiexHeadView);


            // 学生人数分布
            for (int i = 0; i < forwardStuDist.size(); i++) {
                MpForwardStuDist dist = forwardStuDist.get(i);

                LinearLayout classView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_tm_classes_partial, fixHeadView, false);

                // 首列
                TextView claViewName = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tv_tm_classes_avg_score_ranking, fiexHeadView, false);
                claViewName.setText(dist.getLabel());
                classView.addView(claViewName);


                for (int j = 0; j < dist.getClassList().size(); j++) {
                    TextView claView1 = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tv_tm_classes_avg_score_ranking, fiexHeadView, false);
                    claView1.setBackground(null);
                    claView1.setText("" + dist.getClassList().get(j).getNum());
                    classView.addView(claView1);
                }
                fiexHeadView1.addView(classView);
            }

        }
    }

    /**
     * 设置报头信息
     */
    protected void setHeader(List<YueJuanCoursePropertyBean.ResultBean> result) {

        // Fills the header with the test name, grade and course from the arguments, and the class
        // fixed to 全体. The first property row then overrides the course name and fills the full
        // mark and the grade maximum, average and minimum. A second row fills the "1" set and
        // shows scoreLy; rows past the second are ignored.
        if (mRootView != null) {
            tvTestName.setText(testName);// 考试名字
            tvGradeName.setText(gradeName);// 年级
            tvClassName.setText("全体");// 班级
            tvCourseName.setText(courseName);// 科目（有可能是全科）


            for (int i = 0; i < result.size(); i++) {
                if (i == 0) {
                    tvCourseName.setText(result.get(i).getCouseName());// 科目（有可能是全科）
                    String fullScore = result.get(i).getFullScore();
                    if (!TextUtils.isEmpty(fullScore)) {
                        // Drops ".00" from the full mark, e.g. "150.00" becomes "150". An empty
                        // full mark leaves that label unset.
                        fullScore = fullScore.replace(".00", "");
                        tvFullMark.setText("满分  " + fullScore);// 满分
                        tvFullMark.setTextColor(Color.rgb(216, 59, 59));
                    }
                    // Util.setCharAndColorByIndex receives the whole label, the score text inside
                    // it and a colour.
                    Util.setCharAndColorByIndex(tvTopScore, "最高分  " + result.get(i).getGradeMaxScore(), "" + result.get(i).getGradeMaxScore(), Color.rgb(216, 59, 59));// 最高分
                    Util.setCharAndColorByIndex(tvAvgScore, "平均分  " + result.get(i).getGradeAvgScore(), "" + result.get(i).getGradeAvgScore(), Color.rgb(216, 59, 59));//平均分
                    Util.setCharAndColorByIndex(tvLowMark, "最低分  " + result.get(i).getGradeMinScore(), "" + result.get(i).getGradeMinScore(), Color.rgb(112, 166, 69));//最低分

                }

                if (i == 1) {
                    // The second score row becomes visible only when a second property row exists.
                    scoreLy.setVisibility(View.VISIBLE);
                    idTmCourseName1.setText(result.get(i).getCouseName());// 科目（有可能是全科）
                    String fullScore = result.get(i).getFullScore();
                    if (!TextUtils.isEmpty(fullScore)) {
                        fullScore = fullScore.replace(".00", "");
                        idTmFullMark1.setText("满分  " + fullScore);// 满分
                        idTmFullMark1.setTextColor(Color.rgb(216, 59, 59));
                    }
                    Util.setCharAndColorByIndex(idTmTopScore1, "最高分  " + result.get(i).getGradeMaxScore(), "" + result.get(i).getGradeMaxScore(), Color.rgb(216, 59, 59));// 最高分
                    Util.setCharAndColorByIndex(idTmAverageScore1, "平均分  " + result.get(i).getGradeAvgScore(), "" + result.get(i).getGradeAvgScore(), Color.rgb(216, 59, 59));//平均分
                    Util.setCharAndColorByIndex(idTmLowestMark1, "最低分  " + result.get(i).getGradeMinScore(), "" + result.get(i).getGradeMinScore(), Color.rgb(112, 166, 69));//最低分

                }
            }


        }
    }
}
