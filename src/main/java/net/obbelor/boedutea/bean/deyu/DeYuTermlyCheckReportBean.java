package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a code, a message and a list of DataBean rows. Each row names a class by uuid and name,
 * together with a check type id and name, a boolean flag and an int flag count.
 */
public class DeYuTermlyCheckReportBean implements Serializable {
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
         * Defaults to 0 like every int field here, which can't be told apart from a real id of 0.
         */
        private int checkTypeId;
        private String checkTypeName;
        private String className;
        /**
         * Nothing ties flag to flagCount: setting one leaves the other unchanged, so a row can
         * hold flag false with a count above 0, or the reverse.
         */
        private boolean flag;
        /**
         * An int that reads 0 until set; there is no range check, so negative values are kept as
         * given.
         */
        private int flagCount;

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

        public String getCheckTypeName() {
            return checkTypeName;
        }

        public void setCheckTypeName(String checkTypeName) {
            this.checkTypeName = checkTypeName;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public int getFlagCount() {
            return flagCount;
        }

        public void setFlagCount(int flagCount) {
            this.flagCount = flagCount;
        }
    }
}
