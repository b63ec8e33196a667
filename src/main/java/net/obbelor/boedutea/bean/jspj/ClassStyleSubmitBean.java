/*
 * Mutable payload for a class evaluation submission: organization, teacher, class and
 * evaluate-element UUIDs, a result string, and two int position counters, each with a plain getter
 * and setter.
 */
package net.obbelor.boedutea.bean.jspj;

public class ClassStyleSubmitBean {

    private String orgUuid;
    private String teacherUuid;
    private String classUuid;
    private String evaluateElementUuid;
    /**
     * Opaque string stored as given; this class neither parses nor checks its format.
     */
    private String result;
    /**
     * currentPart and currentPartPage default to 0 until set, and no range is enforced on either.
     */
    private int currentPart;
    private int currentPartPage;

    public String getOrgUuid() {
        return orgUuid;
    }

    public void setOrgUuid(String orgUuid) {
        this.orgUuid = orgUuid;
    }

    public String getTeacherUuid() {
        return teacherUuid;
    }

    public void setTeacherUuid(String teacherUuid) {
        this.teacherUuid = teacherUuid;
    }

    public String getClassUuid() {
        return classUuid;
    }

    public void setClassUuid(String classUuid) {
        this.classUuid = classUuid;
    }

    public String getEvaluateElementUuid() {
        return evaluateElementUuid;
    }

    public void setEvaluateElementUuid(String evaluateElementUuid) {
        this.evaluateElementUuid = evaluateElementUuid;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getCurrentPart() {
        return currentPart;
    }

    public void setCurrentPart(int currentPart) {
        this.currentPart = currentPart;
    }

    public int getCurrentPartPage() {
        return currentPartPage;
    }

    public void setCurrentPartPage(int currentPartPage) {
        this.currentPartPage = currentPartPage;
    }
}
