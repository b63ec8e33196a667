/*
 * Declares an empty serializable type with no state at all.
 */
package net.obbelor.boedutea.entity.analysistest;

import java.io.Serializable;

public class ItemOption implements Serializable {
}
