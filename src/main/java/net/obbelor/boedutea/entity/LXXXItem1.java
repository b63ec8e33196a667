/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package net.obbelor.boedutea.entity;

public class LXXXItem1 {
}
