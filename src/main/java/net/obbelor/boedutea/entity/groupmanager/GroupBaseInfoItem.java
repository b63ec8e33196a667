/*
 * Declares a serializable type with no fields or methods.
 */
package net.obbelor.boedutea.entity.groupmanager;

import java.io.Serializable;

public class GroupBaseInfoItem implements Serializable {
}
