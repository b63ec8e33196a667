/*
 * Builds a flat row list from one course's saved report and hands it to a pinned-section list.
 * onUserInit looks the report up by course code and emits a header row (view type 0, light grey)
 * for each section. After each header come white rows, one per question: type 1 objective, type 2
 * subjective. row packs each line into an XTDFXDDetailRowItem. Objective rows fill all seven
 * columns, subjective rows only five.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.XTDFXDDetailListAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.entity.ObjectiveQueItem;
import net.obbelor.boedutea.entity.SAReportItem;
import net.obbelor.boedutea.entity.SubjectiveQueItem;
import net.obbelor.boedutea.entity.XTDFXDDetailRowItem;
import net.obbelor.boedutea.entity.vipreport.CourseParams;
import net.obbelor.boedutea.view.PinnedSectionListView;

/**
 * One subject's per-question scores: the saved report of the course (keyed by course code in the
 * shared map) laid out as an objective section and a subjective section, each under a pinned
 * summary row.
 */
public class CJD_XTDFXDDetailControl extends BaseControl {
    /**
     * Reports keyed by course code; only the entry for courseParams is read.
     */
    private final Map<String, SAReportItem> data;
    private final CourseParams courseParams;

    public CJD_XTDFXDDetailControl(Map<String, SAReportItem> data, CourseParams courseParams) {
        this.data = data;
        this.courseParams = courseParams;
    }

    @Override
    public void onEventMainThread(Object event) {
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    @Override
    protected void onUserRecycle() {
    }

    @Override
    protected void onUserInit(View rootView) {
        // A null map or an absent course code gives no report, and the list is set with zero rows;
        // courseParams itself must be non-null.
        SAReportItem report = data == null ? null : data.get(courseParams.getCourseCode());
        List<XTDFXDDetailRowItem> rows = new ArrayList<XTDFXDDetailRowItem>();
        if (report != null) {
            // The header text is score over full score, such as 客观题 35/40, and its columns name
            // the seven values the objective rows carry.
            rows.add(row(0, "客观题 " + report.getObjective_que_score() + "/" + report.getObjective_full_score(),
                    "题号", "标准答案", "学生答案", "满分", "得分", "班均分", "年级均分", Color.LTGRAY));
            if (report.getObjectiveQuestions() != null) {
                for (ObjectiveQueItem q : report.getObjectiveQuestions()) {
                    rows.add(row(1, null, q.getQuesId(), q.getStardard_answer(), q.getAnswer(), q.getFull_score(),
                            q.getQue_score(), q.getClass_avg(), q.getGrade_avg(), Color.WHITE));
                }
            }
            // The subjective header is added even when the objective list is null; its last two
            // columns are null because subjective rows hold five values.
            rows.add(row(0, "主观题 " + report.getSubjective_que_score() + "/" + report.getSubjective_full_score(),
                    "题号", "满分", "得分", "班均分", "年级均分", null, null, Color.LTGRAY));
            if (report.getSubjectiveQuestions() != null) {
                for (SubjectiveQueItem q : report.getSubjectiveQuestions()) {
                    rows.add(row(2, null, q.getQuesId(), q.getFull_score(), q.getQue_score(), q.getClass_avg(),
                            q.getGrade_avg(), null, null, Color.WHITE));
                }
            }
        }
        // The pinned list keeps the current section's summary row on top while scrolling.
        PinnedSectionListView listView = (PinnedSectionListView) mRootView.findViewById(R.id.cjd_xtdfxddetail_list);
        listView.setAdapter(new XTDFXDDetailListAdapter(mBaseActivity, rows));
    }

    /**
     * Copies its arguments into a new row item; pinned is the section title and is null for
     * question rows.
     */
    private XTDFXDDetailRowItem row(int viewType, String pinned, String col1, String col2, String col3,
                                    String col4, String col5, String col6, String col7, int bgColor) {
        XTDFXDDetailRowItem item = new XTDFXDDetailRowItem();
        item.setViewType(viewType);
        item.setPinned(pinned);
        item.setCol1(col1);
        item.setCol2(col2);
        item.setCol3(col3);
        item.setCol4(col4);
        item.setCol5(col5);
        item.setCol6(col6);
        item.setCol7(col7);
        item.setBgColor(bgColor);
        return item;
    }
}
