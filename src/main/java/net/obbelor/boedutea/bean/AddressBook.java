/*
 * Holds a reply code, a message and a list of DataBean entries, each a teacher's name, mobile,
 * department and two search strings, all reachable only through plain getters and setters with no
 * checks or defaults.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

/**
 * Reply of api/app/getAddressBook: the school's teachers with their department and phone; pinyin and szm (first letters) are filled on the phone for the search.
 */
public class AddressBook {
    /**
     * The code is a String, so it is compared as text, not as a number.
     */
    private String code;
    private String msg;
    /**
     * Null until set; getData hands back this same list, so changes made through it show here.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be made without an AddressBook instance.
     */
    public static class DataBean {
        private String name;
        private String mobile;
        private String departmentName;
        /**
         * Nothing here keeps pinyin or szm in step with name; changing the name leaves them as
         * they were.
         */
        private String pinyin;
        private String szm;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public String getSzm() {
            return szm;
        }

        public void setSzm(String szm) {
            this.szm = szm;
        }
    }
}
