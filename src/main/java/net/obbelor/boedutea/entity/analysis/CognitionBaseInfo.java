/*
 * A serializable type with no fields, so every instance is empty.
 */
package net.obbelor.boedutea.entity.analysis;

import java.io.Serializable;

public class CognitionBaseInfo implements Serializable {
}
