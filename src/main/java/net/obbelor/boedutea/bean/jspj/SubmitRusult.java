/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package net.obbelor.boedutea.bean.jspj;

public class SubmitRusult {
}
