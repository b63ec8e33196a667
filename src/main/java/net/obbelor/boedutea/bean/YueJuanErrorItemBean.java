/*
 * Pairs an int code with a name; YueJuanTeacherSubjectInfo lists courses with it.
 */
package net.obbelor.boedutea.bean;

public class YueJuanErrorItemBean {
    private int code;
    private String name;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
