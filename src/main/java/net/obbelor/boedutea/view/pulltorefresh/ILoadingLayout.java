/*
 * Setter contract for a loading indicator: labels for the pull, release and refreshing states, a
 * last-updated label, the drawable and the text typeface.
 */
package net.obbelor.boedutea.view.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setLastUpdatedLabel(CharSequence label);

    void setLoadingDrawable(Drawable drawable);

    void setTextTypeface(Typeface tf);

}
