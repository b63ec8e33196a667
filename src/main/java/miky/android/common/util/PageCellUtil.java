/*
 * Lays app items out as pages of PageCellLayout grids and keeps those pages in step as single
 * items are inserted, removed or refreshed. Item views come from the DataCallback held in
 * PageAttr, which also gives the cell size, rows and columns; initPageAttr falls back to 120×120
 * cells, 3 rows and 6 columns when no PageAttr is set. updateViewList builds all pages at once,
 * addPageView and removePageView shift views across page boundaries, and updatePageView lets the
 * callback refresh views in place. Changed pages are tagged with MIKY_Consts.UPDATE_KEY under a
 * fixed tag key.
 */
package miky.android.common.util;

import android.content.Context;
import android.view.View;

import java.util.LinkedList;

import miky.android.common.consts.MIKY_Consts;
import miky.android.common.entity.AppInfoItem;
import miky.android.common.entity.PageViewHolder;
import miky.android.common.view.PageCellLayout;

public class PageCellUtil {

	/**
	 * createViewData returns the view for an item, and a null result skips that item.
	 * updateViewData returns true when it refreshed the given view for that item.
	 */
	public interface DataCallback {
    	public View createViewData(AppInfoItem inxInfoItem, Context context);
    	public boolean updateViewData(AppInfoItem inxInfoItem, View inxView);
    }
	
    public static class PageAttr {

    	public int width;
    	
    	public int height;
    	
    	public int rows;
    	
    	public int cols;
    	
    	public DataCallback mDataCallback;
    	
    	public PageAttr(){
    		
    	}
    }
    /**
     * Set to null by onDestory; initPageAttr then builds defaults with no callback, so createView
     * returns null from then on.
     */
    private PageAttr mPageAttr;
    
    public PageCellUtil(PageAttr inxPageAttr){
    	
    	mPageAttr = inxPageAttr;
    }
    
    /**
     * Removes click and focus listeners from every child of every page, then empties the list the
     * caller passed in.
     */
    public void onDestory(LinkedList<PageCellLayout> oldViewList){
    	
    	mPageAttr = null;
    	for (PageCellLayout pLayout : oldViewList) {
    		
    		for(int i=0; i < pLayout.getChildCount(); i++){
    			
    			pLayout.getChildAt(i).setOnClickListener(null);
    			pLayout.getChildAt(i).setOnFocusChangeListener(null);
    		}
		}
    	
    	oldViewList.clear();
    }
    
    public LinkedList<PageCellLayout> updateViewList(Context context, int numPerPage, LinkedList<AppInfoItem> newList) {
		
		LinkedList<PageCellLayout> appViewList = new LinkedList<PageCellLayout>();
		
		if (newList == null) {
			
			return appViewList;
		}
		
		// Iterates a copy of newList. Items whose callback returns null or throws get no view, so
		// later items move up one slot.
		LinkedList<AppInfoItem> appList = new LinkedList<AppInfoItem>();
		
		appList.addAll(newList);
		
		LinkedList<View> listView = new LinkedList<View>();
		
		for (AppInfoItem item : appList) {
			
			View v = createView(item, context);
			if (v != null) {
				listView.add(v);
			}
		}
		
		appList.clear();
		
		// over all pages count
		int pageCounts;
		// Ceiling division, e.g. 20 views at 18 per page: 20 % 18 = 2 > 0, so 20 / 18 + 1 = 2
		// pages; 36 views give exactly 2. numPerPage must be positive, because zero throws
		// ArithmeticException.
		if (listView.size() % numPerPage > 0) {
			pageCounts = listView.size() / numPerPage + 1;
		} else {
			pageCounts = listView.size() / numPerPage;
		}
		
		// Makes sure mPageAttr is not null before its sizes are read below.
		initPageAttr();
		
		for (int screen = 0; screen < pageCounts; screen++) {
			
			int initScreen = (screen * numPerPage);

			PageCellLayout cell = new PageCellLayout(context);
			
			cell.setChildWidth(mPageAttr.width);
			
			cell.setChildHeight(mPageAttr.height);
			
			cell.setColRowInfo(mPageAttr.cols, mPageAttr.rows);

			// The guard caps each page at numPerPage views and stops at the end of the list, e.g.
			// with 20 views and 18 per page, page 1 starts at index 18 and takes views 18 and 19.
			for (int i = initScreen; i < (initScreen + 1) * numPerPage; i++) {

				if (i < listView.size() && cell.getChildCount() < numPerPage) {

					cell.addView(listView.get(i));
				}
			}

			appViewList.add(cell);
		}

		listView.clear();
		
		return appViewList;
	}
    
    /**
     * An existing mPageAttr is kept as it is; only a null one is replaced by the defaults.
     */
    private void initPageAttr() {
		
    	int width = 120;
    	
    	int height = 120;
    	
    	int rows = 3;
    	
    	int cols = 6;
		
		if (mPageAttr != null) {
			
			width = mPageAttr.width;
			
			height = mPageAttr.height;
			
			rows = mPageAttr.rows;
			
			cols = mPageAttr.cols;
		}else {
			
			mPageAttr = new PageAttr();
			
			mPageAttr.width = width;
			
			mPageAttr.height = height;
			
			mPageAttr.rows = rows;
			
			mPageAttr.cols = cols;
			
			mPageAttr.mDataCallback = null;
		}
	}
    
    public View createView(AppInfoItem item, Context context) {

		View v = null;
		
		// Any exception from the callback is swallowed and reported as a null view, which the
		// callers skip.
		try {
			
			if (mPageAttr != null && mPageAttr.mDataCallback != null) {
				
				v =  mPageAttr.mDataCallback.createViewData(item, context);
			}
		} catch (Exception e) {
		}

		return v;
	}
    
    public LinkedList<PageCellLayout> addPageView(Context context, int numPerPage, 
    		LinkedList<PageCellLayout> oldViewList, PageViewHolder holder) {
		
		// Splits the absolute position into page and slot, e.g. position 20 at 18 per page gives
		// page 1, slot 2.
		int addScreen = holder.getUpdatePosition() / numPerPage;
		int addScreenPosition = holder.getUpdatePosition() % numPerPage;
		int addPreScreens = oldViewList.size();
		
		LinkedList<PageCellLayout> newCellList = new LinkedList<PageCellLayout>();
		
		// not creat new cellLayout
		if (oldViewList.size() > addScreen) {

			for (int i = 0; i < addScreen; i++) {

				newCellList.add(oldViewList.get(i));
			}

			// Pages before the target are copied unchanged, and the target page is tagged as
			// changed.
			PageCellLayout cell = oldViewList.get(addScreen);
			
			cell.setTag(1000870084, MIKY_Consts.UPDATE_KEY);
			
			/*
			 * less the max item count
			 */
			if (cell.getChildCount() < numPerPage) {

				View v = createView(holder.getUpdateItem(), context);
				if (v != null) {
					
					cell.addView(v, addScreenPosition);
				}
				
				newCellList.add(cell);
				
				return newCellList;
			}
			
			// remove the last one
			View updateView = cell.getChildAt(cell.getChildCount()-1);
			
			// The last view of the full page was saved in updateView before this removal, so it
			// can move to the following page.
			cell.removeViewAt(cell.getChildCount()-1);

			View v = createView(holder.getUpdateItem(), context);
			if (v != null) {
				
				cell.addView(v, addScreenPosition);
			}
			
			newCellList.add(cell);
			
			// Each later page takes the carried view at index 0 and gives up its last view, so
			// every page keeps its count and one view is left over at the end.
			for (int screen = addScreen + 1; screen < addPreScreens; screen++) {
				/*
				 * update next screens' items
				 */
				PageCellLayout cell1 = oldViewList.get(screen);

				View temp = cell1.getChildAt(cell1.getChildCount()-1);
				
				cell1.removeViewAt(cell1.getChildCount()-1);
				
				cell1.addView(updateView, 0);
				
				updateView = temp;
				
				cell1.setTag(1000870084, MIKY_Consts.UPDATE_KEY);
				
				newCellList.add(cell1);
				
			}

			/*
			 * last cell
			 */
			PageCellLayout cell1 = newCellList.get(newCellList.size()-1);
			// The leftover view goes onto the last page in the result if that page has room;
			// otherwise it goes onto a newly built page appended to the result.
			if (updateView != null) {
				
				if (cell1.getChildCount() < numPerPage) {
					
					cell1.addView(updateView);
					
					cell1.setTag(1000870084, MIKY_Consts.UPDATE_KEY);
					
					newCellList.set(newCellList.size()-1, cell1);
					
					return newCellList;
				}

				initPageAttr();
				
				PageCellLayout cell2 = new PageCellLayout(context);
				
				cell2.setChildWidth(mPageAttr.width);
				
				cell2.setChildHeight(mPageAttr.height);
				
				cell2.setColRowInfo(mPageAttr.cols, mPageAttr.rows);

				cell2.addView(updateView);
				
				newCellList.add(cell2);
			}
			
			return newCellList;

		} else {

			// The position lies beyond the existing pages. The result is a single new page, and
			// the old pages are not part of it.
			initPageAttr();
			
			PageCellLayout cell = new PageCellLayout(context);
			
			cell.setChildWidth(mPageAttr.width);
			
			cell.setChildHeight(mPageAttr.height);
			
			cell.setColRowInfo(mPageAttr.cols, mPageAttr.rows);

			View v = createView(holder.getUpdateItem(), context);
			if (v != null) {
				
				cell.addView(v);
			}
			
			newCellList.add(cell);
			
			return newCellList;
		}
	}
    
    /**
     * Changes oldViewList in place. It removes the view at the holder's position and pulls the
     * first view of each later page back onto the page before it, so earlier pages stay full.
     */
    public void removePageView(int numPerPage, LinkedList<PageCellLayout> oldViewList, PageViewHolder holder) {

		if (holder.getUpdatePosition() >= 0) {
			
			LinkedList<PageCellLayout> newCellList = new LinkedList<PageCellLayout>();
			if (holder.getUpdatePosition() != -1 ) {
				
				int rmScreen = holder.getUpdatePosition() / numPerPage;
				int rmScreenPosition = holder.getUpdatePosition() % numPerPage;
				int count = oldViewList.size();
				
				if (count > rmScreen) {

					for (int i = 0; i < rmScreen; i++) {

						newCellList.add(oldViewList.get(i));
					}

					PageCellLayout updateCell = oldViewList.get(rmScreen);

					boolean isRemoved = false;
					// If the slot is past the page's children, nothing is removed and the later
					// pages are carried over unchanged by the else branch.
					if (updateCell.getChildCount() > rmScreenPosition) {
						
						updateCell.removeViewAt(rmScreenPosition);
						isRemoved = true;
					}

					for (int s = rmScreen + 1; s < count; s++) {
						
						PageCellLayout celLayout = oldViewList.get(s);
						
						if (isRemoved) {
							
							if(celLayout.getChildCount() > 0){

								// E.g. at 18 per page, removing from page 0 makes page 1's first
								// view become page 0's 18th, so page 0 is full again.
								View v = celLayout.getChildAt(0);
								celLayout.removeViewAt(0);
								
								updateCell.addView(v);
								updateCell.setTag(1000870084, MIKY_Consts.UPDATE_KEY);
								newCellList.add(updateCell);
								
								updateCell = celLayout;
							}
						}else{
							newCellList.add(updateCell);
							updateCell = celLayout;
						}
					}
					
					if (isRemoved) {
						
						updateCell.setTag(1000870084, MIKY_Consts.UPDATE_KEY);
					}
					
					// Only a non-empty final page is kept, so a last page left with no views drops
					// out of the list.
					if (updateCell.getChildCount() > 0) {
						newCellList.add(updateCell);
					}

				} else {
					
					// The position is past all pages, so the list is rebuilt unchanged.
					newCellList.addAll(oldViewList);
				}
				
				oldViewList.clear();
				oldViewList.addAll(newCellList);

				newCellList.clear();
			}
		}
	}
    
    public void updatePageView(int numPerPage, LinkedList<PageCellLayout> oldViewList, PageViewHolder holder) {
		
		int upIndex = holder.getUpdatePosition();
		
		// Only -1 is rejected. Other negative positions divide toward zero, e.g. -5 / 18 = 0, and
		// reach page 0.
		if (upIndex != -1) {

			int upScreen = upIndex / numPerPage;

			if (oldViewList.size() > upScreen) {
				PageCellLayout cell = oldViewList.get(upScreen);

				int count = cell.getChildCount();

				for (int i = 0; i < count; i++) {

					View v = cell.getChildAt(i);

					// Offers the item to every view on its page. Each view the callback reports as
					// updated is tagged with the item's package name, detached and reattached at
					// the same index, and its page is tagged as changed.
					if (mPageAttr != null && mPageAttr.mDataCallback != null 
							&& mPageAttr.mDataCallback.updateViewData(holder.getUpdateItem(), v)) {

						v.setTag(holder.getUpdateItem().getPackageName());
						cell.removeViewAt(i);
						cell.addView(v, i);
						cell.setTag(1000870084, MIKY_Consts.UPDATE_KEY);
					}
				}

				// Writes back the same page object, so the list's contents stay the same.
				oldViewList.set(upScreen, cell);
			}
		}
	}
}
