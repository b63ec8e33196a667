package net.obbelor.boedutea.repair;

import net.obbelor.boedutea.data.cache.UserInfoCache;

public class RepairUrl  {
	/**
	 * Read once, when the class is initialised. Any later change to the cached value does not
	 * reach this field or the URLs built from it.
	 */
	static String yunxiaoyuan= UserInfoCache.getInstance().getYUN_URL();
	private String yunurl = "http://"+yunxiaoyuan+"/";
	private String repair_login = "http://"+yunxiaoyuan+"/";


	/**
	 * Static, so setUrl changes the result of getUrl and RepairImageUrl for every instance,
	 * whereas yunurl and repair_login belong to each instance.
	 */
	static String url = "http://"+yunxiaoyuan+"/";
	public RepairUrl() {

	}



	public String getRepair_login() {
		return repair_login;
	}

	public void setRepair_login(String repair_login) {
		this.repair_login = repair_login;
	}

	public String getYunurl() {
		return yunurl;
	}

	public void setYunurl(String yunurl) {
		this.yunurl = yunurl;
	}

	/**请求地址*/
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		RepairUrl.url = url;
	}

	public static String RepairImageUrl() {
		return RepairUrl.url+"bems/";

	}
}
