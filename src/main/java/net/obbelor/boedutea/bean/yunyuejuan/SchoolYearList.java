/*
 * Empty class with no members, so it holds no data and does nothing.
 */
package net.obbelor.boedutea.bean.yunyuejuan;

public class SchoolYearList {
}
