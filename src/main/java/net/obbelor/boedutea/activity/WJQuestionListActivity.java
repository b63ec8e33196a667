/*
 * Shows one questionnaire taken from the intent: its title, its time span as "start ~ end", and a
 * plain list with one row per question, numbered from 1, followed by the given answer or a
 * placeholder. Everything is built once in onCreate, without network access.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.QuestionList;
import net.obbelor.boedutea.view.TitleAnLoading;

/**
 * One questionnaire of the 云校园 list (extra "QuestionList", a QuestionList.DataBean): its title,
 * time span and questions, each with the answer already given.
 */
public class WJQuestionListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wj_question_list);
        new TitleAnLoading(this, "问卷调查").initTitle();
        // The "QuestionList" extra is required; its title is read right away with no null check.
        QuestionList.DataBean bean = (QuestionList.DataBean) getIntent().getSerializableExtra("QuestionList");
        ((TextView) findViewById(R.id.wj_question_title)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.wj_question_time)).setText(bean.getStartDate() + " ~ " + bean.getEndDate());
        List<String> rows = new ArrayList<String>();
        List<QuestionList.DataBean.ContentListBean> contentList = bean.getContentList();
        // A null content list gives no rows. The null check is part of the loop condition, so a
        // null list is never indexed.
        for (int i = 0; contentList != null && i < contentList.size(); i++) {
            QuestionList.DataBean.ContentListBean content = contentList.get(i);
            String answer = content.getThisQuestionAnswer();
            // For example, i = 0 with the question "喜欢数学吗" and an empty answer gives "1. 喜欢数学吗" on
            // the first line and the wj_unanswered text on the second. TextUtils.isEmpty treats a
            // null answer the same as an empty one.
            rows.add((i + 1) + ". " + content.getContent() + "\n"
                    + (TextUtils.isEmpty(answer) ? getString(R.string.wj_unanswered) : answer));
        }
        ((ListView) findViewById(R.id.wj_question_list))
                .setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}
