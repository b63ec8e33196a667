/*
 * Shows the smart-homework home screen: onCreate sets the layout, creates a TitleAnLoading, then
 * builds the title bar through initTitle. The title's right button opens
 * IntelligenHomeworkSubjectActivity and its left button closes this screen.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.view.TitleAnLoading;

/**
 * 智能作业的首页
 */

public class IntelligenHomeworkActivity extends Activity {

    private TitleAnLoading titleAnLoading;
    private CommonTitleHolder mCommonTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligen_homework);

        titleAnLoading = new TitleAnLoading(this, "");

        initTitle();

    }

    /**
     * The null check means only the first call creates, labels and wires the title holder, so
     * later calls keep the callbacks already in place.
     */
    public void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle(R.string.zhzy_title);
            mCommonTitle.setRight(getString(R.string.zhzy_timu));
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View v) {
                    Intent intent = new Intent(IntelligenHomeworkActivity.this, IntelligenHomeworkSubjectActivity.class);
                    startActivity(intent);

                }

                @Override
                public void clickLeft(View view) {
                    finish();
                }
            });
        }
    }


}
