// Stand-in for MPAndroidChart's Chart (not served): the members this app calls on every chart.
// Draws simply on a canvas: no-data text, legend, description, the data (by the subclass) and the
// marker of the point a tap selects.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base view for the charts. onDraw clears the points recorded in the last pass and lays out the
 * content area around the description and legend. It then lets the subclass draw, which records
 * each entry's pixel position, and finally draws the marker for the selected entry. A tap picks
 * its entry from those recorded points.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The area the data is drawn in, set anew on each draw. */
    protected final RectF mContent = new RectF();
    /** Animation phase of the values, 0..1. */
    protected float mPhaseY = 1f;
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private String mNoDataText = "暂无图表数据";
    protected boolean mTouchEnabled = true;
    private float mExtraBottomOffset;
    private OnChartValueSelectedListener mListener;
    private MarkerView mMarker;
    private Entry mSelected;
    private Highlight mHighlight;
    private float mDownX, mDownY;
    /** Entries drawn in the last pass, with their data set index and position: for taps and the marker. */
    private final List<Entry> mDrawnEntries = new ArrayList<>();
    private final List<float[]> mDrawnPoints = new ArrayList<>();

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        mSelected = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setDescription(Description description) {
        mDescription = description;
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    /** Extra room in dp below the chart. */
    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    /** Grows the values from the base line over the given time. */
    public void animateY(int durationMillis) {
        runAnimation(durationMillis, null);
    }

    /** Grows the values over the longer of the two times along the Y curve. */
    public void animateXY(int durationX, int durationY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
        // easingX is ignored and there is no left-to-right reveal. MPAndroidChart animates x and y
        // separately, each with its own duration and curve.
        runAnimation(Math.max(durationX, durationY), easingY);
    }

    private void runAnimation(int durationMillis, final Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = animation.getAnimatedFraction();
                mPhaseY = easing == null ? t : easing.apply(t);
                invalidate();
            }
        });
        mPhaseY = 0f;
        animator.start();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Draws the data into mContent, calling recordPoint for each entry drawn. */
    protected abstract void drawChart(Canvas canvas);

    protected void recordPoint(Entry e, int dataSetIndex, float x, float y) {
        mDrawnEntries.add(e);
        mDrawnPoints.add(new float[]{x, y, dataSetIndex});
    }

    /** Draws text centred at x with its baseline at y. */
    protected void drawText(Canvas canvas, String text, float x, float y, float sizeDp, int color) {
        if (text == null || text.isEmpty() || sizeDp <= 0) return;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(dp(sizeDp));
        mPaint.setColor(color);
        canvas.drawText(text, x, y, mPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mDrawnEntries.clear();
        mDrawnPoints.clear();
        if (mData == null || mData.getEntryCount() == 0) {
            drawText(canvas, mNoDataText, getWidth() / 2f, getHeight() / 2f, 12f, Color.rgb(247, 189, 51));
            return;
        }
        mContent.set(getPaddingLeft() + dp(5), getPaddingTop() + dp(5), getWidth() - getPaddingRight() - dp(5),
                getHeight() - getPaddingBottom() - dp(5) - dp(mExtraBottomOffset));
        if (mDescription != null && mDescription.getText() != null && !mDescription.getText().isEmpty()) {
            mPaint.setTextSize(dp(8f));
            mPaint.setTextAlign(Paint.Align.RIGHT);
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText(mDescription.getText(), mContent.right, mContent.bottom, mPaint);
            mContent.bottom -= dp(12f);
        }
        drawLegend(canvas);
        drawChart(canvas);
        if (mSelected != null && mMarker != null) {
            int i = mDrawnEntries.indexOf(mSelected);
            if (i >= 0) {
                mMarker.refreshContent(mSelected, mHighlight);
                mMarker.draw(canvas, mDrawnPoints.get(i)[0], mDrawnPoints.get(i)[1]);
            }
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) return;
        List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
        float form = dp(mLegend.getFormSize());
        float textSize = dp(mLegend.getTextSize());
        float gap = dp(mLegend.getXEntrySpace());
        float rowHeight = Math.max(form, textSize) + dp(mLegend.getYEntrySpace()) + dp(4);
        mPaint.setTextSize(textSize);
        float[] widths = new float[sets.size()];
        float total = 0, widest = 0;
        for (int i = 0; i < sets.size(); i++) {
            String label = sets.get(i).getLabel();
            widths[i] = form + dp(4) + (textSize > 0 && label != null ? mPaint.measureText(label) : 0);
            total += widths[i] + gap;
            widest = Math.max(widest, widths[i]);
        }
        float x, y;
        boolean vertical = mLegend.isVertical();
        if (vertical) {
            x = mContent.right - widest;
            y = mContent.centerY() - rowHeight * sets.size() / 2f;
            if (!mLegend.isDrawInsideEnabled()) mContent.right -= widest + gap;
        } else {
            switch (mLegend.getHorizontalAlignment()) {
                case LEFT: x = mContent.left; break;
                case CENTER: x = mContent.centerX() - total / 2f; break;
                default: x = mContent.right - total; break;
            }
            boolean top = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
            y = top ? mContent.top : mContent.bottom - rowHeight;
            if (!mLegend.isDrawInsideEnabled()) {
                if (top) mContent.top += rowHeight; else mContent.bottom -= rowHeight;
            }
        }
        for (int i = 0; i < sets.size(); i++) {
            DataSet<? extends Entry> set = sets.get(i);
            float cy = y + rowHeight / 2f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor());
            if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + form / 2f, cy, form / 2f, mPaint);
            } else {
                canvas.drawRect(x, cy - form / 2f, x + form, cy + form / 2f, mPaint);
            }
            if (textSize > 0 && set.getLabel() != null) {
                mPaint.setColor(mLegend.getTextColor());
                mPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(set.getLabel(), x + form + dp(4), cy + textSize / 3f, mPaint);
            }
            if (vertical) y += rowHeight; else x += widths[i] + gap;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) < slop && Math.abs(event.getY() - mDownY) < slop) {
                    selectNearest(event.getX(), event.getY());
                    performClick();
                }
                break;
        }
        return true;
    }

    private void selectNearest(float x, float y) {
        int best = -1;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < mDrawnPoints.size(); i++) {
            float[] p = mDrawnPoints.get(i);
            // Any tap selects the closest drawn point, however far away it is. MPAndroidChart
            // ignores taps beyond its maximum highlight distance.
            double d = Math.hypot(p[0] - x, p[1] - y);
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        if (best < 0 || mDrawnEntries.get(best) == mSelected) {
            mSelected = null;
            if (mListener != null) mListener.onNothingSelected();
        } else {
            mSelected = mDrawnEntries.get(best);
            mHighlight = new Highlight(mSelected.getX(), mSelected.getY(), (int) mDrawnPoints.get(best)[2]);
            if (mListener != null) mListener.onValueSelected(mSelected, mHighlight);
        }
        invalidate();
    }
}
