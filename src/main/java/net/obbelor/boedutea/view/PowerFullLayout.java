/*
 * Declares an empty class with no fields or methods.
 */
package net.obbelor.boedutea.view;

public class PowerFullLayout {
}
