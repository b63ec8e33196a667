/*
 * Holds one staff member's personal, education, title and employment details as a flat set of
 * fields. Each field has a getter and setter that store the value unchanged. Apart from gender,
 * every field is a String, including dates and categories such as blood type, degree and political
 * status. Nothing here enforces a format or range, so callers must parse and validate these values
 * themselves. TeaInfoResult.ResultBean has fields with the same names, but there bloodType,
 * highestDegree, marytalStatus, nationalityType, politicalStatus, postType and staffTitle are int,
 * so copying a record between the two needs a conversion for each of those.
 */
package net.obbelor.boedutea.bean.teaInfoConnect;

public class TeaInSubmit {

    private String uuid;
    /**
     * gender is the only primitive field, so it reads 0 when never set, and a stored 0 cannot be
     * told apart from an unset one. The other fields read null when unset.
     */
    private int gender;
    private String name;
    private String postType;//职务类型
    private String teachingResearchGroup;//教研组
    private String idCard;
    private String gradeGroup;
    private String email;
    /**
     * This field is set independently of deparmentName, and nothing here keeps the two pointing at
     * the same department. Update both together.
     */
    private String matchedDepartmentUuid;//所属部门
    private String nationalityType;
    private String politicalStatus;
    private String marytalStatus;
    private String bloodType;
    private String initialDegree;
    private String graduateSchool;
    private String initialMajor;//最初专业
    /**
     * The graduation, title and entry dates are kept as text. Comparing or sorting them as strings
     * gives date order only if every value uses the same zero-padded, year-first layout. For
     * example, "2019-07-01" sorts before "2020-01-15", but "7/1/2019" would sort after
     * "2020-01-15".
     */
    private String graduateTime;//最初毕业时间
    private String highestDegree;
    private String highGraduateschool;//最高学历毕业院校
    private String highMajor;//最高学历专业
    private String highGraduateTime;//最高学历毕业时间
    private String staffTitle;
    private String titleGotTime;//职称取得时间
    /**
     * The spelling deparmentName must be used exactly as written by any code that maps fields by
     * name. The same spelling appears on TeaInfoResult.ResultBean.
     */
    private String deparmentName;
    /**
     * gradeGroupStr is a separate field from gradeGroup. Setting one leaves the other unchanged,
     * so they can disagree unless both are written.
     */
    private String gradeGroupStr;
    private String entryDate;//入职日期
    private String entryCompanyTime;//入职公司时间
    private String teacherQuaType;//教师资格证种类
    private String teachSubject;//所教科目
    private String qualificationNumber;//教师资格编号

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Accepts any int, including negative values, and does not check it against any set of codes.
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getTeachingResearchGroup() {
        return teachingResearchGroup;
    }

    public void setTeachingResearchGroup(String teachingResearchGroup) {
        this.teachingResearchGroup = teachingResearchGroup;
    }

    public String getIdCard() {
        return idCard;
    }

    /**
     * Stores the value exactly as given, with no trimming or length check.
     */
    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getMatchedDepartmentUuid() {
        return matchedDepartmentUuid;
    }

    public void setMatchedDepartmentUuid(String matchedDepartmentUuid) {
        this.matchedDepartmentUuid = matchedDepartmentUuid;
    }

    public String getGradeGroup() {
        return gradeGroup;
    }

    public void setGradeGroup(String gradeGroup) {
        this.gradeGroup = gradeGroup;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNationalityType() {
        return nationalityType;
    }

    public void setNationalityType(String nationalityType) {
        this.nationalityType = nationalityType;
    }

    public String getPoliticalStatus() {
        return politicalStatus;
    }

    public void setPoliticalStatus(String politicalStatus) {
        this.politicalStatus = politicalStatus;
    }

    public String getMarytalStatus() {
        return marytalStatus;
    }

    public void setMarytalStatus(String marytalStatus) {
        this.marytalStatus = marytalStatus;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getInitialDegree() {
        return initialDegree;
    }

    public void setInitialDegree(String initialDegree) {
        this.initialDegree = initialDegree;
    }

    public String getGraduateSchool() {
        return graduateSchool;
    }

    public void setGraduateSchool(String graduateSchool) {
        this.graduateSchool = graduateSchool;
    }

    public String getInitialMajor() {
        return initialMajor;
    }

    public void setInitialMajor(String initialMajor) {
        this.initialMajor = initialMajor;
    }

    public String getGraduateTime() {
        return graduateTime;
    }

    public void setGraduateTime(String graduateTime) {
        this.graduateTime = graduateTime;
    }

    public String getHighestDegree() {
        return highestDegree;
    }

    public void setHighestDegree(String highestDegree) {
        this.highestDegree = highestDegree;
    }

    public String getHighGraduateschool() {
        return highGraduateschool;
    }

    /**
     * The lowercase s in highGraduateschool differs from graduateSchool. Name-based mapping must
     * use this exact spelling or the value will not be carried over.
     */
    public void setHighGraduateschool(String highGraduateschool) {
        this.highGraduateschool = highGraduateschool;
    }

    public String getHighMajor() {
        return highMajor;
    }

    public void setHighMajor(String highMajor) {
        this.highMajor = highMajor;
    }

    public String getHighGraduateTime() {
        return highGraduateTime;
    }

    public void setHighGraduateTime(String highGraduateTime) {
        this.highGraduateTime = highGraduateTime;
    }

    public String getStaffTitle() {
        return staffTitle;
    }

    public void setStaffTitle(String staffTitle) {
        this.staffTitle = staffTitle;
    }

    public String getTitleGotTime() {
        return titleGotTime;
    }

    public void setTitleGotTime(String titleGotTime) {
        this.titleGotTime = titleGotTime;
    }

    public String getDeparmentName() {
        return deparmentName;
    }

    public void setDeparmentName(String deparmentName) {
        this.deparmentName = deparmentName;
    }

    public String getGradeGroupStr() {
        return gradeGroupStr;
    }

    public void setGradeGroupStr(String gradeGroupStr) {
        this.gradeGroupStr = gradeGroupStr;
    }

    public String getEntryDate() {
        return entryDate;
    }

    /**
     * entryDate and entryCompanyTime are two independent fields. Setting one does not fill in or
     * check the other.
     */
    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getEntryCompanyTime() {
        return entryCompanyTime;
    }

    public void setEntryCompanyTime(String entryCompanyTime) {
        this.entryCompanyTime = entryCompanyTime;
    }

    public String getTeacherQuaType() {
        return teacherQuaType;
    }

    public void setTeacherQuaType(String teacherQuaType) {
        this.teacherQuaType = teacherQuaType;
    }

    public String getTeachSubject() {
        return teachSubject;
    }

    public void setTeachSubject(String teachSubject) {
        this.teachSubject = teachSubject;
    }

    public String getQualificationNumber() {
        return qualificationNumber;
    }

    /**
     * Stores the value as given. No uniqueness or format check is made on the number here.
     */
    public void setQualificationNumber(String qualificationNumber) {
        this.qualificationNumber = qualificationNumber;
    }
}
