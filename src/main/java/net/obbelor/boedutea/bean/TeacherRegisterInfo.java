/*
 * Holds a result code and a description as strings, plus a list of entries, all readable only
 * through getters.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

/**
 * 注册时按学校与姓名查到的教师 (business code 00010199): each with 教师号 and 手机号.
 */
public class TeacherRegisterInfo {
    /**
     * resultCode is text, so a check against a code must use equals, not ==.
     */
    private String resultCode;
    private String description;
    private List<DataBean> data;

    public String getResultCode() {
        return resultCode;
    }

    public String getDescription() {
        return description;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String teacherno;
        private String telephone;

        public String getTeacherno() {
            return teacherno;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
