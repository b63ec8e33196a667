/*
 * Lets the user pick a class from a list handed in under the "AllClassInfo" extra and returns the
 * choice to the caller. onCreate builds the title bar and binds the list to an adapter. On a tap
 * it sends back the class UUID and a display name with result code 100, then finishes.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.BJXCChangeAdapter;
import net.obbelor.boedutea.bean.GradeClassInfo;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

public class BJXCChangeActivity extends Activity {
    private CommonTitleHolder mCommonTitle;

    private ListView classDetailListview;
    private BJXCChangeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bjxc_change);
        initTitle();
        classDetailListview = (ListView) findViewById(R.id.class_detail_listview);
        // Unchecked cast: the extra must be a serializable List of GradeClassInfo.DataBean, or
        // absent.
        final List<GradeClassInfo.DataBean> allClassList = (List<GradeClassInfo.DataBean>) getIntent().getSerializableExtra("AllClassInfo");
        // Without the extra the list stays empty and no tap handler is set.
        if (allClassList == null) {
            return;
        }
        adapter = new BJXCChangeAdapter(this, allClassList);
        classDetailListview.setAdapter(adapter);

        classDetailListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grade name, a space, then type name and class name with no gap between them: G1,
                // T and C3 give "G1 TC3".
                String className = allClassList.get(position).getGradeName() + " " + allClassList.get(position).getGradeTypeName() + allClassList.get(position).getClassName();
                Intent intent = new Intent();
                intent.putExtra("classUUid", allClassList.get(position).getClassUuid());
                intent.putExtra("className", className);
                // Callers must check for result code 100, not RESULT_OK.
                setResult(100, intent);
                finish();
            }
        });

    }

    public void initTitle() {
        // The guard keeps the title bar from being set up twice.
        if (null == mCommonTitle) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);

            mCommonTitle.setTitle("选择班级");

            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    // Closing from the title bar sets no result, so the caller gets no class UUID.
                    finish();
                }

                @Override
                public void clickRight(View v) {
                }
            });
        }
    }
}
