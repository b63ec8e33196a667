package net.obbelor.boedutea.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that moves a linked view (setScrollView) along with it, so a header
 * row and its table scroll together.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    /**
     * This is null until setScrollView is called. It then follows this view's horizontal and
     * vertical scroll offsets.
     */
    private View mView;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The getScrollX check stops endless mutual scrolling when two of these views are linked
        // to each other.
        if (mView != null && mView.getScrollX() != l) {
            mView.scrollTo(l, t);
        }
    }

    public void setScrollView(View view) {
        mView = view;
    }
}
