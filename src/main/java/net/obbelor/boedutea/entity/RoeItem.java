/*
 * Holds a single public URL string that can be read directly or through its accessor pair.
 */
package net.obbelor.boedutea.entity;

public class RoeItem {
	public String URL;

	public String getURL() {
		return URL;
	}

	public void setURL(String uRL) {
		URL = uRL;
	}

}
