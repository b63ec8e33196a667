package net.obbelor.boedutea.entity.event;

import java.io.Serializable;

/**
 * 描述：初始化事件对象，这个本质也是一个Event，为了把所有的Event，集中在一个实体。我此处采用枚举类的方式来定义Code值. 这样写的好处是，
 * 方便维护，一看就明白每个消息实体的Code值。建议每个模块添加Event的时候，都在此处添加一下code值，免得以后忘记了，或者重复了
 */
public class SimpleEvent implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the numeric enums, these codes carry no explicit value, so each ordinal depends on
	 * declaration order; inserting a constant mid-list shifts every later ordinal, and anything
	 * that stores or compares ordinals would change meaning.
	 */
	public enum UserEventType {
		Tel,// 电话号初始化
		NewVersion,// 检查版本号
		ExitApp,// 退出APP
		UnReadChatNum, // 未读消息个数
		JTZYList, // 获取我的通知列表
		WJDCList, // 在线互动我发起的问卷调查列表
		WJDCListQues, //我发起的问卷调查问题列表     [仅仅用于数据传递]
		TZGGList, // 通知公告列表
		HomeUnReadNum, // 家长首页列表未读通知
		HomeBanner, // 家长首页banner图片数据
		HomeComplete, // 教师首页未读across
		JiaoShiComplete, // 教师教室首页across
		MyComplete, // 教师我的across
		MyActResultByTeacher, // 教师激活/注册成功后，通知“我”里面的home栏，用于刷新状态
		PhoneFindComplete, // 教师手机找回成功
		EmailFindComplete, // 教师邮箱找回成功
		ExitForgetUI, // 退出找回页面
		CJDList, // 呈交单列表
		GROUPCONTACT, // 通知我的通知栏，有新的联系人
		CanSelectSpeakMember, // 通知栏选择某人的时候，设置checkbox是否可选
		SpeakAll, // 通知发信息栏，允许所有人发言
		AddSpeakMember, // 向发信息栏添加某人
		DelSpeakMember, // 从发信息栏移除某人
		SpeakMemberChanged, // 通知栏发言人员发生变动
		ToSendToAll, // 选人通知栏对于frame是否选中发送到group/grandson全部
		CleanParentAdapter, // 清除列表选择状态
		AdviceAddList, // 更新建议反馈列表
		NoticeAddList, // 更新公告列表
		HomeworkAddList, // 更新作业列表
		AnswerAddList, // 更新评价列表
		CommontAddList, // 更新评论列表
		SendObjectGroup, // 更新给对象group/grandson发消息的列表
		SendObjectPerson, // 更新给对象person发消息的列表
		GroupMemberAddList, // 讨论组成员列表更新
		SendNoticeObjectAddList, // 公告选人组织
		GroupManagerDelItemComplete, // 刷新讨论组List数据
		LCGZStuid, // 留言跟踪stuid
		GroupManagerList, // 讨论组
		RankShowSearch, // 排行展示搜索通知
		RankShowFreash, // 排行展示下拉刷新通知
		SendObjectAdd, // 给对象发消息选人时某项已选
		SendObjectUpdate, // 给对象发消息选人时某项取消
		ExitChat, // 聊天UI退出时刷新
		SendLxxxList, // 获取联系信息
		CheckMemberNum, // 获取校验人数
		CheckBoxIsSelect, // 给对象发消息时每个条目点击事件通知是否选中状态
		CancelSpeakAll, // 给“全体”发消息取消通知
		OKSpeakAll, // 给“全体”发消息确定通知
		ShowGoodPhoto, // 显示大图片
		ShowNewPhone, // 显示新手机号码
		GroupEmChatDelComplete,//班级讨论组，退出班级删除完成刷新group
        TeacherEmChatDelComplete,//教师讨论组，移除组员删除成功，刷新group
        RankShowArguments,//拥有联动的排行展示传递参数
		RankShowCourseArguments,//课程联动参数传递
        ReturnCheckMemberNum, //返回校验人数
        SAReportItemSave,//校园生活页面item发生保存状态修改
		BJRYHomeData,//获取首页班级荣誉信息
		RankShowOtherArguments, // 排行展示搜索通知
		NetState, //网络状态
		VIPState, // VIPState
		RefreshGroupNamw, // 刷新组名称
		VipCourses, // VIP完成
	}

	/**
	 * 事件CODE
	 */
	private UserEventType code;
	/**
	 * 消息内容
	 */
	private Object msg;

	/**
	 * Event的编号
	 * 
	 * @return
	 */
	public UserEventType getCode() {
		return code;
	}

	public void setCode(UserEventType code) {
		this.code = code;
	}

	/**
	 * Event所含的数据信息
	 * 
	 * @return
	 */
	public Object getMsg() {
		return msg;
	}

	public void setMsg(Object msg) {
		this.msg = msg;
	}
}
