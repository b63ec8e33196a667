/*
 * Declares an empty class with no members and no superclass beyond Object.
 */
package net.obbelor.boedutea.activity.fragment;

public class YueJuanJXZDDetailFragment {
}
