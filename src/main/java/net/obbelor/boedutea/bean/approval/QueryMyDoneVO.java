/*
 * Serializable, mutable query parameters: begin and end times and a type as strings, plus pageNum,
 * pageSize and an int status.
 */
package net.obbelor.boedutea.bean.approval;

import java.io.Serializable;

public class QueryMyDoneVO implements Serializable {
    private String beginOptTime;
    private String endOptTime;
    private String type;
    /**
     * The paging fields are primitive ints that read 0 until set, and nothing here checks that
     * pageSize is positive.
     */
    private int pageNum;
    private int pageSize;
    /**
     * Unlike OAQueryTodoBean, this class carries a status field and has no optUserId or tab.
     */
    private int status;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
