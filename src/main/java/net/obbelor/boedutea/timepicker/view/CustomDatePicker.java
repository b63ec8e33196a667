/*
 * Shows the platform DatePickerDialog, limited to the range given at construction. When
 * showSpecificTime(true) is set, a TimePickerDialog follows the date choice. Both dialogs edit one
 * Calendar, seeded from the text passed to show, and the finished text goes to the ResultHandler.
 * showSpecificTime is read when a date is picked, not when show is called.
 */
package net.obbelor.boedutea.timepicker.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间选择：在开始与结束时间（yyyy-MM-dd HH:mm）之间选日期，需要时再选时分，选好后以同一格式回调
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * One format parses the range bounds and the input and also writes the result.
     * SimpleDateFormat is not thread-safe, so this instance must be used from a single thread.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private Context context;
    private ResultHandler handler;
    private Date startDate;
    private Date endDate;
    private boolean showSpecificTime;
    private boolean isLoop = true;

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        // An unreadable start falls back to the epoch, which leaves the lower bound open in
        // practice. An unreadable end falls back to the moment of construction.
        this.startDate = parse(startDate, new Date(0));
        this.endDate = parse(endDate, new Date());
    }

    public void showSpecificTime(boolean show) {
        showSpecificTime = show;
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    /**
     * time is parsed with the full pattern, so unreadable text, such as a date with no time part,
     * opens the dialog at endDate instead.
     */
    public void show(String time) {
        final Calendar selected = Calendar.getInstance();
        selected.setTime(parse(time, endDate));
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only the year, month and day are replaced. The seeded hour and minute stay, and
                // they become the time dialog's starting values.
                selected.set(year, month, dayOfMonth);
                if (showSpecificTime) {
                    new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            selected.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            selected.set(Calendar.MINUTE, minute);
                            handler.handle(format.format(selected.getTime()));
                        }
                    }, selected.get(Calendar.HOUR_OF_DAY), selected.get(Calendar.MINUTE), true).show();
                } else {
                    // Without the time step the formatted text is cut at its space, so the handler
                    // gets only the yyyy-MM-dd part.
                    handler.handle(format.format(selected.getTime()).split(" ")[0]);
                }
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        // setMinDate and setMaxDate take milliseconds, hence getTime() on both bounds.
        dialog.getDatePicker().setMinDate(startDate.getTime());
        dialog.getDatePicker().setMaxDate(endDate.getTime());
        dialog.show();
    }

    /**
     * Returns fallback only on ParseException; any other exception from format.parse still
     * propagates to the caller.
     */
    private Date parse(String time, Date fallback) {
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return fallback;
        }
    }
}
