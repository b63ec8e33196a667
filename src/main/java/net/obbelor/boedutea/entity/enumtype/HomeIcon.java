package net.obbelor.boedutea.entity.enumtype;

/**
 * Codes here are not unique: WSYJ and JXGL both use 121, and the 21 to 23 range is shared by
 * BXXT/QJXT/SPXT and JSPJ/JSTK/ZHZY, so looking a constant up by value() alone cannot tell them
 * apart.
 */
public enum HomeIcon {
	// 亲情互动
	XXTZ(101), //信息通知
	JXGT(102), //教学过程
	JZJY(103), //家长寄语
	WJDC(104), //问卷调查
	CMHC(105), //沉默呼唤
	JZTXL(106), //家长通讯录
	WSYJ(121), //问事邮箱

	// 发布管理
	FBTZ(107), //发布通知
	FBZY(108), //发布作业
	FBDA(109), //发布档案
	FBPY(110), //发布评语

	JXGL(121), //教学管理
    SJFX(122), //试卷分析
    JXZD(123), //教学诊断
    STFX(124),

	// 学校管理
	BJCJ(111), //本机成绩
	XSCJ(112), //学生成绩
	XSDJ(114), //学生档案

	// 兴趣课程
	JZXT(116), //兴趣课程
	KCB(117),  //课程表
	BJRY(118), //班级荣誉
	BJXC(119), //班级相册
	XXTXL(120), //学校通讯录

	//微课
	BXXT(21), //必修选题
	QJXT(22), //任选选题
	SPXT(23), //选修选题

	//针对题
	STJC(20), //题库
	JSPJ(21), //交试评价
	JSTK(22), //教师题库
	ZHZY(23); //作业挂挂

	private int value;

	HomeIcon(int value) {
		this.value = value;
	}

	public int value() {
		return this.value;
	}

}
