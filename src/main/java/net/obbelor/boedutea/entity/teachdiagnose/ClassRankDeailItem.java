/*
 * Pairs a class name with that class's average score, both stored as Strings.
 */
package net.obbelor.boedutea.entity.teachdiagnose;

import java.io.Serializable;

public class ClassRankDeailItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String className;
    /**
     * The average is text, so a caller must parse it to compare classes; a non-numeric value is
     * kept as it is.
     */
    private String classAvgScore;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassAvgScore() {
        return classAvgScore;
    }

    public void setClassAvgScore(String classAvgScore) {
        this.classAvgScore = classAvgScore;
    }
}
