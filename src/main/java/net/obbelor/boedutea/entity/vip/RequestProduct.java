/*
 * Request parameter that carries one product category string; no category values are checked here,
 * and it stays null unless set.
 */
package net.obbelor.boedutea.entity.vip;

import java.io.Serializable;

public class RequestProduct implements Serializable {
    private static final long serialVersionUID = 1L;
    private String productCategory;

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }
}
