package net.obbelor.boedutea.factory;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.annotation.TreeDataType;
import net.obbelor.boedutea.bean.deyu.TreeItem;
import net.obbelor.boedutea.bean.deyu.TreeItemGroup;

/**
 * Builds the rows of a tree list from data objects: each data class names the row class that
 * shows it with @TreeDataType(iClass = ...). A row group builds its own children when it gets its
 * data.
 */
public class ItemHelperFactory {

	/**
	 * Top-level rows for the data, without a parent.
	 */
	public static List<TreeItem> createItems(List<?> list) {
		return createItems(list, null);
	}

	/**
	 * Rows for the data under the given parent row. Data whose class names no row class is left
	 * out.
	 */
	public static List<TreeItem> createItems(List<?> list, TreeItemGroup parent) {
		List<TreeItem> items = new ArrayList<TreeItem>();
		// Null input gives an empty list, never null, so callers can loop over the result without
		// a check.
		if (list == null) {
			return items;
		}
		for (Object data : list) {
			TreeItem item = createTreeItem(data);
			if (item != null) {
				// Set before the row is added, so each row knows its group. A null parent marks a
				// top-level row.
				item.setParentItem(parent);
				items.add(item);
			}
		}
		return items;
	}

	/**
	 * The row for one data object, or null when its class carries no @TreeDataType.
	 */
	@SuppressWarnings("unchecked")
	public static TreeItem createTreeItem(Object data) {
		if (data == null) {
			return null;
		}
		TreeDataType type = data.getClass().getAnnotation(TreeDataType.class);
		// The named class must be a TreeItem, or the cast below would fail. Such data is skipped,
		// the same as data without the annotation.
		if (type == null || !TreeItem.class.isAssignableFrom(type.iClass())) {
			return null;
		}
		try {
			// Needs a no-argument constructor. If there is none, or it cannot be reached, or it
			// throws, this raises IllegalStateException instead of skipping the data.
			TreeItem item = (TreeItem) type.iClass().getDeclaredConstructor().newInstance();
			item.setData(data);
			return item;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot create " + type.iClass().getName(), e);
		}
	}
}
