/*
 * Declares a serializable outer type and a nested ResultBean, and neither holds any fields.
 */
package net.obbelor.boedutea.bean.IntelligentHomework;

import java.io.Serializable;

public class queryClassInfoByTeaUuid implements Serializable {
	public static class ResultBean implements Serializable {
	}
}
