/*
 * Holds a code, a message and one DataBean record rather than a list. The record has an int id, a
 * class uuid, an int check item id, a score, a memo, a check date, a creation time and a list of
 * image strings. Every field is a plain slot with a getter and setter and no checks, so ints read
 * 0 and objects read null until set.
 */
package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;
import java.util.List;

public class DeYuRecordBean implements Serializable {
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
        private int id;
        private String classUuid;
        private int checkItemId;
        /**
         * The score is kept as a String, so any comparison or sum needs it parsed first, and a
         * non-numeric value is not rejected here.
         */
        private String score;
        private String memo;
        private String checkDate;
        private String createTime;
        /**
         * Stored as given, not copied, so changes made through the list the caller passed in show
         * up here too.
         */
        private List<String> imageData;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getClassUuid() {
            return classUuid;
        }

        public void setClassUuid(String classUuid) {
            this.classUuid = classUuid;
        }

        public int getCheckItemId() {
            return checkItemId;
        }

        public void setCheckItemId(int checkItemId) {
            this.checkItemId = checkItemId;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getCheckDate() {
            return checkDate;
        }

        public void setCheckDate(String checkDate) {
            this.checkDate = checkDate;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public List<String> getImageData() {
            return imageData;
        }

        public void setImageData(List<String> imageData) {
            this.imageData = imageData;
        }
    }
}
