// Stand-in for ncalendar's CheckModel (not served): only the members this app calls.
package com.necer.enumeration;

/** How days get checked: one day at a time, none checked at first. */
public enum CheckModel {
    SINGLE_DEFAULT_UNCHECKED
}
