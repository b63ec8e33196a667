package miky.android.common.interfaces;

/**
 * 数据库和应用程序变化回调
 * 
 *
 */
public interface AppChangeCallbacks
{
	/**
	 * @Title: bindAppsAdded
	 * @Description: 应用程序安装
	 * @param packageNames
	 */
	void bindAppsAdded(String packageNames);
	
	/**
	 * @Title: bindAppsUpdated
	 * @Description: 应用升级
	 */
	void bindAppsUpdated(String packageNames);
	
	/**
	 * @Title: bindAppsRemoved
	 * @Description: 应用卸载
	 */
	void bindAppsRemoved(String packageNames, boolean removed);
}
