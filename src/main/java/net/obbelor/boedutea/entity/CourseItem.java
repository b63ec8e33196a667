/*
 * Represents one timetable row: a start and end time plus one string for each weekday slot,
 * weekday1 to weekday7. Every field is a String with a getter and a setter and starts null, so an
 * unset cell reads as null unless the source supplies an empty string.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class CourseItem implements Serializable {
    /**
     * The times are kept as strings, so no format is checked here, and nothing enforces that the
     * start comes before the end.
     */
    private String startTime;
    private String endTime;
    /**
     * These are seven separate fields rather than an array, so a caller that picks a day by index
     * must map 1 to getWeekday1 and so on up to 7 to getWeekday7.
     */
    private String weekday1;
    private String weekday2;
    private String weekday3;
    private String weekday4;
    private String weekday5;
    private String weekday6;
    private String weekday7;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getWeekday1() {
        return weekday1;
    }

    public void setWeekday1(String weekday1) {
        this.weekday1 = weekday1;
    }

    public String getWeekday2() {
        return weekday2;
    }

    public void setWeekday2(String weekday2) {
        this.weekday2 = weekday2;
    }

    public String getWeekday3() {
        return weekday3;
    }

    public void setWeekday3(String weekday3) {
        this.weekday3 = weekday3;
    }

    public String getWeekday4() {
        return weekday4;
    }

    public void setWeekday4(String weekday4) {
        this.weekday4 = weekday4;
    }

    public String getWeekday5() {
        return weekday5;
    }

    public void setWeekday5(String weekday5) {
        this.weekday5 = weekday5;
    }

    public String getWeekday6() {
        return weekday6;
    }

    public void setWeekday6(String weekday6) {
        this.weekday6 = weekday6;
    }

    public String getWeekday7() {
        return weekday7;
    }

    public void setWeekday7(String weekday7) {
        this.weekday7 = weekday7;
    }
}
