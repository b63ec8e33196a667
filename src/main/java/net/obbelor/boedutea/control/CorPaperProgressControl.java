/*
 * Shows a marking progress list filled with two empty progress entities created locally, with pull
 * gestures turned off. onUserInit hides the title row, builds the adapter and installs listeners.
 * onUserRecycle detaches them through recycleList; the event and configuration callbacks do
 * nothing.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.CopPaperProgressAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.entity.corpaper.CorPaperProgressEntity;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

//阅卷进度Control
public class CorPaperProgressControl extends BaseControl {

    private CopPaperProgressAdapter mAdapter;
    private PullToRefreshListView ptrList;
    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserInit(View rootView) {
        rootView.findViewById(R.id.ptrlv_titlelayout).setVisibility(View.GONE);
        ptrList = rootView.findViewById(R.id.ptrlv_listview);
        // In disabled mode gestures never reach the pull callbacks, which would only show a toast.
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
        List<CorPaperProgressEntity> list = new ArrayList<>();
        // Two default-constructed entities give the adapter fixed rows; nothing is fetched from a
        // server.
        list.add(new CorPaperProgressEntity());
        list.add(new CorPaperProgressEntity());

        mAdapter = new CopPaperProgressAdapter(mBaseActivity, list);
        // The default divider height is kept here.
        lv.setAdapter(mAdapter);

        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Consuming the long press keeps it from also firing the item click handler, which
                // is empty.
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
     * The null check on ptrList makes this harmless before init or on a second call. The adapter
     * reference is dropped in every case.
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
