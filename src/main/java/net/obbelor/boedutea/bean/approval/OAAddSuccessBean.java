/*
 * Serializable reply of status, message and an untyped data Object. Callers must check or cast
 * data, which may hold any type or be null.
 */
package net.obbelor.boedutea.bean.approval;

import java.io.Serializable;

public class OAAddSuccessBean implements Serializable {
    private int status;
    private String message;
    private Object data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
