/*
 * Gathers one class's diagnosis into a plain bean. It holds headline counts and scores, rate
 * strings, and class and grade standings. It also holds ranked student lists, progress and
 * regression lists over one, two and three tests, and a per-test trend track. Knowledge-point,
 * cognition, question-type and score-band breakdowns are each paired with an evaluation text.
 * Nothing is computed or checked here: each field holds what its setter was given, numeric fields
 * read 0 and object fields read null until set.
 */
package net.obbelor.boedutea.entity.teachdiagnose;

import java.util.List;

import net.obbelor.boedutea.entity.teachingmanager.ScoreRangeStusEntity;
import net.obbelor.boedutea.entity.vipreport.CourseKnowledgePoint;
import net.obbelor.boedutea.entity.vipreport.CourseTopicScore;
import net.obbelor.boedutea.entity.vipreport.MobileCognitionScore;

/**
 * 诊断详情数据
 */
public class DiagnoseDetail {

    /**
     * 全班人数
     */
    private int classTotalCount;
    /**
     * 考试科目总个数
     */
    private int classTestCount;
    /**
     * 满分
     */
    private int fullScore;
    /**
     * 最高分
     */
    private float classMaxScore;
    /**
     * 最低分
     */
    private float classMinScore;
    /**
     * 班级平均分
     */
    private float classAvgScore;
    /**
     * 全年级平均分
     */
    private float gradeAvgScore;
    /**
     * 及格率
     */
    private String classPassRate;
    /**
     * 低分率
     */
    private String classLowRate;
    /**
     * 优秀率
     */
    private String classExcelRate;
    /**
     * 全年级总人数
     */
    private int classTotalNum;
    /**
     * 班级排名
     */
    private int classRank;
    /**
     * 班级平均层分布
     */
    private List<ClassRankDeailItem> classRankDeail;
    /**
     * 年级成绩排名前X
     */
    private List<StudentEntity> gradeFirst10;
    /**
     * 班级成绩排名前X
     */
    private List<StudentEntity> classFirst10;
    /**
     * 班级成绩排名后X
     */
    private List<StudentEntity> classLast10;
    /**
     * 班级进步排名最多的X位
     */
    private List<ProgressStu> classProgress5;
    /**
     * 班级连续2次进步最多的X位
     */
    private List<ProgressStu> classProgressTwice5;
    /**
     * 班级连续3次进步最多的X位
     */
    private List<ProgressStu> classProgressThrice5;
    /**
     * 班级退步排名最多的X位
     */
    private List<ProgressStu> classRetorgress5;
    /**
     * 班级连续2次退步多的X位
     */
    private List<ProgressStu> classRetorgressTwice5;
    /**
     * 班级连续3次退步多的X位
     */
    private List<ProgressStu> classRetorgressThrice5;

    /**
     * Each ClassEntity is one point of the class trend, and its yVal is stored as an offset from
     * that entry's own avgRankScore, so entries placed here need setAvgRankScore called before
     * setyVal.
     */
    private List<ClassEntity> classStepTrack;
    /**
     * @描述   知识点诊断courseKnowledgePointList的description评估
     */
    private String knowledgeEvaluate;

    /**
     * @描述   认知诊断mobileCognitionScoreList
     */
    private List<MobileCognitionScore> mobileCognitionScoreList;

    /**
     * @描述   认知诊断mobileCognitionScoreList的description评估
     */
    private String cognitionEvaluate;


    /**
     * @描述  题型sub诊断courseTopicScoreList
     */
    private List<CourseTopicScore> courseTopicScoreList;
    /**
     * @描述  题型诊断courseTopicScoreList的description评估
     */
    private String topicScoreEvaluate;
    /**
     * @描述   知识点诊断courseKnowledgePointList
     */
    private List<CourseKnowledgePoint> courseKnowledgePointList;

    /**
     * @描述    各分数段学生数分布集合
     */
    private List<ScoreRangeStusEntity> scoreRangeStuDistribution;

    /**
     * The distribution list comes back as the same reference the setter received, so changes a
     * caller makes to that list also show up through this object.
     */
    public List<ScoreRangeStusEntity> getScoreRangeStuDistribution() {
        return scoreRangeStuDistribution;
    }

    public void setScoreRangeStuDistribution(List<ScoreRangeStusEntity> scoreRangeStuDistribution) {
        this.scoreRangeStuDistribution = scoreRangeStuDistribution;
    }

    public List<CourseKnowledgePoint> getCourseKnowledgePointList() {
        return courseKnowledgePointList;
    }

    /**
     * The knowledge-point list and knowledgeEvaluate are set independently; nothing here keeps the
     * evaluation text in step with the list it describes, so either one may be null while the
     * other is filled.
     */
    public void setCourseKnowledgePointList(List<CourseKnowledgePoint> courseKnowledgePointList) {
        this.courseKnowledgePointList = courseKnowledgePointList;
    }

    public String getKnowledgeEvaluate() {
        return knowledgeEvaluate;
    }

    public void setKnowledgeEvaluate(String knowledgeEvaluate) {
        this.knowledgeEvaluate = knowledgeEvaluate;
    }

    public List<MobileCognitionScore> getMobileCognitionScoreList() {
        return mobileCognitionScoreList;
    }

    public void setMobileCognitionScoreList(List<MobileCognitionScore> mobileCognitionScoreList) {
        this.mobileCognitionScoreList = mobileCognitionScoreList;
    }

    public String getCognitionEvaluate() {
        return cognitionEvaluate;
    }

    /**
     * Like the other evaluation strings, cognitionEvaluate may stay null even when its list is
     * set, so readers must handle the text and the list being absent separately.
     */
    public void setCognitionEvaluate(String cognitionEvaluate) {
        this.cognitionEvaluate = cognitionEvaluate;
    }

    public List<CourseTopicScore> getCourseTopicScoreList() {
        return courseTopicScoreList;
    }

    /**
     * The question-type list is stored as given, with no sorting or de-duplication, so its order
     * and contents are whatever the supplier put in.
     */
    public void setCourseTopicScoreList(List<CourseTopicScore> courseTopicScoreList) {
        this.courseTopicScoreList = courseTopicScoreList;
    }

    public String getTopicScoreEvaluate() {
        return topicScoreEvaluate;
    }

    public void setTopicScoreEvaluate(String topicScoreEvaluate) {
        this.topicScoreEvaluate = topicScoreEvaluate;
    }

    public int getClassTotalCount() {
        return classTotalCount;
    }

    public void setClassTotalCount(int classTotalCount) {
        this.classTotalCount = classTotalCount;
    }

    public int getClassTestCount() {
        return classTestCount;
    }

    public void setClassTestCount(int classTestCount) {
        this.classTestCount = classTestCount;
    }

    /**
     * fullScore is an int while the max, min and average scores are floats, so classAvgScore /
     * fullScore is float division: with fullScore 150 and an average of 96.0 it gives 0.64. With
     * fullScore left at 0 it gives Infinity or NaN instead of throwing.
     */
    public int getFullScore() {
        return fullScore;
    }

    public void setFullScore(int fullScore) {
        this.fullScore = fullScore;
    }

    public float getClassMaxScore() {
        return classMaxScore;
    }

    /**
     * No ordering between classMinScore, classAvgScore and classMaxScore is enforced; each setter
     * accepts any float, including negatives or values above fullScore.
     */
    public void setClassMaxScore(float classMaxScore) {
        this.classMaxScore = classMaxScore;
    }

    public float getClassMinScore() {
        return classMinScore;
    }

    public void setClassMinScore(float classMinScore) {
        this.classMinScore = classMinScore;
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

    /**
     * gradeAvgScore sits beside classAvgScore for comparison; a class average of 96.0 against a
     * grade average of 90.5 is 5.5 above, and both read 0.0 if never set.
     */
    public void setGradeAvgScore(float gradeAvgScore) {
        this.gradeAvgScore = gradeAvgScore;
    }

    public String getClassPassRate() {
        return classPassRate;
    }

    /**
     * The three rates are kept as strings exactly as supplied, so any arithmetic on them needs
     * parsing first, and a null or non-numeric value has to be handled by the reader.
     */
    public void setClassPassRate(String classPassRate) {
        this.classPassRate = classPassRate;
    }

    public String getClassLowRate() {
        return classLowRate;
    }

    public void setClassLowRate(String classLowRate) {
        this.classLowRate = classLowRate;
    }

    public String getClassExcelRate() {
        return classExcelRate;
    }

    public void setClassExcelRate(String classExcelRate) {
        this.classExcelRate = classExcelRate;
    }

    public int getClassTotalNum() {
        return classTotalNum;
    }

    /**
     * classTotalNum counts the whole grade while classTotalCount counts the class; the names are
     * close, so check which one a view needs before swapping them.
     */
    public void setClassTotalNum(int classTotalNum) {
        this.classTotalNum = classTotalNum;
    }

    public int getClassRank() {
        return classRank;
    }

    /**
     * classRank is a plain int with no range check, and an unset rank reads 0.
     */
    public void setClassRank(int classRank) {
        this.classRank = classRank;
    }

    public List<ClassRankDeailItem> getClassRankDeail() {
        return classRankDeail;
    }

    /**
     * The layer distribution list is kept by reference as set and may be null or empty; nothing
     * here checks that its entries add up to classTotalCount.
     */
    public void setClassRankDeail(List<ClassRankDeailItem> classRankDeail) {
        this.classRankDeail = classRankDeail;
    }

    public List<StudentEntity> getGradeFirst10() {
        return gradeFirst10;
    }

    /**
     * The ranked student lists are stored as given: their length comes from the supplied list, not
     * from the number in the field name, and their order is whatever that list held.
     */
    public void setGradeFirst10(List<StudentEntity> gradeFirst10) {
        this.gradeFirst10 = gradeFirst10;
    }

    public List<StudentEntity> getClassFirst10() {
        return classFirst10;
    }

    public void setClassFirst10(List<StudentEntity> classFirst10) {
        this.classFirst10 = classFirst10;
    }

    public List<StudentEntity> getClassLast10() {
        return classLast10;
    }

    public void setClassLast10(List<StudentEntity> classLast10) {
        this.classLast10 = classLast10;
    }

    public List<ProgressStu> getClassProgress5() {
        return classProgress5;
    }

    /**
     * The six progress and regression lists share the ProgressStu element type and differ only in
     * which field they land in, so the setter chosen alone decides whether a list is read as
     * progress or regression and over one, two or three tests.
     */
    public void setClassProgress5(List<ProgressStu> classProgress5) {
        this.classProgress5 = classProgress5;
    }

    public List<ProgressStu> getClassProgressTwice5() {
        return classProgressTwice5;
    }

    public void setClassProgressTwice5(List<ProgressStu> classProgressTwice5) {
        this.classProgressTwice5 = classProgressTwice5;
    }

    public List<ProgressStu> getClassProgressThrice5() {
        return classProgressThrice5;
    }

    public void setClassProgressThrice5(List<ProgressStu> classProgressThrice5) {
        this.classProgressThrice5 = classProgressThrice5;
    }

    public List<ProgressStu> getClassRetorgress5() {
        return classRetorgress5;
    }

    public void setClassRetorgress5(List<ProgressStu> classRetorgress5) {
        this.classRetorgress5 = classRetorgress5;
    }

    public List<ProgressStu> getClassRetorgressTwice5() {
        return classRetorgressTwice5;
    }

    public void setClassRetorgressTwice5(List<ProgressStu> classRetorgressTwice5) {
        this.classRetorgressTwice5 = classRetorgressTwice5;
    }

    public List<ProgressStu> getClassRetorgressThrice5() {
        return classRetorgressThrice5;
    }

    public void setClassRetorgressThrice5(List<ProgressStu> classRetorgressThrice5) {
        this.classRetorgressThrice5 = classRetorgressThrice5;
    }

    public List<ClassEntity> getClassStepTrack() {
        return classStepTrack;
    }

    public void setClassStepTrack(List<ClassEntity> classStepTrack) {
        this.classStepTrack = classStepTrack;
    }
}
