/*
 * Holds a status, a message and a list of teachers, each given by name and teacheruuid. Every
 * field has a getter and setter, so the list can be replaced or built locally.
 */
package net.obbelor.boedutea.bean.jstk;

import java.io.Serializable;
import java.util.List;

public class QueryCourseInformation implements Serializable {
    private String status;
    private String message;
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
     * One teacher entry. teacheruuid has a lower-case u, unlike the teacherUuid fields of the
     * other teacher rows, so code mapping between them must copy the value explicitly.
     */
    public static class ResultBean implements Serializable {
        private String teacherName;
        private String teacheruuid;

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTeacheruuid() {
            return teacheruuid;
        }

        public void setTeacheruuid(String teacheruuid) {
            this.teacheruuid = teacheruuid;
        }
    }
}
