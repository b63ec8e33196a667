/*
 * Holds one installed app's details. Each getter and setter just reads or writes its field, with
 * no checks, so any value, null included, is kept as given; sortAppInfo carries the stored
 * ordering data for the same app.
 */
package miky.android.common.entity;

import android.graphics.drawable.Drawable;

/**
 * An installed application as PkgInfoUtil reads it from the PackageManager.
 */
public class AppInfoItem {
	private String appLabel;
	private Drawable icon;
	private String versionName;
	private String packageName;
	private String installLocation;
	/**
	 * False until set.
	 */
	private boolean sys;
	/**
	 * Sizes are kept as text, so they cannot be compared or added without parsing first, and their
	 * format is whatever the caller who set them used.
	 */
	private String allSize;
	private String appSize;
	private String cacheSize;
	/**
	 * Null until set; the object passed in is kept and shared, not copied.
	 */
	private SortAppInfo sortAppInfo;

	public String getAppLabel() {
		return appLabel;
	}

	public void setAppLabel(String appLabel) {
		this.appLabel = appLabel;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getInstallLocation() {
		return installLocation;
	}

	public void setInstallLocation(String installLocation) {
		this.installLocation = installLocation;
	}

	public boolean isSys() {
		return sys;
	}

	public void setSys(boolean sys) {
		this.sys = sys;
	}

	public String getAllSize() {
		return allSize;
	}

	public void setAllSize(String allSize) {
		this.allSize = allSize;
	}

	public String getAppSize() {
		return appSize;
	}

	public void setAppSize(String appSize) {
		this.appSize = appSize;
	}

	public String getCacheSize() {
		return cacheSize;
	}

	public void setCacheSize(String cacheSize) {
		this.cacheSize = cacheSize;
	}

	public SortAppInfo getSortAppInfo() {
		return sortAppInfo;
	}

	public void setSortAppInfo(SortAppInfo sortAppInfo) {
		this.sortAppInfo = sortAppInfo;
	}
}
