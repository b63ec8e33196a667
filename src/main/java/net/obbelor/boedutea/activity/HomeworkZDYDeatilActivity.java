/*
 * Shows one custom homework record passed in the intent extra "HomeworkZDY": publisher, date,
 * title, class names, question and answer text, and up to four images each for question and
 * answer. findViews binds the views, works out the thumbnail size from the screen width and then
 * calls initData. initData fills the text and passes each image URL to getPic, which loads a
 * square thumbnail, makes it visible and opens PictureActivity with that URL when tapped.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.IntelligentHomework.HomeZDYWorkListBean;
import net.obbelor.boedutea.utils.ScreenUtils;
import net.obbelor.boedutea.view.TitleAnLoading;

public class HomeworkZDYDeatilActivity extends Activity {
    private TitleAnLoading titleAnLoading;
    private Button leaveDeleteBtn;

    private TextView homeworkZdyTea;
    private TextView homeworkZdyTime;
    private TextView homeworkZdyName;
    private TextView homeworkZdyClass;
    private TextView homeworkZdyQuestion;
    private TextView homeworkZdyAnswer;

    /**
     * Side length, in pixels, of each square thumbnail. For example, a 1080-pixel-wide screen
     * gives 1080 / 4 - 50 = 220.
     */
    private int imageWidth;

    private ImageButton zdyQuestionPic1, zdyQuestionPic2, zdyQuestionPic3, zdyQuestionPic4;
    private ImageButton zdyAnswerPic1, zdyAnswerPic2, zdyAnswerPic3, zdyAnswerPic4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_zdy_deatil);
        titleAnLoading = new TitleAnLoading(this, "作业详情");
        titleAnLoading.initTitle();
        findViews();
    }

    private void findViews() {
        homeworkZdyTea = (TextView) findViewById(R.id.homework_zdy_tea);
        homeworkZdyTime = (TextView) findViewById(R.id.homework_zdy_time);
        homeworkZdyName = (TextView) findViewById(R.id.homework_zdy_name);
        homeworkZdyClass = (TextView) findViewById(R.id.homework_zdy_class);
        homeworkZdyQuestion = (TextView) findViewById(R.id.homework_zdy_question);
        homeworkZdyAnswer = (TextView) findViewById(R.id.homework_zdy_answer);

        zdyQuestionPic1 = (ImageButton) findViewById(R.id.zdy_question_pic1);
        zdyQuestionPic2 = (ImageButton) findViewById(R.id.zdy_question_pic2);
        zdyQuestionPic3 = (ImageButton) findViewById(R.id.zdy_question_pic3);
        zdyAnswerPic1 = (ImageButton) findViewById(R.id.zdy_answer_pic1);
        zdyAnswerPic2 = (ImageButton) findViewById(R.id.zdy_answer_pic2);
        zdyAnswerPic3 = (ImageButton) findViewById(R.id.zdy_answer_pic3);
        leaveDeleteBtn = (Button) findViewById(R.id.leave_delete_btn);
        zdyQuestionPic4 = (ImageButton) findViewById(R.id.zdy_question_pic4);
        zdyAnswerPic4 = (ImageButton) findViewById(R.id.zdy_answer_pic4);

        leaveDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This must be computed before initData, because getPic reads imageWidth for every image
        // it loads.
        int screenWidth = ScreenUtils.getScreenWidth(this);
        imageWidth = screenWidth / 4 - 50;
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // The extra must be present; if it is missing, zdyDetailData is null and the next line
        // throws.
        HomeZDYWorkListBean.DataBean zdyDetailData = (HomeZDYWorkListBean.DataBean) intent.getSerializableExtra("HomeworkZDY");
        homeworkZdyTea.setText(zdyDetailData.getRealName() + "发布的作业");//老师
        homeworkZdyTime.setText(zdyDetailData.getCreateDateStr());//时间
        homeworkZdyName.setText(zdyDetailData.getName());//标题
        homeworkZdyQuestion.setText(zdyDetailData.getQuestionStr());//题门描述
        homeworkZdyAnswer.setText(zdyDetailData.getAnswerStr());//答案描述
        String classidNameStr = "";
        List<HomeZDYWorkListBean.DataBean.ClassListBean> classListBeans = zdyDetailData.getClassList();//班级
        if (classListBeans != null) {
            for (int i = 0; i < classListBeans.size(); i++) {
                // Each name is prepended, so the order is reversed and a trailing space is left.
                // For example, classes "A" then "B" give "A " and then "B A ".
                classidNameStr = classListBeans.get(i).getClassName() + " " + classidNameStr;
            }
        }
        // With no classes, the class view keeps whatever text the layout gave it.
        if (!TextUtils.isEmpty(classidNameStr)) {
            homeworkZdyClass.setText(classidNameStr);
        }
        List<String> questionUrlList = zdyDetailData.getQuestionUrlList();//题门图片
        if (questionUrlList != null) {
            // Only indexes 0 to 3 have a target button, so any URLs after the fourth are skipped.
            for (int i = 0; i < questionUrlList.size(); i++) {
                if (i == 0) {
                    getPic(questionUrlList.get(i), zdyQuestionPic1);
                } else if (i == 1) {
                    getPic(questionUrlList.get(i), zdyQuestionPic2);
                } else if (i == 2) {
                    getPic(questionUrlList.get(i), zdyQuestionPic3);
                } else if (i == 3) {
                    getPic(questionUrlList.get(i), zdyQuestionPic4);
                }

            }
        }
        List<String> answerUrlList = zdyDetailData.getAnswerUrlList();//答案图片
        if (answerUrlList != null) {
            for (int i = 0; i < answerUrlList.size(); i++) {
                if (i == 0) {
                    getPic(answerUrlList.get(i), zdyAnswerPic1);
                } else if (i == 1) {
                    getPic(answerUrlList.get(i), zdyAnswerPic2);
                } else if (i == 2) {
                    getPic(answerUrlList.get(i), zdyAnswerPic3);
                } else if (i == 3) {
                    getPic(answerUrlList.get(i), zdyAnswerPic4);
                }
            }
        }
    }

    /**
     * resize followed by centerCrop gives an imageWidth by imageWidth square. The placeholder
     * shows while loading, and the URL is captured for the tap handler.
     */
    private void getPic(final String url, ImageView imageView) {
        Picasso.get().load(url).resize(imageWidth, imageWidth).centerCrop().placeholder(R.drawable.img_loading).into(imageView);
        // The button is made visible at once, before the image has loaded or even if loading
        // fails.
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeworkZDYDeatilActivity.this, PictureActivity.class);
                intent.putExtra("PictureActivity", url);
                startActivity(intent);
            }
        });
    }

}
