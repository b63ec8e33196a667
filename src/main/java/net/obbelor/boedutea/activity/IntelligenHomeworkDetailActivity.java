/*
 * Shows the wrong-answer summary of one homework. onCreate builds a date title from the
 * "answerHomeWorkTime" extra and finds the views, then findWrongQustion posts the
 * "answerHomeWorkId" extra and the cached token to the homework/get endpoint. The response is read
 * on OkHttp's worker thread and parsed with Gson on the UI thread. A zero code with data goes to
 * initData, which fills the counters and attaches the per-question adapter. It also splits the
 * wrong and not-wrong student lists by whether a group name is present before bucketing them with
 * setDataToGroupName or setDataToClassName.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.IntelligentHomework.FindWrongQuestion;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.url.HomeWorkUrl;
import net.obbelor.boedutea.view.MyListView;
import net.obbelor.boedutea.view.RelandingDialog;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 作业的详情
 */

public class IntelligenHomeworkDetailActivity extends Activity {
    private TitleAnLoading titleAnLoading;
    private MyListView queSubmitListview;
    private TextView homeworkDetailTitle;
    private TextView homeworkWrongNumber;
    private TextView homeworkWrongQuestion;
    private TextView homewwrokWrongStu;
    private MyListView classSubmitListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligen_homework_detail);
        // initTitle needs only the intent, but findWrongQustion must come after initViews: it
        // calls showLoading on titleAnLoading, which initViews creates, and through initData it
        // fills the views that initViews finds.
        initTitle();
        initViews();

        findWrongQustion();
    }

    private void initViews() {
        titleAnLoading = new TitleAnLoading(this, "");
        //顶部标题
        homeworkDetailTitle = findViewById(R.id.homework_detail_title);
        //按照题目 listview
        queSubmitListview = findViewById(R.id.que_submit_listview);
        homeworkWrongNumber = findViewById(R.id.homework_wrong_number);
        homeworkWrongQuestion = findViewById(R.id.homework_wrong_question);
        homewwrokWrongStu = findViewById(R.id.homewwrok_wrong_stu);
        classSubmitListview = findViewById(R.id.class_submit_listview);


    }

    /**
     * 初始化数据
     */
    private void initData(FindWrongQuestion result) {
        // This runs only after onResponse has checked that getData() is non-null. Each count is
        // added to an empty string so setText gets a String; an int would be read as a resource
        // id.
        homeworkDetailTitle.setText(result.getData().getName());
        homeworkWrongNumber.setText("" + result.getData().getNum());
        homeworkWrongQuestion.setText("" + result.getData().getWrongNum());
        homewwrokWrongStu.setText("" + result.getData().getNotWrongNum());
        List<FindWrongQuestion.DataBean.NotWrongStuListBean> groupHasList = new ArrayList<>();
        List<FindWrongQuestion.DataBean.NotWrongStuListBean> groupDisList = new ArrayList<>();
        List<FindWrongQuestion.DataBean.NotWrongStuListBean> classHasList = new ArrayList<>();
        List<FindWrongQuestion.DataBean.NotWrongStuListBean> classDisList = new ArrayList<>();
        // Wrong students are split into classHasList (with a group name) and classDisList
        // (without). Both halves go to setDataToGroupName, which empties the list it is given.
        if (result.getData().getWrongStuList() != null) {
            List<FindWrongQuestion.DataBean.NotWrongStuListBean> WrongStuList = result.getData().getWrongStuList();
            for (FindWrongQuestion.DataBean.NotWrongStuListBean bean : WrongStuList) {
                if (!TextUtils.isEmpty(bean.getGroupName())) {
                    classHasList.add(bean);
                } else {
                    classDisList.add(bean);
                }
            }
            if (classHasList.size() > 0) {
                setDataToGroupName(classHasList);
            }
            if (classDisList.size() > 0) {
                setDataToGroupName(classDisList);
            }
        }

        // The per-question adapter is attached only for a non-empty list; with no questions the
        // list view keeps its current adapter.
        List<FindWrongQuestion.DataBean.QuestionWrongNumListBean> questionList = result.getData().getQuestionWrongNumList();
        if (questionList != null && questionList.size() > 0) {
            HomeWorkWrongDetailAdapter adapter = new HomeWorkWrongDetailAdapter(this, questionList);
            queSubmitListview.setAdapter(adapter);
        }
        //按照班级展开的数据
        if (result.getData().getNotWrongStuList() != null) {
            List<FindWrongQuestion.DataBean.NotWrongStuListBean> NotWrongStuList = result.getData().getNotWrongStuList();
            // An empty list returns here; nothing but the loop over it would follow.
            if (NotWrongStuList.size() == 0) {
                return;
            }
            // Students not marked wrong are split the same way, but those without a group name go
            // to setDataToClassName and are bucketed by class code instead.
            for (FindWrongQuestion.DataBean.NotWrongStuListBean bean : NotWrongStuList) {
                if (!TextUtils.isEmpty(bean.getGroupName())) {
                    groupHasList.add(bean);
                } else {
                    groupDisList.add(bean);
                }
            }
            if (groupHasList.size() > 0) {
                setDataToGroupName(groupHasList);
            }
            if (groupDisList.size() > 0) {
                setDataToClassName(groupDisList);
            }
        }
    }

    /**
     * 按照组名组装数组
     */
    private void setDataToGroupName(List<FindWrongQuestion.DataBean.NotWrongStuListBean> list) {
        // Takes the first remaining student as the key and moves every student whose
        // getGroupName() is == to the key's into a new bucket, removing them from the input. It
        // repeats until the input is empty. For input A(g1), B(g2), C(g1), the first pass yields
        // [A, C] and the second yields [B].
        List<List<FindWrongQuestion.DataBean.NotWrongStuListBean>> groupHasData = new ArrayList<>();
        while (list.size() > 0) {
            FindWrongQuestion.DataBean.NotWrongStuListBean tempStu = list.get(0);
            List<FindWrongQuestion.DataBean.NotWrongStuListBean> hasList = new ArrayList<>();
            Iterator<FindWrongQuestion.DataBean.NotWrongStuListBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                FindWrongQuestion.DataBean.NotWrongStuListBean stu = iterator.next();
                if (stu.getGroupName() == tempStu.getGroupName()) {
                    hasList.add(stu);
                    iterator.remove();
                }
            }
            if (hasList.size() > 0) {
                groupHasData.add(hasList);
            }
        }

    }

    /**
     * 按照班级编号组装数组
     */
    private void setDataToClassName(List<FindWrongQuestion.DataBean.NotWrongStuListBean> list) {
        // Buckets the same way as setDataToGroupName but keys on getClassCode() instead of the
        // group name; the list passed in is likewise emptied.
        List<List<FindWrongQuestion.DataBean.NotWrongStuListBean>> classHasData = new ArrayList<>();

        while (list.size() > 0) {
            FindWrongQuestion.DataBean.NotWrongStuListBean tempStu = list.get(0);
            List<FindWrongQuestion.DataBean.NotWrongStuListBean> hasList = new ArrayList<>();
            Iterator<FindWrongQuestion.DataBean.NotWrongStuListBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                FindWrongQuestion.DataBean.NotWrongStuListBean stu = iterator.next();
                if (stu.getClassCode() == tempStu.getClassCode()) {
                    hasList.add(stu);
                    iterator.remove();
                }
            }
            if (hasList.size() > 0) {
                classHasData.add(hasList);
            }
        }

    }


    /**
     * 发送网络请求，查询作业的具体内容
     */
    public void findWrongQustion() {
        // The loading indicator is shown before the request and hidden on the UI thread in both
        // callbacks.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // A missing extra falls back to 0, which is sent as homeworkId "0".
        int id = getIntent().getIntExtra("answerHomeWorkId", 0);
        String homeWorkId = "" + id;
        OkHttpClient okHttpClient = new OkHttpClient();
        // The form carries the token from UserInfoCache and the homework id. "homework/get" is
        // appended directly to HomeWorkUrl.getUrl(), so that base is expected to end with a path
        // separator.
        FormBody formBody = new FormBody.Builder().add("token", UserInfoCache.getInstance().getTokenByPhone())
                .add("homeworkId", homeWorkId).build();
        Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl() + "homework/get")
                .post(formBody).build();
        // enqueue runs the call off the main thread and both callbacks arrive on an OkHttp worker
        // thread, so every UI change is posted through runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(IntelligenHomeworkDetailActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread because string() does network I/O,
                // which Android does not allow on the main thread. string() also consumes the
                // body, so it is read only once.
                String result = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-2xx status, or a code other than 0, 30001 or 40001, only hides the
                        // loader and shows no message. Code 30001 passes the raw JSON to
                        // RelandingDialog and 40001 shows the server's msg. Code 0 with null data
                        // leaves the screen unfilled.
                        if (response.isSuccessful()) {
                            FindWrongQuestion findWrongQuestion = new Gson().fromJson(result, FindWrongQuestion.class);
                            if (0 == findWrongQuestion.getCode()) {
                                if (findWrongQuestion.getData() != null) {
                                    initData(findWrongQuestion);
                                }
                            } else if (findWrongQuestion.getCode() == 30001) {
                                RelandingDialog dialog = new RelandingDialog();
                                dialog.showDialog(IntelligenHomeworkDetailActivity.this, result);
                            } else if (findWrongQuestion.getCode() == 40001) {
                                Toast.makeText(IntelligenHomeworkDetailActivity.this, findWrongQuestion.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

            }
        });
    }


    /**
     * 初始化title
     */
    public void initTitle() {
        // The title is characters 5 to 9 of the time string plus its weekday; for a value shaped
        // yyyy-MM-dd... that is "MM-dd  (星期X)作业". Values that are empty or shorter than 10
        // characters keep the fallback "作业信息".
        String answerHomeWorkTime = getIntent().getStringExtra("answerHomeWorkTime");
        String week = TextUtils.isEmpty(answerHomeWorkTime) ? "" : getWeek(answerHomeWorkTime);
        String substring= "作业信息";
        if (!TextUtils.isEmpty(answerHomeWorkTime) && answerHomeWorkTime.length()>=10){
            substring = answerHomeWorkTime.substring(5, 10);
            substring = substring+ "  (" +week + ")" + "作业";
        }

        //初始化标题
        CommonTitleHolder mCommonTitle = new CommonTitleHolder();
        mCommonTitle.initTitle(this);
        mCommonTitle.setTitle(substring);
        mCommonTitle.setRight("题目信息");
        // The right button re-reads both extras from this screen's intent and passes them
        // unchanged to IntelligentHomeworkAnswerActivity; the left button closes this screen.
        mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
            @Override
            public void clickRight(View v) {
                int answerHomeWorkId = getIntent().getIntExtra("answerHomeWorkId", 0);
                String answerHomeWorkTime = getIntent().getStringExtra("answerHomeWorkTime");
                Intent intent = new Intent(IntelligenHomeworkDetailActivity.this, IntelligentHomeworkAnswerActivity.class);
                intent.putExtra("answerHomeWorkId", answerHomeWorkId);
                intent.putExtra("answerHomeWorkTime", answerHomeWorkTime);
                startActivity(intent);
            }

            @Override
            public void clickLeft(View view) {
                finish();
            }
        });
    }

    /**
     * 获取指定日期是周几
     */
    public static String getWeek(String timeStr) {
        String weekStr = "";
        // parse(String) reads only the leading yyyy-MM-dd and ignores any trailing text such as a
        // time. If parsing fails, the stack trace is printed and the Calendar keeps the current
        // time, so today's weekday is returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(timeStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Exactly one branch matches.
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            weekStr = weekStr + "星期天";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            weekStr = weekStr + "星期一";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            weekStr = weekStr + "星期二";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            weekStr = weekStr + "星期三";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            weekStr = weekStr + "星期四";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            weekStr = weekStr + "星期五";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            weekStr = weekStr + "星期六";
        }
        return weekStr;
    }

    /**
     * 精彩错题列表   按照题目排序的listview adpter
     */
    class HomeWorkWrongDetailAdapter extends BaseAdapter {

        /**
         * Row count and row contents come straight from this list, which is kept as passed in.
         */
        private List<FindWrongQuestion.DataBean.QuestionWrongNumListBean> items;
        private Context mContext;

        public HomeWorkWrongDetailAdapter(Context mContext, List<FindWrongQuestion.DataBean.QuestionWrongNumListBean> items) {
            this.mContext = mContext;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public FindWrongQuestion.DataBean.QuestionWrongNumListBean getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            private TextView homeworkWrongNumber;
            private TextView homeworkWrongQuestion;
            private TextView homewwrokWrongStu;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder hodler = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_homework_wrong, null);
                hodler = new ViewHolder();
                hodler.homeworkWrongNumber = convertView.findViewById(R.id.homework_wrong_number);
                hodler.homeworkWrongQuestion = convertView.findViewById(R.id.homework_wrong_question);
                hodler.homewwrokWrongStu = convertView.findViewById(R.id.homewwrok_wrong_stu);
                convertView.setTag(hodler);
            } else {
                hodler = (ViewHolder) convertView.getTag();
            }
            hodler.homeworkWrongNumber.setText("" + position);
            hodler.homeworkWrongQuestion.setText(items.get(position).getTitle());
            hodler.homewwrokWrongStu.setText("" + items.get(position).getWrongNum());
            return convertView;
        }

    }


    /**
     * 精彩错题列表   按照班级排序的listview adpter
     */
    class HomeWorkClassDetailAdapter extends BaseAdapter {

        /**
         * Rows use item_homework_class, and each row's views are cached in a ViewHolder tag the
         * same way as in the per-question adapter.
         */
        private List<FindWrongQuestion.DataBean.QuestionWrongNumListBean> items;
        private Context mContext;

        public HomeWorkClassDetailAdapter(Context mContext, List<FindWrongQuestion.DataBean.QuestionWrongNumListBean> items) {
            this.mContext = mContext;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public FindWrongQuestion.DataBean.QuestionWrongNumListBean getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            private TextView itemHomeworkClass;
            private TextView itemHomeworkAll;
            private TextView itemHomeworkSubmited;
            private TextView itemHomeworkUnsubmit;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder hodler = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_homework_class, null);
                hodler = new ViewHolder();
                hodler.itemHomeworkClass = convertView.findViewById(R.id.item_homework_class);
                hodler.itemHomeworkAll = convertView.findViewById(R.id.item_homework_all);
                hodler.itemHomeworkSubmited = convertView.findViewById(R.id.item_homework_submited);
                hodler.itemHomeworkUnsubmit = convertView.findViewById(R.id.item_homework_unsubmit);
                convertView.setTag(hodler);
            } else {
                hodler = (ViewHolder) convertView.getTag();
            }

            // A fresh listener on each getView call ties the click to the row's current position.
            // On tap it opens IntelligenHomeworkQueDetailActivity with that item's bookId, its
            // pageNum as "bookPage" and its id as "questionId", all read at click time.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, IntelligenHomeworkQueDetailActivity.class);
                    intent.putExtra("bookId", items.get(position).getBookId());
                    intent.putExtra("bookPage", items.get(position).getPageNum());
                    intent.putExtra("questionId", items.get(position).getId());
                    mContext.startActivity(intent);
                }
            });
            return convertView;
        }

    }

}
