/*
 * Models a status and message answer with a count and a list of ResultBean entries. Every field is
 * plainly settable. count is a separate field, and nothing in the code ties it to the size of
 * result.
 */
package net.obbelor.boedutea.repair;

import java.io.Serializable;
import java.util.List;

public class WorkerType implements Serializable {
    private String status;
    private String message;
    /**
     * Defaults to 0 when never set, and is not updated by setResult.
     */
    private int count;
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One entry holding a single typeId text; getTypeId returns null when it was never set.
     */
    public static class ResultBean implements Serializable {
        private String typeId;

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }
    }
}
