/*
 * Holds a reply code, a message and a list of comments, each with an int id, the text, the
 * creator's name and the creation time. All levels are Serializable, so the list can be written
 * out as one object.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;
import java.util.List;

public class CommentInfoBean implements Serializable {
    private String code;
    private String msg;
    /**
     * Null until set; getData returns this same list.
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

    public static class DataBean implements Serializable {
        /**
         * Primitive int, 0 until set.
         */
        private int id;
        private String comment;
        private String createName;
        /**
         * Kept as a String; nothing here parses or checks its format, so it is shown exactly as
         * set.
         */
        private String createTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
