/*
 * Mutable submission payload holding org, leader and teacher UUIDs, an element name, a result
 * string and two int counters, each exposed through plain accessors with no checks.
 */
package net.obbelor.boedutea.bean.jspj;

/**
 * 中层干部提交实体类
 */

public class GanBuSubmitBean {

    private String orgUuid;
    /**
     * A leader UUID and a teacherUuid are both carried and set separately; nothing here relates
     * the two.
     */
    private String leaderUuid;
    private String elementName;
    private String result;
    private int currentPart;
    private int currentPartPage;
    private String teacherUuid;

    /**
     * currentPart is reached only through getCurrentPar and setCurrentPar, so callers must use
     * those names, unlike the currentPartPage pair.
     */
    public int getCurrentPar() {
        return currentPart;
    }

    public void setCurrentPar(int currentPart) {
        this.currentPart = currentPart;
    }

    public int getCurrentPartPage() {
        return currentPartPage;
    }

    public void setCurrentPartPage(int currentPartPage) {
        this.currentPartPage = currentPartPage;
    }

    public String getTeacherUuid() {
        return teacherUuid;
    }

    public void setTeacherUuid(String teacherUuid) {
        this.teacherUuid = teacherUuid;
    }

    public String getElementName() {
        return elementName;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public String getOrgUuid() {
        return orgUuid;
    }

    public void setOrgUuid(String orgUuid) {
        this.orgUuid = orgUuid;
    }

    public String getLeaderUuid() {
        return leaderUuid;
    }

    public void setLeaderUuid(String leaderUuid) {
        this.leaderUuid = leaderUuid;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
