/*
 * Holds one schedule's name, time and serial number, each with a getter and a setter.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class ScheduleName implements Serializable {
    private String scheduleName;
    /**
     * The time is a string, so it is not parsed or validated here.
     */
    private String scheduleTime;
    /**
     * This int defaults to 0 when it is never set, and no uniqueness or ordering among items is
     * enforced here.
     */
    private int serialNumber;

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }
}
