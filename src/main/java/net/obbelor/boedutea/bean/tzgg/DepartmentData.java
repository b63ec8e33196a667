/*
 * Holds a status, a message and a flat list of departments, each with its own uuid and the pid of
 * its parent. Building a tree means matching each pid against another department's uuid, because
 * the list itself carries no nesting or order.
 */
package net.obbelor.boedutea.bean.tzgg;

import java.util.List;

/**
 * Reply of boas/api/boas/queryAllDepartmentInfo.action: every department of the school. status
 * "SUCCESS" is success; a department with no pid is a top-level one, status "0" marks one in use.
 */
public class DepartmentData {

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

    public static class ResultBean {
        private String uuid;
        /**
         * Parent link by uuid; a pid that matches no uuid in the list leaves that department
         * without a parent in any tree built from it.
         */
        private String pid;
        private String dptName;
        /**
         * This status is not the outer one: it belongs to a single department, so the two must not
         * be mixed up when checking results.
         */
        private String status;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getDptName() {
            return dptName;
        }

        public void setDptName(String dptName) {
            this.dptName = dptName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
