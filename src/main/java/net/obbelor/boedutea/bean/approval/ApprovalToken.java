package net.obbelor.boedutea.bean.approval;

/**
 * 审批系统登录: status 200 with the token in data.
 */
public class ApprovalToken {
    /**
     * No setters, so these fields are only filled by reflection. A missing status reads as 0,
     * never 200.
     */
    private int status;
    private String message;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
