/*
 * Wraps the list of AdviceItem entries held under mobileSuggestionList; the getter hands back the
 * stored list itself, and it stays null until set.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;
import java.util.List;

public class AdviceItemTable implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<AdviceItem> mobileSuggestionList;

	public List<AdviceItem> getMobileSuggestionList() {
		return mobileSuggestionList;
	}

	public void setMobileSuggestionList(
			List<AdviceItem> mobileSuggestionList) {
		this.mobileSuggestionList = mobileSuggestionList;
	}
}
