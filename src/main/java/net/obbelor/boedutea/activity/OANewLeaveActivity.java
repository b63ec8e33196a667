/*
 * Shows a detail screen titled "详情": it inflates the leave layout, sets up the title bar through
 * TitleAnLoading, and keeps a reference to the layout's list view.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.TitleAnLoading;

public class OANewLeaveActivity extends  Activity {

    private ListView oaLeaveListview;//展示的listview


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_new_leave);
        new TitleAnLoading(this, "详情").initTitle();
        oaLeaveListview = (ListView) findViewById(R.id.oa_leave_listview);

    }
}
