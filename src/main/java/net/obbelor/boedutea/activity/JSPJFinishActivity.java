package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

/**
 * Shown when the last dimension of an evaluation part has been submitted: the part's title
 * (extra "topTitle") and a button that goes back to the evaluation home with "isFinish", which
 * EvaluationMainActivity reads to go straight on to the part still open (or show that all is done).
 */
public class JSPJFinishActivity extends Activity {

    private CommonTitleHolder mCommonTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jspj_finish);
        mCommonTitle = new CommonTitleHolder();
        mCommonTitle.initTitle(this);
        mCommonTitle.setTitle("教师评教");
        mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
            @Override
            public void clickLeft(View v) {
                // Back only closes this screen and sends no isFinish flag.
                finish();
            }

            @Override
            public void clickRight(View v) {
            }
        });
        ((TextView) findViewById(R.id.jspj_finish_title)).setText(getIntent().getStringExtra("topTitle"));
        findViewById(R.id.jspj_finish_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EvaluationMainActivity checks for the isFinish extra, whose value is the same
                // string as its key. This screen then closes, so back from the home does not
                // return here.
                startActivity(new Intent(JSPJFinishActivity.this, EvaluationMainActivity.class).putExtra("isFinish", "isFinish"));
                finish();
            }
        });
    }
}
