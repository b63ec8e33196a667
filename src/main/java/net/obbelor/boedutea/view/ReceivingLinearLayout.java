/*
 * Measures the content normally and then, if a limit is set and the content is taller, cuts the
 * measured height down to the limit until the view is expanded. The bound icon and text flip the
 * expanded flag and ask for a new measure. setLimitHeight and bindExpandButton may be called in
 * either order.
 */
package net.obbelor.boedutea.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可收起的内容区:收起时高度不超过setLimitHeight给的高度(dp),由绑定的图标和文字切换展开/收起;
 * 内容本来就不超过限高时不显示这两个按钮。
 */
public class ReceivingLinearLayout extends LinearLayout {

    /**
     * The limit in pixels. The default of 0 means there is no limit, so the content is never cut.
     */
    private int limitHeight;
    private boolean expanded;
    private ImageView expandIcon;
    private TextView expandText;
    private int normalRes;
    private int checkedRes;
    private int mode;

    public ReceivingLinearLayout(Context context) {
        super(context);
    }

    public ReceivingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 绑定展开按钮:图标在收起时用normalRes,展开时用checkedRes
     */
    public void bindExpandButton(ImageView icon, TextView text, int normalRes, int checkedRes, int mode) {
        this.expandIcon = icon;
        this.expandText = text;
        this.normalRes = normalRes;
        this.checkedRes = checkedRes;
        this.mode = mode;
        OnClickListener toggle = new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                showState();
                // A new layout is needed because the cut height is only applied in onMeasure;
                // without it the view would keep its old height.
                requestLayout();
            }
        };
        icon.setOnClickListener(toggle);
        text.setOnClickListener(toggle);
        showState();
    }

    public void setLimitHeight(int limitHeightDp) {
        // For example, 100 dp at density 3 gives 300 px; the cast drops any fraction.
        this.limitHeight = (int) (limitHeightDp * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    public boolean isExpanded() {
        return expanded;
    }

    private void showState() {
        if (expandIcon != null) {
            expandIcon.setImageResource(expanded ? checkedRes : normalRes);
        }
        if (expandText != null) {
            expandText.setText(expanded ? "收起" : "展开");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean tooHigh = limitHeight > 0 && getMeasuredHeight() > limitHeight;
        if (expandIcon != null) {
            // While expanded, the buttons stay visible even if the content has since shrunk below
            // the limit, so the user can still collapse it. expandText is set together with
            // expandIcon, so the single null check covers both.
            expandIcon.setVisibility(tooHigh || expanded ? VISIBLE : GONE);
            expandText.setVisibility(tooHigh || expanded ? VISIBLE : GONE);
        }
        if (tooHigh && !expanded) {
            // Only this view's height is replaced and the width is kept; the children were
            // measured for the full height.
            setMeasuredDimension(getMeasuredWidth(), limitHeight);
        }
    }
}
