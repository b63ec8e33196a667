/*
 * Groups one student's name with a list of ScoreRankCourse entries, each holding a course code, a
 * course name and a grade relative ratio.
 */
package net.obbelor.boedutea.entity.teachdiagnose;

import java.io.Serializable;
import java.util.List;

public class DiagnoseAllDeatilData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String stuName;
    /**
     * Null until set; the setter keeps the given list reference instead of copying it.
     */
    private List<ScoreRankCourse> mobileScoreRankCourse;

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public List<ScoreRankCourse> getMobileScoreRankCourse() {
        return mobileScoreRankCourse;
    }

    public void setMobileScoreRankCourse(List<ScoreRankCourse> mobileScoreRankCourse) {
        this.mobileScoreRankCourse = mobileScoreRankCourse;
    }
}
