/*
 * Read-only row of a subjectName, an int count and a ratio kept as text. With no setters, the
 * fields stay null or 0 unless written directly.
 */
package net.obbelor.boedutea.stjc;

public class DetailDataBean {
    private String subjectName;
    private int count;
    private String ratio;

    public String getSubjectName() {
        return subjectName;
    }

    public int getCount() {
        return count;
    }

    public String getRatio() {
        return ratio;
    }
}
