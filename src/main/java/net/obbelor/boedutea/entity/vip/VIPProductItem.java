/*
 * Describes one purchasable product by id, description and price, each a String with direct
 * accessors.
 */
package net.obbelor.boedutea.entity.vip;

import java.io.Serializable;

public class VIPProductItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String productId;
    private String productDesc;
    /**
     * The price is text, so it must be parsed before any arithmetic; the value is stored exactly
     * as set.
     */
    private String productPrice;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }
}
