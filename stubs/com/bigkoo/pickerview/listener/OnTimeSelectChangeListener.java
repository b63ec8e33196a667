// Stand-in for Android-PickerView's OnTimeSelectChangeListener (not served): only the members this app calls.
package com.bigkoo.pickerview.listener;

import java.util.Date;

/** Told the time each time a wheel of the picker turns. */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
