package net.obbelor.boedutea.entity.parentbook;

import java.io.Serializable;

/**
 * Body of the parent address book request (00010137): the class whose parents are listed.
 */
public class RequestParamItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The only field in the request body; it stays null until set.
     */
    private String classCode;

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }
}
