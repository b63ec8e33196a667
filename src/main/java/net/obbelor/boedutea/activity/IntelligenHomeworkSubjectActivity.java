/*
 * Shows a homework question page whose expandable list is filled with three fixed question numbers
 * and three identical detail labels. onCreate sets the layout and title, then findViews binds the
 * views before initViews builds the adapter, so the two calls must keep that order. All groups
 * start expanded, and the click listeners consume taps so the list stays fully open.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.NestedExpandaleListView;
import net.obbelor.boedutea.view.TitleAnLoading;

/**
 * 作业题目页面
 */

public class IntelligenHomeworkSubjectActivity extends Activity {

    private ImageView subjectImage;
    private TextView subjectTitle;
    private TextView subjectClass;
    private NestedExpandaleListView subListview;
    private TitleAnLoading titleAnLoading;
    private TextView subjectList;
    private TextView subjectPage;
    private TextView subjectQuestions;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligen_homework_subject);
        titleAnLoading = new TitleAnLoading(this, getString(R.string.zhzy_timu));
        titleAnLoading.initTitle();
        findViews();
        // initViews dereferences subListview, which is only assigned in findViews, so it has to
        // run second.
        initViews();
    }

    private void findViews() {
        subjectImage = (ImageView) findViewById(R.id.subject_image);
        subjectTitle = (TextView) findViewById(R.id.subject_title);
        subjectClass = (TextView) findViewById(R.id.subject_class);
        subListview = (NestedExpandaleListView) findViewById(R.id.sub_listview);
        subListview.setFocusable(false);
        subListview.setDivider(null);//取消父项之间的边界线
    }

    private void initViews() {
        // Question numbers and detail labels are both hard-coded with three entries each, so the
        // adapter receives two lists of equal length.
        List<String> queNumData = new ArrayList<>();
        queNumData.add("19");
        queNumData.add("20");
        queNumData.add("21");
        List<String> queDetailData = new ArrayList<>();
        queDetailData.add("查看辅导信息");
        queDetailData.add("查看辅导信息");
        queDetailData.add("查看辅导信息");



        ExpandableListViewAdapter adapter = new ExpandableListViewAdapter(this);
        adapter.setQueNumData(queNumData);
        adapter.setQueDetailData(queDetailData);
        subListview.setAdapter(adapter);
        // Called only after setAdapter, so the adapter is already attached to the list it is given
        // here.
        adapter.setListViewHeightBasedOnChildren(subListview);
        subListview.setGroupIndicator(null); // 去掉默认带的箭头
        subListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning true consumes the group click, so tapping a header never collapses or
                // expands it.
                return true;
            }
        });
        subListview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Consumed with no action, so child rows do nothing when tapped.
                return true;
            }
        });

        // 遍历所有group,将所有项设置成默认展开
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            // Runs after setAdapter because getGroupCount and expandGroup both depend on the
            // adapter; with three groups this expands indices 0, 1 and 2.
            subListview.expandGroup(i);
        }
    }

}
