package miky.android.common.entity;

/**
 * Stored ordering data of one app: its package, install time and use count.
 */
public class SortAppInfo {
	/**
	 * The package name ties this ordering data to one app.
	 */
	private String pkg;
	private long install;
	private int use;

	public String getPkg() {
		return pkg;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public long getInstall() {
		return install;
	}

	public void setInstall(long install) {
		this.install = install;
	}

	public int getUse() {
		return use;
	}

	public void setUse(int use) {
		this.use = use;
	}
}
