/*
 * Holds a string code, a string msg and a list of DataBean records, each a class entry with ids,
 * names, head teacher, grade and organisation links, school year and status. The outer class and
 * DataBean are Serializable, and every accessor stores or returns its field unchanged, with no
 * checks. Int fields read 0 until set and reference fields read null; several fields are typed
 * Object, so their holder must cast them to the type actually stored.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;
import java.util.List;

public class CompostionAnalyseClassInfoBean implements Serializable {

    private String code;
    private String msg;
    /**
     * Null until setData is called; the getter returns this same list, not a copy.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so instances need no outer object; it stays Serializable so the outer list
     * can be serialized.
     */
    public static class DataBean implements Serializable {

        /**
         * Object, unlike the String className, so readers must cast it to whatever type was
         * stored.
         */
        private Object classCode;
        private String className;
        private String classType;
        private Object comments;
        /**
         * createTime and modifyTime are Strings, kept as text with no date parsing.
         */
        private String createTime;
        private String creatorUuid;
        private Object dataSource;
        private Object divideResultId;
        /**
         * Name and uuid of the head teacher are set separately and nothing keeps them consistent.
         */
        private String headTeacherName;
        private String headTeacherUuid;
        /**
         * Int id beside the String uuid; the two are stored independently.
         */
        private int id;
        /**
         * Int flag that reads 0 when never set, so unset and explicit 0 look the same.
         */
        private int isAssociated;
        private String matchedGradeUuid;
        private String matchedOrgName;
        private String matchedOrgUuid;
        private String menderUuid;
        private String modifyTime;
        /**
         * Object like classCode, while classType is a String, so the two type fields differ in
         * handling.
         */
        private Object newClassType;
        private String schoolYear;
        private Object slogan;
        /**
         * Plain int; this class never sorts by it or limits its range.
         */
        private int sortFactor;
        /**
         * Int, 0 until set; the class does not restrict it to particular codes.
         */
        private int status;
        private String subjectType;
        private String uuid;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        /**
         * Returns the stored Object; a wrong cast by the caller throws ClassCastException.
         */
        public Object getClassCode() {
            return classCode;
        }

        public void setClassCode(Object classCode) {
            this.classCode = classCode;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getSubjectType() {
            return subjectType;
        }

        public void setSubjectType(String subjectType) {
            this.subjectType = subjectType;
        }

        public String getClassType() {
            return classType;
        }

        public void setClassType(String classType) {
            this.classType = classType;
        }

        public String getHeadTeacherUuid() {
            return headTeacherUuid;
        }

        public void setHeadTeacherUuid(String headTeacherUuid) {
            this.headTeacherUuid = headTeacherUuid;
        }

        public String getHeadTeacherName() {
            return headTeacherName;
        }

        public void setHeadTeacherName(String headTeacherName) {
            this.headTeacherName = headTeacherName;
        }

        public String getMatchedGradeUuid() {
            return matchedGradeUuid;
        }

        public void setMatchedGradeUuid(String matchedGradeUuid) {
            this.matchedGradeUuid = matchedGradeUuid;
        }

        public String getMatchedOrgUuid() {
            return matchedOrgUuid;
        }

        public void setMatchedOrgUuid(String matchedOrgUuid) {
            this.matchedOrgUuid = matchedOrgUuid;
        }

        public String getMatchedOrgName() {
            return matchedOrgName;
        }

        public void setMatchedOrgName(String matchedOrgName) {
            this.matchedOrgName = matchedOrgName;
        }

        public String getSchoolYear() {
            return schoolYear;
        }

        public void setSchoolYear(String schoolYear) {
            this.schoolYear = schoolYear;
        }

        public int getIsAssociated() {
            return isAssociated;
        }

        /**
         * Accepts any int, not only 0 or 1.
         */
        public void setIsAssociated(int isAssociated) {
            this.isAssociated = isAssociated;
        }

        public int getSortFactor() {
            return sortFactor;
        }

        /**
         * No range check; negatives are stored as given.
         */
        public void setSortFactor(int sortFactor) {
            this.sortFactor = sortFactor;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Object getComments() {
            return comments;
        }

        public void setComments(Object comments) {
            this.comments = comments;
        }

        public String getCreatorUuid() {
            return creatorUuid;
        }

        public void setCreatorUuid(String creatorUuid) {
            this.creatorUuid = creatorUuid;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getMenderUuid() {
            return menderUuid;
        }

        public void setMenderUuid(String menderUuid) {
            this.menderUuid = menderUuid;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public Object getSlogan() {
            return slogan;
        }

        public void setSlogan(Object slogan) {
            this.slogan = slogan;
        }

        /**
         * Object typed, so the stored id may be any type; the caller must know it.
         */
        public Object getDivideResultId() {
            return divideResultId;
        }

        public void setDivideResultId(Object divideResultId) {
            this.divideResultId = divideResultId;
        }

        public Object getNewClassType() {
            return newClassType;
        }

        public void setNewClassType(Object newClassType) {
            this.newClassType = newClassType;
        }

        public Object getDataSource() {
            return dataSource;
        }

        /**
         * Stores any value, null included, replacing the previous one.
         */
        public void setDataSource(Object dataSource) {
            this.dataSource = dataSource;
        }
    }
}
