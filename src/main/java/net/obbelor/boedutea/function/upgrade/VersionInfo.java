package net.obbelor.boedutea.function.upgrade;

/**
 * An app version the server offers: its code, description, download address, and whether the update is required (isUpdate 1).
 */
public class VersionInfo implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The fields have no setters and are set only when the object is read in.
	 */
	private int versionCode;
	private String versionDesc;
	private String urlAddress;
	/**
	 * An int; only 1 marks the update as required.
	 */
	private int isUpdate;

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionDesc() {
		return versionDesc;
	}

	public String getUrlAddress() {
		return urlAddress;
	}

	public int getIsUpdate() {
		return isUpdate;
	}
}
