/*
 * Holds a week's int id, name and time string, together with a list of grade strings and a list of
 * Integer check types, all passed to the only constructor.
 */
package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;
import java.util.List;

public class WeekBean implements Serializable {
    private int weekID;
    private String weekName;
    private String time;
    private List<String> gradeList;
    /**
     * Boxed Integer elements, so a null element throws NullPointerException if unboxed.
     */
    private List<Integer> checkTypes;

    /**
     * The lists are stored as given, not copied, so a caller that later changes them changes this
     * object too.
     */
    public WeekBean(int weekID, String weekName, String time, List<String> gradeList, List<Integer> checkTypes) {
        this.weekID = weekID;
        this.weekName = weekName;
        this.time = time;
        this.gradeList = gradeList;
        this.checkTypes = checkTypes;
    }

    public int getWeekID() {
        return weekID;
    }

    public void setWeekID(int weekID) {
        this.weekID = weekID;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<String> getGradeList() {
        return gradeList;
    }

    public void setGradeList(List<String> gradeList) {
        this.gradeList = gradeList;
    }

    public List<Integer> getCheckTypes() {
        return checkTypes;
    }

    public void setCheckTypes(List<Integer> checkTypes) {
        this.checkTypes = checkTypes;
    }
}
