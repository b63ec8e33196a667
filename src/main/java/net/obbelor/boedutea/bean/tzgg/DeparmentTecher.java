/*
 * Holds a status, a message and a list of teacher entries, each a teacherUuid and teacherName
 * pair. Every field has a getter and setter; nothing here removes duplicates or orders the list.
 */
package net.obbelor.boedutea.bean.tzgg;

import java.util.List;

/**
 * Reply of boas/api/boas/queryDeparmentTecherInfo.action: the teachers of one department. status
 * "SUCCESS" is success.
 */
public class DeparmentTecher {

    private String status;
    private String message;
    /**
     * Null when no list was set, and possibly empty; callers must handle both.
     */
    private List<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One teacher, kept as an id and a display name with no further detail.
     */
    public static class ResultBean {
        private String teacherUuid;
        private String teacherName;

        public String getTeacherUuid() {
            return teacherUuid;
        }

        public void setTeacherUuid(String teacherUuid) {
            this.teacherUuid = teacherUuid;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }
    }
}
