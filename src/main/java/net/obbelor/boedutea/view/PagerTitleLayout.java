/*
 * Builds a horizontal row of equal-width, single-line, centered title TextViews from styled
 * attributes at construction, and can paint a line drawable under the selected title. The selected
 * index lives in mCurChild. Both clicks and updateCurTitle pass the old and new titles to a
 * ChildCallBack before changing that index, and a click also asks the callback to switch page.
 * drawChild paints the line under whichever child matches mCurChild at draw time.
 */
package net.obbelor.boedutea.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;

public class PagerTitleLayout extends LinearLayout implements View.OnClickListener {
    private int mCount = 0;
    private float mTextSize;
    private Rect mRect;  //只会在UI线程使用，所以不用加锁   另外考虑到绘制次数不确定，所以抽出作为属性，不在draw方法内部实例化
    private volatile int mCurChild = 0;
    private Drawable mLineDrawable;
    private ChildCallBack mCB;
    private List<TextView> mChildList;

    public PagerTitleLayout(Context context) {
        super(context);
        initAttr(null, context);
    }

    public PagerTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs, context);
    }

    public PagerTitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttr(attrs, context);
    }


    /**
     * Without attributes, the count stays zero, so no titles are built. With attributes, a missing
     * text size falls back to the pagertitlelayout_s dimension.
     */
    private void initAttr(AttributeSet attrs, Context context) {
        setWillNotDraw(false);  //会调用onDraw
        setFocusable(false);
        setClickable(false);
        setHorizontalGravity(Gravity.FILL_HORIZONTAL);
        setBackgroundDrawable(null);
        if (attrs == null) {
            mCount = 0;
            mTextSize = 0;
            mLineDrawable = null;
        } else {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PagerTitle);
            mCount = ta.getInt(R.styleable.PagerTitle_pagerTitleCount, 0);
            mTextSize = ta.getDimension(R.styleable.PagerTitle_pagerTitleTextSize, getResources().getDimension(R.dimen.pagertitlelayout_s));
            int drawableResId = ta.getResourceId(R.styleable.PagerTitle_pagerTitleLine, -1);
            // Valid resource IDs are positive, so the -1 default for a missing attribute leaves
            // mLineDrawable null and no line is drawn.
            if (drawableResId > 0) {
                mLineDrawable = getContext().getResources().getDrawable(drawableResId);
            }
            ta.recycle();
        }
        mCurChild = 0;
        addTitle();
    }

    private void addTitle() {
        if (mCount > 0) {
            if (mChildList == null) {
                mChildList = new ArrayList<>(mCount);
            }
            // Each title's view id is its index. drawLine and onClick rely on this to map a view
            // back to its position.
            for (int i = 0; i < mCount; i++) {
                TextView tv = new TextView(getContext());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                tv.setGravity(Gravity.CENTER);
                tv.setSingleLine(true);
                tv.setId(i);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setOnClickListener(this);
                // Zero width with weight 1 splits the width evenly, so three titles in 300px each
                // get 100px.
                LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                lp.weight = 1;
                mChildList.add(tv);
                addView(tv, lp);
            }
        }
    }

    public List<TextView> getChildList() {
        return mChildList;
    }

    public void setChildListener(ChildCallBack cb) {
        this.mCB = cb;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The line is drawn before the child, so the title text is painted over it.
        drawLine(canvas, child);
        return super.drawChild(canvas, child, drawingTime);
    }

    private void drawLine(Canvas canvas, View child) {
        if (mLineDrawable != null) {
            if ((child.getId()) == mCurChild) {
                if (mRect == null) {
                    mRect = new Rect();
                }
                // canvas is in this view's own coordinates, so use the height rather than getBottom()
                mRect.set(child.getLeft(), getHeight() - mLineDrawable.getIntrinsicHeight(), child.getRight(), getHeight());
                mLineDrawable.setBounds(mRect);
                mLineDrawable.draw(canvas);
            }
        }
    }

    public void updateCurTitle(int pos) {
        final int count = getChildCount();
        // Positions outside 0 to childCount-1 are ignored and nothing is reported.
        if (pos < 0 || pos >= count) {
            return;
        }
        if (mCB != null) {
            // The callback runs before mCurChild changes, so it sees the previous index as oldPos.
            mCB.onSelected(mChildList.get(mCurChild), mChildList.get(pos), mCurChild, pos);
        }
        mCurChild = pos;
    }

    //释放资源
    public void recycleView() {
        mCB = null;
        mLineDrawable = null;
        mRect = null;
        if (mChildList != null) {
            for (TextView tv : mChildList) {
                tv.setOnClickListener(null);
            }
            mChildList.clear();
        }
        mChildList = null;
    }

    @Override
    public final void onClick(View v) {
        // The id equals the index assigned in addTitle.
        final int pos = v.getId();
        if (mCB != null) {
            mCB.onSelected(mChildList.get(mCurChild), mChildList.get(pos), mCurChild, pos);
            // Only clicks request a page switch; updateCurTitle just reports the selection.
            mCB.switchPage(pos);
        }
        mCurChild = pos;
    }

    /**
     * onSelected receives the previous and new titles with their indices, and switchPage receives
     * the clicked title's index.
     */
    public interface ChildCallBack {
        void onSelected(TextView oldItem, TextView newItem, int oldPos, int pos);

        void switchPage(int tvId);
    }
}
