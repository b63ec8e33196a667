/*
 * Carries the logged-in user's profile: identity, contact details, role, school, linked account
 * strings, flags, classes, UI display entries and a carousel list. Most fields can only be read
 * through getters. Only the phone number, password, portrait and email have setters, so those are
 * the only fields this class's own methods can change.
 */
package net.obbelor.boedutea.entity.server;

import java.io.Serializable;
import java.util.List;

import net.obbelor.boedutea.entity.ClassItem;
import net.obbelor.boedutea.entity.MobileUiDisplay;

/**
 * 登录用户:登录/用户信息接口返回的用户资料,也作为修改资料请求的参数
 */
public class User implements Serializable {
	private String loginId;
	private String realName;
	/**
	 * Stored as given; setPwd applies no transformation or check.
	 */
	private String pwd;
	private String portrait;
	private String email;
	/**
	 * Read through getMobilePhone, with a capital P, but written through setMobilephone; both act
	 * on this field.
	 */
	private String mobilephone;
	private String IDCard;
	private String birthday;
	private String qqNumber;
	private String wechatNumber;
	/**
	 * sexType, roleType and jiHuoStatus are plain ints that read 0 until assigned.
	 */
	private int sexType;
	private int roleType;
	/**
	 * roleTypes and roleLabels are kept as single strings alongside the int roleType; this class
	 * does not split or parse them.
	 */
	private String roleTypes;
	private String roleLabels;
	private int jiHuoStatus;
	private String schoolCode;
	private String schoolName;
	private String teacherNo;
	private String stuId;
	private int userId;
	private String hxAcount;
	private String hxPwd;
	private String yunxiaoyuanURL;
	private String yuejuanURL;
	/**
	 * type and the three flag fields are ints with no range checks here, and each reads 0 when not
	 * assigned.
	 */
	private int type;
	private int sinkFlag;
	private int userDemoFlag;
	private int systemDemoFlag;
	private boolean member;
	/**
	 * Lists are returned as held, so a caller that changes a returned list changes this user's
	 * data; each list is null when never assigned.
	 */
	private List<ClassItem> classValue;
	private List<MobileUiDisplay> mobileUiDisplays;
	private List<String> carouselList;

	public String getMobilePhone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getRealName() {
		return realName;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIDCard() {
		return IDCard;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getQqNumber() {
		return qqNumber;
	}

	public String getWechatNumber() {
		return wechatNumber;
	}

	public int getSexType() {
		return sexType;
	}

	public int getRoleType() {
		return roleType;
	}

	public String getRoleTypes() {
		return roleTypes;
	}

	public String getRoleLabels() {
		return roleLabels;
	}

	public int getJiHuoStatus() {
		return jiHuoStatus;
	}

	public String getSchoolCode() {
		return schoolCode;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getTeacherNo() {
		return teacherNo;
	}

	public String getStuId() {
		return stuId;
	}

	public int getUserId() {
		return userId;
	}

	public String getHxAcount() {
		return hxAcount;
	}

	public String getHxPwd() {
		return hxPwd;
	}

	public String getYunxiaoyuanURL() {
		return yunxiaoyuanURL;
	}

	public String getYuejuanURL() {
		return yuejuanURL;
	}

	public int getType() {
		return type;
	}

	public int getSinkFlag() {
		return sinkFlag;
	}

	public int getUserDemoFlag() {
		return userDemoFlag;
	}

	public int getSystemDemoFlag() {
		return systemDemoFlag;
	}

	public boolean isMember() {
		return member;
	}

	public List<ClassItem> getClassValue() {
		return classValue;
	}

	public List<MobileUiDisplay> getMobileUiDisplays() {
		return mobileUiDisplays;
	}

	public List<String> getCarouselList() {
		return carouselList;
	}
}
