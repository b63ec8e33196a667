package net.obbelor.boedutea.activity.fragment;

/**
 * Reply of bpps/mobile/api/staffBase/show: status "SUCCESS" and the staff member who receives the
 * teacher's advice.
 */
public class StaffBase {
    /**
     * Only getters are declared; the fields are filled from the reply's JSON by name, so renaming
     * one changes what is read.
     */
    private String status;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String uuid;
        private String name;

        public String getUuid() {
            return uuid;
        }

        public String getName() {
            return name;
        }
    }
}
