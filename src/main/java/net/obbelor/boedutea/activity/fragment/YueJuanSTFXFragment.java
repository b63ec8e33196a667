/*
 * Shows a per-question analysis of one test for one class and course: a grid of question
 * selectors, and a detail card for the selected question. onCreateView reads the request
 * parameters from the fragment arguments and calls getClassMinorQuestionList. That response builds
 * the grid through setContentData and opens the first question through getItemDetail. Each detail
 * card sends two more GET requests whose results fill containers inside the card. Every request
 * runs on an OkHttp worker thread, and views are touched only inside runOnUiThread after checking
 * that the fragment still has an activity.
 */
package net.obbelor.boedutea.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.db.chart.Tools;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.YueJuanClassCousreMinorQueFracBean;
import net.obbelor.boedutea.bean.YueJuanClassCousreMinorQueFracBean1;
import net.obbelor.boedutea.bean.YueJuanClassMinorQuestionAvgBean;
import net.obbelor.boedutea.bean.YueJuanClassMinorQuestionBean;
import net.obbelor.boedutea.data.UriTool;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class YueJuanSTFXFragment extends Fragment {
    private String TAG = "YueJuanSTFXFragment";

    private View mRootView;
    private LinearLayout llTestItemParent;
    private CheckBox showAll;
    private LinearLayout detailContent;
    private TitleAnLoading titleAnLoading;
    /**
     * Grid rows from index 2 onward, hidden when the grid is built; the showAll toggle switches
     * every row in this list between VISIBLE and GONE together.
     */
    private List<LinearLayout> extraLayout;
    /**
     * Request parameters copied from the fragment arguments in onCreateView and appended to the
     * query URLs; classCode is read from the "classNumber" argument key.
     */
    private String testCode;
    private String courseCode;
    private String classCode;
    private String className;
    private String gradeName;
    private String testName;
    private String courseName;

    private TextView tvTestName;
    private TextView tvGradeName;
    private TextView tvClassName;
    private TextView tvCourseName;
    /**
     * Upper bound (exclusive) for the random base id, so mainId falls in 0..371.
     */
    private final int server_flag = 372;
    /**
     * Base id for the question checkboxes, which get mainId, mainId + 1, and so on; with mainId 40
     * and 10 questions the ids are 40 to 49.
     */
    private int mainId = -1;

    /**
     * Id of the currently checked question checkbox; it starts at 0, is set to the first
     * checkbox's id when the grid is built, and is replaced on each click of another checkbox.
     */
    private int lastItemId = 0;

    /**
     * Questions from the latest list response; it is reset to an empty list before each fetch, and
     * the click listener loads details only while it is non-empty.
     */
    private List<YueJuanClassMinorQuestionBean.ResultBean>
            questionList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent; the returned view is attached by the fragment host.
        mRootView = inflater.inflate(R.layout.fragment_analysis_test, null);
        titleAnLoading = new TitleAnLoading(getActivity(), "");
        mainId = new Random().nextInt(server_flag);

        // The fragment must be created with an arguments bundle, otherwise getString on a null
        // bundle throws here.
        Bundle fragmentArgs = getArguments();
        testCode = fragmentArgs.getString("testCode");
        courseCode = fragmentArgs.getString("courseCode");
        classCode = fragmentArgs.getString("classNumber");
        className = fragmentArgs.getString("className");
        gradeName = fragmentArgs.getString("gradeName");
        testName = fragmentArgs.getString("testName");
        courseName = fragmentArgs.getString("courseName");
        Log.d(TAG, testCode + "--" + courseCode + "--" + courseName+"--"+classCode+"--"+className);

        tvTestName = (TextView) mRootView.findViewById(R.id.id_at_testName);
        tvTestName.setText(testName);
        tvGradeName = (TextView) mRootView.findViewById(R.id.id_at_gradeName);
        tvGradeName.setText(gradeName);
        tvClassName = (TextView) mRootView.findViewById(R.id.id_at_className);
        tvClassName.setText(className);
        tvCourseName = (TextView) mRootView.findViewById(R.id.id_at_courseName);
        tvCourseName.setText(courseName);

        // llTestItemParent receives the grid rows, showAll expands and collapses the hidden rows,
        // and detailContent holds the single detail card of the selected question.
        llTestItemParent = (LinearLayout) mRootView.findViewById(R.id.id_at_testParent);
        showAll = (CheckBox) mRootView.findViewById(R.id.id_at_showAll);
        detailContent = (LinearLayout) mRootView.findViewById(R.id.id_at_itemDetailGroup);


        // Started only after every view field is bound, because the response callback writes into
        // llTestItemParent, showAll and detailContent.
        getClassMinorQuestionList();

        return mRootView;
    }

    /**
     * Fetches this class's question list; on state 1 with a non-empty result it stores the list
     * and builds the grid, any other state shows the server's error message as a toast, and a
     * connection failure shows a "network connection failed" toast.
     */
    private void getClassMinorQuestionList() {
        // Cleared first so the click listener sees no questions until a successful response
        // replaces the list.
        questionList = new ArrayList<>();
        // The indicator is hidden again on the UI thread in both callbacks, including for
        // unsuccessful HTTP responses.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String uri = new UriTool().getYuejuanUrl() + "TeacherQueryAnalysis/GetClassMinorQuestionList?" +
                "idCard=" + UserInfoCache.getInstance().getTEACHERNO()
                + "&testCode=" + testCode
                + "&classNumber=" + classCode
                + "&courseCode=" + courseCode;

        Log.d(TAG, uri);

        // The call is enqueued, so it runs off the main thread and both callbacks arrive on an
        // OkHttp worker thread, not the UI thread.
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(uri)
                .build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The fragment may be detached by the time the callback runs; without an activity
                // there is no UI thread to post to, so the failure is dropped.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(activity, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the worker thread before switching threads, because string()
                // does blocking I/O and an OkHttp body can be consumed only once.
                final String textTemp = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again inside the runnable because the fragment can detach
                        // between posting and running.
                        if (getActivity() == null) {
                            return;
                        }
                        titleAnLoading.hideLoading();

                        // A non-2xx response only hides the loading indicator; no toast is shown.
                        if (response.isSuccessful()) {
                            try {
                                // The round trip turns the body back into a String through the
                                // default charset before parsing.
                                String text = new String(textTemp.getBytes(), "utf-8");
                                // The body is a JSON string literal whose content is itself JSON,
                                // so fastjson first unwraps it into resultData and Gson then maps
                                // that inner text onto the bean.
                                String resultData = JSON.parseObject(text, new TypeReference<String>() {
                                });
                                Log.d(TAG, resultData);
                                Gson gson = new Gson();
                                YueJuanClassMinorQuestionBean mainBean = gson.fromJson(resultData, YueJuanClassMinorQuestionBean.class);
                                // Gson returns null for empty input, which is reported as a
                                // request error.
                                if (mainBean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                    return;
                                }
                                // Success needs state 1 and at least one question; an empty list
                                // takes the error-message branch.
                                if (mainBean.getState() == 1 && mainBean.getResult() != null && mainBean.getResult().size() > 0) {
                                    questionList = mainBean.getResult();
                                    setContentData(questionList);
                                } else {
                                    ToastUtils.show(getActivity(), mainBean.getErrorMessage());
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
     * Builds the question grid with 8 checkboxes per row, each carrying its question bean as tag,
     * then keeps only the first two rows visible. For example, 20 questions give rows of 8, 8 and
     * 4; the third row is hidden into extraLayout and showAll is shown because 20 > 16.
     */
    private void setContentData(List<YueJuanClassMinorQuestionBean.ResultBean> mainObjectives) {
        //动态添加item
        List<LinearLayout> linearLayoutList = new ArrayList<>();

        for (int i = 0; i < mainObjectives.size(); i++) {
            // A new row starts at items 0, 8, 16 and so on; its weightSum stays 8 however many
            // checkboxes it ends up holding, so a short last row is weighed against a full one.
            if (i % 8 == 0) {
                LinearLayout linearLayout = new LinearLayout(getActivity());
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                linearLayout.setWeightSum(8);
                linearLayoutList.add(linearLayout);
            }
            // Integer division picks the row: item 13 lands in row 1.
            LinearLayout linearLayout = linearLayoutList.get(i / 8);
            // Inflated against the row only to get the right layout params; it is attached when
            // addView runs.
            CheckBox checkBox = (CheckBox) LayoutInflater.from(getActivity()).inflate(R.layout.view_at_item, linearLayout, false);
            checkBox.setText(mainObjectives.get(i).getQuestionName());
            checkBox.setOnClickListener(itemCheckListener);
            // Ids must be distinct because the click listener finds the previous selection with
            // findViewById on the whole activity.
            checkBox.setId(mainId + i);

            // The click listener reads this bean back from the tag to open the detail card.
            checkBox.setTag(mainObjectives.get(i));
            // The first question starts checked and becomes the tracked selection, matching the
            // detail loaded at the end of this method.
            if (i == 0) {
                checkBox.setChecked(true);
                lastItemId = checkBox.getId();
            }
            linearLayout.addView(checkBox);
        }

        extraLayout = new ArrayList<>();
        for (int m = 0; m < linearLayoutList.size(); m++) {
            LinearLayout linearLayout = linearLayoutList.get(m);
            // Rows 2 and up hold items 17 onward, so at most 16 questions show before expanding.
            if (m >= 2) {//控制显示的条目
                linearLayout.setVisibility(View.GONE);
                extraLayout.add(linearLayout);
            }
            llTestItemParent.addView(linearLayout);
        }

        // Sixteen is two full rows, so the toggle appears exactly when at least one row was
        // hidden.
        if (mainObjectives.size() > 16) {
            showAll.setVisibility(View.VISIBLE);
        } else {
            showAll.setVisibility(View.GONE);
        }

        // Checked shows every extra row and sets the label to collapse ("收起"); unchecked hides
        // them again and sets it to expand ("展开").
        showAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //展开
                    showAll.setText("收起");
                    for (int m = 0; m < extraLayout.size(); m++) {
                        extraLayout.get(m).setVisibility(View.VISIBLE);
                    }
                } else {
                    showAll.setText("展开");
                    for (int m = 0; m < extraLayout.size(); m++) {
                        extraLayout.get(m).setVisibility(View.GONE);
                    }
                }
            }
        });

        //添加默认选中数据的详情，默认选中第一个
        if (mainObjectives != null && mainObjectives.size() > 0) {
            // Opens the first question's detail so the card matches the checkbox checked at i ==
            // 0.
            getItemDetail(mainObjectives.get(0));
        } else {
            if (mRootView != null) {
                mRootView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Clears the previous card and shows an objective card when the question has a standard
     * answer, or a subjective card otherwise; TextUtils.isEmpty treats a null answer as empty.
     */
    private void getItemDetail(YueJuanClassMinorQuestionBean.ResultBean stObj) {
        //添加item的详细数据
        detailContent.removeAllViews();
        if (!TextUtils.isEmpty(stObj.getStardardAnswer())) {
            showObjectives(stObj);
        } else {
            showSubjectivity(stObj);
        }
    }

    /**
     * Fills the subjective card's header from the bean, then sends two requests whose callbacks
     * fill the card later: score-band counts into the two option containers and the class-average
     * ranking into the average container.
     */
    private void showSubjectivity(YueJuanClassMinorQuestionBean.ResultBean stObj) {
        LinearLayout childView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_at_subjectivity, detailContent, false);
        ((TextView) childView.findViewById(R.id.id_at_sub_number)).setText(stObj.getQuestionName() + "");
        ((TextView) childView.findViewById(R.id.id_at_sub_fullscore)).setText(Math.round(stObj.getFullScore()) + "分");
        ((TextView) childView.findViewById(R.id.id_at_sub_classavg)).setText(stObj.getClassAvgScore() + "分");
        ((RatingBar) childView.findViewById(R.id.id_at_sub_diff)).setRating(stObj.getDifficulty());

        // The score-band request fills these two lists in parallel: bars with counts in the first,
        // student names per band in the second.
        LinearLayout optionsContainer1 = (LinearLayout) childView.findViewById(R.id.id_at_sub_opt1View);
        LinearLayout optionsContainer2 = (LinearLayout) childView.findViewById(R.id.id_at_sub_opt2View);
        GetClassCousreMinorQueFraclist1(optionsContainer1, optionsContainer2, stObj.getMajorQuestionId(), stObj.getMinorQuestionId());

        getClassMinorQuestionAvgList(childView, stObj.getMajorQuestionId(), stObj.getMinorQuestionId());

        // The card is attached before either request returns; the callbacks add rows to its
        // containers in place.
        detailContent.addView(childView);

    }

    /**
     * Fills the objective card's header, including the standard answer, then requests per-option
     * counts and the class-average ranking for the same question.
     */
    private void showObjectives(YueJuanClassMinorQuestionBean.ResultBean stObj) {
        LinearLayout childView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_at_objectives, detailContent, false);
        ((TextView) childView.findViewById(R.id.id_at_obj_number)).setText(stObj.getQuestionName() + "");
        ((TextView) childView.findViewById(R.id.id_at_obj_abtype)).setText("（客观题）");
        ((TextView) childView.findViewById(R.id.id_at_obj_answer)).setText(stObj.getStardardAnswer());
        ((TextView) childView.findViewById(R.id.id_at_obj_fullscore)).setText(Math.round(stObj.getFullScore()) + "分");
        ((TextView) childView.findViewById(R.id.id_at_obj_classavg)).setText(stObj.getClassAvgScore() + "分");
        ((RatingBar) childView.findViewById(R.id.id_at_obj_diff)).setRating(stObj.getDifficulty());//难度等级

        LinearLayout optionsContainer = (LinearLayout) childView.findViewById(R.id.id_at_obj_options);
        // The standard answer is passed along so the matching option can be highlighted and
        // counted as correct.
        GetClassCousreMinorQueFraclist(stObj.getStardardAnswer(), optionsContainer, childView, stObj.getMajorQuestionId(), stObj.getMinorQuestionId());

        getClassMinorQuestionAvgList(childView, stObj.getMajorQuestionId(), stObj.getMinorQuestionId());

        detailContent.addView(childView);
    }

    //主观题中，各得分段的人数
    private void GetClassCousreMinorQueFraclist1(final LinearLayout rootView1, final LinearLayout rootView2, int majorQuestionId, int minorQuestionId) {
        // Each detail card starts two requests, and each shows the indicator and hides it when its
        // own response arrives.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String uri = new UriTool().getYuejuanUrl() + "TeacherQueryAnalysis/GetClassCousreMinorQueFraclist?" +
                "idCard=" + UserInfoCache.getInstance().getTEACHERNO()
                + "&majorQuestionID=" + majorQuestionId
                + "&minorQuestionID=" + minorQuestionId
                + "&courseCode=" + courseCode
                + "&testCode=" + testCode
                + "&classNumber=" + classCode;

        Log.d(TAG, uri);

        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(uri)
                .build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(activity, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String textTemp = response.body().string();

                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();

                        if (response.isSuccessful()) {
                            try {
                                String text = new String(textTemp.getBytes(), "utf-8");
                                String resultData = JSON.parseObject(text, new TypeReference<String>() {
                                });
                                Log.d(TAG, resultData);
                                Gson gson = new Gson();
                                YueJuanClassCousreMinorQueFracBean1 mainBean = gson.fromJson(resultData, YueJuanClassCousreMinorQueFracBean1.class);
                                if (mainBean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                    return;
                                }
                                // Only state 1 with at least one score band builds rows; otherwise
                                // the server's error message is toasted.
                                if (mainBean.getState() == 1 && mainBean.getResult() != null && mainBean.getResult().size() > 0) {
                                    List<YueJuanClassCousreMinorQueFracBean1.ResultBean> classOptionsBeanList = mainBean.getResult();
                                    for (int i = 0; i < classOptionsBeanList.size(); i++) {
                                        YueJuanClassCousreMinorQueFracBean1.ResultBean classBean = classOptionsBeanList.get(i);
                                        LinearLayout childView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_at_sub_option1, rootView1, false);
                                        ((TextView) childView.findViewById(R.id.id_at_sub_opt1Name)).setText(classBean.getLableName());

                                        ImageView progress = ((ImageView) childView.findViewById(R.id.id_at_sub_opt1Progress));
                                        // Bands are colored by position: the first three get lv1,
                                        // lv2 and lv3, and every band from the fourth on shares
                                        // lv4.
                                        if (i == 0) {
                                            progress.setBackgroundResource(R.color.at_score_lv1);
                                        } else if (i == 1) {
                                            progress.setBackgroundResource(R.color.at_score_lv2);
                                        } else if (i == 2) {
                                            progress.setBackgroundResource(R.color.at_score_lv3);
                                        } else {
                                            progress.setBackgroundResource(R.color.at_score_lv4);
                                        }

                                        // countRate is a decimal text such as "37.50"; its integer
                                        // part is kept by cutting at the first '.', so "99.99"
                                        // gives 99. It must contain a '.', since indexOf returns
                                        // -1 otherwise and substring throws into the catch below,
                                        // which ends the loop.
                                        String countRate = classBean.getCountRate();
                                        int lastFlag = countRate.indexOf(".");
                                        int lv = Integer.parseInt(countRate.substring(0, lastFlag));

                                        // Zero width with a weight lets the parent share space by
                                        // weight: a rate of 37 gives weight 29.6, and the height
                                        // is 16 dp converted to pixels.
                                        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(0, (int) Tools.fromDpToPx(16), lv / 100f * 80f);
                                        progress.setLayoutParams(params);
                                        ((TextView) childView.findViewById(R.id.id_at_sub_opt1Number)).setText(classBean.getStudentCount() + "");
                                        ((TextView) childView.findViewById(R.id.id_at_sub_opt1Percent)).setText(classBean.getCountRate() + "%");
                                        // Each band adds one bar row here and one name row to
                                        // rootView2 with the same label, so both lists keep the
                                        // server's order.
                                        rootView1.addView(childView);

                                        LinearLayout classStudents = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_at_sub_option2, rootView2, false);
                                        TextView nameView = (TextView) classStudents.findViewById(R.id.id_at_sub_opt2Name);
                                        nameView.setText(classBean.getLableName());
                                        TextView students = classStudents.findViewById(R.id.id_at_sub_opt2List);
                                        if (classBean.getStudentNameList() != null) {
                                            // Names are joined with a full-width comma; a null
                                            // name list leaves the text as the layout defines it.
                                            String nameResult = TextUtils.join("，", classBean.getStudentNameList());
                                            students.setText(nameResult);
                                        }

                                        rootView2.addView(classStudents);

                                    }

                                } else {
                                    ToastUtils.show(getActivity(), mainBean.getErrorMessage());
                                }

                            } catch (Exception e) {
                            }

                        }
                    }
                });
            }
        });
    }

    //客观题中，选项选择的人数
    private void GetClassCousreMinorQueFraclist(String stardardAnswer, LinearLayout optionsContainer, final LinearLayout rootView, int majorQuestionId, int minorQuestionId) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String uri = new UriTool().getYuejuanUrl() + "TeacherQueryAnalysis/GetClassCousreMinorQueFraclist?" +
                "idCard=" + UserInfoCache.getInstance().getTEACHERNO()
                + "&majorQuestionID=" + majorQuestionId
                + "&minorQuestionID=" + minorQuestionId
                + "&courseCode=" + courseCode
                + "&testCode=" + testCode
                + "&classNumber=" + classCode;


        Log.d(TAG, uri);

        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(uri)
                .build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(activity, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String textTemp = response.body().string();

                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();

                        if (response.isSuccessful()) {
                            try {
                                String text = new String(textTemp.getBytes(), "utf-8");
                                String resultData = JSON.parseObject(text, new TypeReference<String>() {
                                });
                                Log.d(TAG, resultData);
                                Gson gson = new Gson();
                                YueJuanClassCousreMinorQueFracBean mainBean = gson.fromJson(resultData, YueJuanClassCousreMinorQueFracBean.class);
                                if (mainBean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                    return;
                                }
                                if (mainBean.getState() == 1 && mainBean.getResult() != null && mainBean.getResult().size() > 0) {
                                    //选项是A/B/C/D类型
                                    LinearLayout detailsContainer = (LinearLayout) rootView.findViewById(R.id.id_at_obj_list);
                                    TextView summary = (TextView) rootView.findViewById(R.id.id_at_obj_rw);
                                    List<YueJuanClassCousreMinorQueFracBean.ResultBean> classOptionsBeanList = mainBean.getResult();
                                    // Totals for the summary; they cover only the options the
                                    // server returns.
                                    int count1 = 0;//答对人数
                                    int count2 = 0;//答错人数
                                    for (int i = 0; i < classOptionsBeanList.size(); i++) {
                                        YueJuanClassCousreMinorQueFracBean.ResultBean classBean = classOptionsBeanList.get(i);
                                        LinearLayout childView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_at_obj_option1, optionsContainer, false);
                                        ((TextView) childView.findViewById(R.id.id_at_obj_optName)).setText("选项" + classBean.getLableName());

                                        ImageView progress = ((ImageView) childView.findViewById(R.id.id_at_obj_optProgress));
                                        // An exact text match is needed, so a standard answer "AB"
                                        // highlights only an option labeled "AB", not "A" or "B".
                                        if (TextUtils.equals(stardardAnswer, classBean.getLableName())) {
                                            progress.setBackgroundResource(R.color.common_td_green);
                                        }
                                        // Same bar sizing as the score bands: the integer part of
                                        // the rate times 0.8 is the bar's weight, and the rate
                                        // text needs a '.'.
                                        String countRate = classBean.getCountRate();
                                        int lastFlag = countRate.indexOf(".");
                                        int lv = Integer.parseInt(countRate.substring(0, lastFlag));
                                        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(0, (int) Tools.fromDpToPx(16), lv / 100f * 80f);
                                        progress.setLayoutParams(params);
                                        ((TextView) childView.findViewById(R.id.id_at_obj_optNumber)).setText(classBean.getStudentCount() + "");
                                        ((TextView) childView.findViewById(R.id.id_at_obj_optPercent)).setText(classBean.getCountRate() + "%");
                                        // Inserted at position i, so the options keep the server
                                        // order at the front of the container.
                                        optionsContainer.addView(childView, i);

                                        LinearLayout studentLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_at_obj_option2, detailsContainer, false);
                                        TextView listName = (TextView) studentLayout.findViewById(R.id.id_at_obj_listName);
                                        listName.setText(classBean.getLableName());

                                        // Example: answer "B" with A 5, B 20 and C 3 students
                                        // gives count1 20 and count2 8, shown as "答对20人/答错8人" (20
                                        // right, 8 wrong).
                                        if (TextUtils.equals(stardardAnswer, classBean.getLableName())) {
                                            listName.setBackgroundResource(R.color.common_td_green);
                                            count1 = count1 + classBean.getStudentCount();
                                        } else {
                                            count2 = count2 + classBean.getStudentCount();
                                        }

                                        if (classBean.getStudentNameList() != null && classBean.getStudentNameList().size() > 0) {
                                            // Names are joined with an ASCII comma here; an empty
                                            // or null list leaves the layout's own text.
                                            String names = TextUtils.join(",", classBean.getStudentNameList());
                                            ((TextView) studentLayout.findViewById(R.id.id_at_obj_listList)).setText(names);
                                        }
                                        detailsContainer.addView(studentLayout);
                                    }
                                    summary.setText("答对" + count1 + "人/答错" + count2 + "人");

                                } else {
                                    ToastUtils.show(getActivity(), mainBean.getErrorMessage());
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
     * Requests class averages for one question of this test and course; classNumber is not sent,
     * so the result can hold several classes. The list is sorted by ascending average before
     * addAvgScoreView draws the ranking.
     */
    private void getClassMinorQuestionAvgList(final LinearLayout rootView, int majorQuestionId, int minorQuestionId) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String uri = new UriTool().getYuejuanUrl() + "TeacherQueryAnalysis/GetClassMinorQuestionAvgList?" +
                "idCard=" + UserInfoCache.getInstance().getTEACHERNO()
                + "&majorQuestionID=" + majorQuestionId
                + "&minorQuestionID=" + minorQuestionId
                + "&courseCode=" + courseCode
                + "&testCode=" + testCode;

        Log.d(TAG, uri);

        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(uri)
                .build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(activity, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String textTemp = response.body().string();

                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();

                        if (response.isSuccessful()) {
                            try {
                                String text = new String(textTemp.getBytes(), "utf-8");
                                String resultData = JSON.parseObject(text, new TypeReference<String>() {
                                });
                                Log.d(TAG, resultData);
                                Gson gson = new Gson();
                                YueJuanClassMinorQuestionAvgBean mainBean = gson.fromJson(resultData, YueJuanClassMinorQuestionAvgBean.class);
                                if (mainBean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                    return;
                                }
                                if (mainBean.getState() == 1 && mainBean.getResult() != null && mainBean.getResult().size() > 0) {
                                    List<YueJuanClassMinorQuestionAvgBean.ResultBean> data = mainBean.getResult();
                                    //对班级平均分进行排序
                                    Collections.sort(data, new Comparator<YueJuanClassMinorQuestionAvgBean.ResultBean>() {
                                        @Override
                                        public int compare(YueJuanClassMinorQuestionAvgBean.ResultBean o1, YueJuanClassMinorQuestionAvgBean.ResultBean o2) {
                                            if (o1.getClassAvgScore() > o2.getClassAvgScore()) {
                                                return 1;
                                            } else if (o1.getClassAvgScore() == o2.getClassAvgScore()) {
                                                return 0;
                                            } else {
                                                return -1;
                                            }
                                        }
                                    });

                                    addAvgScoreView(data, rootView);//班级平均分排名情况，添加进去
                                } else {
                                    ToastUtils.show(getActivity(), mainBean.getErrorMessage());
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
     * Draws one row per class in list order with rank, name, bar, average and teacher. It expects
     * data sorted by ascending average and non-empty, because Collections.max throws on an empty
     * list. The caller only passes lists with at least one entry.
     */
    private void addAvgScoreView(List<YueJuanClassMinorQuestionAvgBean.ResultBean> data, LinearLayout rootView) {
        LinearLayout detailsContainer = (LinearLayout) rootView.findViewById(R.id.id_at_obj_avg_score);

        List<Integer> lengthList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            lengthList.add(data.get(i).getClassName().length());
        }

        // The longest class name in characters sets the width of every name view in ems, so the
        // bars line up in one column.
        int maxLength = Collections.max(lengthList);

        for (int i = 0; i < data.size(); i++) {
            YueJuanClassMinorQuestionAvgBean.ResultBean resultBean = data.get(i);
            LinearLayout avgLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_at_avg_score, detailsContainer, false);
            // Row weights are measured against a total of 110 for every row.
            avgLayout.setWeightSum(110);
            TextView sort = (TextView) avgLayout.findViewById(R.id.id_at_as_sort);
            // Rank counts down from the end: with 4 classes, i = 0 (lowest average) gets rank 4
            // and i = 3 (highest) gets rank 1. Ranks 1 to 3 get gold, silver and copper
            // backgrounds instead of number text. Rows are added in list order, so the lowest
            // average is shown first.
            int sortNumber = data.size() - i;
            if (sortNumber == 1) {
                sort.setBackgroundResource(R.drawable.ic_at_gold);
            } else if (sortNumber == 2) {
                sort.setBackgroundResource(R.drawable.ic_at_silver);
            } else if (sortNumber == 3) {
                sort.setBackgroundResource(R.drawable.ic_at_copper);
            } else {
                sort.setText(sortNumber + "");
            }
            TextView tvClassName = (TextView) avgLayout.findViewById(R.id.id_at_as_class_name);
            tvClassName.setText(resultBean.getClassName());
            tvClassName.setEms(maxLength);

            ImageView progress = (ImageView) avgLayout.findViewById(R.id.id_at_as_progress);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) progress.getLayoutParams();
            layoutParams.height = (int) Tools.fromDpToPx(16);
            // Width is 3 raw pixels per whole point of the average, not scaled by density as the
            // height is: 85.6 becomes 85 and then 255 px.
            layoutParams.width = ((int) resultBean.getClassAvgScore()) * 3;
            progress.setLayoutParams(layoutParams);

            ((TextView) avgLayout.findViewById(R.id.id_at_as_score)).setText(resultBean.getClassAvgScore() + "");
            ((TextView) avgLayout.findViewById(R.id.id_at_as_teacher)).setText(resultBean.getSubjectTeacherName());

            detailsContainer.addView(avgLayout);
        }
    }


    /**
     * Keeps exactly one question checkbox checked, like a radio group, and loads the clicked
     * question's detail card.
     */
    private View.OnClickListener itemCheckListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // A CheckBox toggles itself before onClick runs, so clicking the selected one would
            // uncheck it; it is set back to checked, and the detail is not reloaded.
            if (v.getId() == lastItemId) {
                ((CheckBox) v).setChecked(true);
                return;
            }

            // Looks up the previous selection by id across the whole activity, which is why the
            // grid ids are offset by mainId.
            CheckBox last = (CheckBox) getActivity().findViewById(lastItemId);
            if (last.isChecked()) {
                last.setChecked(false);
            }
            // The new selection is recorded before its detail starts loading.
            lastItemId = v.getId();

            if (questionList != null && questionList.size() > 0) {
                // The bean was stored as the tag in setContentData, so no index lookup into
                // questionList is needed.
                YueJuanClassMinorQuestionBean.ResultBean stObj = (YueJuanClassMinorQuestionBean.ResultBean) v.getTag();
                getItemDetail(stObj);

            }
        }
    };

}
