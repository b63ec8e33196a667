/*
 * Holds app-wide constants and a few mutable globals for the Android client: relative endpoint
 * paths grouped by service, Intent and preference keys, message codes, server response codes,
 * user-facing texts and local storage paths. Endpoint strings that end in "=", "?" or "/" are
 * prefixes, and the caller appends a value, query pairs or a path segment; none of them carries a
 * host. The static final String and int fields set from literals are compile-time constants copied
 * into each use site, so reading them does not initialize the class. Reading SD_PATH, BASE_PATH,
 * SchoolCode or any mutable field does initialize it, and at that moment Environment and
 * UserInfoCache are queried once. The mutable statics (serverUrl, rankNum, rankClass, PUBLISH,
 * IMEI, TEL, the screen metrics) are one copy shared by all code in the process, so the last write
 * wins.
 */
package net.obbelor.boedutea.consts;

import android.os.Environment;

import miky.android.common.consts.MIKY_Consts;

import net.obbelor.boedutea.data.cache.UserInfoCache;

/**
 * Inherits every member of MIKY_Consts; a static field declared here with the same name as one
 * there hides the parent's, and which one a use gets depends on the class it is accessed through.
 */
public class AppConsts extends MIKY_Consts {

    /**
     * 公共变量
     */
    //App cashe 文件地址
    public static final String APP_CACHE = "Android/data/com.obbelor.boedu/imgCache";
    /**
     * Relative to external storage, with no leading slash; APP_CACHE above is this path plus
     * "/imgCache".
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
     * The three keys are distinct, so one Intent can carry three extras at once; putting a second
     * value under the same key replaces the first.
     */
    public static final String INTENT_PARAMS = "activity_params";
    public static final String INTENT_PARAMS1 = "activity_params1";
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

    public static final int GZFX_CJDETAIL_SUBJECT = 0;
    public static final int GZFX_CJDETAIL_SCORE = 1;

    /**================================  诊断************************************************/
    public static final int DIAGNOSIS_LINECHART = 0;
    /**
     * The four DIAGNOSIS values run 0 through 3 with no gaps or repeats.
     */
    public static final int DIAGNOSIS_RADARCHART = 1;
    public static final int DIAGNOSIS_CONTENT = 2;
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
     * The value appended here is itself a URL, so it has to be percent-encoded (for example with
     * URLEncoder and ENCODING) or its own "?" and "&" would split the outer query string.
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
    public static final String Compostion_UpdatePraiseInfo = "api/zwqbBaseInfo/updatePraiseInfo?resultUuid=";
    //收藏
    public static final String Compostion_Collections = "api/zwqbBaseInfo/queryArticles?uuid=";
    //新建标题，修改标题，删除标题
    public static final String Compostion_AddTitleInfo = "api/zwqbBaseInfo/addTitleInfo?titleName=";
    public static final String Compostion_UpdateTitleInfo = "api/zwqbBaseInfo/updateTitleInfo?titleName=";
    public static final String Compostion_DeleteTitle = "api/zwqbBaseInfo/deleteTitleInfo?id=";
    //新增评论，删除评论
    public static final String Compostion_AddComments = "api/zwqbBaseInfo/addCommentInfo?comment=";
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
    public static final String Compostion_Analyse_Tea = "api/zwqbBaseInfo/queryTeacherStatistics?gradeUuid=";
    //查看单个标题分析情况，班级情况
    public static final String Compostion_Analyse_Article = "api/zwqbBaseInfo/queryArticleTotal?orgUuid=";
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
    public static final String GetTestInfoList = "TeacherQueryAnalysis/GetTestInfoList?idCard=";
    public static final String GetAppointTestCourseAnalysis = "TeacherQueryAnalysis/GetAppointTestCourseAnalysis?idCard=";
    /**
     * Unlike its neighbours, which start their query with idCard=, this prefix starts with
     * testCode=, so the first value appended must be a test code.
     */
    public static final String GetClassAvgRankScoreList = "TeacherQueryAnalysis/GetClassAvgRankScoreList?testCode=";
    public static final String GetClassCourseDivergeList = "TeacherQueryAnalysis/GetClassCourseDivergeList?idCard=";
    public static final String GetClassRankChangeList = "TeacherQueryAnalysis/GetClassRankChangeList?idCard=";
    public static final String GetClassSingleCourseStudentScoreList = "TeacherQueryAnalysis/GetClassSingleCourseStudentScoreList?idCard=";
    public static final String GetClassTestSurvey = "TeacherQueryAnalysis/GetClassTestSurvey?idCard=";
    public static final String GetClassTopCount = "TeacherQueryAnalysis/GetClassTopCount?idCard=";
    public static final String GetClassTopNStudentList = "TeacherQueryAnalysis/GetClassTopNStudentList?idCard=";
    public static final String GetTopNStudentList = "TeacherQueryAnalysis/GetTopNStudentList?idCard=";

    //班级科目对比
    public static final String GetClassCourseFractionIntervalList = "TeacherQueryAnalysis/GetClassCourseFractionIntervalList?idCard=";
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
     * Ends in a bare "?", so the caller appends complete name=value pairs joined by "&"; appending
     * "a=1&b=2" yields "dygl/Report/getClassCheckReport?a=1&b=2". The same holds for the other
     * DeYu paths that end in "?".
     */
    public static final String DeYu_GetClassCheckReport = "dygl/Report/getClassCheckReport?";
    //全校周统计 tab
    public static final String DeYu_GetClassReport = "dygl/Report/getClassReport?";
    public static final String DeYu_GetClassReportDetailt = "dygl/Report/getClassReportDetail?";
    //查询值周评估数据
    public static final String DeYu_GetDutyAssessment = "dygl/CheckSetting/getDutyAssessment?";
    //值周管理列表的tab查询,考勤签到
    public static final String DeYu_GetDutyRecord = "dygl/Report/getReportDetailRecords?";
    //老师查询值周排班
    public static final String DeYu_GetDutyPlans = "dygl/CheckSetting/getDutyPlans?";
    public static final String DeYu_GetTermlyCheckReport = "dygl/Report/getTermlyCheckReport?";
    public static final String DeYu_GetWeeklyCheckReport = "dygl/Report/getWeeklyCheckReport?";
    /**
     * Compared with getWeeklyCheckReport on the line above, this path drops "Check" from its name;
     * the two are separate endpoints.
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



    /**
     * Messages 001 to 005 contain no placeholder and are shown exactly as written.
     */
    public static final String MESSAGE_001 = "本次考试你的成绩很不理想哦，再不奋力赶超，就掉队啦！千万不要白白浪费自己的才智和美好光阴。";
    public static final String MESSAGE_002 = "本次考试你的成绩很一般。学如逆水行舟，不进则 退，小心被大部队甩在后面哦！你要再多一点努力了！";
    public static final String MESSAGE_003 = "本次考试你考得还不错哦，成绩属于中等偏上，但不要骄傲，继续努力，期待你更好的表现！";
    public static final String MESSAGE_004 = "本次考试你考得很不错哦，成绩超过了大部分同学，希望百尺竿头更进一步！";
    public static final String MESSAGE_005 = "学霸！请收下小博的膝盖！我再想不出更好的词来赞美你了。天道酬勤！继续保持！";
    public static final String MESSAGE_006 = "哇塞！小宇宙爆发啦！你最近@1次考试成绩直线上升，地心引力已经不能束缚你了！继续保持哦！你离学霸又近了一步！";
    public static final String MESSAGE_007 = "最近是什么情况呢？怎么最近@1次考试成绩连续下滑，再这样下去可很危险了哦！赶紧清醒一下，制定好学习计划，加速赶超吧！";
    public static final String MESSAGE_008 = "不进步其实也是一种退步的表现哦，看看身边其他同学都在加速前进，你怎能按兵不动呢。加油吧，少年！";
    public static final String MESSAGE_009 = "看到你最近的考试成绩，小博的心情也像在坐过山车，时起时落。要总结经验教训，稳中求进才是王道哦！";
    public static final String MESSAGE_010 = "跟上一次考试相比，你的总成绩进步了哦！比上一次考试多打败了@1%的同学哦！恭喜你！希望再接再励，继续超越，所向披靡！";
    public static final String MESSAGE_011 = "跟上一次考试相比，你这次的总成绩考得很不理想哦，跟全年级同学相比，你退步了@1%哦！最近好像有些松懈哦，是该好好努力了！";
    /**
     * Without a placeholder, like 008 and 009, this text is used whole.
     */
    public static final String MESSAGE_012 = "这次考试总成绩和上次基本持平。稳中求进才是王道。迈开你健硕的腿，大步向前奔跑吧。期待你的完美超越，不仅仅是超越别人，更是超越自我！加油！";

	//服务器地址
	public static String serverUrl;

    public static final String StudentName = "StudentName";
    public static final String SchoolNumber = "SchoolNumber";
    /**
     * The four-character text "null", not Java null. String.valueOf((Object) null) produces it, so
     * a value that was turned into a string from a null reference equals this constant, whereas an
     * actual null reference does not.
     */
    public static final String NULL = "null";
    public static final String TestCode="testCode";
    public static final String TestName="testName";
    public static final String SAVEVERSION_KEY="SaveVersion_key";
    /**
     * These two values are the strings "0" and "1", not ints, so they match with equals() and
     * never with ==.
     */
    public static final String approval_stu="0";
    public static final String approval_tea="1";
    //指标报告，查询当前学期所有需要查看的考试
    public static final String getClassInfoByTimeOptions="/api/report/getClassInfoByTimeOptions";
    /**
     * Paths in this block start with "/", unlike most other paths in this class, so the base they
     * are joined to decides whether the result has one slash or two at the join.
     */
    public static final String getOnlineScoringStjcGrid="/api/onlineScoring/getOnlineScoringStjcGrid?";
    /**
     * These two paths have no leading slash and no "api/" segment, unlike the onlineScoring and
     * report paths around them.
     */
    public static final String getStuCjd="report/getStudentScorePaper";
    public static final String getErrorCountOfCategories="report/teacher/getErrorCountOfCategories";
    //提交成绩 和 获取批阅试卷信息接口
    public static final String subjectScoring="/api/onlineScoring/subjectScoring";
    public static final String getSubjectDataByStjcId="/api/onlineScoring/getSubjectDataByStjcId";
    public static final String getBase64ByImageName="/api/onlineScoring/getBase64ByImageName";
    public static final String getOnlineScoringLogger="/api/onlineScoring/getOnlineScoringLogger";
    //成绩统计和班级统计接口
    public static final String getTeacherBaseData="/api/report/getTeacherBaseData";
    public static final String getLeaningStateByTimeAndCount="/api/report/getLeaningStateByTimeAndCount";

    //教室接口
    public static final String getLocationInfo="api/xzglBaseInfo/monitoring/getLocationInfo?orgUuid=";
    public static final String getUserRoleInfo="api/commons/getUserRoleInfo?userUuid=";
    //健康申报接口
    public static final String UpdateStudentHealth="api/health/updateTeacherHealth?";
    /**
     * 12 * 1024 = 12288. Together with SHARE_CANCEL (8192), SHARE_SUCCESS (4096), SET_DATA
     * (36864), NONE_LOGIN (65536) and the shifted EXECUTE_ and LOAD_DATA_ codes (5<<12 = 20480,
     * 1<<14 = 16384, 6<<12 = 24576, 7<<12 = 28672, 1<<15 = 32768), no two of these int codes are
     * equal.
     */
    public static final int SHARE_ERROR = 12 * 1024;
    //跳转重登陆code
    public static final int RelandingCode=30001;

    //视频监控
    public static final String queryCameraInfo="api/xzglBaseInfo/monitoring/queryCameraInfo?orgUuid=";
    /**
     * Both file queries take orgUuid as their first parameter, like queryCameraInfo above.
     */
    public static final String queryFileForFuuid="api/bfmsInfo/queryFileForFuuid?orgUuid=";
    public static final String queryFileForMobile="api/bfmsInfo/queryFileForMobile?orgUuid=";
    //smart exam
    public static final String stjc_token = "YOUR_STJC_TOKEN";
    /**
     * A string compare: "0".equals("0000") is false, so this code matches neither DeYu_SuccessCode
     * nor success_code.
     */
    public static final String stjcSuccessCode = "0000";

    public static final int SHARE_CANCEL = 8 * 1024;
    public static final int SHARE_SUCCESS = 4 * 1024;
    /**
     * An int code, so it matches only a status that has already been parsed to int; the string
     * "40001" never equals it.
     */
    public static final int failedCode = 40001;  //错误
    /**
     * Integer 0 compared with the string "0" through equals() is false, so pick successCode or
     * success_code according to the type of the value being checked.
     */
    public static final int successCode = 0;  //成功
    public static final String success_code="0";  //phoneNum 成功
    /**
     * "SUCCESS" and "S00001" are separate success markers of different form; a response that
     * carries one will not match the other.
     */
    public static final String SUCCESS = "SUCCESS";
    public static final String SUCCESS_CODE = "S00001";
    /**
     * Compared as text, so an actual boolean has to be turned into a string first;
     * Boolean.toString(true) gives "true".
     */
    public static final String msg_true = "true";
    public static final String msg_flase = "flase";
    /**
     * The value 1 means success here, while successCode uses 0 for success.
     */
    public static final int yuejuan_successCode = 1;  //阅卷成功
    //广场接口
    public static final int OA_URL_SuccessStatus = 200;  //成功
	/**
	 * 200 and 401 are the standard HTTP status codes for OK and Unauthorized.
	 */
	public static final int OA_URL_TokenErrorStatus = 401;  //token异常
	public static final int SET_DATA = 36 * 1024;
	public static final int NONE_LOGIN=64*1024;
	/**
	 * The caller appends the uuid value after "uuid=".
	 */
	public static final String  OA_URL_Token="bwfs/oauth/token?uuid=";
	public static final String  OA_URL_Home="bwfs/home/myhome";
	public static final String  OA_URL_MyToDo="bwfs/home/mytodo";
	//已办记录
	public static final String  OA_URL_MyDown="bwfs/home/mydone";
	//我的
	public static final String  OA_URL_MyCount="bwfs/home/mycount";
	//新建
	public static final String  OA_URL_BaseList="bwfs/home/baseList";
	//基础表单数据
	public static final String OA_URL_Layout="bwfs/mobile/layout?baseId=";
	//基础表单数据
	public static final String OA_URL_RequestLayout="bwfs/mobile/againLayout?requestId=";
    //上传图片接口
    public static final String OA_URL_Image_Upload="bwfs/storage/uploadMultiple";
	//流程图
	public static final String OA_URL_FlowMap="bwfs/mobile/flowmap?baseId=";
	//流程图
	public static final String OA_URL_RequestFlowMap="bwfs/mobile/requestFlowmap?requestId=";
	//添加签字/图片
	public static final String OA_URL_Addsign="bwfs/mobile/addsign";
	//退文
	public static final String OA_URL_BackOut="bwfs/mobile/backout";
	//拒绝
	public static final String OA_URL_Refuse="bwfs/mobile/refuse";
	//审批
	public static final String OA_URL_Approval="bwfs/mobile/approve";
	//提交
	public static final String OA_URL_Submit="bwfs/mobile/submit";
	//修改
	public static final String OA_URL_Modify="bwfs/mobile/modify";
	//重发
	public static final String OA_URL_SendBack="bwfs/mobile/sendback";
	//获取重发流程图
    public static final String OA_URL_RequestSendFlowMap="bwfs/mobile/sendbackFlowmap?requestId=";
	//获取申请状态流程图
	public static final String OA_URL_Status="bwfs/mobile/status?requestId=";
	//获取老师列表
	public static final String OA_URL_UserList="bwfs/user/list";
	//获取部门信息
	public static final String OA_URL_Department="bwfs/department/list";

	/**
	 * Same string as OA_URL_UserList, so both names request the same path.
	 */
	public static final String OA_URL_AllTea="bwfs/user/list";

	/**
	 * Ends in "/", so what the caller appends is a path segment, not a query parameter.
	 */
	public static final String OA_URL_DownloadFile="bwfs/storage/download/streamList/";

	/**
	 * The three labels open a bracket that OA_OVER closes: OA_DCL + 3 + OA_OVER gives "待处理 ( 3 )".
	 * OA_CS and OA_YCL have no space after "(", so OA_CS + 3 + OA_OVER gives "抄送我(3 )".
	 */
	public static final String OA_DCL="待处理 ( ";
	public static final String OA_CS="抄送我(";
	public static final String OA_YCL="已处理(";
	public static final String OA_OVER=" )";


	/**现头点复稀动的类型  1:客观题 2：主观题 */
	final public static int XTDFXD_QUE_SUMMARY  = 0x0000;
	/**
	 * The codes are 0, 1 and 2, all different, so one int can hold exactly one kind.
	 */
	final public static int XTDFXD_OBJECTIVE = 0x0001;
	final public static int XTDFXD_SUBJECTIVE = 0x0002;
	//选择
	public static final String select ="请点击选择";
	//图片组件
	public static final String[] SUPPORT_IMG_TYPE =new String[] {"jpg","png","jpeg","bmp","gif"};
    /**
     * The same five formats as SUPPORT_IMG_TYPE, with a leading dot, so entries can be passed
     * straight to endsWith(); the undotted list suits comparison with the text after the last dot.
     * The array is final but its elements are not, and writing one changes it for all readers.
     */
    public static final String[] SUPPORT_IMG_TYPE1 =new String[] {".jpg",".png",".jpeg",".bmp",".gif"};
	//SHARED_PREFERENCES
	public static final String SHARED_PREFERENCE_NAME="ste_prefs";

	/**
	 * Ten entries, so reading index 10 or higher throws ArrayIndexOutOfBoundsException. Negative
	 * values are ordinary here because a Java int is signed.
	 */
	public static final int[] CHARTCOLOR = new int[]{-4173744,-10973739,-16276828,-681650,-6651951,-2332246,-6983571,-6834862,-1716467,-7497549};
	/**
	 * Both rank fields start as empty strings, not null, so a length or isEmpty check works before
	 * any value is stored.
	 */
	public static String rankNum="";//最近一次考试年级排名
	public static String rankClass="";//最近一次考试班级排名
    /**
     * Starts as false and stays so until some code in the process sets it.
     */
    public static boolean PUBLISH=false;//本期成绩是否发布
	/**系统常用路径*/
	public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Built from SD_PATH when the class initializes: a storage root of /sdcard yields
	 * /sdcard/STE/, BASE_IMAGE_CACHE /sdcard/STE/cache/images/ and SHARE_FILE
	 * /sdcard/STE/QrShareImage.png. A later change of the storage root is not reflected.
	 */
	public static final String BASE_PATH = SD_PATH + "/STE/";
	/**
	 * Ends in "/", so a file name can be appended directly.
	 */
	public static final String BASE_IMAGE_CACHE = BASE_PATH+"cache/images/";

	/**
	 * A single fixed file name, so each new share image written here replaces the previous one.
	 */
	public static final String SHARE_FILE = BASE_PATH+"QrShareImage.png";
	/**
	 * Evaluated once, when AppConsts is first initialized, from whatever UserInfoCache returns at
	 * that moment. Because the field is final, a school code stored in the cache afterwards does
	 * not reach it.
	 */
	public static final String SchoolCode = UserInfoCache.getInstance().getSCHOOLCODE();

	/**系统基础属性*/
	//手机IMEI 和手机号
	public static String IMEI = "";
	/**
	 * IMEI and TEL start as empty strings and hold only what other code stores in them.
	 */
	public static String TEL = "";
	//屏幕宽高
	public static  int SCREEN_HEIGHT = 800;
	/**
	 * 800 by 480 at density 1.5 are starting values that stay in effect until other code writes
	 * the real screen metrics.
	 */
	public static  int SCREEN_WIDTH = 480;
	public static  float SCREEN_DENSITY = 1.5f;

	/** 用户协议与隐私政策提示（登录前弹窗） */
	public static final String yhxy = "欢迎使用本应用！在使用前请仔细阅读《用户协议》和《隐私政策》。"
			+ "我们仅为提供教学服务收集必要的信息，未经您同意不会向第三方提供。点击“同意”即表示您已阅读并同意上述协议。";
	/** 隐私政策 */
	public static final String yszc = "隐私政策\n\n1. 我们收集的信息：账号、姓名、学校、班级等用于提供教学服务的信息。\n"
			+ "2. 信息的使用：仅用于登录、通知、作业、成绩等本应用的功能。\n"
			+ "3. 信息的保护：我们采取合理的安全措施保护您的信息，不会出售或擅自向第三方提供。\n"
			+ "4. 您的权利：您可以查询、更正您的信息，或联系学校注销账号。";

}
