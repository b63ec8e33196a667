/*
 * Holds a code, a message and data nested two maps deep with string keys at each level. The inner
 * maps end in lists of DataBean rows that carry only a class uuid.
 */
package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DeYuWeeklyCheckReportBean implements Serializable {
    private String code;
    private String msg;
    /**
     * Reaching a list takes two lookups, data.get(a).get(b); if either key is missing, Map.get
     * returns null, so both steps need a null check.
     */
    private Map<String,Map<String,List<DataBean>>> data;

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

    public Map<String,Map<String,List<DataBean>>> getData() {
        return data;
    }

    public void setData(Map<String,Map<String,List<DataBean>>> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String classUuid;

        public String getClassUuid() {
            return classUuid;
        }

        public void setClassUuid(String classUuid) {
            this.classUuid = classUuid;
        }
    }
}
