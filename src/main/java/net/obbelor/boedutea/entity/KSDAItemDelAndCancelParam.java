/*
 * Wraps one String, answerIDS, behind a getter and setter; as in JTZYItemDelAndCancelParam,
 * joining several ids into it is left to the caller.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class KSDAItemDelAndCancelParam implements Serializable{
	
	private String answerIDS;

	public String getAnswerIDS() {
		return answerIDS;
	}

	public void setAnswerIDS(String answerIDS) {
		this.answerIDS = answerIDS;
	}
	
}
