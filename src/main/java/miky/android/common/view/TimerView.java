/*
 * Countdown view that shows the days, hours, minutes and seconds left until a target time, each
 * number followed by a unit label. updateTimer(long) stores the target and fills mTimerPromptList
 * and mTimerList through getTimeInterval and getInterval. A Handler then reruns run every 1000 ms
 * while mTimeValue is positive. Attaching restarts the ticking and detaching stops it. onDraw
 * draws labels and numbers alternately, starting from an x that centres the whole line.
 */
package miky.android.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import miky.android.common.util.TimeUtils;

/**
 * 倒计时控件
 */
public class TimerView extends View implements Runnable
{
    /**
     * Sizes in sp, converted to pixels by updateSize.
     */
    private float TIME_SIZE = 28f, TIMEPROMPT_SIZE = 10f;

    /**
     * Height in dp; initValue converts it to pixels for onMeasure.
     */
    private int HEIGHT = 60;

    private final int GAP = 10;

    private int mTimeColor = Color.RED, mTextColor = Color.GRAY;

    private TextPaint mPaintTime, mPaintPrompt;

    private int mHeight = 0;

    private float mTimeSize = 0f, mTimePromptSize = 0f;

    private float mCurPositionX;

    private List<String> mTimerList, mTimerPromptList;

    private long mTimeValue;

    private int mCenterY, mCenterX;

    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
     * view.
     */
    private Handler mTimerHandler = new Handler();

    public TimerView(Context context)
    {
        super(context);
        initial(context);
    }

    public TimerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initial(context);
    }

    public TimerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initial(context);
    }

    /**
     * updateSize must run before updateTimer and updateTimerPrompt, because the paints read
     * mTimeSize and mTimePromptSize.
     */
    private void initial(Context context)
    {
        setFocusable(false);
        updateSize();
        updateTimer();
        updateTimerPrompt();
        initObject();
        initValue();
    }

    /**
     * 初始化数据
     */
    private void initValue()
    {
        Resources r = getContext().getResources();
        // 60 dp at density 2.0 gives 120 px.
        mHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                HEIGHT, r.getDisplayMetrics());
    }

    /**
     * 初始化数据对象
     */
    private void initObject()
    {
        mTimerList = new ArrayList<String>();
        mTimerPromptList = new ArrayList<String>();
    }

    /**
     * 倒计时提示
     */
    private void updateTimerPrompt()
    {
        mPaintPrompt = new TextPaint();
        mPaintPrompt.setTextSize(mTimePromptSize);
        mPaintPrompt.setColor(mTextColor);
        mPaintPrompt.setAntiAlias(true);
        mPaintPrompt.setTextAlign(Paint.Align.LEFT);

    }

    /**
     * 倒计时
     */
    private void updateTimer()
    {
        mPaintTime = new TextPaint();
        mPaintTime.setTextSize(mTimeSize);
        mPaintTime.setColor(mTimeColor);
        mPaintTime.setAntiAlias(true);
        mPaintTime.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * 更新文字与字符大小
     */
    private void updateSize()
    {
        Resources r = getContext().getResources();
        // 28 sp at a scaled density of 2.0 gives 56 px.
        mTimeSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                TIME_SIZE, r.getDisplayMetrics());
        mTimePromptSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                TIMEPROMPT_SIZE, r.getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        mCenterX = w / 2;
        mCenterY = h / 2;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom)
    {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is taken from mHeight, not from heightMeasureSpec; the width follows the
        // parent's spec size.
        int height = MeasureSpec.getSize(mHeight);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        // With no positive target, only the white background is drawn.
        if (mTimeValue > 0)
        {
            // Recomputed on every frame, because the draw helpers advance mCurPositionX as they
            // draw.
            caculateStartPosition();
            int promptsize = mTimerPromptList.size();
            int size = mTimerList.size();
            // There are 5 labels and 4 numbers, so label and number alternate and the last label
            // is drawn alone.
            for (int i = 0; i < promptsize; i++)
            {
                drawPromptText(canvas, mTimerPromptList.get(i));
                if (i < size)
                {
                    drawTimerText(canvas, mTimerList.get(i));
                }
            }
        }
    }

    // 倒计时提示语
    private float mPromptMoveY = 0f;

    private void drawPromptText(Canvas canvas, String text)
    {
        Paint.FontMetrics fontMetrics = mPaintPrompt.getFontMetrics();
        float fontHeight = (fontMetrics.bottom - fontMetrics.top);
        // Places the label's glyph box vertically centred on mCenterY.
        float textBaseY = mCenterY + (fontHeight / 2 - fontMetrics.bottom);

        // Labels sit 10 px above that centre line; mPromptMoveY records the label's estimated
        // mid-line for drawTimerText.
        canvas.drawText(text, mCurPositionX, textBaseY - 10, mPaintPrompt);
        mPromptMoveY = textBaseY - 10 - (mTimePromptSize / 2);
        mCurPositionX += mPaintPrompt.measureText(text);
    }

    // 倒计时
    private void drawTimerText(Canvas canvas, String text)
    {
        Paint.FontMetrics fontMetrics = mPaintTime.getFontMetrics();
        float fontHeight = (fontMetrics.bottom - fontMetrics.top);
        float textBaseY = mCenterY + (fontHeight / 2 - fontMetrics.bottom);
        // After a label has been drawn, the number's baseline shifts by the gap between its own
        // estimated mid-line and the label's stored one.
        if (mPromptMoveY > 0f)
            textBaseY = textBaseY
                    + (textBaseY - (mTimeSize / 2) - mPromptMoveY);
        canvas.drawText(text, mCurPositionX, textBaseY, mPaintTime);
        mCurPositionX += mPaintTime.measureText(text);
    }

    /**
     * Recomputes the remaining time and reschedules itself every second for as long as mTimeValue
     * is positive.
     */
    @Override
    public final synchronized void run()
    {
        if (mTimeValue > 0)
        {
            getInterval(getTimeInterval(mTimeValue));
            mTimerHandler.postDelayed(this, 1000L);
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // removeCallbacks first, so reattaching never leaves two pending ticks.
        if (mTimeValue > 0)
        {
            mTimerHandler.removeCallbacks(this);
            mTimerHandler.post(this);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        mTimerHandler.removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    public void updateTimer(long time)
    {
        // Splits the remaining time at once so the first frame is current, then replaces any
        // pending tick with one a second later.
        mTimeValue = time;
        getInterval(getTimeInterval(mTimeValue));
        mTimerHandler.removeCallbacks(this);
        mTimerHandler.postDelayed(this, 1000L);
    }

    /**
     * 获取时间差
     */
    @SuppressLint("SimpleDateFormat")
    private int getTimeInterval(long time)
    {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        int interval = 0;
        try
        {
            Date currentTime = new Date();
            // Formats the target with the pattern and parses it back, then subtracts the current
            // time and converts the difference to whole seconds.
            Date beginTime = sDateFormat.parse(TimeUtils.getTime(
                    time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
            long between = (beginTime.getTime() - currentTime.getTime()) / 1000;

            interval = (int)between;
        }
        catch (ParseException e)
        {
            // On a ParseException the interval stays 0 and the view shows zeros.
            e.printStackTrace();
        }
        return interval;
    }

    /**
     * 获取时间差
     */
    private void getInterval(int time)
    {
        mTimerPromptList.clear();
        mTimerList.clear();
        mPromptMoveY = 0f;
        long hour = 0, minute = 0, second = 0, day = 0;
        // A target already in the past gives a negative interval, and every field stays 0.
        if (time >= 0)
        {
            // Example: 90061 s gives day 1; 90061 % 86400 = 3661 gives hour 1; 90061 % 3600 = 61
            // gives minute 1; and second 1.
            day = time / (3600 * 24);
            hour = (time % (3600 * 24)) / 3600;
            minute = (time % 3600) / 60;
            second = time % 60;
        }

        // Builds the text in order: the opening label, then each number followed by its unit label
        // for days, hours, minutes and seconds.
        mTimerPromptList.add("还有");
        mTimerList.add(String.valueOf(day));
        mTimerPromptList.add("天");
        mTimerList.add(String.valueOf(hour));

        mTimerPromptList.add("时");
        mTimerList.add(String.valueOf(minute));

        mTimerPromptList.add("分");
        mTimerList.add(String.valueOf(second));

        mTimerPromptList.add("秒");

        caculateStartPosition();
        postInvalidate();
    }

    /**
     * 计算起始位置
     */
    private void caculateStartPosition()
    {
        float totalSize = 0;
        for (String s : mTimerPromptList)
        {
            totalSize += mPaintPrompt.measureText(s);
        }

        for (String s : mTimerList)
        {
            totalSize += mPaintTime.measureText(s);
        }

        // Starts half the total text width left of centre; 200 px of text in a view centred at 240
        // starts at x = 140.
        mCurPositionX = mCenterX - (totalSize / 2);
    }
}
