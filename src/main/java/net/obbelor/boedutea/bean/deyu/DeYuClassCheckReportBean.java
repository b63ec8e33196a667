/*
 * Carries a code, a message and a list of per-class check results. Each result gives a class uuid,
 * a check type id, a score string, a boolean flag and an integer status.
 */
package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;
import java.util.List;

public class DeYuClassCheckReportBean implements Serializable {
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

    public static class DataBean implements Serializable {
        private String classUuid;
        /**
         * This is an int, so it reads 0 when unset.
         */
        private int checkTypeId;
        /**
         * Kept as text, so numeric comparison needs parsing first.
         */
        private String score;
        /**
         * The flag defaults to false and the status below to 0 when never set, so an unset entry
         * looks the same as one explicitly set to those values.
         */
        private boolean flag;
        private int status;

        public String getClassUuid() {
            return classUuid;
        }

        public void setClassUuid(String classUuid) {
            this.classUuid = classUuid;
        }

        public int getCheckTypeId() {
            return checkTypeId;
        }

        public void setCheckTypeId(int checkTypeId) {
            this.checkTypeId = checkTypeId;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
