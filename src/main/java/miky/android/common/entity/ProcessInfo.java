/*
 * Holds one process's ids, name, memory size and the apps in it; every accessor reads or writes
 * its field with no checks.
 */
package miky.android.common.entity;

import java.util.List;

/**
 * A running background process with its memory size (MB) and the apps in it.
 */
public class ProcessInfo {
	private int pid;
	private int uid;
	private String processName;
	/**
	 * A double, so fractions of a megabyte are kept.
	 */
	private double memSize;
	/**
	 * setList keeps the list it is given and getList returns that same object, so changes through
	 * either are shared; null until set.
	 */
	private List<AppInfoItem> list;

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public double getMemSize() {
		return memSize;
	}

	public void setMemSize(double memSize) {
		this.memSize = memSize;
	}

	public List<AppInfoItem> getList() {
		return list;
	}

	public void setList(List<AppInfoItem> list) {
		this.list = list;
	}
}
