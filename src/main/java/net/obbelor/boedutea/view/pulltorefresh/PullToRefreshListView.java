package net.obbelor.boedutea.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView with pull-to-refresh (see PullToRefreshBase).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The same attrs also configure the inner list.
        ListView listView = new ListView(context, attrs);
        // Given the platform list id, so the list can be found as android.R.id.list.
        listView.setId(android.R.id.list);
        // The list's first row is the refresh header, as the list callers count it (position - 1).
        listView.addHeaderView(new View(context), null, false);
        return listView;
    }
}
