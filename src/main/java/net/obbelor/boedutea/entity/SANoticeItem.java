/*
 * Stores one student's figures for a test entirely as strings: test, course, class and grade
 * identity, full score, student score, ranks, headcounts, averages, relative ratios and a partial
 * flag. Setters store values unchanged and getters return them unchanged, except that the two
 * average getters replace an empty value with "*". Accessor names are underscored spellings that
 * differ from the field names, so each pair has to be matched to its field by its body.
 */
package net.obbelor.boedutea.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 测试结果学生通知数据实体类
 */
@SuppressWarnings("serial")
public class SANoticeItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String version;
    private String testID;
    private String testName;
    private String classCode;
    private String gradeCode;
    private String courseName;
    private String fullScore;
    private String classNum;
    private String classAvgScore;
    private String gradeNum;
    private String gradeAvgScore;
    private String stuID;
    private String stuName;
    private String sortClass;
    private String sortGrade;
    private String stuScore;
    private String chainClass;
    private String chainGrade;
    private String partialBranch;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The Stu_id pair reads and writes stuID.
     */
    public String getStu_id() {
        return stuID;
    }

    public void setStu_id(String stuID) {
        this.stuID = stuID;
    }

    public String getStu_name() {
        return stuName;
    }

    public void setStu_name(String stuName) {
        this.stuName = stuName;
    }

    public String getTest_name() {
        return testName;
    }

    public void setTest_name(String testName) {
        this.testName = testName;
    }

    /**
     * Test_code maps to testID, while the Test_name pair uses testName.
     */
    public String getTest_code() {
        return testID;
    }

    public void setTest_code(String testID) {
        this.testID = testID;
    }

    public String getGrade_code() {
        return gradeCode;
    }

    public void setGrade_code(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getClass_code() {
        return classCode;
    }

    public void setClass_code(String classCode) {
        this.classCode = classCode;
    }

    /**
     * The Courese_name pair uses that spelling for the courseName field.
     */
    public String getCourese_name() {
        return courseName;
    }

    public void setCourese_name(String courseName) {
        this.courseName = courseName;
    }

    public String getFull_score() {
        return fullScore;
    }

    public void setFull_score(String fullScore) {
        this.fullScore = fullScore;
    }

    /**
     * Class_total_count maps to classNum, and Grade_total_count maps to gradeNum; both hold text,
     * so callers must parse them to get numbers.
     */
    public String getClass_total_count() {
        return classNum;
    }

    public void setClass_total_count(String classNum) {
        this.classNum = classNum;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so null gives "*", "" gives "*", and "86.5"
     * gives "86.5"; a whitespace-only value such as " " is not empty and is returned as it is.
     */
    public String getClass_avg() {
        if (TextUtils.isEmpty(classAvgScore)) {
            return "*";
        }

        return classAvgScore;
    }

    /**
     * Stores the raw value, so a later getClass_avg may return "*" instead of what was set here.
     */
    public void setClass_avg(String classAvgScore) {
        this.classAvgScore = classAvgScore;
    }

    public String getGrade_total_count() {
        return gradeNum;
    }

    public void setGrade_total_count(String gradeNum) {
        this.gradeNum = gradeNum;
    }

    /**
     * Applies the same "*" fallback as getClass_avg, but to gradeAvgScore.
     */
    public String getGrade_avg() {
        if (TextUtils.isEmpty(gradeAvgScore)) {
            return "*";
        }

        return gradeAvgScore;
    }

    public void setGrade_avg(String gradeAvgScore) {
        this.gradeAvgScore = gradeAvgScore;
    }

    public String getSubject_score() {
        return stuScore;
    }

    public void setSubject_score(String stuScore) {
        this.stuScore = stuScore;
    }

    public String getClass_rank() {
        return sortClass;
    }

    public void setClass_rank(String sortClass) {
        this.sortClass = sortClass;
    }

    /**
     * Gread_rank is the accessor spelling for sortGrade.
     */
    public String getGread_rank() {
        return sortGrade;
    }

    public void setGread_rank(String sortGrade) {
        this.sortGrade = sortGrade;
    }

    /**
     * Class_relative_ratio maps to chainClass, and Grade_relative_ratio maps to chainGrade; both
     * are returned unchanged, with no placeholder for empty values.
     */
    public String getClass_relative_ratio() {
        return chainClass;
    }

    public void setClass_relative_ratio(String chainClass) {
        this.chainClass = chainClass;
    }

    public String getGrade_relative_ratio() {
        return chainGrade;
    }

    public void setGrade_relative_ratio(String chainGrade) {
        this.chainGrade = chainGrade;
    }

    /**
     * Is_partial maps to partialBranch, which is a String rather than a boolean and holds whatever
     * text was set.
     */
    public String getIs_partial() {
        return partialBranch;
    }

    public void setIs_partial(String partialBranch) {
        this.partialBranch = partialBranch;
    }
}
