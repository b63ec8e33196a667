/*
 * Holds a status string, a message string and one ResultBean. The ResultBean has an int isFinish,
 * an activityuuid, a title, two ints evalutationPart and evalutationPartPage, and a list of
 * TemplateVOListBean entries, each with an id, a name and an int totalCountPage. Only
 * TemplateVOListBean implements Serializable; JspjHomeBean and ResultBean don't. A single entry
 * can therefore go through Java serialization, but writing an outer object that way throws
 * NotSerializableException.
 */
package net.obbelor.boedutea.bean.jspj;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of bets/api/bets/teacherIndex.action (and of the part submits): status "SUCCESS" is success, message otherwise; result is the teacher's evaluation activity, its parts (templateVOList) and how far the teacher got.
 */
public class JspjHomeBean {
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
     * The nested TemplateVOListBean is declared ahead of the fields but is a separate static
     * class; ResultBean keeps only a list of them, stored by reference as given.
     */
    public static class ResultBean {
        public static class TemplateVOListBean implements Serializable {
            private int id;
            private String templateName;
            /**
             * Reads 0 when unset; no check ties it to evalutationPartPage.
             */
            private int totalCountPage;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTemplateName() {
                return templateName;
            }

            public void setTemplateName(String templateName) {
                this.templateName = templateName;
            }

            public int getTotalCountPage() {
                return totalCountPage;
            }

            public void setTotalCountPage(int totalCountPage) {
                this.totalCountPage = totalCountPage;
            }
        }

        /**
         * An int, not a boolean; this class gives no meaning to its values, so any test such as
         * isFinish == 1 depends on the code that reads it.
         */
        private int isFinish;
        private String activityuuid;
        private String title;
        /**
         * Both ints read 0 until set; nothing here checks them against the size of templateVOList
         * or against totalCountPage.
         */
        private int evalutationPart;
        private int evalutationPartPage;
        private List<TemplateVOListBean> templateVOList;

        public int getIsFinish() {
            return isFinish;
        }

        public void setIsFinish(int isFinish) {
            this.isFinish = isFinish;
        }

        public String getActivityuuid() {
            return activityuuid;
        }

        public void setActivityuuid(String activityuuid) {
            this.activityuuid = activityuuid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getEvalutationPart() {
            return evalutationPart;
        }

        public void setEvalutationPart(int evalutationPart) {
            this.evalutationPart = evalutationPart;
        }

        public int getEvalutationPartPage() {
            return evalutationPartPage;
        }

        public void setEvalutationPartPage(int evalutationPartPage) {
            this.evalutationPartPage = evalutationPartPage;
        }

        public List<TemplateVOListBean> getTemplateVOList() {
            return templateVOList;
        }

        public void setTemplateVOList(List<TemplateVOListBean> templateVOList) {
            this.templateVOList = templateVOList;
        }
    }
}
