/*
 * Holds a response envelope of status and message strings and a list of result records. Each
 * record pairs change-prefixed class, date, node, subject and teacher fields with
 * toChange-prefixed counterparts. Neither the outer class nor its nested record checks, converts
 * or copies what a setter receives, and nothing links status to whether result is filled. Both
 * implement Serializable, so an instance goes through Java serialization only if every value it
 * holds can too.
 */
package net.obbelor.boedutea.bean.jstk;

import java.io.Serializable;
import java.util.List;

/**
 * 查询老师调调课信息
 */
public class SelectCcmByTeaUuid implements Serializable {

    private String message;
    private String status;
    /**
     * The List type itself is not Serializable, so serializing this object works only when the
     * list instance assigned here is a serializable implementation; its ResultBean elements
     * already implement Serializable.
     */
    private List<ResultBean> result;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Keeps the caller's reference rather than a copy, so an element added to that list later also
     * shows up through getResult; null and empty lists are stored alike.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * No constructor is declared, so the implicit no-argument one yields a record whose object
     * fields are null and whose numbers are 0, to be filled one setter at a time.
     */
    public static class ResultBean implements Serializable {
        /**
         * Typed as Object, so it holds whatever value is assigned; serializing the record succeeds
         * only if that value is itself serializable, and the same holds for changeEndDate.
         */
        private Object changeBeginDate;
        private String changeClass;
        private String changeContent;
        private String changeCourseUuid;
        /**
         * A primitive long, so an unset value reads 0 rather than null; a record filled only with
         * id 7 returns 0 here and null from getChangeBeginDate.
         */
        private long changeDate;
        private Object changeEndDate;
        private String changeNode;
        private String changeState;
        private String changeSubject;
        private String changeTeacherName;
        private String changeTeacherUuid;
        private int id;
        /**
         * Fields with the toChange prefix mirror the change ones for class, date, node, subject,
         * teacher name and teacher uuid; content, state, course uuid, begin date, end date and id
         * have no counterpart.
         */
        private String toChangeClass;
        private long toChangeDate;
        private String toChangeNode;
        private String toChangeSubject;
        private String toChangeTeacherName;
        private String toChangeTeacherUuid;

        public Object getChangeBeginDate() {
            return changeBeginDate;
        }

        public void setChangeBeginDate(Object changeBeginDate) {
            this.changeBeginDate = changeBeginDate;
        }

        public String getChangeClass() {
            return changeClass;
        }

        public void setChangeClass(String changeClass) {
            this.changeClass = changeClass;
        }

        public String getChangeContent() {
            return changeContent;
        }

        public void setChangeContent(String changeContent) {
            this.changeContent = changeContent;
        }

        public String getChangeCourseUuid() {
            return changeCourseUuid;
        }

        public void setChangeCourseUuid(String changeCourseUuid) {
            this.changeCourseUuid = changeCourseUuid;
        }

        public long getChangeDate() {
            return changeDate;
        }

        public void setChangeDate(long changeDate) {
            this.changeDate = changeDate;
        }

        public Object getChangeEndDate() {
            return changeEndDate;
        }

        public void setChangeEndDate(Object changeEndDate) {
            this.changeEndDate = changeEndDate;
        }

        public String getChangeNode() {
            return changeNode;
        }

        public void setChangeNode(String changeNode) {
            this.changeNode = changeNode;
        }

        public String getChangeState() {
            return changeState;
        }

        public void setChangeState(String changeState) {
            this.changeState = changeState;
        }

        public String getChangeSubject() {
            return changeSubject;
        }

        public void setChangeSubject(String changeSubject) {
            this.changeSubject = changeSubject;
        }

        public String getChangeTeacherName() {
            return changeTeacherName;
        }

        public void setChangeTeacherName(String changeTeacherName) {
            this.changeTeacherName = changeTeacherName;
        }

        public String getChangeTeacherUuid() {
            return changeTeacherUuid;
        }

        public void setChangeTeacherUuid(String changeTeacherUuid) {
            this.changeTeacherUuid = changeTeacherUuid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getToChangeClass() {
            return toChangeClass;
        }

        public void setToChangeClass(String toChangeClass) {
            this.toChangeClass = toChangeClass;
        }

        public long getToChangeDate() {
            return toChangeDate;
        }

        public void setToChangeDate(long toChangeDate) {
            this.toChangeDate = toChangeDate;
        }

        public String getToChangeNode() {
            return toChangeNode;
        }

        public void setToChangeNode(String toChangeNode) {
            this.toChangeNode = toChangeNode;
        }

        public String getToChangeSubject() {
            return toChangeSubject;
        }

        public void setToChangeSubject(String toChangeSubject) {
            this.toChangeSubject = toChangeSubject;
        }

        public String getToChangeTeacherName() {
            return toChangeTeacherName;
        }

        public void setToChangeTeacherName(String toChangeTeacherName) {
            this.toChangeTeacherName = toChangeTeacherName;
        }

        public String getToChangeTeacherUuid() {
            return toChangeTeacherUuid;
        }

        /**
         * Like every setter in this file, it stores the argument as given, null included.
         */
        public void setToChangeTeacherUuid(String toChangeTeacherUuid) {
            this.toChangeTeacherUuid = toChangeTeacherUuid;
        }
    }
}
