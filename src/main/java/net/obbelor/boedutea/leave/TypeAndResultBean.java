/*
 * A serializable wrapper whose result carries two lists of code-and-value entries, one of leave
 * types and one of result types; the nested classes only store and return what is set.
 */
package net.obbelor.boedutea.leave;

import java.io.Serializable;
import java.util.List;

public class TypeAndResultBean implements Serializable {
    /**
     * Null until set, and each list inside may also be null, so readers check both levels.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        /**
         * Each entry pairs a dictCode with its dictValue. The two entry classes have identical
         * fields but are separate types, so neither list can take the other's entries.
         */
        private List<LeaveTypeBean> leaveType;
        private List<LeaveResultTypeBean> leaveResultType;

        public List<LeaveTypeBean> getLeaveType() {
            return leaveType;
        }

        public void setLeaveType(List<LeaveTypeBean> leaveType) {
            this.leaveType = leaveType;
        }

        public List<LeaveResultTypeBean> getLeaveResultType() {
            return leaveResultType;
        }

        public void setLeaveResultType(List<LeaveResultTypeBean> leaveResultType) {
            this.leaveResultType = leaveResultType;
        }

        public static class LeaveTypeBean implements Serializable {
            /**
             * No equals or hashCode here, so two entries with the same code are still different
             * objects in lookups and sets.
             */
            private String dictCode;
            private String dictValue;

            public String getDictCode() {
                return dictCode;
            }

            public void setDictCode(String dictCode) {
                this.dictCode = dictCode;
            }

            public String getDictValue() {
                return dictValue;
            }

            public void setDictValue(String dictValue) {
                this.dictValue = dictValue;
            }
        }

        public static class LeaveResultTypeBean implements Serializable {
            private String dictCode;
            private String dictValue;

            public String getDictCode() {
                return dictCode;
            }

            public void setDictCode(String dictCode) {
                this.dictCode = dictCode;
            }

            public String getDictValue() {
                return dictValue;
            }

            public void setDictValue(String dictValue) {
                this.dictValue = dictValue;
            }
        }
    }
}
