/*
 * Builds two http base addresses from the host held in UserInfoCache at construction time, one
 * ending in /OMS/ and one in /SASS/api/; the setters replace either.
 */
package net.obbelor.boedutea.data;

import net.obbelor.boedutea.data.cache.UserInfoCache;

public class UriTool {
	String uri = "http://" + UserInfoCache.getInstance().getYueJuanUrl()
			+ "/OMS/";
	private String yuejuanUrl = "http://"
			+ UserInfoCache.getInstance().getYueJuanUrl() + "/SASS/api/";

	public String getYuejuanUrl() {
		return yuejuanUrl;
	}

	public void setYuejuanUrl(String yuejuanUrl) {
		this.yuejuanUrl = yuejuanUrl;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
