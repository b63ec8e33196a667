/*
 * Lists one student's score in each course of one exam. onCreateView reads testCode and
 * SchoolNumber from the arguments and starts the request. On the UI thread the reply is parsed and
 * turned into one text row per course in courseScoreList. The rows have no click handling.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.YueJuanStudentScoreReportBean;
import net.obbelor.boedutea.consts.AppConsts;
import net.obbelor.boedutea.data.UriTool;
import net.obbelor.boedutea.view.TitleAnLoading;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 学习诊断（总分）：学生本次考试各科成绩
 */
public class YueJuanVipTotalFragment extends Fragment {

    private View mRootView;
    private TitleAnLoading titleAnLoading;
    private ListView courseScoreList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_yuejuan_vip_total, null);
        // Used only for its loading indicator; no title is set up here.
        titleAnLoading = new TitleAnLoading(getActivity(), "");
        Bundle bundle = getArguments();
        courseScoreList = (ListView) mRootView.findViewById(R.id.vip_total_listview);
        getStudentScoreReport(bundle.getString("testCode"), bundle.getString("SchoolNumber"));
        return mRootView;
    }

    private void getStudentScoreReport(String testCode, String schoolNumber) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // testCode is appended straight after the constant and schoolNumber as a named parameter,
        // neither URL-encoded.
        String url = new UriTool().getYuejuanUrl() + AppConsts.GetStudentScoreReport + testCode
                + "&schoolNumber=" + schoolNumber;
        Request request = new Request.Builder().get().url(url).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A detached fragment has no activity, so the failure is dropped without a toast.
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
                // The body is read on the worker thread before any hop to the UI thread, since
                // reading may block.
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
                            // The reply is a JSON string literal wrapping JSON: fastjson takes out
                            // the inner text and Gson maps it; a parse error shows the generic
                            // toast.
                            String json = JSON.parseObject(responseStr, new TypeReference<String>() {
                            });
                            YueJuanStudentScoreReportBean bean = new Gson().fromJson(json, YueJuanStudentScoreReportBean.class);
                            if (bean == null) {
                                ToastUtils.show(getActivity(), "网络请求异常");
                            } else if (bean.getState() == 1 && bean.getResult() != null
                                    && bean.getResult().getCourseScoreList() != null) {
                                // Reached only when state is 1 and both the result and its course
                                // list are present; any missing piece routes to the errorMessage
                                // toast instead.
                                List<String> rows = new ArrayList<>();
                                for (YueJuanStudentScoreReportBean.ResultBean.CourseScoreListBean course : bean.getResult().getCourseScoreList()) {
                                    // One row per course in server order, name and score two
                                    // spaces apart, e.g. 数学  118; a null field prints as null.
                                    rows.add(course.getCourseName() + "  " + course.getScore());
                                }
                                // The adapter is replaced, not updated, so each reply shows only
                                // its own rows.
                                courseScoreList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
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
