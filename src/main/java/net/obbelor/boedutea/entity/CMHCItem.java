/*
 * Wraps a list of CMHCItem1 under the key mobileSuggestionList, the same key AdviceItemTable uses
 * for its AdviceItem list.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;
import java.util.List;

public class CMHCItem implements Serializable {
	private List<CMHCItem1> mobileSuggestionList;

	public List<CMHCItem1> getMobileSuggestionList() {
		return mobileSuggestionList;
	}

	public void setMobileSuggestionList(
			List<CMHCItem1> mobileSuggestionList) {
		this.mobileSuggestionList = mobileSuggestionList;
	}
}
