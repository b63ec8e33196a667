/*
 * Holds a message, a status and a single ResultBean that carries one staff record. Besides the
 * personal and education fields that TeaInSubmit also has, the record includes audit, deletion,
 * duty, retirement, hiring, organisation and name-spelling data. Every accessor reads or writes
 * one field without checks, so the class enforces nothing about which fields are filled. Unlike
 * SysDictDept, result here is one object rather than a list. Several category fields are int here
 * but String on TeaInSubmit, so moving a record into that class needs a conversion; for example,
 * String.valueOf turns a highestDegree of 2 into the text "2".
 */
package net.obbelor.boedutea.bean.teaInfoConnect;

public class TeaInfoResult {

    private String message;
    /**
     * result is null until setResult is called. Callers should test it before calling any
     * ResultBean getter, or they will hit a NullPointerException.
     */
    private ResultBean result;
    /**
     * status and message are free text. This class defines no fixed set of values for either.
     */
    private String status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Stores the reference it is given, so later changes to that ResultBean object are seen
     * through getResult.
     */
    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Every int field here defaults to 0 and every String field to null. A freshly built instance
     * therefore reports gender, deleteFlag, auditStatus and the other int codes as 0.
     */
    public static class ResultBean {

        /**
         * auditStatus and the other int codes read 0 when never set, so a 0 may be an explicit
         * code or an unset value, and this class cannot tell the two apart. notPassReason is a
         * separate field that nothing ties to this one.
         */
        private int auditStatus;
        private String avatar;
        private String birthday;
        /**
         * bloodType is int here but String in TeaInSubmit. A value like "A" there has no direct
         * int form, so copying between the classes needs an agreed mapping.
         */
        private int bloodType;
        private String comments;
        /**
         * createTime and createTimeStr are independent, as are modifyTime and modifyTimeStr.
         * Setting one of a pair leaves the other unchanged, so they can disagree unless both are
         * written.
         */
        private String createTime;
        private String createTimeStr;
        private int deleteFlag;
        /**
         * deparmentName, matchedDepartmentUuid, matchedOrgUuid and orgName are four separate
         * fields. No code here keeps a name in step with its uuid.
         */
        private String deparmentName;
        private String email;
        private String entryCompanyTime;
        private String entryDate;
        /**
         * fullNameSpell, initialNameSpell and lastFullNameSpell are stored separately from name
         * and are not derived from it here. Changing name leaves them as they were.
         */
        private String fullNameSpell;
        private int gender;
        private String gradeGroup;
        /**
         * gradeGroupStr and gradeGroup are separate fields, as are teachingResearchGroupStr and
         * teachingResearchGroup. Writing one of a pair does not update the other.
         */
        private String gradeGroupStr;
        private String graduateSchool;
        private String graduateTime;
        private String highGraduateTime;
        private String highGraduateschool;
        private String highMajor;
        /**
         * highestDegree is an int while initialDegree is a String. Comparing the two degrees
         * within one record therefore needs a conversion first.
         */
        private int highestDegree;
        private int hirePosition;
        private String hireTime;
        /**
         * id is an int, while uuid, recordId and teacherID are Strings. None of them is derived
         * from another, so each must be set on its own.
         */
        private int id;
        private String idCard;
        private String initialDegree;
        private String initialMajor;
        private String initialNameSpell;
        /**
         * isOnDuty and isRetired are int, not boolean, so any int can be stored, not just 0 and 1.
         * Code that treats them as flags should decide how to handle other values.
         */
        private int isOnDuty;
        private int isRetired;
        private String lastFullNameSpell;
        /**
         * marytalStatus keeps the same spelling as on TeaInSubmit but is an int here. The names
         * match, so a mapper that copies by name will still need a type conversion.
         */
        private int marytalStatus;
        private String matchedDepartmentUuid;
        private String matchedOrgUuid;
        private String mobile;
        private String modifyTime;
        private String modifyTimeStr;
        private String name;
        private int nationalityType;
        private String notPassReason;
        /**
         * officiate and officiateName are stored separately. Setting the int code does not look up
         * or change the name.
         */
        private int officiate;
        private String officiateName;
        private String orgName;
        private int politicalStatus;
        private int postType;
        private String qualificationNumber;
        private String recordId;
        private int recordStatus;
        /**
         * retireAge accepts any int, including zero or negative, with no range check. isRetired is
         * not computed from retireAge or birthday here.
         */
        private int retireAge;
        private int staffTitle;
        private int staffType;
        /**
         * subject and teachSubject are two distinct fields. Setting one does not update the other,
         * so readers must pick the one their data source fills.
         */
        private String subject;
        private String teachSubject;
        private String teacherID;
        private String teacherQuaType;
        private String teachingResearchGroup;
        private String teachingResearchGroupStr;
        private String telephone;
        /**
         * titleGotTime and hireTime are text. As with the other date strings, string comparison
         * gives date order only when every value shares one zero-padded, year-first layout.
         */
        private String titleGotTime;
        private String uuid;

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getBloodType() {
            return bloodType;
        }

        public void setBloodType(int bloodType) {
            this.bloodType = bloodType;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public int getDeleteFlag() {
            return deleteFlag;
        }

        public void setDeleteFlag(int deleteFlag) {
            this.deleteFlag = deleteFlag;
        }

        public String getDeparmentName() {
            return deparmentName;
        }

        public void setDeparmentName(String deparmentName) {
            this.deparmentName = deparmentName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getEntryCompanyTime() {
            return entryCompanyTime;
        }

        public void setEntryCompanyTime(String entryCompanyTime) {
            this.entryCompanyTime = entryCompanyTime;
        }

        public String getEntryDate() {
            return entryDate;
        }

        public void setEntryDate(String entryDate) {
            this.entryDate = entryDate;
        }

        public String getFullNameSpell() {
            return fullNameSpell;
        }

        public void setFullNameSpell(String fullNameSpell) {
            this.fullNameSpell = fullNameSpell;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getGradeGroup() {
            return gradeGroup;
        }

        public void setGradeGroup(String gradeGroup) {
            this.gradeGroup = gradeGroup;
        }

        public String getGradeGroupStr() {
            return gradeGroupStr;
        }

        public void setGradeGroupStr(String gradeGroupStr) {
            this.gradeGroupStr = gradeGroupStr;
        }

        public String getGraduateSchool() {
            return graduateSchool;
        }

        public void setGraduateSchool(String graduateSchool) {
            this.graduateSchool = graduateSchool;
        }

        public String getGraduateTime() {
            return graduateTime;
        }

        public void setGraduateTime(String graduateTime) {
            this.graduateTime = graduateTime;
        }

        public String getHighGraduateTime() {
            return highGraduateTime;
        }

        public void setHighGraduateTime(String highGraduateTime) {
            this.highGraduateTime = highGraduateTime;
        }

        public String getHighGraduateschool() {
            return highGraduateschool;
        }

        public void setHighGraduateschool(String highGraduateschool) {
            this.highGraduateschool = highGraduateschool;
        }

        public String getHighMajor() {
            return highMajor;
        }

        public void setHighMajor(String highMajor) {
            this.highMajor = highMajor;
        }

        public int getHighestDegree() {
            return highestDegree;
        }

        public void setHighestDegree(int highestDegree) {
            this.highestDegree = highestDegree;
        }

        public int getHirePosition() {
            return hirePosition;
        }

        public void setHirePosition(int hirePosition) {
            this.hirePosition = hirePosition;
        }

        public String getHireTime() {
            return hireTime;
        }

        public void setHireTime(String hireTime) {
            this.hireTime = hireTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIdCard() {
            return idCard;
        }

        /**
         * Stores the value unchanged. No trimming, length or format check is applied.
         */
        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getInitialDegree() {
            return initialDegree;
        }

        public void setInitialDegree(String initialDegree) {
            this.initialDegree = initialDegree;
        }

        public String getInitialMajor() {
            return initialMajor;
        }

        public void setInitialMajor(String initialMajor) {
            this.initialMajor = initialMajor;
        }

        public String getInitialNameSpell() {
            return initialNameSpell;
        }

        public void setInitialNameSpell(String initialNameSpell) {
            this.initialNameSpell = initialNameSpell;
        }

        public int getIsOnDuty() {
            return isOnDuty;
        }

        public void setIsOnDuty(int isOnDuty) {
            this.isOnDuty = isOnDuty;
        }

        public int getIsRetired() {
            return isRetired;
        }

        public void setIsRetired(int isRetired) {
            this.isRetired = isRetired;
        }

        public String getLastFullNameSpell() {
            return lastFullNameSpell;
        }

        public void setLastFullNameSpell(String lastFullNameSpell) {
            this.lastFullNameSpell = lastFullNameSpell;
        }

        public int getMarytalStatus() {
            return marytalStatus;
        }

        public void setMarytalStatus(int marytalStatus) {
            this.marytalStatus = marytalStatus;
        }

        public String getMatchedDepartmentUuid() {
            return matchedDepartmentUuid;
        }

        public void setMatchedDepartmentUuid(String matchedDepartmentUuid) {
            this.matchedDepartmentUuid = matchedDepartmentUuid;
        }

        public String getMatchedOrgUuid() {
            return matchedOrgUuid;
        }

        public void setMatchedOrgUuid(String matchedOrgUuid) {
            this.matchedOrgUuid = matchedOrgUuid;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getModifyTimeStr() {
            return modifyTimeStr;
        }

        public void setModifyTimeStr(String modifyTimeStr) {
            this.modifyTimeStr = modifyTimeStr;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNationalityType() {
            return nationalityType;
        }

        public void setNationalityType(int nationalityType) {
            this.nationalityType = nationalityType;
        }

        public String getNotPassReason() {
            return notPassReason;
        }

        public void setNotPassReason(String notPassReason) {
            this.notPassReason = notPassReason;
        }

        public int getOfficiate() {
            return officiate;
        }

        public void setOfficiate(int officiate) {
            this.officiate = officiate;
        }

        public String getOfficiateName() {
            return officiateName;
        }

        public void setOfficiateName(String officiateName) {
            this.officiateName = officiateName;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public int getPoliticalStatus() {
            return politicalStatus;
        }

        public void setPoliticalStatus(int politicalStatus) {
            this.politicalStatus = politicalStatus;
        }

        public int getPostType() {
            return postType;
        }

        public void setPostType(int postType) {
            this.postType = postType;
        }

        public String getQualificationNumber() {
            return qualificationNumber;
        }

        public void setQualificationNumber(String qualificationNumber) {
            this.qualificationNumber = qualificationNumber;
        }

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public int getRecordStatus() {
            return recordStatus;
        }

        /**
         * Accepts any int without checking it against auditStatus or deleteFlag. Those three codes
         * are independent fields.
         */
        public void setRecordStatus(int recordStatus) {
            this.recordStatus = recordStatus;
        }

        public int getRetireAge() {
            return retireAge;
        }

        public void setRetireAge(int retireAge) {
            this.retireAge = retireAge;
        }

        public int getStaffTitle() {
            return staffTitle;
        }

        public void setStaffTitle(int staffTitle) {
            this.staffTitle = staffTitle;
        }

        public int getStaffType() {
            return staffType;
        }

        public void setStaffType(int staffType) {
            this.staffType = staffType;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getTeachSubject() {
            return teachSubject;
        }

        public void setTeachSubject(String teachSubject) {
            this.teachSubject = teachSubject;
        }

        public String getTeacherID() {
            return teacherID;
        }

        public void setTeacherID(String teacherID) {
            this.teacherID = teacherID;
        }

        public String getTeacherQuaType() {
            return teacherQuaType;
        }

        public void setTeacherQuaType(String teacherQuaType) {
            this.teacherQuaType = teacherQuaType;
        }

        public String getTeachingResearchGroup() {
            return teachingResearchGroup;
        }

        public void setTeachingResearchGroup(String teachingResearchGroup) {
            this.teachingResearchGroup = teachingResearchGroup;
        }

        public String getTeachingResearchGroupStr() {
            return teachingResearchGroupStr;
        }

        public void setTeachingResearchGroupStr(String teachingResearchGroupStr) {
            this.teachingResearchGroupStr = teachingResearchGroupStr;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getTitleGotTime() {
            return titleGotTime;
        }

        public void setTitleGotTime(String titleGotTime) {
            this.titleGotTime = titleGotTime;
        }

        public String getUuid() {
            return uuid;
        }

        /**
         * Stores the uuid as given. There is no format check, and nothing here detects two records
         * that share the same uuid.
         */
        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
