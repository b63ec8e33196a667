/*
 * Shows the homework home page with a class label. Tapping the label opens HomeworkClassActivity
 * for a result, and the class code it returns replaces the label text.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.TitleAnLoading;

/**
 * 作业 (自定义作业) 首页: the class the homework goes to is picked on HomeworkClassActivity, which
 * answers with result code 100 and the "classCode" extra.
 */
public class HomeworkMainActivity extends Activity {
    /**
     * Request code that ties the class picker's answer back to this screen in onActivityResult.
     */
    private static final int PICK_CLASS = 1;
    private TextView homeworkMainClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_main);
        new TitleAnLoading(this, "作业").initTitle();
        homeworkMainClass = (TextView) findViewById(R.id.homework_main_class);
        homeworkMainClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(HomeworkMainActivity.this, HomeworkClassActivity.class), PICK_CLASS);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must hold: another request code, any result code other than 100 (for
        // example RESULT_CANCELED when the picker is backed out of) or a missing Intent leaves the
        // label as it was.
        if (requestCode == PICK_CLASS && resultCode == 100 && data != null) {
            homeworkMainClass.setText(data.getStringExtra("classCode"));
        }
    }
}
