/*
 * Declares no instance fields of its own; its only content is the nested DataBean, which pairs a
 * name with an int errorCount.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;

public class ErrorCount implements Serializable {
    /**
     * Fixed at 1L, so Java serialization keeps accepting older copies after compatible field
     * changes instead of rejecting a recomputed id.
     */
    private static final long serialVersionUID = 1L;

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String name;
        private int errorCount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getErrorCount() {
            return errorCount;
        }

        public void setErrorCount(int errorCount) {
            this.errorCount = errorCount;
        }
    }
}
