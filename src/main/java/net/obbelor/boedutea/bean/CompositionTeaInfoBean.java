/*
 * Holds a string code, a string msg and one nested DataBean record, all Serializable so an
 * instance can be written with Java serialization. DataBean is a flat set of account,
 * organisation, term and schedule fields, each with a plain getter and setter that store and
 * return the value unchanged. No method checks or converts input, so a field holds exactly what
 * was last set, or its default: null for references and 0 for the int fields. Fields typed Object
 * accept any value, and a reader must know and cast the concrete type.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;

public class CompositionTeaInfoBean implements Serializable {

    /**
     * Kept as a String, so any comparison against an expected code must use equals, not ==.
     */
    private String code;
    /**
     * Null until setData is called; the payload is a single record, not a list.
     */
    private DataBean data;
    private String msg;

    public String getCode() {
        return code;
    }

    /**
     * No validation; any String, null included, is stored.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored DataBean itself, so edits to it change this object's payload.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer instance; it must stay
     * Serializable for the outer object to serialize.
     */
    public static class DataBean implements Serializable {

        /**
         * Text field; null until set, and kept as given without trimming or checks.
         */
        private String accountType;
        /**
         * Declared Object, like many fields here, so any value type can be stored and a reader
         * must cast it, getting ClassCastException if the guess is wrong.
         */
        private Object backUrl;
        private Object childOrgUuid;
        private Object classUuid;
        private Object comments;
        private Object createTime;
        private Object createTimeStr;
        private String creatorUuid;
        private Object currentYear;
        private Object endTime;
        private Object enrolYear;
        private Object evaluationSemester;
        private Object evaluationSemesterName;
        private Object fragment1;
        private Object fragment2;
        private String fragment3;
        private Object fullNameSpell;
        /**
         * Int defaults to 0 when never set, so an unset gender reads the same as an explicit 0.
         */
        private int gender;
        private Object gradeUuid;
        /**
         * Numeric id alongside the String uuid; both are stored independently and nothing keeps
         * them in step.
         */
        private int id;
        private Object initPwd;
        private Object initialNameSpell;
        private Object isEnabled;
        private Object lastFullNameSpell;
        private Object lastLoginTime;
        private Object lastModifyPasswordTime;
        private String matchedOrgName;
        private String matchedOrgUuid;
        private Object modifyTime;
        private Object modifyTimeStr;
        private Object nickname;
        /**
         * Typed Object like the time fields, so its stored form depends entirely on the caller
         * that sets it.
         */
        private Object password;
        private String realName;
        /**
         * Defaults to 0 if unset; no range is enforced, so any int can be stored.
         */
        private int roleType;
        private String schoolStatus;
        private String schoolTerm;
        private String schoolYear;
        private Object startTime;
        private String termUuid;
        private String userName;
        private Object userRoleInfos;
        private String uuid;
        /**
         * Int, 0 until set; nothing relates it to startTime, endTime or weekTime.
         */
        private int weekCount;
        private Object weekTime;

        /**
         * Returns 0 when setId was never called.
         */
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
         * Returns the raw Object; createTimeStr is a separate field and is not derived from it.
         */
        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public Object getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCreateTimeStr(Object createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public Object getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(Object modifyTime) {
            this.modifyTime = modifyTime;
        }

        /**
         * Independent of getModifyTime; setting one does not update the other.
         */
        public Object getModifyTimeStr() {
            return modifyTimeStr;
        }

        public void setModifyTimeStr(Object modifyTimeStr) {
            this.modifyTimeStr = modifyTimeStr;
        }

        public Object getComments() {
            return comments;
        }

        public void setComments(Object comments) {
            this.comments = comments;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Returns exactly what was set, with no conversion; null if never set.
         */
        public Object getPassword() {
            return password;
        }

        public void setPassword(Object password) {
            this.password = password;
        }

        public Object getNickname() {
            return nickname;
        }

        public void setNickname(Object nickname) {
            this.nickname = nickname;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public Object getFullNameSpell() {
            return fullNameSpell;
        }

        public void setFullNameSpell(Object fullNameSpell) {
            this.fullNameSpell = fullNameSpell;
        }

        public Object getLastFullNameSpell() {
            return lastFullNameSpell;
        }

        public void setLastFullNameSpell(Object lastFullNameSpell) {
            this.lastFullNameSpell = lastFullNameSpell;
        }

        public Object getInitialNameSpell() {
            return initialNameSpell;
        }

        public void setInitialNameSpell(Object initialNameSpell) {
            this.initialNameSpell = initialNameSpell;
        }

        /**
         * Returns the stored int; no mapping from number to meaning happens here.
         */
        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        /**
         * accountType is a String while roleType is an int; the two are unrelated in this class.
         */
        public String getAccountType() {
            return accountType;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public int getRoleType() {
            return roleType;
        }

        public void setRoleType(int roleType) {
            this.roleType = roleType;
        }

        public Object getEnrolYear() {
            return enrolYear;
        }

        public void setEnrolYear(Object enrolYear) {
            this.enrolYear = enrolYear;
        }

        /**
         * Paired with matchedOrgName, but each is set on its own, so they can disagree.
         */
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

        public String getCreatorUuid() {
            return creatorUuid;
        }

        public void setCreatorUuid(String creatorUuid) {
            this.creatorUuid = creatorUuid;
        }

        public Object getLastLoginTime() {
            return lastLoginTime;
        }

        public void setLastLoginTime(Object lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public Object getLastModifyPasswordTime() {
            return lastModifyPasswordTime;
        }

        public void setLastModifyPasswordTime(Object lastModifyPasswordTime) {
            this.lastModifyPasswordTime = lastModifyPasswordTime;
        }

        /**
         * Object rather than boolean, so a reader must check the runtime type before treating it
         * as a flag.
         */
        public Object getIsEnabled() {
            return isEnabled;
        }

        public void setIsEnabled(Object isEnabled) {
            this.isEnabled = isEnabled;
        }

        /**
         * String id; other id-like fields such as gradeUuid and classUuid are Object, so types
         * differ across similar fields.
         */
        public String getTermUuid() {
            return termUuid;
        }

        public void setTermUuid(String termUuid) {
            this.termUuid = termUuid;
        }

        public String getSchoolYear() {
            return schoolYear;
        }

        public void setSchoolYear(String schoolYear) {
            this.schoolYear = schoolYear;
        }

        public Object getCurrentYear() {
            return currentYear;
        }

        public void setCurrentYear(Object currentYear) {
            this.currentYear = currentYear;
        }

        /**
         * schoolYear, schoolTerm and schoolStatus are Strings kept verbatim.
         */
        public String getSchoolTerm() {
            return schoolTerm;
        }

        public void setSchoolTerm(String schoolTerm) {
            this.schoolTerm = schoolTerm;
        }

        public String getSchoolStatus() {
            return schoolStatus;
        }

        public void setSchoolStatus(String schoolStatus) {
            this.schoolStatus = schoolStatus;
        }

        public Object getStartTime() {
            return startTime;
        }

        public void setStartTime(Object startTime) {
            this.startTime = startTime;
        }

        public Object getEndTime() {
            return endTime;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public Object getWeekTime() {
            return weekTime;
        }

        public void setWeekTime(Object weekTime) {
            this.weekTime = weekTime;
        }

        public int getWeekCount() {
            return weekCount;
        }

        /**
         * Accepts any int, negatives included.
         */
        public void setWeekCount(int weekCount) {
            this.weekCount = weekCount;
        }

        public Object getGradeUuid() {
            return gradeUuid;
        }

        public void setGradeUuid(Object gradeUuid) {
            this.gradeUuid = gradeUuid;
        }

        public Object getClassUuid() {
            return classUuid;
        }

        public void setClassUuid(Object classUuid) {
            this.classUuid = classUuid;
        }

        /**
         * fragment1 and fragment2 are Object while fragment3 is a String, so they need different
         * handling by readers.
         */
        public Object getFragment1() {
            return fragment1;
        }

        public void setFragment1(Object fragment1) {
            this.fragment1 = fragment1;
        }

        public Object getFragment2() {
            return fragment2;
        }

        public void setFragment2(Object fragment2) {
            this.fragment2 = fragment2;
        }

        public String getFragment3() {
            return fragment3;
        }

        /**
         * Replaces fragment3 with the given String, null included.
         */
        public void setFragment3(String fragment3) {
            this.fragment3 = fragment3;
        }

        public Object getInitPwd() {
            return initPwd;
        }

        public void setInitPwd(Object initPwd) {
            this.initPwd = initPwd;
        }

        public Object getEvaluationSemester() {
            return evaluationSemester;
        }

        public void setEvaluationSemester(Object evaluationSemester) {
            this.evaluationSemester = evaluationSemester;
        }

        public Object getEvaluationSemesterName() {
            return evaluationSemesterName;
        }

        public void setEvaluationSemesterName(Object evaluationSemesterName) {
            this.evaluationSemesterName = evaluationSemesterName;
        }

        public Object getBackUrl() {
            return backUrl;
        }

        public void setBackUrl(Object backUrl) {
            this.backUrl = backUrl;
        }

        /**
         * Returns the stored reference directly; if it is a mutable collection, changes through it
         * affect this bean.
         */
        public Object getUserRoleInfos() {
            return userRoleInfos;
        }

        public void setUserRoleInfos(Object userRoleInfos) {
            this.userRoleInfos = userRoleInfos;
        }

        public Object getChildOrgUuid() {
            return childOrgUuid;
        }

        /**
         * Stores the reference as given; null clears it.
         */
        public void setChildOrgUuid(Object childOrgUuid) {
            this.childOrgUuid = childOrgUuid;
        }
    }
}
