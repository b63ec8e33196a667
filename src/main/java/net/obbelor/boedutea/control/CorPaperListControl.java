/*
 * Builds a marking list screen from two locally created entries, each carrying three click
 * handlers that open the back, progress and read activities. onUserInit hides the list's title
 * row, turns off pulling, fills the list and installs item listeners. onUserRecycle later detaches
 * the adapter and listeners through recycleList. No server data is loaded here, and the event and
 * configuration callbacks do nothing.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.CorPaperBackActivity;
import net.obbelor.boedutea.activity.CorPaperProgressActivity;
import net.obbelor.boedutea.activity.CorPaperReadActivity;
import net.obbelor.boedutea.adapter.CorPaperMainListAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.entity.corpaper.CorPaperEntity;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

//阅卷列表control
public class CorPaperListControl extends BaseControl {

    /**
     * Created in onUserInit and cleared in recycleList, so it is null before init and after
     * recycling.
     */
    private CorPaperMainListAdapter mAdapter;
    private PullToRefreshListView ptrList;
    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserInit(View rootView) {
        // The pull-to-refresh layout has its own title row, which this screen hides.
        rootView.findViewById(R.id.ptrlv_titlelayout).setVisibility(View.GONE);
        ptrList = rootView.findViewById(R.id.ptrlv_listview);
        // With the mode disabled, pull gestures do not start, so the refresh callbacks below only
        // show a toast and load nothing.
        ptrList.setMode(PullToRefreshBase.Mode.DISABLED);
        ptrList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                ToastUtils.show(mBaseActivity, "下拉刷新");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {


                ToastUtils.show(mBaseActivity, "加载更多");

            }
        });

        ListView lv = ptrList.getRefreshableView();
        // A zero height removes the divider line between entries.
        lv.setDividerHeight(0);
        List<CorPaperEntity> list = new ArrayList<>();
        // Creates exactly two entries, each with its own listener objects. Every listener only
        // starts an activity with no extras.
        for (int i=0;i<2;i++) {
            CorPaperEntity entity = new CorPaperEntity();
            entity.setBack(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mBaseActivity,CorPaperBackActivity.class);
                    mBaseActivity.startActivity(intent);

                }
            });
            entity.setCheckProgress(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mBaseActivity,CorPaperProgressActivity.class);
                    mBaseActivity.startActivity(intent);
                }
            });
            entity.setRead(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mBaseActivity, CorPaperReadActivity.class);
                    mBaseActivity.startActivity(intent);
                }
            });
            list.add(entity);
        }

        // The list is handed to the adapter only after every entity has its three handlers set.
        mAdapter = new CorPaperMainListAdapter(mBaseActivity, list);
        lv.setAdapter(mAdapter);

        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Returning true consumes the long press, so it does not also count as an item
                // click.
                return true;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

            }
        });

    }

    @Override
    protected void onUserRecycle() {
        recycleList();
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }


    /**
     * Public so the host can release the list early. The null check lets it run even when
     * onUserInit never assigned ptrList, and a second call is harmless; the adapter reference is
     * dropped in every case.
     */
    public void recycleList() {
        if (ptrList != null){
            ptrList.getRefreshableView().setAdapter(null);
            ptrList.getRefreshableView().setOnItemClickListener(null);
            ptrList.setOnLastItemVisibleListener(null);
        }
        mAdapter = null;
    }
}
