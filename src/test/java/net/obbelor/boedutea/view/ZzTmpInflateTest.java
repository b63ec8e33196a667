package net.obbelor.boedutea.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ZzTmpInflateTest {
    @Test
    public void inflateAll() {
        Activity a = Robolectric.setupActivity(androidx.appcompat.app.AppCompatActivity.class);
        int[] ids = {R.layout.common_loading, R.layout.item_three, R.layout.item_two, R.layout.selectsingle_item, R.layout.selectstudent_item, R.layout.window_albumcrt, R.layout.window_confirm, R.layout.window_edit, R.layout.window_progressinfo, R.layout.window_selectsingleitem, R.layout.window_selectstudent, R.layout.window_selecttitle, R.layout.window_timer, R.layout.activity_approval_agree, R.layout.activity_approval_main, R.layout.activity_cjd_v1, R.layout.activity_exam_paper_analysis, R.layout.activity_photodetails, R.layout.activity_send_object_list, R.layout.activity_vip_reports, R.layout.custom_marker_view, R.layout.dialog_adjust_type, R.layout.dialog_chose_photo, R.layout.dialog_gengxin, R.layout.dialog_loading, R.layout.dialog_tea_info, R.layout.dialog_time, R.layout.expendlist_group, R.layout.fragment_add_approval, R.layout.fragment_analysis_test, R.layout.fragment_teach_diagnose, R.layout.fragment_teaching_management, R.layout.item_address_select, R.layout.item_at_down_stu, R.layout.item_at_up_stu, R.layout.item_cjd_course, R.layout.item_group_list, R.layout.item_parent_icon, R.layout.item_tab, R.layout.item_td_laststu, R.layout.item_td_topclass1, R.layout.item_td_topclass2, R.layout.item_td_topclass3, R.layout.item_td_topclasses, R.layout.item_td_topstu, R.layout.item_td_topten, R.layout.item_tm_classes_partial, R.layout.item_tm_topten, R.layout.lcgz_tabwidget, R.layout.list_parent_item, R.layout.rank_show_list_item, R.layout.repair_delete, R.layout.scroll_show_image, R.layout.stjc_history, R.layout.tv_tm_classes_avg_score_ranking, R.layout.tzgglist_item, R.layout.window_fill_parent, R.layout.common_title, };
        StringBuilder bad = new StringBuilder();
        for (int id : ids) {
            try {
                LayoutInflater.from(a).inflate(id, new FrameLayout(a), false);
            } catch (Throwable t) {
                Throwable c = t; while (c.getCause() != null) c = c.getCause();
                bad.append(a.getResources().getResourceEntryName(id)).append(": ").append(c).append('\n');
            }
        }
        if (bad.length() > 0) throw new AssertionError(bad.toString());
    }
}
