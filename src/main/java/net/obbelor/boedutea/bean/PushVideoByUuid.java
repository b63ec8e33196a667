/*
 * Carries a String code, a message and a list of videos, each with a uuid, a name and a URL, all
 * settable.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

/**
 * Reply of api/xzglBaseInfo/queryPushVideoByUuid: the videos pushed to the teacher in one category.
 */
public class PushVideoByUuid {
    private String code;
    private String msg;
    /**
     * setData keeps the caller's list itself rather than a copy.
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
     * Neither this class nor the outer one implements Serializable, so passing an instance to
     * ObjectOutputStream throws NotSerializableException.
     */
    public static class DataBean {
        private String uuid;
        private String name;
        private String url;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
