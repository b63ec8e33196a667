// Stand-in for Android-PickerView's OnTimeSelectListener (not served): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Told the chosen time when the user confirms the picker. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
