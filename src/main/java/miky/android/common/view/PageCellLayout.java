/*
 * Setters store cell size and grid counts and request a new layout; onMeasure fixes this view's
 * size and measures every child exactly to one cell, and onLayout then places child i at column i
 * % cols and row i / cols, both using the same size from cellWidth and cellHeight.
 */
package miky.android.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of cells: lays its children out in a grid of cols x rows cells, row by row, each
 * child given the cell width and height (a size of 0 or less divides the page evenly).
 */
public class PageCellLayout extends ViewGroup {

	private int mChildWidth;
	private int mChildHeight;
	private int mCols = 1;
	private int mRows = 1;

	public PageCellLayout(Context context) {
		super(context);
	}

	public void setChildWidth(int width) {
		mChildWidth = width;
		requestLayout();
	}

	public void setChildHeight(int height) {
		mChildHeight = height;
		requestLayout();
	}

	public void setColRowInfo(int cols, int rows) {
		// Clamping to at least 1 keeps the divisions in cellWidth and cellHeight and the modulo in
		// onLayout from dividing by zero.
		mCols = Math.max(cols, 1);
		mRows = Math.max(rows, 1);
		requestLayout();
	}

	private int cellWidth() {
		return mChildWidth > 0 ? mChildWidth : (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / mCols;
	}

	private int cellHeight() {
		return mChildHeight > 0 ? mChildHeight : (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / mRows;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// With no limit from the parent, the size comes from the set child size: 3 columns of
			// 100 plus 10 padding each side gives 320; with child width 0 only the padding
			// remains.
			width = mChildWidth * mCols + getPaddingLeft() + getPaddingRight();
		}
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			height = mChildHeight * mRows + getPaddingTop() + getPaddingBottom();
		}
		setMeasuredDimension(width, height);
		// Math.max keeps the spec from going negative when the padding is larger than the measured
		// size.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(cellWidth(), 0), MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(cellHeight(), 0), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cellWidth = cellWidth();
		int cellHeight = cellHeight();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// With 3 columns, child 4 lands at column 1, row 1, so its left edge is paddingLeft
			// plus one cell width.
			int col = i % mCols;
			int row = i / mCols;
			int left = getPaddingLeft() + col * cellWidth;
			int top = getPaddingTop() + row * cellHeight;
			child.layout(left, top, left + cellWidth, top + cellHeight);
		}
	}
}
