/*
 * Per-item detail for the class ability view. It identifies a sub-question by its major question
 * id and minor number, links it to an ability indicator, and carries the answer key, full marks,
 * class and grade averages, right and wrong counts, difficulty, score-rate bands and option data.
 * The band and option lists reuse ItemAvgScore and ItemOption from the test-analysis package, so
 * changes to those types change this payload too. The producer sets every value; nothing is
 * computed here.
 */
package net.obbelor.boedutea.entity.teachingmanager;

import java.util.List;

import net.obbelor.boedutea.entity.analysistest.ItemAvgScore;
import net.obbelor.boedutea.entity.analysistest.ItemOption;

/**
 * [班级能力 小题详情]
 */
public class TestItemDetailsForUp {
    private int majorQueID;//大题 id
    /**
     * Kept as a String because the number is a dotted label: parsed as a number, 3.10 would
     * collapse to 3.1 and could no longer be told apart from 3.1.
     */
    private String minorQueID;//小题号（例如，题位号为2-3-4,小题号即为 3.4）
    private int abTypeID;//能力指标编号
    /**
     * Only 1 and 2 mark choice items, so code that branches on choice type must test for those
     * values rather than for any nonzero value.
     */
    private int objSubType;//选择题 子类型（1：单选，2：多选）；其它大题 此字段为 0
    private String answer;//标准答案
    /**
     * Item full marks are a float, unlike the int full score in TMData.
     */
    private float fullScore;//满分
    private float classAvgScore;//班均分
    private float gradeAvgScore;//年级均分
    private int rightNum;// 答对人数
    private int wrongNum;// 答错人数
    /**
     * Item difficulty is an int, whereas paper difficulty in TestDifficultyEntity is a float.
     */
    private int difficulty;// 难度

    private List<ItemAvgScore> avgScoreList;//学生得分率统计（学生数,分数率大于90%（满分率）,分数率80%～90%（优秀率）,分数率70%～80%（良好率）,分数率60%～70%（良加及格率））
    private List<ItemOption> options; // 选项

    public List<ItemOption> getOptions() {
        return options;
    }

    public void setOptions(List<ItemOption> options) {
        this.options = options;
    }

    public List<ItemAvgScore> getAvgScoreList() {
        return avgScoreList;
    }

    public void setAvgScoreList(List<ItemAvgScore> avgScoreList) {
        this.avgScoreList = avgScoreList;
    }

    public int getMajorQueID() {
        return majorQueID;
    }

    public void setMajorQueID(int majorQueID) {
        this.majorQueID = majorQueID;
    }

    public String getMinorQueID() {
        return minorQueID;
    }

    public void setMinorQueID(String minorQueID) {
        this.minorQueID = minorQueID;
    }

    public int getAbTypeID() {
        return abTypeID;
    }

    public void setAbTypeID(int abTypeID) {
        this.abTypeID = abTypeID;
    }

    public int getObjSubType() {
        return objSubType;
    }

    public void setObjSubType(int objSubType) {
        this.objSubType = objSubType;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public float getFullScore() {
        return fullScore;
    }

    public void setFullScore(float fullScore) {
        this.fullScore = fullScore;
    }

    public float getClassAvgScore() {
        return classAvgScore;
    }

    public void setClassAvgScore(float classAvgScore) {
        this.classAvgScore = classAvgScore;
    }

    public float getGradeAvgScore() {
        return gradeAvgScore;
    }

    public void setGradeAvgScore(float gradeAvgScore) {
        this.gradeAvgScore = gradeAvgScore;
    }

    public int getRightNum() {
        return rightNum;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public int getWrongNum() {
        return wrongNum;
    }

    public void setWrongNum(int wrongNum) {
        this.wrongNum = wrongNum;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }
}
