/*
 * Draws a horizontal row of page-indicator dots centred in the view, with the current page drawn
 * as a larger white circle with a grey ring and its 1-based number inside. refreshPage stores the
 * current page and page count under mPageLocked and invalidates. onDraw copies both values under
 * the same lock and works out a centre index. drawContent then places every dot relative to
 * mCenterX and mCenterY, which onSizeChanged must have set first.
 */
package miky.android.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 指示器
 */
public class PageNumView extends View
{
    private final int UNSELECT_RADIUS = 4;

    /**
     * Replaced in the constructor by DEFAULT_MARGIN scaled by screen density and rounded; at
     * density 2.0 this is 10*2+0.5 = 20.5, truncated to 20 px. The radius constants are passed to
     * drawCircle as raw pixels, unscaled.
     */
    private int MARGIN = 1;

    private final int INNER_RADIUS = 6;

    private final int OUTTER_RADIUS = 9;

    private final int TEXT_SIZE = 12;

    /**
     * -1 together with mPageCount = -1 makes onDraw draw nothing until refreshPage has stored a
     * valid pair.
     */
    private int mCurPage = -1;
    
    private int mPageCount = -1;

    /**
     * Guards mCurPage and mPageCount, so the pair that refreshPage writes is read together by
     * onDraw.
     */
    private Object mPageLocked = new Object();
    
    private final int DEFAULT_MARGIN = 10;
    
    private float mTextX;
    
    private float mTextY;
    
    private float mCenterX;
    
    private float mCenterY;
    
    private final int UNSELECT_PAINT_WIDTH = 1;

    private Paint mUnselectPaint;

    private TextPaint mTextPaint;

    private Paint mInnerPaint;

    private Paint mOutterPaint;

    public PageNumView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        MARGIN = (int)(DEFAULT_MARGIN * dm.density + 0.5f);
        if (null == mUnselectPaint)
        {
            mUnselectPaint = new Paint();
            mUnselectPaint.setAntiAlias(true);
            mUnselectPaint.setDither(true);
            mUnselectPaint.setStyle(Paint.Style.STROKE);
            // Not cast to int, so at density 3 the stroke is 3.5 px.
            mUnselectPaint.setStrokeWidth(dm.density * UNSELECT_PAINT_WIDTH + 0.5f);
            mUnselectPaint.setColor(Color.GRAY);
        }

        if (null == mTextPaint)
        {
            mTextPaint = new TextPaint();
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setDither(true);
            mTextPaint.setAntiAlias(true);
            // Centre alignment makes the x passed to drawText the middle of the number, matching
            // the dot's centre.
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(dm.density * TEXT_SIZE + 0.5f);
        }

        if (null == mInnerPaint)
        {
            mInnerPaint = new Paint();
            mInnerPaint.setAntiAlias(true);
            mInnerPaint.setColor(Color.WHITE);
            mInnerPaint.setDither(true);
        }

        if (null == mOutterPaint)
        {
            mOutterPaint = new Paint();
            mOutterPaint.setAntiAlias(true);
            mOutterPaint.setDither(true);
            mOutterPaint.setStyle(Paint.Style.STROKE);
            mOutterPaint.setStrokeWidth(dm.density * UNSELECT_PAINT_WIDTH + 0.5f);
            mOutterPaint.setColor(Color.GRAY);

        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // Integer division, so an odd width such as 101 gives a centre of 50.
        mCenterX = w / 2;
        mCenterY = h / 2;
        mTextX = mCenterX;
        mTextY = mCenterY;
        super.onSizeChanged(w, h, oldw, oldh);
    }
    
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        
        float centerX = mCenterX;
        float centerY = mCenterY;

        int curPage = 0;
        int pageCount = 0;
        // Takes a snapshot under the lock and draws from the local copies outside it.
        synchronized (mPageLocked)
        {
            if(mCurPage < 0 || mPageCount <= 0 || mCurPage >= mPageCount)
                return;
            
            curPage = mCurPage;
            pageCount = mPageCount;
        }
        
        // center is the index position the row is balanced around. With 5 pages, 2.5 > 2 gives
        // center 2, the middle dot. With 4 pages, 2.0 is not greater than 2, so center is 1.5,
        // halfway between dots 1 and 2.
        float center = (float)(pageCount / 2.0);
        if(center > (pageCount/2))
        {
            center = (pageCount / 2);
            drawContent(curPage, pageCount, center, canvas, centerX, centerY);
        }
        else
        {
            center = (pageCount / 2) - 0.5f;
            drawContent(curPage, pageCount, center, canvas, centerX, centerY);
        }
    }

    /**
     * Plain dots are spaced MARGIN + 2*UNSELECT_RADIUS apart. Dots on the far side of the current
     * page are pushed outward by the extra width of its OUTTER_RADIUS ring. The branch depends on
     * whether the current page lies left of, on, or right of center.
     */
    private void drawContent(int curPage, int pageCount, float center, Canvas canvas, float centerX, float centerY)
    {
        float xDis = 0f;
        boolean drawText = false;
        float s = 0f;
        for(int i = 0; i < pageCount; i++)
        {
            if(curPage < center)
            {
                if(i < curPage)
                {
                    drawText = false;
                    // Dots before the current page are pushed left past its ring; with center 2,
                    // curPage 1 and i 0: s = 2*MARGIN + 8 + 9 + 9.
                    s = ((center-i) * MARGIN + (center - i - 1f)*2f*UNSELECT_RADIUS + OUTTER_RADIUS + OUTTER_RADIUS);
                }
                else if(i == curPage)
                {
                    drawText = true;
                    // With center 2 and curPage 1: s = MARGIN + 0 + 9 + 4, so the current dot sits
                    // MARGIN + 13 px left of centre.
                    s = ((center-i) * MARGIN + (center - i - 1f)*2f*UNSELECT_RADIUS + OUTTER_RADIUS + UNSELECT_RADIUS);
                }
                else
                {
                    drawText = false;
                    // Dots after the current page keep plain spacing from center; for i > center,
                    // s is negative and the dot lands right of centerX.
                    s = ((center-i) * (MARGIN+2 * UNSELECT_RADIUS));
                }
                
                xDis = centerX - s;
            }
            else if(curPage == center)
            {
                if(i < curPage)
                {
                    drawText = false;
                    // With center 2 and i 1: MARGIN + 0 + 4 + 9, so the neighbour sits MARGIN + 13
                    // px left of the centred current dot.
                    xDis = (center - i) * MARGIN + (center - i - 1f)*2f*UNSELECT_RADIUS + UNSELECT_RADIUS + OUTTER_RADIUS;
                    xDis = centerX - xDis;
                }
                else if(i == curPage)
                {
                    drawText = true;
                    xDis = centerX;
                }
                else
                {
                    drawText = false;
                    // Mirror of the left side: with i 3, the dot sits MARGIN + 13 px right of
                    // centerX.
                    xDis = -((i - center) * MARGIN + (i - center - 1f)*2f*UNSELECT_RADIUS + UNSELECT_RADIUS + OUTTER_RADIUS);
                    xDis = centerX - xDis;
                }
            }
            else if(curPage > center)
            {
                if(i < center)
                {
                    drawText = false;
                    // Dots up to the current page use plain spacing around center; a dot with i ==
                    // center exists only for odd counts and is drawn at centerX.
                    xDis = (center - i) * (MARGIN+2*UNSELECT_RADIUS);
                    xDis = centerX - xDis;
                }
                else if(i == center)
                {
                    drawText = false;
                    xDis = 0;
                    xDis = centerX - xDis;
                }
                else if(i > center && i < curPage)
                {
                    drawText = false;
                    xDis = -((i - center) * (MARGIN+2*UNSELECT_RADIUS));
                    xDis = centerX - xDis;
                }
                else if(i == curPage)
                {
                    drawText = true;
                    // With 4 pages (center 1.5) and curPage 3: -(1.5*MARGIN + 0.5*8 + 4 + 9),
                    // placing the current dot 1.5*MARGIN + 17 px right of centre.
                    xDis = -((i - center) * MARGIN + (i - center - 1f)*2f*UNSELECT_RADIUS + UNSELECT_RADIUS + OUTTER_RADIUS);
                    xDis = centerX - xDis;
                }
                else
                {
                    drawText = false;
                    // Dots after the current page are pushed right past its ring by two outer
                    // radii.
                    xDis = -((i - center) * MARGIN + (i - center - 1f)*2f*UNSELECT_RADIUS + OUTTER_RADIUS + OUTTER_RADIUS);
                    xDis = centerX - xDis;
                }
            }
            
            if (drawText)
            {
                canvas.drawCircle(xDis, centerY, INNER_RADIUS, mInnerPaint);
                canvas.drawCircle(xDis, centerY, OUTTER_RADIUS, mOutterPaint);

                // Get the FontMetrics
                Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
                // Font height
                float textHeight = fontMetrics.bottom - fontMetrics.top;
                // Centres the glyph box vertically on mTextY; with top -11 and bottom 3, the
                // height is 14 and the baseline is mTextY + 7 - 3 = mTextY + 4.
                float textBaseY = mTextY + textHeight / 2 - fontMetrics.bottom;
                
                // Shown 1-based, so page 0 displays "1".
                canvas.drawText(String.valueOf(curPage + 1), xDis, textBaseY, mTextPaint);
            }
            else
            {
                canvas.drawCircle(xDis, centerY, UNSELECT_RADIUS, mUnselectPaint);
            }
            
        }
    }
    
    public void refreshPage(int curPage, int pageCount)
    {
        // Out-of-range arguments are ignored and the previous state stays on screen.
        if(curPage < 0 || pageCount <= 0 || curPage >= pageCount)
            return;

        boolean isUpdate = false;
        synchronized (mPageLocked)
        {
            // Repeating the same pair skips the redraw.
            if(mCurPage == curPage && mPageCount == pageCount)
                return;
            
            isUpdate = true;
            mCurPage = curPage;
            mPageCount = pageCount;
        }
        
        // invalidate runs after the lock is released.
        if(isUpdate) 
            invalidate();
    }
}
