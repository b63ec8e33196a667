/*
 * Empty class with no fields or methods, so it holds no data.
 */
package net.obbelor.boedutea.bean.tzgg;

public class ReviceTzgg {
}
