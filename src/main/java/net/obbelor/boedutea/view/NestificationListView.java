/*
 * Measures the ListView at the full height of all its items, so that the enclosing scrolling view
 * does the scrolling instead of the list.
 */
package net.obbelor.boedutea.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView nested in another scrolling view: it takes the full height of its items.
 */
public class NestificationListView extends ListView {

    public NestificationListView(Context context) {
        super(context);
    }

    public NestificationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestificationListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size
        // that fits. AT_MOST lets the list stop at the height of its content.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
