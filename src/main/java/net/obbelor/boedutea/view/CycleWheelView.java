/*
 * A ListView whose adapter pads the label list so any label can sit in the middle row. A
 * non-cycling wheel gets wheelSize/2 blank rows at each end; a cycling one repeats the labels
 * CYCLE times and starts in the middle copy. The selected label index lives in current:
 * setSelection sets it and scrolls that label to the centre, and getView colours every row by
 * comparing its label index with current. Scroll snapping and item clicks both end in setSelection
 * and then the listener.
 */
package net.obbelor.boedutea.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text labels (hours, minutes) built on a ListView: wheelSize rows are visible, the
 * middle one is the selection. With cycling on, the labels repeat endlessly. Tapping a row or
 * letting the scroll settle selects the middle label and tells the listener.
 */
public class CycleWheelView extends ListView {
    /**
     * With 24 labels, a cycling wheel has 24000 rows and setSelection starts at copy 500. That
     * leaves about 500 turns of scrolling either way before an end.
     */
    private static final int CYCLE = 1000;
    private List<String> labels = new ArrayList<>();
    private int wheelSize = 5;
    private boolean cycleEnable;
    private float alphaGradual = 0.7f;
    private int labelColor = Color.GRAY;
    private int labelSelectColor = Color.BLACK;
    private int solidColor = Color.WHITE;
    private int selectedSolidColor = Color.WHITE;
    private int itemHeight;
    private int current;
    private WheelItemSelectedListener listener;

    public CycleWheelView(Context context) {
        this(context, null);
    }

    public CycleWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rows are 40dp high, and setWheelSize and the scroll snapping use this same height.
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        setVerticalScrollBarEnabled(false);
        setAdapter(new LabelAdapter());
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    View first = getChildAt(0);
                    // If the top row is more than half out of view (its bottom above half a row
                    // height), the next row counts as the top. The top row's position equals the
                    // centred label's index, because the middle row sits wheelSize/2 rows below
                    // it. For example, with wheelSize 5 and top row 3, middle row 5 shows label 3.
                    int top = getFirstVisiblePosition() + (first.getBottom() < itemHeight / 2 ? 1 : 0);
                    setSelection(top % Math.max(1, labels.size()));
                    notifySelected();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row p shows label p - wheelSize/2, so the rows above that are blank padding and
                // are ignored. With wheelSize 5, a tap on row 4 centres label 2.
                if (labels.isEmpty() || position < wheelSize / 2) {
                    return;
                }
                setSelection((position - wheelSize / 2) % labels.size());
                notifySelected();
            }
        });
    }

    public void setLabels(List<String> labels) {
        // The caller's list is kept, not copied, and null becomes an empty wheel.
        this.labels = labels == null ? new ArrayList<String>() : labels;
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }

    /** wheelSize must be odd and at least 3, so one row stands in the middle. */
    public void setWheelSize(int wheelSize) throws CycleWheelViewException {
        // For example, 4 or 1 is rejected with CycleWheelViewException.
        if (wheelSize < 3 || wheelSize % 2 != 1) {
            throw new CycleWheelViewException("Wheel size error, must be 3, 5, 7, 9...");
        }
        this.wheelSize = wheelSize;
        // Needs layout params already set, as after inflation or after adding to a parent, since
        // it changes their height. Five rows of 40dp make the wheel 200dp high.
        getLayoutParams().height = itemHeight * wheelSize;
        requestLayout();
    }

    public void setCycleEnable(boolean cycleEnable) {
        this.cycleEnable = cycleEnable;
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }

    public void setAlphaGradual(float alphaGradual) {
        this.alphaGradual = alphaGradual;
    }

    public void setDivider(int dividerColor, int dividerHeight) {
        setDivider(new android.graphics.drawable.ColorDrawable(dividerColor));
        setDividerHeight(dividerHeight);
    }

    public void setSolid(int unselectedSolidColor, int selectedSolidColor) {
        this.solidColor = unselectedSolidColor;
        this.selectedSolidColor = selectedSolidColor;
        // Only the unselected colour goes on the background; the selected colour is painted per
        // row in getView.
        setBackgroundColor(unselectedSolidColor);
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public void setLabelSelectColor(int labelSelectColor) {
        this.labelSelectColor = labelSelectColor;
    }

    /** Puts the label at position in the middle row. */
    @Override
    public void setSelection(int position) {
        // Positions wrap, so 65 with 60 labels selects label 5. The row passed to ListView is the
        // top row: for 60 cycling labels and label 7 that is 60 * 500 + 7 = 30007, and middle row
        // 30009 shows label 7.
        current = labels.isEmpty() ? 0 : position % labels.size();
        int first = cycleEnable && !labels.isEmpty() ? labels.size() * (CYCLE / 2) + current : current;
        super.setSelection(first);
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }

    public int getSelection() {
        return current;
    }

    public String getSelectLabel() {
        return labels.isEmpty() ? "" : labels.get(current);
    }

    public void setOnWheelItemSelectedListener(WheelItemSelectedListener listener) {
        this.listener = listener;
    }

    private void notifySelected() {
        if (listener != null && !labels.isEmpty()) {
            listener.onItemSelected(current, labels.get(current));
        }
    }

    private class LabelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (labels.isEmpty()) {
                return 0;
            }
            // A non-cycling wheel has wheelSize/2 blank rows at each end, so 10 labels with
            // wheelSize 5 give 14 rows.
            return cycleEnable ? labels.size() * CYCLE : labels.size() + wheelSize - 1;
        }

        @Override
        public Object getItem(int position) {
            int index = index(position);
            return index < 0 ? "" : labels.get(index);
        }

        /** Label index of a row, -1 for the blank rows before and after a non-cycling wheel. */
        private int index(int position) {
            if (cycleEnable) {
                // Adding the size before the second modulo keeps the index non-negative. With
                // wheelSize 5 and 12 labels, row 0 gives (-2 % 12 + 12) % 12 = 10.
                return ((position - wheelSize / 2) % labels.size() + labels.size()) % labels.size();
            }
            int index = position - wheelSize / 2;
            return index < 0 || index >= labels.size() ? -1 : index;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text = (TextView) convertView;
            if (text == null) {
                text = new TextView(getContext());
                text.setGravity(Gravity.CENTER);
                text.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            }
            int index = index(position);
            // Selection is by label index, so in a cycling wheel every visible copy of the
            // selected label is highlighted. Padding rows, with index -1, never are.
            boolean selected = index == current && index >= 0;
            text.setText(index < 0 ? "" : labels.get(index));
            text.setTextColor(selected ? labelSelectColor : labelColor);
            text.setBackgroundColor(selected ? selectedSolidColor : solidColor);
            // Unselected rows are drawn at alphaGradual opacity.
            text.setAlpha(selected ? 1f : alphaGradual);
            return text;
        }
    }

    public interface WheelItemSelectedListener {
        void onItemSelected(int position, String label);
    }

    public static class CycleWheelViewException extends Exception {
        public CycleWheelViewException(String detailMessage) {
            super(detailMessage);
        }
    }
}
