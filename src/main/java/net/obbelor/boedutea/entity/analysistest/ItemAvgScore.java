/*
 * A serializable type without fields or methods of its own.
 */
package net.obbelor.boedutea.entity.analysistest;

import java.io.Serializable;

public class ItemAvgScore implements Serializable {
}
