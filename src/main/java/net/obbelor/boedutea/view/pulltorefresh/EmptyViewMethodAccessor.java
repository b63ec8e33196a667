/*
 * Pair of methods for setting an empty view, one internal and one public.
 */
package net.obbelor.boedutea.view.pulltorefresh;

import android.view.View;

public interface EmptyViewMethodAccessor {

    void setEmptyViewInternal(View emptyView);

    void setEmptyView(View emptyView);

}
