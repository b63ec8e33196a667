/*
 * Loads one student's answer-sheet crops for a scoring task identified by the STJC_ID intent
 * extra, lets the user pick a question and a score for it, and posts the scores back to the
 * server. onCreate builds the views and calls getStjcYuejuanData, which posts the token and
 * stjcId, parses the Gson reply, cuts each Base64 image into a bitmap by its coordinate string,
 * and installs three adapters: images, question numbers and score options. The question list is
 * shared between the question-number adapter and the click handlers, and its selected flags and
 * stuScore values carry all marking state. submit posts that state with the stuId captured from
 * the last load; on a success reply with empty data it clears the screen through refresh and loads
 * again.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.StjcScoreChangeAdapter;
import net.obbelor.boedutea.adapter.StjcYueJuanImageAdapter;
import net.obbelor.boedutea.adapter.StjcYueJuanQuestionNumberAdapter;
import net.obbelor.boedutea.bean.STJCYueJuanData;
import net.obbelor.boedutea.bean.STJCYueJuanSubmit;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.view.TitleAnLoading;
import net.obbelor.boedutea.view.ZoomListView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Activity that also acts as the click listener for the remark, back, next and submit buttons; its
 * views and adapters are fields because the network callbacks and the list handlers rebuild them
 * later.
 */
public class STJCYueJuanDetailActivity extends Activity implements View.OnClickListener {
    private LinearLayout corpaperContentLeft;
    private ZoomListView stjcYuejuanQuestionListview;
    private LinearLayout corpaperContentRight;
    private Button corpaperReadMenu1;
    private ListView stjcYuejuanScoreListview;
    private TextView stjcYuejuanScore;
    private TextView stjcYuejuanQuitMarking;
    private Button stjcYuejuanSubmit, stjcYuejuanNext;
    private TitleAnLoading titleAnLoading;
    /**
     * Root layout whose width and height bound where the submit button can be dragged.
     */
    private RelativeLayout content;
    private TextView stjcYuejuanStu;
    private StjcYueJuanImageAdapter yueJuanImageAdapter;
    private Button stjcYuejuanBack;
    private ListView stjcYuejuanQuestionNum;
    private StjcYueJuanQuestionNumberAdapter questionNumberAdapter;
    /**
     * Replaced with a new instance each time the selected question changes, so it always lists the
     * score options of the current question only.
     */
    private StjcScoreChangeAdapter scoreChangeAdapter;
    /**
     * Read from the STJC_ID extra in onCreate and sent in every request and in the remark screen's
     * intent.
     */
    private String stjcId;
    /**
     * Null until a load succeeds, because only getStjcYuejuanData sets it from the server data;
     * submit sends it as studentUUID.
     */
    private String stuId;
    private int imageCount;
    private TextView stjcYuejuanJindu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stjc_yue_juan_detail);
        titleAnLoading = new TitleAnLoading(this, "");
        initView();
        stjcId = getIntent().getStringExtra("STJC_ID");
        getStjcYuejuanData();
    }

    private void initView() {
        content = (RelativeLayout) findViewById(R.id.allscreen);
        corpaperContentLeft = (LinearLayout) findViewById(R.id.corpaper_content_left);
        stjcYuejuanQuestionListview = (ZoomListView) findViewById(R.id.stjc_yuejuan_question_listview);
        corpaperContentRight = (LinearLayout) findViewById(R.id.corpaper_content_right);
        corpaperReadMenu1 = (Button) findViewById(R.id.corpaper_read_menu1);
        stjcYuejuanScoreListview = (ListView) findViewById(R.id.stjc_yuejuan_score_listview);
        stjcYuejuanScore = (TextView) findViewById(R.id.stjc_yuejuan_score);
        stjcYuejuanQuitMarking = (TextView) findViewById(R.id.stjc_yuejuan_quit_marking);
        stjcYuejuanSubmit = (Button) findViewById(R.id.stjc_yuejuan_submit);
        stjcYuejuanNext = (Button) findViewById(R.id.stjc_yuejuan_next);
        stjcYuejuanStu = (TextView) findViewById(R.id.stjc_yuejuan_stu);
        stjcYuejuanBack = (Button) findViewById(R.id.stjc_yuejuan_back);
        stjcYuejuanQuestionNum = (ListView) findViewById(R.id.stjc_yuejuan_question_num);
        stjcYuejuanJindu=(TextView) findViewById(R.id.stjc_yuejuan_jindu);
        // The drag listener is installed only after a long press and removes itself on ACTION_UP,
        // so an ordinary tap on the submit button still reaches onClick.
        stjcYuejuanSubmit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                stjcYuejuanSubmit.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_MOVE:
                                // Centres the button under the finger: with a button 200 wide and
                                // rawX 500, x becomes 500 - 100 = 400.
                                int x = (int) (event.getRawX() - stjcYuejuanSubmit.getWidth() / 2);
                                int y = (int) (event.getRawY() - stjcYuejuanSubmit.getHeight() / 2);
                                // Clamps the position so the button stays inside content: with
                                // content 1080 wide, button 200 wide and x 950, the right-edge
                                // check sets x to 1080 - 200 = 880; negative values become 0.
                                if (x < 0) {
                                    x = 0;
                                }
                                if (y < 0) {
                                    y = 0;
                                }
                                if (x + stjcYuejuanSubmit.getWidth() > content.getWidth()) {
                                    x = content.getWidth() - stjcYuejuanSubmit.getWidth();
                                }
                                if (y + stjcYuejuanSubmit.getHeight() > content.getHeight()) {
                                    y = content.getHeight() - stjcYuejuanSubmit.getHeight();
                                }
                                stjcYuejuanSubmit.setX(x);
                                stjcYuejuanSubmit.setY(y);
                                break;
                            case MotionEvent.ACTION_UP:
                                stjcYuejuanSubmit.setOnTouchListener(null);
                                break;
                        }
                        // Returning true consumes every touch event while dragging, so the
                        // button's own touch handling does not run during the move.
                        return true;
                    }
                });
                return false;
            }
        });

        stjcYuejuanNext.setOnClickListener(this);
        stjcYuejuanBack.setOnClickListener(this);
        corpaperReadMenu1.setOnClickListener(this);
        stjcYuejuanSubmit.setOnClickListener(this);
        stjcYuejuanNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; only the four views registered in initView
        // reach this switch.
        switch (v.getId()) {
            case R.id.corpaper_read_menu1:
                // The remark screen gets the same task id under the key "stjcID", which has
                // different letter case from the "STJC_ID" key this activity reads.
                Intent intent =new Intent(STJCYueJuanDetailActivity.this,STJCYueJuanRemarkActivity.class);
                intent.putExtra("stjcID",stjcId);
                startActivity(intent);
                break;
            case R.id.stjc_yuejuan_back:
                finish();
                break;
            case R.id.stjc_yuejuan_next:

                // Both adapters are null until the first load reaches the adapter setup, and the
                // next button is hidden until a loaded paper has more than one question.
                if (questionNumberAdapter != null && scoreChangeAdapter != null) {
                    List<STJCYueJuanData.DataBean.SubjectListBean> subjectListBean = questionNumberAdapter.getSubjectList();
                    // Marking counts as incomplete while any question has an empty stuScore.
                    boolean isMarkingComplete = true;
                    for(int i = 0; i < subjectListBean.size(); i++) {
                        if(TextUtils.isEmpty(subjectListBean.get(i).getStuScore())) {
                            isMarkingComplete = false;
                        }

                    }

                    // Incomplete case: clears every selection, then selects the first unscored
                    // question from the top, so repeated taps keep returning to gaps rather than
                    // stepping in order.
                    if (!isMarkingComplete) {
                        for(int i = 0; i < subjectListBean.size(); i++) {
                            subjectListBean.get(i).setSelected(false);
                        }

                        //如果有题目没有评阅则使下一题自动选中,从第一题开始找
                        for (int i = 0; i < subjectListBean.size(); i++) {
                            if (TextUtils.isEmpty(subjectListBean.get(i).getStuScore())) {
                                subjectListBean.get(i).setSelected(true);
                                //将所有题目的序列的分数都显示出来
                                List<String> scoreList = new ArrayList<>();
                                // Score options run from 0 to maxscore inclusive: a maxscore of 5
                                // gives the six strings "0" to "5".
                                for (int j = 0; j < subjectListBean.get(i).getMaxscore() + 1; j++) {
                                    scoreList.add(j + "");
                                }
                                // The adapter is given the index of the question it scores along
                                // with its options.
                                scoreChangeAdapter = new StjcScoreChangeAdapter(this, scoreList, i);
                                stjcYuejuanScoreListview.setAdapter(scoreChangeAdapter);
                                scoreChangeAdapter.notifyDataSetChanged();

                                // The chosen question has no score yet, so this shows its empty
                                // stuScore and clears the previous value.
                                stjcYuejuanScore.setText(subjectListBean.get(i).getStuScore());
                                break;
                            }


                        }
                    } else {
                        // Complete case: steps to the question after the selected one and wraps at
                        // the end. With three questions and index 2 selected, 2 + 1 equals the
                        // size 3, so it resets to 0. If nothing is selected, 0 stays the target.
                        int modifySelectNumber = 0;
                        //全部评阅完成后的点击,按顺序变更下一题目
                        for (int i = 0; i < subjectListBean.size(); i++) {
                            if (subjectListBean.get(i).isSelected()) {
                                modifySelectNumber = i + 1;
                                if (modifySelectNumber == subjectListBean.size()) {
                                    modifySelectNumber = 0;
                                }
                            }

                        }
                        // Leaves exactly one question selected, the target index.
                        for (int i = 0; i < subjectListBean.size(); i++) {
                            if (i == modifySelectNumber) {
                                subjectListBean.get(i).setSelected(true);
                            } else {
                                subjectListBean.get(i).setSelected(false);
                            }
                        }

                        //将所有题目的序列的分数都显示出来
                        List<String> scoreList = new ArrayList<>();
                        for (int j = 0; j < subjectListBean.get(modifySelectNumber).getMaxscore() + 1; j++) {
                            scoreList.add(j + "");
                        }
                        scoreChangeAdapter = new StjcScoreChangeAdapter(this, scoreList, modifySelectNumber);
                        stjcYuejuanScoreListview.setAdapter(scoreChangeAdapter);
                        scoreChangeAdapter.notifyDataSetChanged();
                        // Every question is scored in this branch, so the score text shows the
                        // stored value of the newly selected one.
                        stjcYuejuanScore.setText(subjectListBean.get(modifySelectNumber).getStuScore());

                    }

                    // Redraws the question list so the new selection highlight appears.
                    questionNumberAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.stjc_yuejuan_submit:
                // The question-number adapter turns the shared question list into the string
                // posted as the data field.
                String list = questionNumberAdapter.getNumber();
                submit(list);
                break;
        }
    }

    /**
     * Posts the scores asynchronously and shows a loading indicator; OkHttp runs the callbacks off
     * the main thread, so each one hops back with runOnUiThread before touching views.
     */
    private void submit(String list) {

        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // A fresh client is built for each call; the token and base URL come from UserInfoCache at
        // the moment of submitting.
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder json = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getStjcToken())
                .add("data", list)
                .add("stjcId", stjcId)
                .add("studentUUID", stuId);
        Log.d("yuejuan_submit", list + "---" + stjcId + "---" + stuId);

        RequestBody body = json.build();
        Request request = new Request.Builder()
                .url(UserInfoCache.getInstance().getStjcUrl() + "/api/onlineScoring/subjectScoring")
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(STJCYueJuanDetailActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the callback thread, because string() does blocking I/O
                // and can be consumed only once; the UI runnable uses the captured text.
                final String responseStr = response.body().string();
                Log.d("yuejuan_json", responseStr);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // On a non-2xx status the loading indicator is hidden and nothing else is
                        // shown.
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            STJCYueJuanSubmit stjcYueJuanSubmit = gson.fromJson(responseStr, STJCYueJuanSubmit.class);
                            if (stjcYueJuanSubmit == null) {
                                return;
                            }
                            // A code of "0000" means the server accepted the request; a non-empty
                            // data value is then shown as a toast and the current paper stays on
                            // screen.
                            if (!TextUtils.isEmpty(stjcYueJuanSubmit.getCode()) && TextUtils.equals(stjcYueJuanSubmit.getCode(), "0000")) {
                                if(!TextUtils.isEmpty(stjcYueJuanSubmit.getData())){
                                    ToastUtils.show(STJCYueJuanDetailActivity.this,stjcYueJuanSubmit.getData());
                                }else{
                                    stjcYuejuanScore.setText("");
                                    // Clears the old images, questions and scores before
                                    // reloading, so the previous student's paper does not stay
                                    // visible while the next request runs.
                                    refresh();
                                    getStjcYuejuanData();

                                }

                            } else {
                                // Any other code shows the server message and keeps the current
                                // marks for another attempt.
                                ToastUtils.show(STJCYueJuanDetailActivity.this,stjcYueJuanSubmit.getMessage());
                            }

                        }
                    }
                });

            }
        });

    }

    /**
     * Resets the screen to an empty state: new adapters over empty lists, blank student and score
     * text, and hidden submit and next buttons. The adapters are non-null afterwards, so the guard
     * in onClick passes with an empty question list.
     */
    private void refresh(){
        List<Bitmap> mlistBitmap = new ArrayList<>();
        List<STJCYueJuanData.DataBean.SubjectListBean> subjectListBeen = new ArrayList<>();
        List<String> scoreList=new ArrayList<>();
        stjcYuejuanStu.setText("");
        stjcYuejuanScore.setText("");
        yueJuanImageAdapter = new StjcYueJuanImageAdapter(this, mlistBitmap);
        stjcYuejuanQuestionListview.setAdapter(yueJuanImageAdapter);
        yueJuanImageAdapter.notifyDataSetChanged();
        questionNumberAdapter = new StjcYueJuanQuestionNumberAdapter(this, subjectListBeen);
        stjcYuejuanQuestionNum.setAdapter(questionNumberAdapter);
        questionNumberAdapter.notifyDataSetChanged();
        scoreChangeAdapter = new StjcScoreChangeAdapter(this, scoreList, 0);
        stjcYuejuanScoreListview.setAdapter(scoreChangeAdapter);
        scoreChangeAdapter.notifyDataSetChanged();
        stjcYuejuanSubmit.setVisibility(View.GONE);
        stjcYuejuanNext.setVisibility(View.GONE);

    }

    /**
     * Requests the current paper for stjcId and builds the screen from the reply; it is called on
     * start and after each accepted submission with empty data.
     */
    private void getStjcYuejuanData() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder json = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getStjcToken())
                .add("stjcId", stjcId);
        Log.d("stjc_ID", stjcId);
        RequestBody body = json.build();
        Request request = new Request.Builder()
                .url(UserInfoCache.getInstance().getStjcUrl() + "/api/onlineScoring/getSubjectDataByStjcId")
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(STJCYueJuanDetailActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // As in submit, the body is read once on the callback thread before switching to
                // the UI thread.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Loading is hidden before parsing, so a parse failure caught below still
                        // removes the indicator.
                        titleAnLoading.hideLoading();
                        Log.d("SYJC_YUEJUAN: ", responseStr);

                        if (response.isSuccessful()) {
                            try {
                                Gson gson = new Gson();
                                STJCYueJuanData stjcYueJuanData = gson.fromJson(responseStr, STJCYueJuanData.class);
                                if (stjcYueJuanData == null) {
                                    return;
                                }
                                // The screen is filled only when the code is "0000" and data is
                                // present; otherwise refresh clears it and the server message is
                                // shown.
                                if (!TextUtils.isEmpty(stjcYueJuanData.getCode()) && TextUtils.equals(stjcYueJuanData.getCode(), "0000") && stjcYueJuanData.getData() != null) {
                                    STJCYueJuanData.DataBean data = stjcYueJuanData.getData();
                                    List<STJCYueJuanData.DataBean.ImageCoordinatesBean> imageCoordinatesBean = data.getImageCoordinates();
                                    // Captured for the next submit; it is overwritten only by a
                                    // later successful load.
                                    stuId = data.getStudentUUID();
                                    stjcYuejuanStu.setText("姓名：" + data.getStudentName() + "  考号：" + data.getStudentNumber());
                                    String coordniate;
                                    String imageData;
                                    List<Bitmap> mlistBitmap = new ArrayList<>();
                                    // Each coordinate string must split on commas into exactly
                                    // four parts, x, y, width and height, or that image is
                                    // skipped. For example, "10, 20, 300, 150" crops a 300 by 150
                                    // region starting at (10, 20); trim allows spaces after the
                                    // commas.
                                    if(imageCoordinatesBean != null) {
                                        for (int j = 0; j < imageCoordinatesBean.size(); j++) {
                                            coordniate = imageCoordinatesBean.get(j).getCoordniate();
                                            String[] COORDNIATES = coordniate.split(",");
                                            if (COORDNIATES == null || COORDNIATES.length != 4) {
                                                continue;
                                            }
                                            imageData = imageCoordinatesBean.get(j).getImageData();
                                            Bitmap bitmap = splitBitmap(imageData,
                                                    Integer.parseInt(COORDNIATES[0].trim()),
                                                    Integer.parseInt(COORDNIATES[1].trim()),
                                                    Integer.parseInt(COORDNIATES[2].trim()),
                                                    Integer.parseInt(COORDNIATES[3].trim()));
                                            // splitBitmap returns null when the bytes do not
                                            // decode, and that null is added to the list as it is.
                                            mlistBitmap.add(bitmap);
                                        }
                                    }
                                        // The image adapter is replaced even when no coordinates
                                        // were usable, so an empty list clears the previous
                                        // images.
                                        yueJuanImageAdapter = new StjcYueJuanImageAdapter(STJCYueJuanDetailActivity.this, mlistBitmap);
                                        stjcYuejuanQuestionListview.setAdapter(yueJuanImageAdapter);

                                        List<STJCYueJuanData.DataBean.SubjectListBean> subjectListBeen;
                                        // A count of 1 builds a one-entry question list from the
                                        // top-level subject number and max score instead of
                                        // reading subjectList.
                                        if (data.getCount() == 1) {
                                            //若只有一道题目需要手动构建题目列表
                                            subjectListBeen = new ArrayList<>();
                                            STJCYueJuanData.DataBean.SubjectListBean subjectListBean = new STJCYueJuanData.DataBean.SubjectListBean();
                                            subjectListBean.setSubjectNumber(data.getSubjectNumber());
                                            subjectListBean.setMaxscore(data.getMaxScore());
                                            subjectListBeen.add(subjectListBean);
                                        } else {
                                            subjectListBeen = data.getSubjectList();
                                        }


                                        // With no questions, the earlier adapters and handlers
                                        // stay in place; next is shown only when there is more
                                        // than one question to step through.
                                        if (subjectListBeen != null && subjectListBeen.size() > 0) {
                                            if (subjectListBeen.size() > 1) {
                                                stjcYuejuanNext.setVisibility(View.VISIBLE);
                                            }
                                            // The first question starts selected, and the score
                                            // options are built for it with index 0.
                                            subjectListBeen.get(0).setSelected(true);
                                            questionNumberAdapter = new StjcYueJuanQuestionNumberAdapter(STJCYueJuanDetailActivity.this, subjectListBeen);
                                            stjcYuejuanQuestionNum.setAdapter(questionNumberAdapter);

                                            List<String> scoreList = new ArrayList<>();
                                            for (int i = 0; i < subjectListBeen.get(0).getMaxscore() + 1; i++) {
                                                scoreList.add(i + "");
                                            }

                                            scoreChangeAdapter = new StjcScoreChangeAdapter(STJCYueJuanDetailActivity.this, scoreList, 0);
                                            stjcYuejuanScoreListview.setAdapter(scoreChangeAdapter);

                                            // Tapping a question number makes it the only selected
                                            // one, shows its stored score or a blank, and rebuilds
                                            // the score options from its maxscore.
                                            stjcYuejuanQuestionNum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    for (int i = 0; i < subjectListBeen.size(); i++) {
                                                        if (i == position) {
                                                            subjectListBeen.get(position).setSelected(true);
                                                        } else {
                                                            subjectListBeen.get(i).setSelected(false);
                                                        }
                                                    }
                                                    questionNumberAdapter.notifyDataSetChanged();

                                                    // An empty score is shown as "", so switching to an
                                                    // unscored question does not leave the previous
                                                    // question's value on screen.
                                                    if (!TextUtils.isEmpty(subjectListBeen.get(position).getStuScore())) {
                                                        stjcYuejuanScore.setText(subjectListBeen.get(position).getStuScore());
                                                    } else {
                                                        stjcYuejuanScore.setText("");
                                                    }

                                                    //将所有题目的序列的分数都显示出来
                                                    List<String> scoreList = new ArrayList<>();
                                                    for (int j = 0; j < subjectListBeen.get(position).getMaxscore() + 1; j++) {
                                                        scoreList.add(j + "");
                                                    }
                                                    scoreChangeAdapter = new StjcScoreChangeAdapter(STJCYueJuanDetailActivity.this, scoreList, position);
                                                    stjcYuejuanScoreListview.setAdapter(scoreChangeAdapter);
                                                    scoreChangeAdapter.notifyDataSetChanged();


                                                }
                                            });

                                            // Tapping a score stores it in the selected question
                                            // through the shared list, which is the same object
                                            // the question-number adapter later serialises for
                                            // submit.
                                            stjcYuejuanScoreListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    // The score is read from the adapter installed for
                                                    // the current question, so the position maps into
                                                    // that question's 0 to maxscore options.
                                                    String score = scoreChangeAdapter.getScore(position);
                                                    stjcYuejuanScore.setText(score);

                                                    //获取点击的元素,修改填充数据
                                                    for (int i = 0; i < subjectListBeen.size(); i++) {
                                                        if (subjectListBeen.get(i).isSelected()) {
                                                            subjectListBeen.get(i).setStuScore(score);
                                                        }
                                                    }

                                                    // Stops at the first unscored question; only when
                                                    // none is left does the submit button appear.
                                                    boolean isMarkingComplete = true;
                                                    for(int i = 0; i < subjectListBeen.size(); i++) {
                                                        if(TextUtils.isEmpty(subjectListBeen.get(i).getStuScore())) {
                                                            isMarkingComplete = false;
                                                            break;
                                                        }
                                                    }

                                                    // The button is only ever shown here; refresh is
                                                    // what hides it again after a submission or a failed
                                                    // load.
                                                    if(isMarkingComplete) {
                                                        stjcYuejuanSubmit.setVisibility(View.VISIBLE);
                                                    }


                                                }
                                            });
                                        }




                                } else {
                                    // A reply without "0000" or without data clears any previous
                                    // paper before the message is shown.
                                    refresh();
                                    ToastUtils.show(STJCYueJuanDetailActivity.this,stjcYueJuanData.getMessage().toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });

            }
        });


    }

    /**
     * Decodes one Base64 image and returns the rectangle at (x, y) of size widthRadio by
     * heightRadio. It returns null if BitmapFactory cannot decode the bytes, and createBitmap
     * throws IllegalArgumentException if the rectangle extends past the image.
     */
    public Bitmap splitBitmap(String imageData, int x, int y, int widthRadio, int heightRadio) {
        Log.d("splitBitmap_5:", x + "-" + y + "-" + widthRadio + "-" + heightRadio);
        // Base64.DEFAULT accepts standard Base64 and ignores line breaks in the encoded text.
        byte[] decodedString = Base64.decode(imageData, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        if (decodedByte != null) {
            return Bitmap.createBitmap(decodedByte, x, y, widthRadio, heightRadio);
        }
        return null;
    }
}
