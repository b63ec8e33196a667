/*
 * Response wrapper holding a message, a status string and a list of ResultBean rows. Each row
 * pairs a class, course and grade name with its uuid, and adds idCard, teacherName and teacherUuid
 * typed as Object. All members are plain getters and setters with no logic, so the list and every
 * field stay null until set.
 */
package net.obbelor.boedutea.bean.jspj;

import java.util.List;

public class PartOneDetail {

    private String message;
    /**
     * Status is a String, so callers compare it as text rather than as a number.
     */
    private String status;
    /**
     * Getter and setter pass this list reference through unchanged; it is null when never set.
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

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One row in which each display name sits beside its uuid: className with classuuid,
     * courseName with courseuuid, and gradeName with gradeuuid.
     */
    public static class ResultBean {
        private String className;
        private String classuuid;
        private String courseName;
        private String courseuuid;
        private String gradeName;
        private String gradeuuid;
        /**
         * idCard, teacherName and teacherUuid are typed Object, so any value can be stored, and
         * readers must check the type or cast before using them.
         */
        private Object idCard;
        private Object teacherName;
        private Object teacherUuid;

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getClassuuid() {
            return classuuid;
        }

        public void setClassuuid(String classuuid) {
            this.classuuid = classuuid;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCourseuuid() {
            return courseuuid;
        }

        public void setCourseuuid(String courseuuid) {
            this.courseuuid = courseuuid;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getGradeuuid() {
            return gradeuuid;
        }

        public void setGradeuuid(String gradeuuid) {
            this.gradeuuid = gradeuuid;
        }

        public Object getIdCard() {
            return idCard;
        }

        public void setIdCard(Object idCard) {
            this.idCard = idCard;
        }

        public Object getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(Object teacherName) {
            this.teacherName = teacherName;
        }

        public Object getTeacherUuid() {
            return teacherUuid;
        }

        public void setTeacherUuid(Object teacherUuid) {
            this.teacherUuid = teacherUuid;
        }
    }
}
