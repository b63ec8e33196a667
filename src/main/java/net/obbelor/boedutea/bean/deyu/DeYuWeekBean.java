/*
 * Holds three strings, a first date, an end date and a week name, all given to the only
 * constructor.
 */
package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;

public class DeYuWeekBean implements Serializable {
    private String firstDate;
    private String endDate;
    private String weekName;

    /**
     * Stores the strings as given with no parsing, so their format is whatever the caller passes;
     * there's no no-arg constructor.
     */
    public DeYuWeekBean(String firstDate, String endDate, String weekName) {
        this.firstDate = firstDate;
        this.endDate = endDate;
        this.weekName = weekName;
    }

    public String getFirstDate() {
        return firstDate;
    }

    public void setFirstDate(String firstDate) {
        this.firstDate = firstDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }
}
