/*
 * Request parameter that carries one product id, the same field name that VIPProductItem uses.
 */
package net.obbelor.boedutea.entity.vip;

import java.io.Serializable;

public class RequestOpenVIP implements Serializable {
    private static final long serialVersionUID = 1L;
    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
