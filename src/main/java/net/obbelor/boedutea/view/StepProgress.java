/*
 * Spreads progressCount dots evenly between the padded edges and joins each dot to the previous
 * one with a line. Dot i and the line leading into it are coloured when i is below
 * currentProgress. Both setters redraw at once.
 */
package net.obbelor.boedutea.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of steps (setProgressCount) of which the first setCurrentProgress are done: a line
 * with one dot per step, the done part coloured.
 */
public class StepProgress extends View {

    private int progressCount = 1;
    private int currentProgress = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StepProgress(Context context) {
        super(context);
    }

    public StepProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressCount(int progressCount) {
        this.progressCount = progressCount;
        invalidate();
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is 6 dp, unless the view is shorter than 12 dp; then it is half the height so
        // the dots still fit.
        float radius = Math.min(getHeight() / 2f, 6 * getResources().getDisplayMetrics().density);
        float y = getHeight() / 2f;
        // Insetting by the radius keeps the first and last dots fully inside the padding.
        float start = getPaddingLeft() + radius;
        float end = getWidth() - getPaddingRight() - radius;
        int done = Color.parseColor("#2E7D32");
        int todo = Color.parseColor("#E0E0E0");
        paint.setStrokeWidth(radius / 2);
        // With a single step there is no gap to divide, so step is 0 and the one dot sits at
        // start. For example, 3 steps over a 200 px run give a step of 100. A count of 0 or below
        // draws nothing.
        float step = progressCount > 1 ? (end - start) / (progressCount - 1) : 0;
        for (int i = 0; i < progressCount; i++) {
            float x = start + step * i;
            paint.setColor(i < currentProgress ? done : todo);
            if (i > 0) {
                canvas.drawLine(x - step, y, x, y, paint);
            }
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
