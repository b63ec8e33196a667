// Stand-in for ncalendar's BaseCalendar (not served): only the members this app calls.
// Draws a month as a grid of days; a tap checks a day, a horizontal swipe pages the month, and
// each change goes to the listener.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;

import org.joda.time.LocalDate;

public class BaseCalendar extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestures;
    private LocalDate mMonth = new LocalDate().withDayOfMonth(1);
    private LocalDate mChecked;
    private CheckModel mCheckModel = CheckModel.SINGLE_DEFAULT_UNCHECKED;
    private OnCalendarChangedListener mListener;

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                LocalDate day = dayAt(e.getX(), e.getY());
                if (day != null) {
                    mChecked = day;
                    notifyChange(DateChangeBehavior.CLICK);
                    invalidate();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a mostly sideways fling pages the month here, with no drag that follows the
                // finger. The ncalendar calendar is a pager that scrolls between month pages.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) return false;
                mMonth = mMonth.plusMonths(velocityX < 0 ? 1 : -1);
                notifyChange(DateChangeBehavior.PAGE);
                invalidate();
                return true;
            }
        });
    }

    public void setCheckMode(CheckModel checkModel) {
        // The mode is stored but never read. This stub has only one mode and always acts as it, so
        // no day is checked until one is tapped.
        mCheckModel = checkModel;
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        mListener = listener;
    }

    /** The checked day is reported only while it lies in the shown month. */
    private void notifyChange(DateChangeBehavior behavior) {
        if (mListener == null) return;
        LocalDate checked = mChecked != null && mChecked.getYear() == mMonth.getYear()
                && mChecked.getMonthOfYear() == mMonth.getMonthOfYear() ? mChecked : null;
        mListener.onCalendarChange(this, mMonth.getYear(), mMonth.getMonthOfYear(), checked, behavior);
    }

    private int firstColumn() {
        return mMonth.getDayOfWeek() % 7;
    }

    private LocalDate dayAt(float x, float y) {
        float cellW = getWidth() / 7f, cellH = getHeight() / 7f;
        int row = (int) (y / cellH) - 1, col = (int) (x / cellW);
        if (row < 0 || col > 6) return null;
        int day = row * 7 + col - firstColumn() + 1;
        if (day < 1 || day > mMonth.dayOfMonth().getMaximumValue()) return null;
        return mMonth.withDayOfMonth(day);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestures.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (300 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f, cellH = getHeight() / 7f;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(cellH * 0.35f);
        mPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) canvas.drawText(WEEK[i], cellW * (i + 0.5f), cellH * 0.6f, mPaint);
        LocalDate today = new LocalDate();
        int days = mMonth.dayOfMonth().getMaximumValue();
        for (int day = 1; day <= days; day++) {
            int cell = firstColumn() + day - 1;
            float cx = cellW * (cell % 7 + 0.5f), cy = cellH * (cell / 7 + 1.5f);
            LocalDate date = mMonth.withDayOfMonth(day);
            boolean checked = date.equals(mChecked);
            if (checked) {
                mPaint.setColor(Color.rgb(0, 150, 255));
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, mPaint);
            }
            mPaint.setColor(checked ? Color.WHITE : date.equals(today) ? Color.RED : Color.BLACK);
            canvas.drawText(String.valueOf(day), cx, cy + mPaint.getTextSize() / 3f, mPaint);
        }
    }
}
