/*
 * Carries an isSend flag and a mobile phone number. Both are kept as unvalidated strings with
 * plain accessors, so null or any wording passes through unchanged.
 */
package net.obbelor.boedutea.entity.consultancy;

import java.io.Serializable;

public class RequestConsult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String isSend;
    private String mobilePhone;

    public String getIsSend() {
        return isSend;
    }

    public void setIsSend(String isSend) {
        this.isSend = isSend;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
