/*
 * Declares no fields or methods and only marks a Serializable type.
 */
package net.obbelor.boedutea.entity.teachingmanager;

import java.io.Serializable;

public class UpForwardStuClassRange implements Serializable {
}
