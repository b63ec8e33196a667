package net.obbelor.boedutea.consts;

import android.os.Environment;

import miky.android.common.consts.MIKY_Consts;

import net.obbelor.boedutea.data.cache.UserInfoCache;

public class AppConsts extends MIKY_Consts{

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
    public static final String MESSAGE_012 = "这次考试总成绩和上次基本持平。稳中求进才是王道。迈开你健硕的腿，大步向前奔跑吧。期待你的完美超越，不仅仅是超越别人，更是超越自我！加油！";

	//服务器地址
	public static String serverUrl;

    public static final String StudentName = "StudentName";
    public static final String SchoolNumber = "SchoolNumber";
    /**
     * NULL is the literal text "null". It is meant for comparing against string values, not
     * against a Java null reference.
     */
    public static final String NULL = "null";
    public static final String TestCode="testCode";
    public static final String TestName="testName";
    public static final String SAVEVERSION_KEY="SaveVersion_key";
    public static final String approval_stu="0";
    public static final String approval_tea="1";
    //指标报告，查询当前学期所有需要查看的考试
    public static final String getClassInfoByTimeOptions="/api/report/getClassInfoByTimeOptions";
    public static final String getOnlineScoringStjcGrid="/api/onlineScoring/getOnlineScoringStjcGrid?";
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
     * SHARE_SUCCESS, SHARE_CANCEL, SHARE_ERROR, SET_DATA and NONE_LOGIN are 4, 8, 12, 36 and 64
     * times 1024. Their values differ, so a single switch can tell them apart. A new code here
     * must not reuse any of them.
     */
    public static final int SHARE_ERROR = 12 * 1024;
    //跳转重登陆code
    public static final int RelandingCode=30001;

    //视频监控
    public static final String queryCameraInfo="api/xzglBaseInfo/monitoring/queryCameraInfo?orgUuid=";
    public static final String queryFileForFuuid="api/bfmsInfo/queryFileForFuuid?orgUuid=";
    public static final String queryFileForMobile="api/bfmsInfo/queryFileForMobile?orgUuid=";
    //smart exam
    public static final String stjc_token = "YOUR_STJC_TOKEN";
    /**
     * stjcSuccessCode, success_code, SUCCESS_CODE and successCode are separate success markers.
     * Each one must be compared against the response type it belongs to.
     */
    public static final String stjcSuccessCode = "0000";

    public static final int SHARE_CANCEL = 8 * 1024;
    public static final int SHARE_SUCCESS = 4 * 1024;
    public static final int failedCode = 40001;  //错误
    public static final int successCode = 0;  //成功
    public static final String success_code="0";  //phoneNum 成功
    public static final String SUCCESS = "SUCCESS";
    public static final String SUCCESS_CODE = "S00001";
    public static final String msg_true = "true";
    public static final String msg_flase = "flase";
    public static final int yuejuan_successCode = 1;  //阅卷成功
    //广场接口
    public static final int OA_URL_SuccessStatus = 200;  //成功
	public static final int OA_URL_TokenErrorStatus = 401;  //token异常
	public static final int SET_DATA = 36 * 1024;
	public static final int NONE_LOGIN=64*1024;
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
	 * OA_URL_AllTea has the same path as OA_URL_UserList, so changing one of them does not change
	 * the other.
	 */
	public static final String OA_URL_AllTea="bwfs/user/list";

	public static final String OA_URL_DownloadFile="bwfs/storage/download/streamList/";

	/**
	 * These label pieces take a count placed between a prefix and OA_OVER. For example, OA_DCL + 3
	 * + OA_OVER gives "待处理 ( 3 )". OA_CS and OA_YCL have no space after the bracket, so their
	 * labels are spaced differently.
	 */
	public static final String OA_DCL="待处理 ( ";
	public static final String OA_CS="抄送我(";
	public static final String OA_YCL="已处理(";
	public static final String OA_OVER=" )";


	/**现头点复稀动的类型  1:客观题 2：主观题 */
	final public static int XTDFXD_QUE_SUMMARY  = 0x0000;
	/**
	 * XTDFXD_QUE_SUMMARY is 0 and sits beside the objective type (1) and the subjective type (2).
	 */
	final public static int XTDFXD_OBJECTIVE = 0x0001;
	final public static int XTDFXD_SUBJECTIVE = 0x0002;
	//选择
	public static final String select ="请点击选择";
	//图片组件
	public static final String[] SUPPORT_IMG_TYPE =new String[] {"jpg","png","jpeg","bmp","gif"};
    public static final String[] SUPPORT_IMG_TYPE1 =new String[] {".jpg",".png",".jpeg",".bmp",".gif"};
	//SHARED_PREFERENCES
	public static final String SHARED_PREFERENCE_NAME="ste_prefs";

	/**
	 * These are Android ARGB colour ints written as signed decimals. A fully opaque colour has its
	 * top bit set, so it shows up here as a negative number.
	 */
	public static final int[] CHARTCOLOR = new int[]{-4173744,-10973739,-16276828,-681650,-6651951,-2332246,-6983571,-6834862,-1716467,-7497549};
	/**
	 * rankNum, rankClass and PUBLISH are mutable globals. They start empty or false until
	 * something assigns them.
	 */
	public static String rankNum="";//最近一次考试年级排名
	public static String rankClass="";//最近一次考试班级排名
    public static boolean PUBLISH=false;//本期成绩是否发布
	/**系统常用路径*/
	public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String BASE_PATH = SD_PATH + "/STE/";
	public static final String BASE_IMAGE_CACHE = BASE_PATH+"cache/images/";

	public static final String SHARE_FILE = BASE_PATH+"QrShareImage.png";
	/**
	 * SchoolCode is read from UserInfoCache once, when AppConsts is first loaded, and is never
	 * refreshed afterwards. If the cache is empty at that moment, or the user later switches
	 * school, this field keeps the old value.
	 */
	public static final String SchoolCode = UserInfoCache.getInstance().getSCHOOLCODE();

	/**系统基础属性*/
	//手机IMEI 和手机号
	public static String IMEI = "";
	public static String TEL = "";
	//屏幕宽高
	public static  int SCREEN_HEIGHT = 800;
	public static  int SCREEN_WIDTH = 480;
	public static  float SCREEN_DENSITY = 1.5f;

}
