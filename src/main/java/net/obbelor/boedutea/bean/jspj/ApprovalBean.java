/*
 * Plain holder for an approver's UUID and name plus a personLeave string, with a getter and setter
 * for each and no logic or checks.
 */
package net.obbelor.boedutea.bean.jspj;

public class ApprovalBean {
    private String approverUuid;

    private String approverName;

    private String personLeave;

    public String getApproverUuid() {
        return approverUuid;
    }

    public void setApproverUuid(String approverUuid) {
        this.approverUuid = approverUuid;
    }

    public String getApproverName() {
        return approverName;
    }

    public void setApproverName(String approverName) {
        this.approverName = approverName;
    }

    public String getPersonLeave() {
        return personLeave;
    }

    public void setPersonLeave(String personLeave) {
        this.personLeave = personLeave;
    }
}
