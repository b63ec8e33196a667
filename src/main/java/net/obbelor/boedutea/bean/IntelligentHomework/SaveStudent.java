/*
 * Serializable type with no members, so its instances carry no data.
 */
package net.obbelor.boedutea.bean.IntelligentHomework;

import java.io.Serializable;

public class SaveStudent implements Serializable {
}
