/*
 * Carries a code, a message and a single summary object whose active and passive values are kept
 * as strings. It has the same shape as the summary nested in DeYuCheckRecordsBean but is a
 * separate type.
 */
package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;

public class DeYuCheckSummaryBean implements Serializable {
    private String code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * These are strings, so a caller that totals or compares them must parse them first and
         * handle null.
         */
        private String active;
        private String passive;

        public String getActive() {
            return active;
        }

        public void setActive(String active) {
            this.active = active;
        }

        public String getPassive() {
            return passive;
        }

        public void setPassive(String passive) {
            this.passive = passive;
        }
    }
}
