// Stand-in for ncalendar's DateChangeBehavior (not served): what made the calendar change.
package com.necer.enumeration;

public enum DateChangeBehavior {
    /** The user tapped a day. */
    CLICK,
    /** The user paged to another month. */
    PAGE
}
