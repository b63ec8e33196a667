/*
 * A serializable type with no fields or methods of its own.
 */
package net.obbelor.boedutea.entity.vipreport;

import java.io.Serializable;

public class ScoreDistribute implements Serializable {
}
