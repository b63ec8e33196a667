/*
 * A TextView subclass with one added query, the character offset where a given line of the current
 * layout ends, used to cut text to a line count.
 */
package net.obbelor.boedutea.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * ClassName : CollapsibleTextView
 * Description : 扩展的文本框加上一个行数
 */
public class CollapsibleTextView extends AppCompatTextView {

    public CollapsibleTextView(Context context) {
        super(context);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLineChart(int line) {
        // getLayout() returns null until the view has been laid out, so this must only be called
        // after a layout pass.
        return getLayout().getLineEnd(line);
    }
}
