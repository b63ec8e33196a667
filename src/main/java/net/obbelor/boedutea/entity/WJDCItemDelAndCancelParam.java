/*
 * Wraps the single questionIDS string passed as a JSON parameter when surveys are deleted or
 * cancelled; nothing here checks its format.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * 删除和取消时传递的json化参数
 * 
 * 
 */
public class WJDCItemDelAndCancelParam implements Serializable {

	/***
	 * 要删除的问卷调查表ID
	 */
	private String questionIDS;

	public String getQuestionIDS() {
		return questionIDS;
	}

	public void setQuestionIDS(String questionIDS) {
		this.questionIDS = questionIDS;
	}

}
