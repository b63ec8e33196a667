/*
 * Holds a code, a message and one notice's details: its uuid, title, level, receiver object,
 * receiver type, the receiver uuid and description, and two text fragments. Every field has a
 * getter and setter, so a screen can load the notice, change fields and keep them in the same
 * object.
 */
package net.obbelor.boedutea.bean.tzgg;

/**
 * Reply of api/app/queryNoticeInfoByApp: one notice (a draft) to edit. code "0" is success.
 * fragment2 holds the text, fragment3 the picture addresses separated by commas.
 */
public class QueryNoticeInfoByApp {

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

    /**
     * The int fields default to 0 when not supplied, which lies outside the numbered ranges given
     * for noticeLevel and receiveObejct, so there 0 marks a missing value.
     */
    public static class DataBean {
        private String uuid;
        private String noticeTitle;
        /** 1 普通, 2 重要, 3 紧急 */
        private int noticeLevel;
        /** 1 教师, 2 学生, 3 电子班牌 */
        private int receiveObejct;
        /**
         * receiveType, receiveUuid and receiveDesc describe who gets the notice, but they are
         * independent fields, so changing one does not update the others.
         */
        private int receiveType;
        /**
         * A single String; whether it holds one uuid or several is not fixed here.
         */
        private String receiveUuid;
        private String receiveDesc;
        private String fragment2;
        /**
         * A single String; splitting it into addresses is left to callers, and it reads null when
         * never set.
         */
        private String fragment3;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public void setNoticeTitle(String noticeTitle) {
            this.noticeTitle = noticeTitle;
        }

        public int getNoticeLevel() {
            return noticeLevel;
        }

        public void setNoticeLevel(int noticeLevel) {
            this.noticeLevel = noticeLevel;
        }

        public int getReceiveObejct() {
            return receiveObejct;
        }

        public void setReceiveObejct(int receiveObejct) {
            this.receiveObejct = receiveObejct;
        }

        public int getReceiveType() {
            return receiveType;
        }

        public void setReceiveType(int receiveType) {
            this.receiveType = receiveType;
        }

        public String getReceiveUuid() {
            return receiveUuid;
        }

        public void setReceiveUuid(String receiveUuid) {
            this.receiveUuid = receiveUuid;
        }

        public String getReceiveDesc() {
            return receiveDesc;
        }

        public void setReceiveDesc(String receiveDesc) {
            this.receiveDesc = receiveDesc;
        }

        public String getFragment2() {
            return fragment2;
        }

        public void setFragment2(String fragment2) {
            this.fragment2 = fragment2;
        }

        public String getFragment3() {
            return fragment3;
        }

        public void setFragment3(String fragment3) {
            this.fragment3 = fragment3;
        }
    }
}
