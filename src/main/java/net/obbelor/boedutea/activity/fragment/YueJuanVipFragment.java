/*
 * Shows one student's result in one course of an exam: a total line and a row per minor question.
 * onCreateView takes testCode, courseCode and SchoolNumber from the arguments and requests the
 * per-question scores. A good reply goes through showScores, which fills scoreText and
 * questionList. The answer-sheet button forwards the same arguments unchanged to
 * YueJuanTestPhotoShowActivity.
 */
package net.obbelor.boedutea.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.YueJuanTestPhotoShowActivity;
import net.obbelor.boedutea.bean.YueJuanStudentMinorQuestionScoreListBean;
import net.obbelor.boedutea.consts.AppConsts;
import net.obbelor.boedutea.data.UriTool;
import net.obbelor.boedutea.view.TitleAnLoading;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 学习诊断（单科）：学生本科目得分与各小题得分，可查看其答卷
 */
public class YueJuanVipFragment extends Fragment {

    private View mRootView;
    private TitleAnLoading titleAnLoading;
    private TextView scoreText;
    private ListView questionList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_yuejuan_vip, null);
        titleAnLoading = new TitleAnLoading(getActivity(), "");
        final Bundle bundle = getArguments();
        scoreText = (TextView) mRootView.findViewById(R.id.vip_score);
        questionList = (ListView) mRootView.findViewById(R.id.vip_question_listview);
        Button paper = (Button) mRootView.findViewById(R.id.vip_paper);
        // The button works before the scores load, since it needs only the arguments.
        paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), YueJuanTestPhotoShowActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        getStudentMinorQuestionScoreList(bundle.getString("testCode"), bundle.getString("courseCode"), bundle.getString("SchoolNumber"));
        return mRootView;
    }

    private void getStudentMinorQuestionScoreList(String testCode, String courseCode, String schoolNumber) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // testCode follows the constant directly, and all three values go in without URL encoding.
        String url = new UriTool().getYuejuanUrl() + AppConsts.GetStudentMinorQuestionScoreList + testCode
                + "&courseCode=" + courseCode + "&schoolNumber=" + schoolNumber;
        Request request = new Request.Builder().get().url(url).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Skips the toast when the fragment has left its activity, as there is then no UI
                // thread to post to.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(getActivity(), "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read on OkHttp's worker thread, as reading the body may block on the network.
                final String responseStr = response.body().string();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (!response.isSuccessful()) {
                            ToastUtils.show(getActivity(), "网络请求异常");
                            return;
                        }
                        try {
                            // Unwraps a JSON-encoded string with fastjson, then maps its inner
                            // JSON with Gson; errors from either step go to the catch.
                            String json = JSON.parseObject(responseStr, new TypeReference<String>() {
                            });
                            YueJuanStudentMinorQuestionScoreListBean bean = new Gson().fromJson(json,
                                    YueJuanStudentMinorQuestionScoreListBean.class);
                            if (bean == null) {
                                ToastUtils.show(getActivity(), "网络请求异常");
                            } else if (bean.getState() == 1 && bean.getResult() != null) {
                                showScores(bean.getResult());
                            } else {
                                ToastUtils.show(getActivity(), bean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            ToastUtils.show(getActivity(), "网络请求异常");
                        }
                    }
                });
            }
        });
    }

    /**
     * Writes the summary line, then builds one text row per minor question, objective ones first
     * and subjective ones after, each group in server order.
     */
    private void showScores(YueJuanStudentMinorQuestionScoreListBean.ResultBean result) {
        // With score 85, full 100, objective 40 and subjective 45 this reads 得分 85 / 100（客观题
        // 40，主观题 45）; a missing value prints as null.
        scoreText.setText("得分 " + result.getScore() + " / " + result.getFullScore()
                + "（客观题 " + result.getObjScore() + "，主观题 " + result.getSubScore() + "）");
        List<String> rows = new ArrayList<>();
        if (result.getObjMinorQuestionScoreList() != null) {
            for (YueJuanStudentMinorQuestionScoreListBean.ResultBean.ObjMinorQuestionScoreListBean q : result.getObjMinorQuestionScoreList()) {
                // Objective rows add the given and correct answers: major 1, minor 3, answer A,
                // key B, 0 of 3, class average 2.1 gives 1.3  作答 A  答案 B  得分 0/3  班均 2.1.
                rows.add(q.getMajorQuestionID() + "." + q.getMinorQuestionID() + "  作答 " + q.getAnswer()
                        + "  答案 " + q.getStardardAnswer() + "  得分 " + q.getScore() + "/" + q.getStardardScore()
                        + "  班均 " + q.getClassAvgScore());
            }
        }
        // Subjective rows have no answer fields, only score, full marks and class average; a null
        // list of either kind is skipped, and if both are null the list is set empty.
        if (result.getSubMinorQuestionScoreList() != null) {
            for (YueJuanStudentMinorQuestionScoreListBean.ResultBean.SubMinorQuestionScoreListBean q : result.getSubMinorQuestionScoreList()) {
                rows.add(q.getMajorQuestionID() + "." + q.getMinorQuestionID() + "  得分 " + q.getScore() + "/"
                        + q.getStardardScore() + "  班均 " + q.getClassAvgScore());
            }
        }
        questionList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
