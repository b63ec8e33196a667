/*
 * Pairs two successive day selections of a CalendarView into a range. The pending first pick is
 * held in firstDate between callbacks. The range is reported to the optional OnDateSelected
 * listener.
 */
package net.obbelor.boedutea.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;

import java.util.Locale;

/**
 * 选择一段日期的日历:先点开始日期,再点结束日期(先后颠倒时互换),
 * 选好后以yyyy-MM-dd格式通知OnDateSelected。
 */
public class CalendarList extends CalendarView {

    private OnDateSelected onDateSelected;
    private String firstDate;

    public CalendarList(Context context) {
        this(context, null);
    }

    public CalendarList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnDateChangeListener(new OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // CalendarView months are 0-based, hence month + 1. Zero padding keeps every
                // string the same length, so compareTo orders them by date: month 9 becomes 09 and
                // sorts before 10.
                String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                // The first pick of a pair is only stored, and nothing is reported yet.
                if (firstDate == null) {
                    firstDate = date;
                    return;
                }
                String start = firstDate.compareTo(date) <= 0 ? firstDate : date;
                String end = firstDate.compareTo(date) <= 0 ? date : firstDate;
                // Cleared before notifying, so the next pick starts a new range. Equal dates give
                // a start equal to the end.
                firstDate = null;
                if (onDateSelected != null) {
                    onDateSelected.selected(start, end);
                }
            }
        });
    }

    public void setOnDateSelected(OnDateSelected onDateSelected) {
        this.onDateSelected = onDateSelected;
    }

    public interface OnDateSelected {
        void selected(String startDate, String endDate);
    }
}
