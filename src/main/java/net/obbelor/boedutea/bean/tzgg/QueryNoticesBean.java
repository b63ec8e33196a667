/*
 * Holds a code, a message and a list of notices, each with a uuid, title, creation time, receiver
 * description and its attachments as FileListBean entries. Every field has a getter and setter.
 */
package net.obbelor.boedutea.bean.tzgg;

import java.util.List;

/**
 * Reply of api/boas/querySendedNoticeAndDrafs: the teacher's sent notices (status 1) or drafts
 * (status 0). code "0" is success.
 */
public class QueryNoticesBean {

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

    public static class DataBean {
        private String uuid;
        private String noticeTitle;
        /**
         * createTime is kept as text, so ordering notices by it depends on its format; nothing
         * here parses or sorts it.
         */
        private String createTime;
        private String receiveDesc;
        /**
         * Null when a notice carries no attachment list, so code that shows a count or opens the
         * files must check for null as well as for an empty list.
         */
        private List<FileListBean> fileList;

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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getReceiveDesc() {
            return receiveDesc;
        }

        public void setReceiveDesc(String receiveDesc) {
            this.receiveDesc = receiveDesc;
        }

        public List<FileListBean> getFileList() {
            return fileList;
        }

        public void setFileList(List<FileListBean> fileList) {
            this.fileList = fileList;
        }
    }
}
