/*
 * Serializable wrapper around a single list of WJDCItem3 results, exposed through one getter and
 * setter pair.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;
import java.util.List;

public class SubWJDC implements Serializable {

	private static final long serialVersionUID = 1L;
 	/**
 	 * Held by reference and null until the setter is called.
 	 */
 	private List<WJDCItem3> questionNaireResultList;

	public List<WJDCItem3> getQuestionNaireResultList() {
		return questionNaireResultList;
	}

	public void setQuestionNaireResultList(
			List<WJDCItem3> questionNaireResultList) {
		this.questionNaireResultList = questionNaireResultList;
	}

}
