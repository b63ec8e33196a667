package net.obbelor.boedutea.consts;

import miky.android.common.consts.MIKY_Consts;

/**
 * Holds app-wide constants and extends MIKY_Consts, so the parent's constants can be reached
 * through this class too. A field declared here with the same name as one in MIKY_Consts hides the
 * parent's field for code that refers to AppConsts.
 */
public class AppConsts extends MIKY_Consts {

    /**
     * 公共变量
     */
    //App cashe 文件地址
    public static final String APP_CACHE = "Android/data/com.obbelor.boedu/imgCache";
    /**
     * APP_CACHE starts with this path, so the image cache sits inside this folder. If you change
     * one of the two, change the other as well, or the cache ends up outside this folder.
     */
    public static final String APP_DER = "Android/data/com.obbelor.boedu";
    //服务器连接编码
    public static final String ENCODING = "UTF-8";
    //报告页面类别 成绩变化
    public static final String CURRENT_TYPE = "currentType";
    //有无新版本标识
    public static final String HAS_NEWVERSION = "newversion_prompt";
    //当前版本app查询地址
    public static final String CURVERSION_URL = "CurVersion_Url";
    //app下载id
    public static final String APP_DOWNLOADID = "App_DownloadId";
    //app下载地址
    public static final String APP_INSTALLURL = "App_InstallUrl";

    //登录标识
    public static final String Login_TYPE1 = "当前是正式系统系统";
    /**
     * This value and Login_TYPE1 are user-facing Chinese text, not keys. Any code that compares
     * against them matches the exact characters, so a wording change also changes the match.
     */
    public static final String Login_TYPE2 = "当前是演示系统";
    //班级编号
    public static final String ClassCode = "classNumber";
    //班级名称
    public static final String ClassName = "className";
    //年级名称
    public static final String GradeName = "gradeName";
    //科目编号
    public static final String CourseCode = "courseCode";
    //科目名称
    public static final String CourseName = "courseName";

    //intent请求 标识
    public static final String IntentType = "Type";

    /**
     * Intent extra key. The sending and receiving screens must use the same constant, and all
     * three keys must stay distinct so one Intent can carry up to three parameters.
     */
    public static final String INTENT_PARAMS = "activity_params";
    /**
     * Second extra key. It must differ from INTENT_PARAMS and INTENT_PARAMS2, or one extra
     * overwrites another in the same Intent.
     */
    public static final String INTENT_PARAMS1 = "activity_params1";
    /**
     * Third extra key, with the same distinctness rule as the two keys above.
     */
    public static final String INTENT_PARAMS2 = "activity_params2";

    //成功执行
    public static final int EXECUTE_SUCCESS = 5 << 12;
    //服务中数据执行中
    public static final int EXECUTE_LOADING = 1 << 14;
    //服务器或网络报错时
    public static final int EXECUTE_FAILED = 6 << 12;
    //异步任务加载成功
    public static final int LOAD_DATA_SUCCESS = 7 << 12;
    //异步任务加载出错
    public static final int LOAD_DATA_ERROR = 1 << 15;

    public static final int EvalutationPartOne = 3;
    public static final int EvalutationPartTwo = 5;

    /**
     * Together with GZFX_CJDETAIL_SCORE this forms the pair 0 and 1. The two values must stay
     * different so code that switches on them can tell them apart.
     */
    public static final int GZFX_CJDETAIL_SUBJECT = 0;
    /**
     * Must differ from GZFX_CJDETAIL_SUBJECT.
     */
    public static final int GZFX_CJDETAIL_SCORE = 1;

    /**================================  诊断************************************************/
    public static final int DIAGNOSIS_LINECHART = 0;
    /**
     * The diagnosis constants run 0, 1, 2, 3 with no gaps. Keep them distinct and contiguous if
     * you add one, so any lookup by position still lines up.
     */
    public static final int DIAGNOSIS_RADARCHART = 1;
    /**
     * Next value in the 0 to 3 diagnosis sequence.
     */
    public static final int DIAGNOSIS_CONTENT = 2;
    /**
     * Last value in the diagnosis sequence. A new entry would take 4.
     */
    public static final int DIAGNOSIS_RESULT = 3;
    /**================================  诊断************************************************/
    /**
     * 成绩单url
     */
    //演示环境
    public static final String CJDURL_DEMO = "http://www.demo.school-report.example/app/stuInfoReport/mobile/stuScoreSampleReport?token=";
    //正式环境
    public static final String CJDURL = "http://www.school-report.example/app/stuInfoReport/mobile/stuScoreSampleReport?token=";

    /**
     * 原创云服务
     */
    //更新分享状态，显示图片
    public static final String Compostion_SharedTitle = "api/zwqbBaseInfo/updateShareState?id=";
    /**
     * This path ends with "imgUrl=", and the caller appends the image address right after it. A
     * value containing "?" or "&", such as "a.png?x=1", would split into extra query parameters
     * unless the caller URL-encodes it first.
     */
    public static final String Compostion_ShowImage = "api/commons/showImg?imgUrl=";

    /**
     * 个人网名,标题,评论接口，页面使用说明
     */
    /**
     * api
     */
    //修改文章评语，点赞
    public static final String Compostion_ArticleRemark = "api/zwqbBaseInfo/updateArticleRemark?remark=";
    /**
     * Ends with the first parameter, "resultUuid=". Any further parameters must be joined with
     * "&", not "?".
     */
    public static final String Compostion_UpdatePraiseInfo = "api/zwqbBaseInfo/updatePraiseInfo?resultUuid=";
    //收藏
    public static final String Compostion_Collections = "api/zwqbBaseInfo/queryArticles?uuid=";
    //新建标题，修改标题，删除标题
    public static final String Compostion_AddTitleInfo = "api/zwqbBaseInfo/addTitleInfo?titleName=";
    /**
     * titleName comes first and is usually Chinese text. Encode it with ENCODING (UTF-8) before
     * appending, or the server may receive garbled characters.
     */
    public static final String Compostion_UpdateTitleInfo = "api/zwqbBaseInfo/updateTitleInfo?titleName=";
    /**
     * Takes only an id, which the caller appends directly after "id=".
     */
    public static final String Compostion_DeleteTitle = "api/zwqbBaseInfo/deleteTitleInfo?id=";
    //新增评论，删除评论
    public static final String Compostion_AddComments = "api/zwqbBaseInfo/addCommentInfo?comment=";
    /**
     * Same pattern as DeleteTitle: the caller appends the comment id after "id=".
     */
    public static final String Compostion_DeleteComments = "api/zwqbBaseInfo/deleteCommentInfo?id=";
    /**
     * 原创标题 new
     */
    //查看所有标题信息
    public static final String Compostion_TitleInfo = "api/zwqbBaseInfo/queryTitleInfo?orgUuid=";
    //查看所有称谓
    public static final String Compostion_RemarkInfo = "api/zwqbBaseInfo/queryRemarkModule?orgUuid=";
    //查看标题下的班级
    public static final String Compostion_TitleClassInfo = "api/zwqbBaseInfo/queryTitleClass?titleUuid=";
    //查看所有学年学期
    public static final String Compostion_TermInfo = "api/zwqbBaseInfo/querySchoolTerm?orgUuid=";
    //查看所有作文名称
    public static final String Compostion_StandardNomenclature = "api/zwqbBaseInfo/querySubjects?termUuid=";
    //查看所有班级
    public static final String Compostion_ClassInfo = "api/zwqbBaseInfo/queryAllClass?gradeUuid=";
    //查看任教班级
    public static final String Compostion_GradeInfo = "api/zwqbBaseInfo/queryTeachingClass?uuid=";
    //查看所有评论
    public static final String Compostion_QueryComments = "api/zwqbBaseInfo/queryCommentInfo?resultUuid=";
    /**
     * 语文写作分析,传递orguuid
     */
    //查看学年下拉列表
    public static final String Compostion_Analyse_TermInfo = "api/zwqbBaseInfo/queryGradeInfo?orgUuid=";
    //根据传递参数，查看具体的班级数据
    public static final String Compostion_Analyse_ClassInfo = "api/zwqbBaseInfo/queryAllClass?gradeUuid=";
    //查看学校分析情况，评分统计，教师成长统计
    public static final String Compostion_Analyse_Score = "api/zwqbBaseInfo/queryIntegralStatistics?gradeUuid=";
    /**
     * Uses "gradeUuid=" first, like Compostion_Analyse_Score, so the same grade value serves both
     * statistics calls.
     */
    public static final String Compostion_Analyse_Tea = "api/zwqbBaseInfo/queryTeacherStatistics?gradeUuid=";
    //查看单个标题分析情况，班级情况
    public static final String Compostion_Analyse_Article = "api/zwqbBaseInfo/queryArticleTotal?orgUuid=";
    /**
     * Starts with gradeUuid, while Compostion_Analyse_Article just above starts with orgUuid.
     * Match the appended value to the parameter named here.
     */
    public static final String Compostion_Analyse_Class = "api/zwqbBaseInfo/queryClassStatistics?gradeUuid=";
    //查询单篇文章详情，以进行评价
    public static final String Compostion_ArticleInfo = "api/zwqbBaseInfo/queryArticleInfo?titleUuid=";
    //查看学生个人页面详情
    public static final String Compostion_Analyse_Student = "api/zwqbBaseInfo/queryStudentStatistics?classUuid=";

    /**
     * 健康接口使用
     */
    /**
     * api
     */
    //查看用户信息
    public static final String Health_UserInfo = "api/health/queryUserInfo?type=1";
    //查看教师健康信息
    public static final String Health_QueryTeaHealthState = "api/health/queryTeacherHealthState?uuid=";
    //删除照片
    public static final String DeleteImage = "api/health/deleteTeacherPicture?id=";

    /**
     * 学情分析使用
     */
    /**
     * api
     */
    //获取教师任教科目信息
    public static final String GetTeacherSubjectInfo = "StudentWrongTopicBook/GetTeacherSubjectInfo?teacherCode=";
    //获得全部科目错题
    public static final String GetClassWrongTopicByTeacher = "StudentWrongTopicBook/GetClassWrongTopicByTeacher?schoolCode=";
    //获取所有学年列表
    public static final String GetSchoolYearList = "TeacherQueryAnalysis/GetSchoolYearList";
    //获取所有班级组织编号和名字的集合
    public static final String GetTestClassList = "TeacherQueryAnalysis/GetTestClassList?idCard=";
    //获取科目知识方面所有数据
    public static final String GetTestCourseAnalysis = "TeacherQueryAnalysis/GetTestCourseAnalysis?idCard=";
    //获取当前阅卷考试学生成绩分页数据
    public static final String GetCurrentStudentPartialAnalysis = "TeacherQueryAnalysis/GetCurrentStudentPartialAnalysis?testCode=";
    //获取优秀答卷题数据
    public static final String GetExcellentStudentPaperImagePath = "TeacherQueryAnalysis/GetExcellentStudentPaperImagePath?testCode=";
    //获取考试科目对比所有数据
    public static final String GetSingleCourseTestContrast = "TeacherQueryAnalysis/GetSingleCourseTestContrast?testCode=";
    //获取考试评价Tab数据
    public static final String GetStudentCourseRadarChartData = "TeacherQueryAnalysis/GetStudentCourseRadarChartData?testCode=";
    //获取学生复习建议数据
    public static final String GetStudentInfoList = "TeacherQueryAnalysis/GetStudentInfoList?testCode=";
    //获取学生小题分数据
    public static final String GetStudentMinorQuestionScoreList = "TeacherQueryAnalysis/GetStudentMinorQuestionScoreList?testCode=";
    //获取学生答卷数据
    public static final String GetStudentPaperImagePath = "TeacherQueryAnalysis/GetStudentPaperImagePath?testCode=";
    //获取学生成绩
    public static final String GetStudentScoreReport = "TeacherQueryAnalysis/GetStudentScoreReport?testCode=";
    //获取学生考试估分数据
    public static final String GetStudentTestCousreGradeRankContrast = "TeacherQueryAnalysis/GetStudentTestCousreGradeRankContrast?testCode=";
    //(个人表现-科目成绩趋势图)
    public static final String GetStudentTestGradeWinningRateTrend = "TeacherQueryAnalysis/GetStudentTestGradeWinningRateTrend?testCode=";

    //(学生个人)
    public static final String GetTestCourseList = "TeacherQueryAnalysis/GetTestCourseList?idCard=";
    /**
     * The first parameter is idCard. Other parameters the caller adds must begin with "&".
     */
    public static final String GetTestInfoList = "TeacherQueryAnalysis/GetTestInfoList?idCard=";
    /**
     * Starts with idCard, like the other personal queries in this group.
     */
    public static final String GetAppointTestCourseAnalysis = "TeacherQueryAnalysis/GetAppointTestCourseAnalysis?idCard=";
    /**
     * This one starts with testCode, not idCard, unlike its neighbours. Appending an idCard value
     * here would send it under the wrong name.
     */
    public static final String GetClassAvgRankScoreList = "TeacherQueryAnalysis/GetClassAvgRankScoreList?testCode=";
    /**
     * idCard is the first parameter.
     */
    public static final String GetClassCourseDivergeList = "TeacherQueryAnalysis/GetClassCourseDivergeList?idCard=";
    /**
     * idCard is the first parameter.
     */
    public static final String GetClassRankChangeList = "TeacherQueryAnalysis/GetClassRankChangeList?idCard=";
    /**
     * idCard is the first parameter.
     */
    public static final String GetClassSingleCourseStudentScoreList = "TeacherQueryAnalysis/GetClassSingleCourseStudentScoreList?idCard=";
    /**
     * idCard is the first parameter.
     */
    public static final String GetClassTestSurvey = "TeacherQueryAnalysis/GetClassTestSurvey?idCard=";
    /**
     * idCard is the first parameter.
     */
    public static final String GetClassTopCount = "TeacherQueryAnalysis/GetClassTopCount?idCard=";
    /**
     * idCard is the first parameter.
     */
    public static final String GetClassTopNStudentList = "TeacherQueryAnalysis/GetClassTopNStudentList?idCard=";
    /**
     * idCard is the first parameter.
     */
    public static final String GetTopNStudentList = "TeacherQueryAnalysis/GetTopNStudentList?idCard=";

    //班级科目对比
    public static final String GetClassCourseFractionIntervalList = "TeacherQueryAnalysis/GetClassCourseFractionIntervalList?idCard=";
    /**
     * Starts with idCard, the same as the class-comparison path above it.
     */
    public static final String GetClassRankList = "TeacherQueryAnalysis/GetClassRankList?idCard=";
    //班级小题分数据
    public static final String GetClassMinorQuestionList = "TeacherQueryAnalysis/GetClassMinorQuestionList?idCard=";
    //班级-知识点
    public static final String GetCousreThreeRatio = "TeacherQueryAnalysis/GetCousreThreeRatio?idCard=";

    //班级知识题型 Tab
    public static final String GetCourseProperty = "TeacherQueryAnalysis/GetCourseProperty?idCard=";
    //班级小题均分 Tab
    public static final String GetClassMinorQuestionAvgList = "TeacherQueryAnalysis/GetClassMinorQuestionAvgList?idCard=";
    //班级薄弱题
    public static final String GetClassCousreMinorQueFraclist = "TeacherQueryAnalysis/GetClassCousreMinorQueFraclist?idCard=";
    //提升退步情况-小题均分
    public static final String GetClassStudentAdvanceRetreatStep= "TeacherQueryAnalysis/GetClassStudentAdvanceRetreatStep?testCode=";
    //提升退步情况-小题均分-升步或退步学生明细
    public static final String GetClassStudentAdvanceRetreatStepDetails = "TeacherQueryAnalysis/GetClassStudentAdvanceRetreatStepDetails?idCard=";

    /**
     * 德育
     */
    public static final String DeYu_GetCheckRecords = "dygl/CheckSetting/getCheckRecords?date=";
    //查询考勤签到
    public static final String DeYu_GetCheckTypeReport = "dygl/Report/getCheckTypeReport?";
    //老师查询考勤 tab 汇总
    public static final String DeYu_GetCheckTypeReportDetail = "dygl/Report/getCheckTypeReportDetail?";
    /**
     * Ends with a bare "?", so the caller adds the whole query string. The first pair goes in
     * without a leading "&", for example "a=1&b=2".
     */
    public static final String DeYu_GetClassCheckReport = "dygl/Report/getClassCheckReport?";
    //全校周统计 tab
    public static final String DeYu_GetClassReport = "dygl/Report/getClassReport?";
    /**
     * Same bare "?" convention as the other report paths. The constant name is used as it stands.
     */
    public static final String DeYu_GetClassReportDetailt = "dygl/Report/getClassReportDetail?";
    //查询值周评估数据
    public static final String DeYu_GetDutyAssessment = "dygl/CheckSetting/getDutyAssessment?";
    //值周管理列表的tab查询,考勤签到
    public static final String DeYu_GetDutyRecord = "dygl/Report/getReportDetailRecords?";
    //老师查询值周排班
    public static final String DeYu_GetDutyPlans = "dygl/CheckSetting/getDutyPlans?";
    /**
     * Bare "?": the caller supplies every parameter.
     */
    public static final String DeYu_GetTermlyCheckReport = "dygl/Report/getTermlyCheckReport?";
    /**
     * Bare "?": the caller supplies every parameter.
     */
    public static final String DeYu_GetWeeklyCheckReport = "dygl/Report/getWeeklyCheckReport?";
    /**
     * Bare "?": the caller supplies every parameter.
     */
    public static final String DeYu_GetWeeklyReport = "dygl/Report/getWeeklyReport?";
    //发布周报
    public static final String DeYu_PublishWeeklyReport = "dygl/Report/publishWeeklyReport?";
    //撤回周报
    public static final String DeYu_RecallWeeklyReport = "dygl/Report/recallWeeklyReport?";

    //登录
    public static final String DeYu_Login = "dygl/authorize/login?password=";
    //未查询到数据
    public static final String DeYu_Toast_Data = "未查询到数据";
    //登录德育评价失败
    public static final String DeYu_Toast_Login = "登录德育评价失败";
    //未返回token
    public static final String DeYu_Toast_Token = "未返回token";
    //成功CODE
    public static final String DeYu_SuccessCode = "0";
    //失败CODE
    public static final String DeYu_FailedCode = "2000";
    //查询当前tab所在权限
    public static final String DeYu_CurrentPagePermissions = "dygl/permission/getCurrentPagePermissions";
    //值周管理 消息列表、新增 tab
    //新增消息
    public static final String DeYu_AddNotify = "dygl/CheckSetting/addNotify?content=";
    //保存消息
    public static final String DeYu_SaveNotify = "dygl/CheckSetting/saveNotify?id=";
    //消息列表
    public static final String DeYu_GetNotifies = "dygl/CheckSetting/getNotifies";
    //删除消息
    public static final String DeYu_DeleteNotify = "dygl/CheckSetting/deleteNotify?id=";
    //查询所有学年学期
    public static final String DeYu_AllSchoolYearTerm = "dygl/common/getSchoolYearTerms";
    //查询当前学年学期
    public static final String DeYu_CurrentSchoolYearTerm = "dygl/common/getCurrentSchoolYearTerm";
    //查询全部班级信息
    public static final String DeYu_AllGradesAndClasses = "dygl/common/getAllGradesAndClasses";
    //查询年级班级
    public static final String DeYu_GradesAndClasses = "dygl/common/getGradesAndClasses";
    //查询全体老师信息
    public static final String DeYu_GetAllTeachers = "dygl/common/getTeachers";
    //查询值周人员
    public static final String DeYu_GetDutyTeachers = "dygl/CheckSetting/getDutyTeachers";
    //查询值周代替人员
    public static final String DeYu_GetDutyProxy = "dygl/CheckSetting/getDutyProxies";
    //保存值周代替人员
    public static final String DeYu_AddDutyProxy = "dygl/CheckSetting/addDutyProxy?";
    //删除值周代替人员
    public static final String DeYu_DutyAwayUser = "dygl/CheckSetting/deleteDutyProxy?dutyAwayUser=";
    //查询我值周的
    public static final String DeYu_MyDutyPlans = "dygl/CheckSetting/getMyDutyPlans?";
    //查询值周代替历史
    public static final String DeYu_GetDutyProxyHistory = "dygl/CheckSetting/getDutyProxyHistory";

    //查询值周每日考核
    public static final String DeYu_CheckTypeAndItemsSettings = "dygl/CheckSetting/getCheckTypeAndItemsSettings";
    //添加或编辑考核
    public static final String DeYu_AddOrUpdateCheckSummary = "dygl/CheckSetting/addOrUpdateCheckSummary?date=";
    //查询考核
    public static final String DeYu_GetCheckSummary = "dygl/CheckSetting/getCheckSummary?date=";
    //保存考核记录
    public static final String DeYu_AddCheckRecord = "dygl/CheckSetting/addCheckRecord";
    //编辑考核记录
    public static final String DeYu_UpdateCheckRecord = "dygl/CheckSetting/updateCheckRecord";
    //查询考核记录
    public static final String DeYu_GetCheckRecord = "dygl/CheckSetting/getCheckRecord?id=";
    //查询每日考核记录列表
    public static final String DeYu_GetMyCheckRecords = "dygl/CheckSetting/getMyCheckRecords?date=";
    //删除考核记录
    public static final String DeYu_DeleteCheckRecord = "dygl/CheckSetting/deleteCheckRecord?id=";
    //删除考核汇总
    public static final String DeYu_DeleteCheckSummary = "dygl/CheckSetting/deleteCheckSummary?date=";


}
