/*
 * Carries a list of MyRepairList items, and there is no setter: getResult returns null unless the
 * field is written directly.
 */
package net.obbelor.boedutea.repair;

import java.io.Serializable;
import java.util.List;

public class MyRepairModel implements Serializable {
	private List<MyRepairList> result;

	public List<MyRepairList> getResult() {
		return result;
	}
}
