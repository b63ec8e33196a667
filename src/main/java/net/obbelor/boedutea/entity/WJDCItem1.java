/*
 * Holds two read-only int counts, people and votes, each 0 until filled.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class WJDCItem1 implements Serializable {
	private int peopleNum;
	private int voteCountNum;

	public int getPeopleNum() {
		return peopleNum;
	}

	public int getVoteCountNum() {
		return voteCountNum;
	}
}
