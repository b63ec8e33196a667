/*
 * Callback contract for a component that can reload its list data.
 */
package net.obbelor.boedutea.data;

public interface ListViewReloadData {
	public void reloadData();
}
