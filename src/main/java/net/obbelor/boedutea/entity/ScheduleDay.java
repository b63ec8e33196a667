/*
 * Extends ClassInfo with one text field, lsmc, and a list of ScheduleName entries, and inherits
 * everything else from ClassInfo.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

public class ScheduleDay extends ClassInfo {

	private static final long serialVersionUID = 1L;
	private String lsmc;
	private List<ScheduleName> list;

	public String getLsmc() {
		return lsmc;
	}

	public void setLsmc(String lsmc) {
		this.lsmc = lsmc;
	}

	public List<ScheduleName> getList() {
		return list;
	}

	public void setList(List<ScheduleName> list) {
		this.list = list;
	}
	
}
