/*
 * Lists the scores of one class in one course of one exam and opens a student's score sheet on a
 * click. onCreateView reads testCode, courseCode and classNumber from the arguments and starts the
 * request. The OkHttp reply is parsed on the UI thread into a YueJuanRankShowAdapter, which the
 * click handler later asks for the tapped student. The list has rows only once that adapter is
 * set, so a click always finds it.
 */
package net.obbelor.boedutea.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;

import java.io.IOException;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.YueJuanCJDActivity;
import net.obbelor.boedutea.adapter.YueJuanRankShowAdapter;
import net.obbelor.boedutea.bean.YueJuanClassSingleCourseStudentScoreListBean;
import net.obbelor.boedutea.consts.AppConsts;
import net.obbelor.boedutea.data.UriTool;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.view.TitleAnLoading;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 学生成绩：本班本科目学生的分数与名次，点一名学生打开其成绩单
 */
public class YueJuanStudentScoreFragment extends Fragment {

    private View mRootView;
    private TitleAnLoading titleAnLoading;
    private ListView scoreList;
    private YueJuanRankShowAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_yuejuan_student_score, null);
        // Used here only for showLoading and hideLoading; initTitle is never called on it.
        titleAnLoading = new TitleAnLoading(getActivity(), "");
        final Bundle bundle = getArguments();
        scoreList = (ListView) mRootView.findViewById(R.id.student_score_listview);
        scoreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YueJuanClassSingleCourseStudentScoreListBean.ResultBean student = adapter.getItem(position);
                // Copies every argument, testCode and courseCode included, and adds the student's
                // name and school number, so the score sheet gets the whole exam context.
                Bundle extras = new Bundle(bundle);
                extras.putString("StudentName", student.getStudentName());
                extras.putString("SchoolNumber", student.getSchoolNumber());
                Intent intent = new Intent(getActivity(), YueJuanCJDActivity.class);
                intent.putExtras(extras);
                startActivity(intent);
            }
        });
        getStudentScoreList(bundle.getString("testCode"), bundle.getString("courseCode"), bundle.getString("classNumber"));
        return mRootView;
    }

    private void getStudentScoreList(String testCode, String courseCode, String classNumber) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // The teacher number is appended straight after the constant, and the other values follow
        // as named parameters, none of them URL-encoded.
        String url = new UriTool().getYuejuanUrl() + AppConsts.GetClassSingleCourseStudentScoreList
                + UserInfoCache.getInstance().getTEACHERNO() + "&testCode=" + testCode
                + "&courseCode=" + courseCode + "&classNumber=" + classNumber;
        Request request = new Request.Builder().get().url(url).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The fragment may be detached by the time the call fails; without an activity
                // there is no UI thread to post to, so the failure is dropped.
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
                // Read on the worker thread first, since reading the body may block; the activity
                // check comes after, so the body is consumed either way.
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
                            // The body is a JSON-encoded string holding JSON: fastjson unwraps it
                            // and Gson maps the inner text; any parse error shows the generic
                            // toast.
                            String json = JSON.parseObject(responseStr, new TypeReference<String>() {
                            });
                            YueJuanClassSingleCourseStudentScoreListBean bean = new Gson().fromJson(json,
                                    YueJuanClassSingleCourseStudentScoreListBean.class);
                            if (bean == null) {
                                ToastUtils.show(getActivity(), "网络请求异常");
                            } else if (bean.getState() == 1 && bean.getResult() != null) {
                                adapter = new YueJuanRankShowAdapter(getActivity(), bean.getResult());
                                scoreList.setAdapter(adapter);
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
}
