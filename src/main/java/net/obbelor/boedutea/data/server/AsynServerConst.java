/*
 * Holds the request codes the client uses to name each server operation, as public static final
 * String constants with no methods and no shared mutable state. Every BUSSNIESSCODE_ value is
 * eight digits: the four-digit protocol version held in USERMANAGER_PROTOCOL ("0001") followed by
 * a four-digit business number, so BUSSNIESSCODE_LOGIN "00010001" is "0001" plus "0001". The
 * prefix is written out in each literal rather than built from USERMANAGER_PROTOCOL, so changing
 * the version means editing every code by hand. Constants are grouped by feature rather than
 * sorted by number, so scan the whole class before choosing a number for a new code. Each is a
 * compile-time constant, so Java copies its value into every class that references it, and those
 * classes must be recompiled when a value changes.
 */
package net.obbelor.boedutea.data.server;

/**
 * 此类中定义所有的常量
 */
public class AsynServerConst {
    //#################################统一协议################################
    // 服务器通信协议版本号，4位数字，各业务编号均以此为前缀。
    public static final String USERMANAGER_PROTOCOL = "0001";
    //用户登录
    public static final String BUSSNIESSCODE_LOGIN = "00010001";
    //验证手机号码是否存在
    public static final String BUSSNIESSCODE_VERPHONE = "00010003";
    //获取亲子关系针对证件号码
    public static final String BUSSNIESSCODE_SUBPARINFO = "00010010";
    //获取亲子关系针对学籍号码
    public static final String BUSSNIESSCODE_SUBSTUINFO = "00010012";
    //获取七牛图片上传凭证
    public static final String BUSSNIESSCODE_QINIUIMGTOKEN = "00010013";
    //获取七牛文件上传凭证
    public static final String BUSSNIESSCODE_QINIUFILETOKEN = "00010014";
    //意见反馈方法
    public static final String BUSSNIESSCODE_FEEDBACK = "00010015";
    //修改登录密码
    public static final String BUSSNIESSCODE_MODPASSWORD = "00010016";
    //保存用户头像
    public static final String BUSSNIESSCODE_SAVEICON = "00010017";
    //修改邮箱接口
    public static final String BUSSNIESSCODE_MODEMAIL = "00010018";
    //修改手机号码接口
    public static final String BUSSNIESSCODE_MODPHONE = "00010019";
    //版本更新
    public static final String BUSSNIESSCODE_UPGRADE = "00010020";
    //获取光荣墙数据接口方法
    public static final String BUSSNIESSCODE_GLORYWALL = "00010021";
    //班级相册列表
    public static final String BUSSNIESSCODE_CLASSALBUM = "00010022";
    //班级相册照片
    public static final String BUSSNIESSCODE_CLASSALBUMPHOTO = "00010023";
    //获取home页上面的banner图片
    public static final String BUSSNIESSCODE_BANNER = "00010024";
    //班级邮箱信息
    public static final String BUSSNIESSCODE_COMPEMAIL = "00010025";
    //班级电话信息
    public static final String BUSSNIESSCODE_COMPPHONE = "00010026";
    //home页上面的红点接口
    public static final String BUSSNIESSCODE_HOMERED = "00010027";
    //通知公告列表
    public static final String BUSSNIESSCODE_TZGGLIST = "00010028";
    //通知公告详情
    public static final String BUSSNIESSCODE_TZGGDETAIL = "00010029";
    //教学资源列表
    public static final String BUSSNIESSCODE_JTZYLIST = "00010030";
    //教学资源详情
    public static final String BUSSNIESSCODE_JTZYDETAIL = "00010031";
    //问卷调查列表
    public static final String BUSSNIESSCODE_WJDCLIST = "00010032";
    //问卷调查详情
    public static final String BUSSNIESSCODE_WJDCDETAIL = "00010033";
    //课堂测试列表
    public static final String BUSSNIESSCODE_DACXLIST = "00010034";
    //课堂测试详情
    public static final String BUSSNIESSCODE_DACXDETAIL = "00010035";
    //创建班级相册
    public static final String BUSSNIESSCODE_ALBUMCREATEL = "00010036";
    //修改班级相册
    public static final String BUSSNIESSCODE_ALBUMMOD = "00010037";
    //联系学校
    public static final String BUSSNIESSCODE_CONTACTSCHOOL = "00010038";
    //删除班级相册
    public static final String BUSSNIESSCODE_ALBUMDELETE = "00010039";
    //学生评价列表
    public static final String BUSSNIESSCODE_XSPJLIST = "00010040";
    //学生评价详情
    public static final String BUSSNIESSCODE_XSPJDETAIL = "00010041";
    //获取该用户孩子列表
    public static final String BUSSNIESSCODE_CHILDRENLIST = "00010002";
    //手机找回密码下一步操作
    public static final String BUSSNIESSCODE_PHONEFINDNEXT = "00010004";
    //手机找回密码后重置密码
    public static final String BUSSNIESSCODE_PHONERESETPSW = "00010005";
    //验证邮箱账号存在
    public static final String BUSSNIESSCODE_VEREMAIL = "00010006";
    //邮箱找回密码下一步操作
    public static final String BUSSNIESSCODE_EMAILFINDNEXT = "00010007";
    //重新设置密码
    public static final String BUSSNIESSCODE_EMAILRESETPSW = "00010008";
    //成绩信息---年级名列表接口
    public static final String BUSSNIESSCODE_GRADENAMELIST = "00010052";
    // 成绩信息---学科列表接口
    public static final String BUSSNIESSCODE_SUBJECTLIST = "00010054";
    // 成绩信息---考试名列表接口
    public static final String BUSSNIESSCODE_CJDLIST = "00010050";
    // 知识点列表
    public static final String BUSSNIESSCODE_KNOWLEDGEPOINTLIST = "00010055";
    // 知识点明细列表
    public static final String BUSSNIESSCODE_KNOWLEDGEPOINTDETAILLIST = "00010056";
    // 问题类型列表
    public static final String BUSSNIESSCODE_QUESTIONTYPESLIST = "00010057";
    // 问题类型明细列表
    public static final String BUSSNIESSCODE_QUESTIONTYPEDETAILLIST = "00010058";
    // 认知度列表
    public static final String BUSSNIESSCODE_COGRESLIST = "00010059";
    // 认知度明细列表
    public static final String BUSSNIESSCODE_COGRESDETAILLIST = "00010060";
    // 获取树形题目列表
    public static final String BUSSNIESSCODE_STQLIST = "00010053";
    // 通知公告取消接口
    public static final String BUSSNIESSCODE_TZGGCANCEL = "00010096";
    // 教学资源取消接口
    public static final String BUSSNIESSCODE_JTZYCANCEL = "00010097";
    // 作业取消接口
    public static final String BUSSNIESSCODE_KSDACANCEL = "00010098";
    // 兴趣培养取消接口
    public static final String BUSSNIESSCODE_XSPYCANCEL = "00010099";
    // 问卷调查取消接口
    public static final String BUSSNIESSCODE_WJDCCANCEL = "00010100";
    // 成长档案评语 取消查看接口
    public static final String BUSSNIESSCODE_CJDDCYL = "00010115";
    // 成长档案评语 删除接口
    public static final String BUSSNIESSCODE_LXXXDEL = "00010116";
    // 成长档案评语 修改接口
    public static final String BUSSNIESSCODE_LXXXUPDATE = "00010117";
    // 成长档案学习兴趣与习惯
    public static final String BUSSNIESSCODE_CJDXTDFXD = "00010118";
    // 班级相册 图片点赞
    public static final String BUSSNIESSCODE_BJXCPHOTOGOOD = "00010121";
    // 成长档案班级荣誉墙
    public static final String BUSSNIESSCODE_GETBJXCLIST = "00010114";
    // 成长档案荣誉墙
    public static final String BUSSNIESSCODE_GETRYQLIST = "00010113";
    // 班级相册列表
    public static final String BUSSNIESSCODE_GETCLASSBJXCLIST = "00010105";
    // 班级荣誉墙列表
    public static final String BUSSNIESSCODE_GETCLASSRYQLIST = "00010107";
    // 获取联系学校列表
    public static final String BUSSNIESSCODE_GETCONTACTSCHOOL = "00010108";
    // 荣誉墙图片上传
    public static final String BUSSNIESSCODE_RYQIMAGEUPLOAD = "00010108";
    // 保存联系学校
    public static final String BUSSNIESSCODE_SAVECONTACTSCHOOL = "00010109";
    // 荣誉墙图片删除
    public static final String BUSSNIESSCODE_RYQIMAGEDEL = "00010110";
    // 荣誉墙图片置顶
    public static final String BUSSNIESSCODE_RYQIMAGETOP = "00010111";
    // 获取班级通讯录
    public static final String BUSSNIESSCODE_GETCLASSCONTACT = "00010120";
    // 成长档案评语详情
    public static final String BUSSNIESSCODE_CJDDETAILLIST = "00010156";
    // 班级课程查看接口
    public static final String BUSSNIESSCODE_CLASSKECHENGBIAO = "00010112";

    // 更新性别
    public static final String BUSSNIESSCODE_UPDATEGENDER = "00010154";
    /*
     * ********************管理端和教师端接口，有一些和上方接口一样，仅以下无*********************
	 */
    // 解绑
    public static final String BUSSNIESSCODE_UNTYING = "00010198";
    //是否选择其他老师
    public static final String BUSSNIESSCODE_SELECTTEACHER = "00010199";
    //注册
    public static final String BUSSNIESSCODE_REGIST = "00010197";
    //教师注册
    public static final String BUSSNIESSCODE_TEACHER_REGIST = "00010200";
    //更新群组
    public static final String BUSSNIESSCODE_UPDATEGROUP = "00010134";
    //获取群组详情
    public static final String BUSSNIESSCODE_GETGROUPDETAIL = "00010135";
    //获取家长联系信息
    public static final String BUSSNIESSCODE_GETPARENTLXXX = "00010137";
    //获取学生列表
    public static final String BUSSNIESSCODE_GETSTUDENTlIST = "00010138";
    //获取群组信息
    public static final String BUSSNIESSCODE_GETGROUPINFO = "00010139";
    //集团资源列表
    public static final String BUSSNIESSCODE_GETROUPLIST = "00010133";
    //在线咨询权限
    public static final String BUSSNIESSCODE_CONSULTPERMISSION = "00010132";
    //在线咨询
    public static final String BUSSNIESSCODE_CONSULT = "00010131";
    //删除群组
    public static final String BUSSNIESSCODE_DELGROUP = "00010130";
    //创建群组
    public static final String BUSSNIESSCODE_CREATEGROUP = "00010129";
    //征集问题列表
    public static final String BUSSNIESSCODE_GETADVICELIST = "00010128";
    //获取教师列表
    public static final String BUSSNIESSCODE_GETTEACHERLIST = "00010127";
    //班级相册查看接口
    public static final String BUSSNIESSCODE_ALBUMPHOTOLIST = "00010126";
    //获取收到的征集问题
    public static final String BUSSNIESSCODE_GETRECEIVEADVICE = "00010125";
    //点赞征集问题
    public static final String BUSSNIESSCODE_ADVICESUG = "00010124";
    // 成礼合成 详情接口
    public static final String BUSSNIESSCODE_CMHCDETAIL = "00010123";
    // 获取成礼合成
    public static final String BUSSNIESSCODE_GETCMHC = "00010122";
    //获取群组
    public static final String BUSSNIESSCODE_GETGROUP = "00010080";
    // 获取环信用户
    public static final String BUSSNIESSCODE_GETHXUSER = "00010081";
    // 根据学校编号 获取班级列表
    public static final String BUSSNIESSCODE_GETCLASS = "00010082";
    // 根据学校班级 获取学生列表
    public static final String BUSSNIESSCODE_GETCLASSSTUDENT = "00010083";
    // 根据学校班级 获取家长列表
    public static final String BUSSNIESSCODE_GETCLASSPARENT = "00010084";
    // 保存发布的通知
    public static final String BUSSNIESSCODE_SAVENOTICE = "00010085";
    // 保存发布的作业
    public static final String BUSSNIESSCODE_SAVEHOMEWORK = "00010086";
    // 保存老师答案
    public static final String BUSSNIESSCODE_SAVEANSWER = "00010087";
    // 保存评语与评价
    public static final String BUSSNIESSCODE_SAVEEVALUATION = "00010088";
    // 获取发布通知列表
    public static final String BUSSNIESSCODE_GETNOTICE = "00010089";
    // 获取发布作业列表
    public static final String BUSSNIESSCODE_GETHOMEWORK = "00010090";
    // 获取老师答案列表
    public static final String BUSSNIESSCODE_GETANSWER = "00010091";
    // 获取评语与评价列表
    public static final String BUSSNIESSCODE_GETEVALUATION = "00010092";
    // 获取问题列表
    public static final String BUSSNIESSCODE_GETQUESTION = "00010093";
    // 获取课程
    public static final String BUSSNIESSCODE_GETCOURSE = "00010094";
    // 获取问题详情
    public static final String BUSSNIESSCODE_GETQUESTIONDETAIL = "00010095";
    // 发布的作业删除
    public static final String BUSSNIESSCODE_KSDADEL = "00010103";
    // 发布的通知删除
    public static final String BUSSNIESSCODE_TZGGDEL = "00010101";
    // 作业调查删除
    public static final String BUSSNIESSCODE_JTZYDEL = "00010102";
    // 问卷调查删除
    public static final String BUSSNIESSCODE_WJDCDEL = "00010104";
    // 获取家长群组
    public static final String BUSSNIESSCODE_GETPARENT = "00010078";
    // 获取班级成员
    public static final String BUSSNIESSCODE_GETGROUPMEMBER = "00010079";
    // 保存头像
    public static final String BUSSNIESSCODE_MODPHOTO = "00010077";
    // 保存照片
    public static final String BUSSNIESSCODE_SAVEPHOTO = "00010073";
    // 问卷调查提交
    public static final String BUSSNIESSCODE_WJDCSUMIT = "00010074";
    // 删除照片
    public static final String BUSSNIESSCODE_DELPHOTO = "00010075";
    // 课程表主页面
    public static final String BUSSNIESSCODE_KECHENGBIAO = "00010076";

    //有效期
    public static final String BUSSNIESSCODE_VALIDDATE = "00010171";

    //学情诊断列表
    public static final String BUSSNIESSCODE_DIAGNOSETREMLIST = "00010172";
    //学情诊断详情列表
    public static final String BUSSNIESSCODE_DIAGNOSEDETAIL = "00010173";
    //学情诊断试题列表
    public static final String BUSSNIESSCODE_TESTITEMLIST = "00010174";
    //学情诊断试题详情
    public static final String BUSSNIESSCODE_TESTITEMDETAILS = "00010175";
    //头部成绩汇总接口
    public static final String BUSSNIESSCODE_TERMTOTALDATA = "00010155";
    //成绩排名（技能点）
    public static final String BUSSNIESSCODE_TESTSUBJECTLIST = "00010051";

    //成绩信息 成绩排名-type=2 历次成绩
    public static final String BUSSNIESSCODE_SERIALNUMBER = "00010158";

    //题目列表头部数据接口
    public static final String BUSSNIESSCODE_TMTERMTOTALDATA = "00010178";
    //题目列表数据
    public static final String BUSSNIESSCODE_TMDETAILSDATA = "00010179";
    //总表数据
    public static final String BUSSNIESSCODE_EPATERMTOTALDATA = "00010180";
    //详情数据
    public static final String BUSSNIESSCODE_EPADETAILSDATA = "00010181";

    //成长档案＞评语列表－－分数汇总接口
    public static final String BUSSNIESSCODE_CJDV1ALLDATA = "00010184";
    //评分规则接口
    public static final String BUSSNIESSCODE_SCORERANGECHANGE = "00010182";
//成长档案＞评语 点击数据
    public static final String BUSSNIESSCODE_CJDDAJUAN = "00010186";

    /**
     * Like its neighbours, this code is the "0001" prefix plus business number 0185, which falls
     * between BUSSNIESSCODE_CJDV1ALLDATA (0184) and BUSSNIESSCODE_CJDDAJUAN (0186); its name
     * shares the SCORERANGECHANGE suffix with BUSSNIESSCODE_SCORERANGECHANGE (0182), but the two
     * constants hold different values.
     */
    public static final String BUSSNIESSCODE_TDSCORERANGECHANGE = "00010185";

    //评语-分数不出现直接跳题详情接口
    public static final String BUSSNIESSCODE_CJDV1SHOOLDATA = "00010189";


    /*
     * 单科排名
     */
    // 单科排名课程接口
    public static final String BUSSNIESSCODE_GETSINGLERANKCOURSE = "00010140";
    // 考试名列表接口
    public static final String BUSSNIESSCODE_GETEXAMNAMELIST = "00010141";
    // 年级名接口
    public static final String BUSSNIESSCODE_GETGRADELIST = "00010142";
    // 年级班级接口
    public static final String BUSSNIESSCODE_GETGRADECLASSLIST = "00010143";
    // 年级班级课程接口
    public static final String BUSSNIESSCODE_GETGRADECLASSCOURSELIST = "00010144";
    // 单科排名展示接口
    public static final String BUSSNIESSCODE_GETSINGLERANKSHOW = "00010145";

    // 获取系统消息
    public static final String BUSSNIESSCODE_GETSYSINFO = "00010067";


    /*
     * 全知区域接口开始
     */
    // 验证家长信息
    public static final String BUSSNIESSCODE_VERSUBPAR = "00010009";
    // 验证学生信息
    public static final String BUSSNIESSCODE_VERSUBSTU = "00010011";
    /*
     * 全知区域接口结束
     */

    //专家辅导与父母课堂链接（http）
    public static final String BUSSNIESSCODE_LINK_TEST = "00010202";
    //专家辅导与父母课堂链接（http）
    public static final String BUSSNIESSCODE_LINK_DETAIL = "00010203";
    //通知公告
    public static final String BUSSNIESSCODE_TZGG = "00010201";
    // 班级屏幕图标展示
    public static final String BUSSNIESSCODE_ICONDISPLAY = "00010165";
    // 系统消息详情
    public static final String BUSSNIESSCODE_SYSINFODETAIL = "00010166";

    // 家校头条
    public static final String BUSSNIESSCODE_PARENTSSCHOOLNEWSONE = "00010149";

    // 家校头条详情列表
    public static final String BUSSNIESSCODE_PARENTSSCHOOLNEWS = "00010151";


    // VIP报告列表接口说明
    public static final String BUSSNIESSCODE_VIPREPORT = "00010153";

    // VIP报告列表接口
    public static final String BUSSNIESSCODE_VIPREPORT_EX = "00010169";

    // VIP汇总报告列表接口说明
    public static final String BUSSNIESSCODE_VIPTOTALREPORT = "00010160";

    // VIP汇总报告列表接口
    public static final String BUSSNIESSCODE_VIPTOTALREPORT_EX = "00010170";


    // 开通VIP
    public static final String BUSSNIESSCODE_OPENVIP = "00010161";

    // VIP支付
    public static final String BUSSNIESSCODE_VIPPAY = "00010162";

    // 产品列表
    public static final String BUSSNIESSCODE_PRODUCTLIST = "00010163";
    // VIP订单列表
    public static final String BUSSNIESSCODE_VIPORDERLIST = "00010164";
    /*
	 * *****************************************************************************
	 */
}
