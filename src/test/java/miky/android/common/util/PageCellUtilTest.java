/*
 * Checks that PageCellUtil spreads three items across pages of two, building each cell through the
 * caller's DataCallback.
 */
package miky.android.common.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedList;

import miky.android.common.entity.AppInfoItem;
import miky.android.common.view.PageCellLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PageCellUtilTest {

	@Test
	public void theCallerCallbackBuildsTheCellsOfEachPage() {
		PageCellUtil.PageAttr attr = new PageCellUtil.PageAttr();
		attr.width = 60;
		attr.height = 60;
		attr.rows = 1;
		attr.cols = 2;
		attr.mDataCallback = new PageCellUtil.DataCallback() {
			// Each cell shows its item's label, which lets the final assertion tell which item
			// landed on which page.
			public View createViewData(AppInfoItem item, Context context) {
				TextView v = new TextView(context);
				v.setText(item.getAppLabel());
				return v;
			}

			public boolean updateViewData(AppInfoItem item, View view) {
				return false;
			}
		};
		LinkedList<AppInfoItem> items = new LinkedList<AppInfoItem>();
		for (String label : new String[] { "a", "b", "c" }) {
			AppInfoItem item = new AppInfoItem();
			item.setAppLabel(label);
			items.add(item);
		}

		// With a page size of 2, the items a, b and c split into [a, b] and [c]. That gives two
		// pages, two cells on the first, and "c" as the first cell of the second.
		LinkedList<PageCellLayout> pages = new PageCellUtil(attr).updateViewList(RuntimeEnvironment.getApplication(), 2, items);

		assertEquals(2, pages.size());
		assertEquals(2, pages.get(0).getChildCount());
		assertEquals("c", ((TextView) pages.get(1).getChildAt(0)).getText().toString());
	}
}
