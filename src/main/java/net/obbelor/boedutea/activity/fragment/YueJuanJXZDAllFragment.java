/*
 * Shows a table of students' advance and retreat steps per course for one exam and class, loaded
 * over HTTP. onCreateView reads the exam and class from the fragment arguments, fills the header
 * labels and starts getClassStudentAdvanceRetreatStep. That method requests the data with OkHttp,
 * unwraps and parses the JSON, and pivots the per-course student lists into one row per student.
 * setData then builds the rows inside stepLy: a header row of course names followed by numbered
 * rows whose cells show an up, down, unchanged or empty icon. Network callbacks post their UI work
 * to the activity and are dropped once the fragment has no activity.
 */
package net.obbelor.boedutea.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.YueJuanClassStudentAdvanceRetreatStepBean;
import net.obbelor.boedutea.bean.YueJuanJxzdBean;
import net.obbelor.boedutea.data.UriTool;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.view.HorizontalListView;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.codec.binary.StringUtils;

/**
 * describe：【阅卷】阅卷分析->进步退步->全部
 */
public class YueJuanJXZDAllFragment extends Fragment {
    private String TAG = "YueJuanJXZDAllFragment";
    private View mRootView;

    /**
     * Values copied from the arguments in onCreateView. testCode and classCode feed the request
     * URL, the name fields fill the header labels, and courseCode and courseName are only logged.
     */
    private String testCode;
    private String courseCode;
    private String classCode;
    private String className;
    private String gradeName;
    private String testName;
    private String courseName;
    /**
     * Loading indicator shown before the request is enqueued and hidden on the UI thread by both
     * network callbacks.
     */
    private TitleAnLoading titleAnLoading;

    private TextView idTdTestName;
    private TextView idTdGradeName;
    private TextView idTdClassName;

    private HorizontalListView stepListview;
    /**
     * Container that setData appends one inflated row per table entry to.
     */
    private LinearLayout stepLy;
    private ScrollView tdaHsv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_yuejuan_diagnose_all, null);
        titleAnLoading = new TitleAnLoading(getActivity(), "");

        tdaHsv = (ScrollView) mRootView.findViewById(R.id.tda_hsv);
        //让滚动条一开始就在顶部
        tdaHsv.scrollTo(0,0);

        idTdTestName = (TextView) mRootView.findViewById(R.id.id_td_testName);
        idTdGradeName = (TextView) mRootView.findViewById(R.id.id_td_gradeName);
        idTdClassName = (TextView) mRootView.findViewById(R.id.id_td_className);
        stepListview = (HorizontalListView) mRootView.findViewById(R.id.step_listview);
        stepListview.setFocusable(false);
        stepLy = (LinearLayout) mRootView.findViewById(R.id.step_ly);

        // The fragment must be created with an arguments bundle. The class code is stored under
        // the key classNumber, the same name the request's query parameter uses.
        Bundle arguments = getArguments();
        testCode = arguments.getString("testCode");
        courseCode = arguments.getString("courseCode");
        classCode = arguments.getString("classNumber");
        className = arguments.getString("className");
        gradeName = arguments.getString("gradeName");
        testName = arguments.getString("testName");
        courseName = arguments.getString("courseName");

        idTdTestName.setText(testName);
        idTdGradeName.setText(gradeName);
        idTdClassName.setText(className);


        Log.d(TAG,testCode+"--"+courseCode+"--"+courseName+"--"+classCode+"--"+className);
        // Called on each onCreateView, so a recreated view issues a fresh request that fills the
        // new stepLy.
        getClassStudentAdvanceRetreatStep();
        return mRootView;
    }

    /**
     * 全部阅卷中班级进步退步接口
     */
    private void getClassStudentAdvanceRetreatStep() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        UriTool uriTool = new UriTool();
        String baseYueJuanUrl = uriTool.getYuejuanUrl();
        // Builds a GET URL from the base returned by getYuejuanUrl, the fixed endpoint path, the
        // exam code, the teacher number from UserInfoCache as idCard, and the class code. The
        // values are appended as they stand.
        StringBuffer buffer = new StringBuffer(baseYueJuanUrl)
                .append("TeacherQueryAnalysis/GetClassStudentAdvanceRetreatStep")
                .append("?testCode=").append(testCode)
                .append("&idCard=").append(UserInfoCache.getInstance().getTEACHERNO())
                .append("&classNumber=").append(classCode);
        final String url = buffer.toString();
        Log.d(TAG, url);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the call asynchronously, so this method returns at once and results arrive
        // through the callback.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Callbacks arrive on an OkHttp worker thread, so UI work is posted to the
                // activity. If the fragment has been detached, getActivity() returns null and the
                // result is dropped.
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
                // The body is read here on the worker thread because string() blocks on network
                // IO; only the finished text is handed to the UI thread.
                final String responseStr = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-2xx status only hides the loading indicator: no message is shown
                        // and no rows are added.
                        if (response.isSuccessful()) {
                            try {
                                String reStr = new String(responseStr.getBytes(), "utf-8");
                                // fastjson parses the body with String as the target type, so a
                                // body that is a JSON string literal yields its inner text. Gson
                                // then maps that text onto the bean.
                                String data = JSON.parseObject(reStr, new TypeReference<String>() {

                                });
                                Log.d(TAG, data);
                                Gson gson = new Gson();
                                YueJuanClassStudentAdvanceRetreatStepBean yueJuanClassStudentAdvanceRetreatStepBean = gson.fromJson(data, YueJuanClassStudentAdvanceRetreatStepBean.class);
                                if (yueJuanClassStudentAdvanceRetreatStepBean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                } else {
                                    // Rows are built only when state is 1 and result holds at
                                    // least one course. Any other reply shows the server's
                                    // errorMessage as a toast.
                                    if (yueJuanClassStudentAdvanceRetreatStepBean.getState() == 1 && yueJuanClassStudentAdvanceRetreatStepBean.getResult() != null && yueJuanClassStudentAdvanceRetreatStepBean.getResult().size() > 0) {//接口访问成功
                                        List<YueJuanClassStudentAdvanceRetreatStepBean.ResultBean> courseList = yueJuanClassStudentAdvanceRetreatStepBean.getResult();

                                        List<YueJuanClassStudentAdvanceRetreatStepBean.ResultBean.StudentInfoListBean> bigStudentList = new ArrayList<>();
                                        // The first course's students decide which rows appear and
                                        // in what order. A student listed only under later courses
                                        // gets no row.
                                        List<YueJuanClassStudentAdvanceRetreatStepBean.ResultBean.StudentInfoListBean> studentInfoList = courseList.get(0).getStudentInfoList();

                                        // Header labels come from getAllCourse. Index 0 of
                                        // studentListOut is the header row, whose name cell reads
                                        // 姓名 and whose course list holds course names rather than
                                        // steps.
                                        List<YueJuanClassStudentAdvanceRetreatStepBean.ResultBean> list = getAllCourse(courseList);
                                        List<String> coursecodeList = new ArrayList<String>();
                                        if (list != null) {
                                            for (int i = 0; i < list.size(); i++) {
                                                coursecodeList.add(list.get(i).getCourseName());
                                            }
                                        }

                                        List<YueJuanJxzdBean> studentListOut = new ArrayList<YueJuanJxzdBean>();
                                        YueJuanJxzdBean zeroClassStudentOutTest = new YueJuanJxzdBean();
                                        zeroClassStudentOutTest.setCourseList(coursecodeList);
                                        zeroClassStudentOutTest.setStudentName("姓名");
                                        studentListOut.add(zeroClassStudentOutTest);




                                        // Flattens every course into bigStudentList in course
                                        // order and tags each entry with its course name, held in
                                        // the local courseCode. The lookup below therefore meets a
                                        // student's entries in courseList order.
                                        for (int i = 0; i < courseList.size(); i++) {
                                            String courseCode=courseList.get(i).getCourseName();
                                            List<YueJuanClassStudentAdvanceRetreatStepBean.ResultBean.StudentInfoListBean> studentList = courseList.get(i).getStudentInfoList();
                                            for (int j = 0; j < studentList.size(); j++) {
                                                studentList.get(j).setCourseName(courseCode);
                                                bigStudentList.add(studentList.get(j));
                                            }
                                        }
                                        // For each student, collects the step from every matching
                                        // entry, giving one column per course. Example: with
                                        // courses A then B, a student with school number 7 who has
                                        // step "3" in A and "-2" in B gets the list ["3", "-2"].
                                        // The name comes from the last match.
                                        for (int i = 0; i < studentInfoList.size(); i++) {
                                            String schoolnumber = studentInfoList.get(i).getSchoolNumber();

                                            List<String> list1 = new ArrayList<String>();
                                            YueJuanJxzdBean studentBeanOut = new YueJuanJxzdBean();
                                            for (int j = 0; j < bigStudentList.size(); j++) {
                                                if (schoolnumber.equals(bigStudentList.get(j).getSchoolNumber())) {
                                                    list1.add(bigStudentList.get(j).getAdvanceRetreatStep());
                                                    studentBeanOut.setStudentName(bigStudentList.get(j).getStudentName());
                                                }
                                            }
                                            // Each non-null school number matches at least its own
                                            // entry from the first course, so for those students
                                            // this check always passes.
                                            if (list1.size() > 0) {
                                                studentBeanOut.setCourseList(list1);
                                                studentListOut.add(studentBeanOut);
                                            }
                                        }
                                        setData(studentListOut);
                                    } else {
                                        ToastUtils.show(getActivity(), yueJuanClassStudentAdvanceRetreatStepBean.getErrorMessage());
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
     * Renders every entry into stepLy. Index 0 is treated as the header row, whose course list
     * holds names; later indices hold step strings, and each one becomes a numbered row starting
     * at 1.
     */
    private void setData(List<YueJuanJxzdBean> studentListOut) {
        for (int i = 0; i < studentListOut.size(); i++) {

            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_yuejuan_jxzd_step, null);

            YueJuanJxzdBean yueJuanJxzdBean = studentListOut.get(i);

            TextView idXh = (TextView) inflate.findViewById(R.id.jxzd_num);

            TextView idXm = (TextView) inflate.findViewById(R.id.jxzd_stu);

            LinearLayout idStepLy = (LinearLayout) inflate.findViewById(R.id.jxzd_step);

            //第一行序号与姓名
            if (i == 0) {
                idXh.setText("序号");
                inflate.setBackgroundColor(mRootView.getResources().getColor(R.color.common_lightgray));
            } else {
                //具体数据
                idXh.setText(i + "");
                //不同行灰不同颜色
                if (i % 2 == 0) {
                    // Even rows such as 2 and 4 use common_bgcolor; odd rows such as 1 and 3 use
                    // xtdfxd_list_row.
                    inflate.setBackgroundColor(mRootView.getResources().getColor(R.color.common_bgcolor));
                } else {
                    inflate.setBackgroundColor(mRootView.getResources().getColor(R.color.xtdfxd_list_row));
                }

            }

            // Each string in this list becomes one cell in the row's jxzd_step layout, in list
            // order.
            List<String> coursList = yueJuanJxzdBean.getCourseList();
            //布局参数
            LinearLayout.LayoutParams textViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // All cells in a row share one LayoutParams, each given a 10 px left margin and a
            // fixed width of 58 px (raw pixels, not dp).
            for (int j = 0; j < coursList.size(); j++) {
                TextView idStepText = new TextView(getActivity());
                idStepText.setGravity(Gravity.CENTER);
                textViewParam.setMargins(10, 0, 0, 0);
                textViewParam.width = 58;
                idStepText.setLayoutParams(textViewParam);
                // Header cells show the course name as text. Data cells carry no text, only an
                // icon chosen from the step string.
                if (i == 0) {
                    idStepText.setText(coursList.get(j));
                } else {
                    // Checks run in order: any string containing a minus, such as "-2", gets the
                    // down icon; exactly "0" gets the unchanged icon; "*" gets the empty icon;
                    // anything else, such as "3", gets the up icon. A null or empty step also gets
                    // the empty icon.
                    if (!TextUtils.isEmpty(coursList.get(j))) {
                        if (coursList.get(j).contains("-")) {
                            idStepText.setBackgroundResource(R.drawable.icon_tda_down);
                        } else if (coursList.get(j).equals("0")) {
                            idStepText.setBackgroundResource(R.drawable.icon_tda_original);
                        } else if (coursList.get(j).equals("*")) {
                            idStepText.setBackgroundResource(R.drawable.icon_tda_null);
                        } else {
                            idStepText.setBackgroundResource(R.drawable.icon_tda_up);
                        }
                    } else {
                        idStepText.setBackgroundResource(R.drawable.icon_tda_null);
                    }
                }
                idStepLy.addView(idStepText);
            }
            idXm.setText(yueJuanJxzdBean.getStudentName());
            // Rows are appended, so stepLy keeps any rows added to it earlier.
            stepLy.addView(inflate);

        }
    }


    /**
     * Builds the header's course list by passing courseList through a TreeSet keyed on course
     * name. The comparator returns 0 for equal names (null-safe through StringUtils.equals) and 1
     * otherwise. Each new course therefore sorts after the ones it is compared with, which keeps
     * insertion order, and a course is dropped when its name equals one met along the tree search.
     */
    private static List<YueJuanClassStudentAdvanceRetreatStepBean.ResultBean> getAllCourse(List<YueJuanClassStudentAdvanceRetreatStepBean.ResultBean> courseList) {
        Set<YueJuanClassStudentAdvanceRetreatStepBean.ResultBean> groupListOne = new TreeSet<YueJuanClassStudentAdvanceRetreatStepBean.ResultBean>(new Comparator<YueJuanClassStudentAdvanceRetreatStepBean.ResultBean>() {
            @Override
            public int compare(YueJuanClassStudentAdvanceRetreatStepBean.ResultBean o1, YueJuanClassStudentAdvanceRetreatStepBean.ResultBean o2) {
                int i = 1;
                if (StringUtils.equals(o1.getCourseName(), o2.getCourseName())) {
                    i = 0;
                }

                return i;
            }
        });


        groupListOne.addAll(courseList);
        return new ArrayList<>(groupListOne);
    }


}
