/*
 * Serializable row of string fields for one student's result. It holds personal, class and grade
 * score rates, a cognitive level and a cognitiveLevelArr, conQuestions, the student's name and id,
 * a version, and a testType. Every field is text with a plain getter and setter, so comparing the
 * three rates numerically requires the caller to parse them.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class RZResultListItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String personalScoreRate;
    private String classScoreRate;
    private String gradeScoreRate;
    /**
     * cognitiveLevelArr is a single string despite its name, and any splitting of it into parts
     * happens outside this class.
     */
    private String cognitiveLevelArr;
    private String cognitiveLevel;
    private String conQuestions;
    private String stuName;
    private String version;
    private String stuId;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    /**
     * testType is declared among the accessors, apart from the other fields; where a field sits in
     * the class body does not change how its accessors behave.
     */
    private String testType;

    public String getTestType() {
        return testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public String getCognitiveLevelArr() {
        return cognitiveLevelArr;
    }

    public void setCognitiveLevelArr(String cognitiveLevelArr) {
        this.cognitiveLevelArr = cognitiveLevelArr;
    }

    public String getCognitiveLevel() {
        return cognitiveLevel;
    }

    public void setCognitiveLevel(String cognitiveLevel) {
        this.cognitiveLevel = cognitiveLevel;
    }

    public String getConQuestions() {
        return conQuestions;
    }

    public void setConQuestions(String conQuestions) {
        this.conQuestions = conQuestions;
    }

    public String getPersonalScoreRate() {
        return personalScoreRate;
    }

    public void setPersonalScoreRate(String personalScoreRate) {
        this.personalScoreRate = personalScoreRate;
    }

    public String getClassScoreRate() {
        return classScoreRate;
    }

    public void setClassScoreRate(String classScoreRate) {
        this.classScoreRate = classScoreRate;
    }

    public String getGradeScoreRate() {
        return gradeScoreRate;
    }

    public void setGradeScoreRate(String gradeScoreRate) {
        this.gradeScoreRate = gradeScoreRate;
    }
}
