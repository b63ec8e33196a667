/*
 * Empty Serializable class that declares no state and no behaviour.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class KCBClassItem implements Serializable {
}
