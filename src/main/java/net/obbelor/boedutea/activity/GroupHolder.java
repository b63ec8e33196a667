package net.obbelor.boedutea.activity;

import android.widget.TextView;

/**
 * Store the data to cache the Views.
 */
class GroupHolder {
    /**
     * Number label, reused across list rows to avoid repeated view lookups.
     */
    public TextView questionNumber;
}
