/*
 * Shows the score details for one course chosen from a score list. It reads a CourseParams object
 * and a title string from the launching intent. The common title is set to that title followed by
 * the course name in parentheses, and a CJD_XTDFXDDetailsFragment is placed into
 * simple_content_layout with the same params in its arguments.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.CJD_XTDFXDDetailsFragment;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.entity.SAReportItem;
import net.obbelor.boedutea.entity.vipreport.CourseParams;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

/*
 * 点击成绩列表的课程，显示成绩详情界面
 * */
public class CourseItemScoreControl extends BaseControl {

    private CommonTitleHolder mCommonTitle;

    @Override
    protected void onUserInit(View rootView) {
        // param must be present, because initTitle calls getCourseName on it and a missing extra
        // throws there.
        CourseParams param = (CourseParams) mBaseActivity.getIntent().getSerializableExtra("activity_params");
        String title = mBaseActivity.getIntent().getStringExtra("activity_params1");
        initTitle(title,param);
        initContent(param);
    }

    /*传递参数param给详情*/
    private void initContent(CourseParams param) {
        FragmentTransaction ft = mBaseActivity.getSupportFragmentManager().beginTransaction();
        // The fragment is given a new empty map; only the bundle carries the course params.
        Map<String, SAReportItem> map = new HashMap<String, SAReportItem>();
        CJD_XTDFXDDetailsFragment f1 = new CJD_XTDFXDDetailsFragment(map);
        Bundle bu = new Bundle();
        bu.putSerializable("activity_params", param);
        f1.setArguments(bu);
        ft.replace(R.id.simple_content_layout, f1);
        // replace removes any fragment already in the container, so running init again still
        // leaves a single detail fragment.
        ft.commit();
    }

    /*设置标题名称*/
    private void initTitle(String title , CourseParams param) {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            // For a title of Scores and a course named Math this shows Scores(Math). A missing
            // title extra appears as null.
            mCommonTitle.setTitle(title +"("+ param.getCourseName()+")");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View v) {
                }
            });
        }
    }

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserRecycle() {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }
}
