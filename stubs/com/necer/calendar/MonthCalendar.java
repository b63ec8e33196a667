// Stand-in for ncalendar's MonthCalendar (not served): only the members this app calls.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

/** A calendar that shows one month at a time. */
public class MonthCalendar extends BaseCalendar {

    public MonthCalendar(Context context) {
        super(context, null);
    }

    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
