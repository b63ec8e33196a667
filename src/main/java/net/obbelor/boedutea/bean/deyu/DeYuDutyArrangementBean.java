/*
 * Groups duty plan entries from DeYuAllDutyPlansBean under a single week day number, set through
 * the constructor.
 */
package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;
import java.util.List;

public class DeYuDutyArrangementBean implements Serializable {
    private int weekDay;
    private List<DeYuAllDutyPlansBean.DataBean> list;

    /**
     * Stores the given list itself, not a copy, so later changes to the caller's list are visible
     * here.
     */
    public DeYuDutyArrangementBean(int weekDay, List<DeYuAllDutyPlansBean.DataBean> list) {
        this.weekDay = weekDay;
        this.list = list;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    public List<DeYuAllDutyPlansBean.DataBean> getList() {
        return list;
    }

    public void setList(List<DeYuAllDutyPlansBean.DataBean> list) {
        this.list = list;
    }
}
