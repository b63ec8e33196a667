package net.obbelor.boedutea.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a form: a label (setContent) and either a value picked elsewhere (setData,
 * "请点击选择" until set) or a text typed in place (inthint, read by getInputData). A red star
 * marks a required row (showFlag), an arrow a row to tap.
 */
public class MyLinearLayout extends LinearLayout {

    /**
     * getData returns this until setData is called, and again after initView. Compare against it
     * to tell whether a value was chosen.
     */
    public static final String DEFAULT_DATA = "请点击选择";

    private final TextView mFlag;
    private final TextView mContent;
    private final TextView mData;
    private final EditText mInput;
    private final TextView mArrow;
    private final View mTopLine;
    private final View mLine;

    public MyLinearLayout(Context context) {
        this(context, null);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 10dp converted to pixels, used as the row's padding on all four sides.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);

        mTopLine = new View(context);
        mTopLine.setBackgroundColor(Color.parseColor("#E0E0E0"));
        // The line is 1px high at any density.
        addView(mTopLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);

        mFlag = new TextView(context);
        mFlag.setText("*");
        mFlag.setTextColor(Color.RED);
        mFlag.setVisibility(GONE);
        row.addView(mFlag);

        mContent = new TextView(context);
        mContent.setTextColor(Color.parseColor("#333333"));
        row.addView(mContent);

        mData = new TextView(context);
        mData.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mData.setTextColor(Color.parseColor("#999999"));
        mData.setText(DEFAULT_DATA);
        // mData and mInput share the width left over (width 0, weight 1). Only one of them is
        // visible at a time; inthint swaps mData out for mInput.
        row.addView(mData, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mInput = new EditText(context);
        mInput.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mInput.setBackground(null);
        mInput.setSingleLine(true);
        mInput.setVisibility(GONE);
        row.addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        // The arrow is shown by default, so every row looks tappable until hideClickView is
        // called.
        mArrow = new TextView(context);
        mArrow.setText(" >");
        mArrow.setTextColor(Color.parseColor("#999999"));
        row.addView(mArrow);

        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mLine = new View(context);
        mLine.setBackgroundColor(Color.parseColor("#E0E0E0"));
        addView(mLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    /** The row's label. */
    public void setContent(String content) {
        mContent.setText(content);
    }

    /**
     * This only sets the picked value. A row switched by inthint is read with getInputData
     * instead.
     */
    public void setData(String data) {
        mData.setText(data);
    }

    /** The chosen value, or "请点击选择" while none is chosen. */
    public String getData() {
        return mData.getText().toString();
    }

    /** Clears the chosen value. */
    public void initView() {
        mData.setText(DEFAULT_DATA);
    }

    /** Makes the row a text field with the given hint and text. */
    public void inthint(String hint, String data) {
        // This switch is one-way: nothing here turns the row back into a picked value.
        mData.setVisibility(GONE);
        mInput.setVisibility(VISIBLE);
        mInput.setHint(hint);
        // isEmpty also covers null, so null data leaves the field empty and the hint shows.
        mInput.setText(TextUtils.isEmpty(data) ? "" : data);
    }

    /** Like inthint, keeping the arrow: the text may also be chosen by tapping the row. */
    public void inthintSelect(String hint, String data) {
        inthint(hint, data);
        // This also undoes an earlier hideClickView.
        mArrow.setVisibility(VISIBLE);
    }

    /**
     * Returns an empty string when nothing has been typed.
     */
    public String getInputData() {
        return mInput.getText().toString();
    }

    /** Marks the row as required. */
    public void showFlag() {
        mFlag.setVisibility(VISIBLE);
    }

    /** Hides the arrow. */
    public void hideClickView() {
        mArrow.setVisibility(GONE);
    }

    /** Hides the line under the row. */
    public void hideView() {
        mLine.setVisibility(GONE);
    }

    /** Hides the line above the row. */
    public void hideView1() {
        mTopLine.setVisibility(GONE);
    }
}
