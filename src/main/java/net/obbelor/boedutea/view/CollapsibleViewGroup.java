/*
 * Builds a row with a text view and a toggle link that shortens long text to a set number of lines
 * and switches between the short and full text on click. Colors, text size, visible line count and
 * initial text come from styled attributes. Truncation needs the text's line count, which exists
 * only after layout, so updateTextView runs from setText and again on the next onLayout while
 * firstChanged is set. The fields text (full), minText (cut) and extend (which one is shown) are
 * shared by the truncation and click paths.
 */
package net.obbelor.boedutea.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.obbelor.boedutea.R;

/**
 * ClassName : CollapsibleViewGroup
 * Description : 可折叠的TextView，能显示展开的按钮，因继承于继承与LinearLayout，该View能跟任意视图结合
 */
public class CollapsibleViewGroup extends LinearLayout implements View.OnClickListener {

    private CollapsibleTextView mCollapsibleTextView;
    private TextView mMoreTextView;
    /**
     * Index 0 is shown while the text is cut, index 1 while the full text is shown.
     */
    private String[] toggleTipText = {"展开", "收起"};
    /**
     * True while the full text is displayed, so the next click collapses it.
     */
    private boolean extend;
    /**
     * True while truncation still has to run on the next layout pass.
     */
    private boolean firstChanged = true;

    /**
     * updateTextView reads line index visibleLine - 1, so this is expected to be at least 1.
     */
    private int visibleLine = 2;
    private String text;
    private String minText;

    public CollapsibleViewGroup(Context context) {
        this(context, null);
    }

    public CollapsibleViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CollapsibleViewGroup);
        int textColor = array.getColor(R.styleable.CollapsibleViewGroup_collapsibleTextColor, 0xff000000);
        int moreColor = array.getColor(R.styleable.CollapsibleViewGroup_collapsibleMoreColor, 0xffff0000);
        // getDimension returns pixels, so the text size is applied with COMPLEX_UNIT_PX; the
        // fallback of 12 is therefore 12 raw pixels.
        float textSize = array.getDimension(R.styleable.CollapsibleViewGroup_collapsibleTextSize, 12);
        visibleLine = array.getInteger(R.styleable.CollapsibleViewGroup_collapsibleVisibleLines, visibleLine);
        String defaultText = array.getString(R.styleable.CollapsibleViewGroup_collapsibleDefaultText);
        array.recycle();

        mCollapsibleTextView = new CollapsibleTextView(context);
        mCollapsibleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mCollapsibleTextView.setTextColor(textColor);
        if (defaultText != null) {
            this.text = defaultText;
            mCollapsibleTextView.setText(defaultText);
        }

        mMoreTextView = new TextView(context);
        mMoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mMoreTextView.setTextColor(moreColor);
        mMoreTextView.setText(toggleTipText[0]);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        mMoreTextView.setPadding(40, 3, 0, 0);
        layoutParams.leftMargin = 10;
        mMoreTextView.setLayoutParams(layoutParams);
        mMoreTextView.setOnClickListener(this);

        addView(mCollapsibleTextView);
        addView(mMoreTextView);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs once per text, on the first layout after the text is set, because line counts are
        // only known after layout. Later size changes do not re-truncate.
        if (firstChanged) {
            firstChanged = false;
            updateTextView();
        }
    }

    private void updateTextView() {
        if (TextUtils.isEmpty(mCollapsibleTextView.getText())) {
            mMoreTextView.setVisibility(GONE);
            return;
        }
        if (mCollapsibleTextView.getLineCount() > visibleLine) {
            // With visibleLine 2 and text laid out in 5 lines, this reads the end offset of line
            // index 1, so minText keeps exactly the first two lines.
            int lineChart = mCollapsibleTextView.getLineChart(visibleLine - 1);
            minText = mCollapsibleTextView.getText().subSequence(0, lineChart).toString();
            mCollapsibleTextView.setText(minText);
            mMoreTextView.setVisibility(VISIBLE);
        } else {
            mMoreTextView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Swaps to the text that is not currently shown, picked by extend before it is flipped at
        // the end of this method.
        mCollapsibleTextView.setText(extend ? minText : text);
        mMoreTextView.setText(extend ? toggleTipText[0] : toggleTipText[1]);
        extend = !extend;
    }

    public void setText(String text) {
        this.text = text;
        mCollapsibleTextView.setText(text);
        // While the line count is still unknown the link stays hidden here and the next onLayout
        // does the truncation.
        updateTextView();
        // If the text was cut here, onLayout must not cut it again; if the link stayed hidden,
        // perhaps because no layout exists yet, the next onLayout retries.
        firstChanged = mMoreTextView.getVisibility() != VISIBLE;
    }

    private int getLineChart(int line) {
        Layout layout = mMoreTextView.getLayout();
        return layout.getLineEnd(line);
    }
}
