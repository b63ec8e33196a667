/*
 * Carries a String code, a String msg and a list of rows, each holding only a uuid and a
 * gradeTypeName string, through plain getters and setters.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;
import java.util.List;

public class CompostionAnalyseGradeInfoBean implements Serializable {
    private String code;
    private String msg;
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
     * Both fields are Strings that start null, so a row with nothing set returns null from each
     * getter.
     */
    public static class DataBean implements Serializable {
        private String uuid;
        private String gradeTypeName;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getGradeTypeName() {
            return gradeTypeName;
        }

        public void setGradeTypeName(String gradeTypeName) {
            this.gradeTypeName = gradeTypeName;
        }
    }
}
