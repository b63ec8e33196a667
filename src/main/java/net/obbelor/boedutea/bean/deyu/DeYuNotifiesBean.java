/*
 * Holds a code string, a message string and a list of DataBean rows. Each row has an int id plus
 * content, creation time and creator as strings. The outer class and DataBean both implement
 * Serializable, so the whole object, rows included, can go through Java serialization as long as
 * the list object itself is serializable.
 */
package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;
import java.util.List;

public class DeYuNotifiesBean implements Serializable {
    private String code;
    private String msg;
    /**
     * Stored and returned by reference as given, not copied, and null until setData is called.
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
        private int id;
        private String content;
        private String createTime;
        private String createUser;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }
    }
}
