/*
 * Declares a serializable outer type and a nested DataBean, and neither holds any fields.
 */
package net.obbelor.boedutea.bean.IntelligentHomework;

import java.io.Serializable;

public class findGroup implements Serializable {
	public static class DataBean implements Serializable {
	}
}
