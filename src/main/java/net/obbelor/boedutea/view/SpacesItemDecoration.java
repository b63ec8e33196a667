/*
 * Splits each row's gaps so that every cell gives up the same total width. Column c gets a left
 * offset of c*space/spanCount and a right offset of space-(c+1)*space/spanCount. Every row after
 * the first also gets space above it.
 */
package net.obbelor.boedutea.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of {@code space} pixels between the cells of a grid with {@code spanCount} columns.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int spanCount;

    public SpacesItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        outRect.left = column * space / spanCount;
        // For example, space 12 and spanCount 3 give left/right offsets of 0/8, 4/4 and 8/0, each
        // pair summing to 8.
        outRect.right = space - (column + 1) * space / spanCount;
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
