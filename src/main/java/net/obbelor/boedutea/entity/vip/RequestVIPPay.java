/*
 * Request parameter that carries one order id, the same field that OpenVIPItem holds.
 */
package net.obbelor.boedutea.entity.vip;

import java.io.Serializable;

public class RequestVIPPay implements Serializable {
    private static final long serialVersionUID = 1L;
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
