/*
 * Wraps one evaluation dimension in a status and message envelope; the nested ResultBean carries
 * its headings, the dimension name, its index title and standard text, its place among the
 * dimensions, a template type and an element id. Every field has both a getter and a setter, so an
 * instance can be filled by hand as well as read, and nothing here checks any value.
 */
package net.obbelor.boedutea.bean.jspj;

/**
 * Reply of the evaluation dimension query: status "SUCCESS" is success, message otherwise; result is one dimension (page) of the part being evaluated.
 */
public class PinJiaoWeiDuBean {
    private String status;
    private String message;
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * currentIndex and totalCount are plain ints with no enforced relation: the class neither
     * fixes where the index starts nor keeps it below the count, so code that pages through
     * dimensions must settle both itself.
     */
    public static class ResultBean {
        private String title;
        private String topTitle;
        private String dimensionName;
        private String dimensionIndexTitle;
        private String dimensionStandard;
        /**
         * The three int fields read 0 until set, so a 0 here cannot be told apart from a value
         * that was never supplied.
         */
        private int currentIndex;
        private int totalCount;
        private int templateType;
        /**
         * Typed Object, so whatever value is stored is kept without conversion; callers must check
         * its runtime type before casting.
         */
        private Object elementuuid;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTopTitle() {
            return topTitle;
        }

        public void setTopTitle(String topTitle) {
            this.topTitle = topTitle;
        }

        public String getDimensionName() {
            return dimensionName;
        }

        public void setDimensionName(String dimensionName) {
            this.dimensionName = dimensionName;
        }

        public String getDimensionIndexTitle() {
            return dimensionIndexTitle;
        }

        public void setDimensionIndexTitle(String dimensionIndexTitle) {
            this.dimensionIndexTitle = dimensionIndexTitle;
        }

        public String getDimensionStandard() {
            return dimensionStandard;
        }

        public void setDimensionStandard(String dimensionStandard) {
            this.dimensionStandard = dimensionStandard;
        }

        public int getCurrentIndex() {
            return currentIndex;
        }

        public void setCurrentIndex(int currentIndex) {
            this.currentIndex = currentIndex;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getTemplateType() {
            return templateType;
        }

        public void setTemplateType(int templateType) {
            this.templateType = templateType;
        }

        public Object getElementuuid() {
            return elementuuid;
        }

        public void setElementuuid(Object elementuuid) {
            this.elementuuid = elementuuid;
        }
    }
}
