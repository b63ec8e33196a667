/*
 * Serializable, mutable set of query parameters: begin and end times as strings, a type, an
 * optUserId, paging by pageNum and pageSize, and an int tab.
 */
package net.obbelor.boedutea.bean.approval;

import java.io.Serializable;

public class OAQueryTodoBean implements Serializable {
    /**
     * The times are plain strings with no format check, so the caller decides their format.
     */
    private String beginOptTime;
    private String endOptTime;
    private String type;
    private String optUserId;
    /**
     * pageNum, pageSize and tab are primitive ints, so any left unset read 0. Nothing here checks
     * that pageSize is positive or that pageNum is in range.
     */
    private int pageNum;
    private int pageSize;
    private int tab;

    public String getBeginOptTime() {
        return beginOptTime;
    }

    public void setBeginOptTime(String beginOptTime) {
        this.beginOptTime = beginOptTime;
    }

    public String getEndOptTime() {
        return endOptTime;
    }

    public void setEndOptTime(String endOptTime) {
        this.endOptTime = endOptTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOptUserId() {
        return optUserId;
    }

    public void setOptUserId(String optUserId) {
        this.optUserId = optUserId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }
}
