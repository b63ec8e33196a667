/*
 * Holds a reply with a String code, a message and a list of questionnaires. Each questionnaire has
 * a uuid, a title, start and end dates, a status and a list of questions, and each question has a
 * uuid, its text and an answer. All three levels are Serializable with a fixed serialVersionUID,
 * and every field can be set.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 云校园 问卷列表 (api/bqisInfo/getQuestionList): code "0" is success; each questionnaire carries
 * its questions with the teacher's own answer, empty while unanswered.
 */
public class QuestionList implements Serializable {
    /**
     * Fixing the UID at 1L keeps previously serialized instances readable after compatible changes
     * such as adding a field; changing the number makes them unreadable.
     */
    private static final long serialVersionUID = 1L;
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
        /**
         * Each Serializable class needs its own UID, because a nested class does not share the
         * outer class's UID.
         */
        private static final long serialVersionUID = 1L;
        private String uuid;
        private String title;
        /* "yyyy-MM-dd HH:mm:ss" */
        private String startDate;
        private String endDate;
        /* 0 已完成, 1 进行中, 2 已过期, 3 未开始 (worked out on the phone) */
        private String status;
        /**
         * The question list is null when never set, so check it before iterating.
         */
        private List<ContentListBean> contentList;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getStatus() {
            return status;
        }

        /**
         * The status is a String, so test it with "1".equals(status), not ==.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public List<ContentListBean> getContentList() {
            return contentList;
        }

        public void setContentList(List<ContentListBean> contentList) {
            this.contentList = contentList;
        }

        public static class ContentListBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String uuid;
            private String content;
            /**
             * The answer is a plain String with a setter, so it can be written back into the same
             * question object.
             */
            private String thisQuestionAnswer;

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getThisQuestionAnswer() {
                return thisQuestionAnswer;
            }

            public void setThisQuestionAnswer(String thisQuestionAnswer) {
                this.thisQuestionAnswer = thisQuestionAnswer;
            }
        }
    }
}
