/*
 * Fills one page of the report: the constructor takes the report data, the page title and a class
 * id, and onUserInit shows the title and a list of class names. A class id of "ALL" lists every
 * class in the data; any other id lists only the classes whose id equals it.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.stjc.InitBaseBean;

/**
 * 试题精测报告的一页：总体页列出报告中的各班，班级页显示该班
 */
public class STJCDetailControl extends BaseControl {

    private InitBaseBean.DataBean initData;
    private String pageTitle;
    private String classID;

    /**
     * The values are only stored here; onUserInit is the only code that reads them.
     */
    public STJCDetailControl(InitBaseBean.DataBean initData, String pageTitle, String classID) {
        this.initData = initData;
        this.pageTitle = pageTitle;
        this.classID = classID;
    }

    @Override
    public void onEventMainThread(Object object) {
    }

    @Override
    protected void onUserInit(View rootView) {
        ((TextView) rootView.findViewById(R.id.stjc_detail_title)).setText(pageTitle);
        List<String> classNames = new ArrayList<>();
        // Null report data or a null class list gives an empty list.
        if (initData != null && initData.getClassData() != null) {
            for (InitBaseBean.DataBean.ClassDataBean classData : initData.getClassData()) {
                // With classID "ALL" every class is listed; with "c1" only classes whose id is
                // "c1"; a null classID matches none, so the list is empty.
                if ("ALL".equals(classID) || classData.getClassId().equals(classID)) {
                    classNames.add(classData.getClassName());
                }
            }
        }
        ((ListView) rootView.findViewById(R.id.stjc_detail_classes)).setAdapter(
                new ArrayAdapter<>(mBaseActivity, android.R.layout.simple_list_item_1, classNames));
    }

    @Override
    protected void onUserRecycle() {
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }
}
