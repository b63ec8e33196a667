/*
 * Aggregate result of the teaching-management class analysis. It opens with whole-exam scalar
 * scores (full, highest, lowest and average), followed by one list for each report section:
 * average-score ranking, forward and backward rank changes, excellent/good/pass rates,
 * partial-subject classes, improving students by class and individually, score-band distribution
 * and class rank changes. Every list starts null and is filled only through its setter, so a
 * consumer must treat an unset section as null, not as empty. Both ResultTMData and ResultUpData
 * carry this same type as their payload.
 */
package net.obbelor.boedutea.entity.teachingmanager;

import java.util.List;

/**
 * [教学管理数据 返回]
 *
 */
public class TMData {
    /**
     * Full score is an int while the highest, lowest and average scores are floats, so a
     * fractional full mark cannot be stored here.
     */
    private int fullScore;//满分
    private float maxScore;//最高分
    private float minScore;//最低分
    private float avgScore;//平均分

    private List<ClassAvgRank> allClassAvgRank;//所有班级各科平均分排名

    /**
     * Forward and backward changes use separate element types, ClassUpRank and ClassDownRank, and
     * are filled through separate setters.
     */
    private List<ClassUpRank> rankForwardChange;//进步名次分析（前进名次）
    private List<ClassDownRank> rankBackwardChange;//退步名次分析（后退名次）

    private List<ClassThreeRate> allClassThreeRate;//班级优良及及格数量比率（优良及及格数量、比率）

    private List<ClassPartial> allClassPartial;//班级偏科

    private List<ForwardStuClassEntity> forwardStuClassDistribution;// 班级进步学生概况
    private List<ForwardStuEntity> forwardStu;// 班级进步学生情况
    /**
     * Uses the same ScoreRangeStusEntity band type as TestFitnessEntity.data, so one band format
     * serves both this view and the paper-fit statistics.
     */
    private List<ScoreRangeStusEntity> scoreRangeStuDistribution;//分数段分析
    private List<RankChangeEntity> rankChange;// 班级排名变化

    public int getFullScore() {
        return fullScore;
    }

    public void setFullScore(int fullScore) {
        this.fullScore = fullScore;
    }

    public float getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(float maxScore) {
        this.maxScore = maxScore;
    }

    public float getMinScore() {
        return minScore;
    }

    public void setMinScore(float minScore) {
        this.minScore = minScore;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public List<ClassAvgRank> getAllClassAvgRank() {
        return allClassAvgRank;
    }

    public void setAllClassAvgRank(List<ClassAvgRank> allClassAvgRank) {
        this.allClassAvgRank = allClassAvgRank;
    }

    public List<ClassUpRank> getRankForwardChange() {
        return rankForwardChange;
    }

    public void setRankForwardChange(List<ClassUpRank> rankForwardChange) {
        this.rankForwardChange = rankForwardChange;
    }

    public List<ClassDownRank> getRankBackwardChange() {
        return rankBackwardChange;
    }

    public void setRankBackwardChange(List<ClassDownRank> rankBackwardChange) {
        this.rankBackwardChange = rankBackwardChange;
    }

    public List<ClassThreeRate> getAllClassThreeRate() {
        return allClassThreeRate;
    }

    public void setAllClassThreeRate(List<ClassThreeRate> allClassThreeRate) {
        this.allClassThreeRate = allClassThreeRate;
    }

    public List<ClassPartial> getAllClassPartial() {
        return allClassPartial;
    }

    public void setAllClassPartial(List<ClassPartial> allClassPartial) {
        this.allClassPartial = allClassPartial;
    }

    public List<ForwardStuClassEntity> getForwardStuClassDistribution() {
        return forwardStuClassDistribution;
    }

    public void setForwardStuClassDistribution(List<ForwardStuClassEntity> forwardStuClassDistribution) {
        this.forwardStuClassDistribution = forwardStuClassDistribution;
    }

    public List<ForwardStuEntity> getForwardStu() {
        return forwardStu;
    }

    public void setForwardStu(List<ForwardStuEntity> forwardStu) {
        this.forwardStu = forwardStu;
    }

    public List<ScoreRangeStusEntity> getScoreRangeStuDistribution() {
        return scoreRangeStuDistribution;
    }

    public void setScoreRangeStuDistribution(List<ScoreRangeStusEntity> scoreRangeStuDistribution) {
        this.scoreRangeStuDistribution = scoreRangeStuDistribution;
    }

    public List<RankChangeEntity> getRankChange() {
        return rankChange;
    }

    public void setRankChange(List<RankChangeEntity> rankChange) {
        this.rankChange = rankChange;
    }
}
