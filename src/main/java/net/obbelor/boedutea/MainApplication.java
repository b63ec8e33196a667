/*
 * Static helpers wipe local data: cleanDatabases deletes each database the context lists, and
 * cleanAllCache empties the internal and external cache directories through the recursive
 * deleteFiles, leaving the directories themselves in place.
 */
package net.obbelor.boedutea;

import android.content.Context;

import java.io.File;

import miky.android.common.util.ContextUtil;

import net.obbelor.boedutea.function.easemob.HXSDKManager;

/**
 * 应用对象:启动时由ContextUtil保存实例并初始化环信;另存摄像头(大华)登录后的句柄和设备信息,供预览界面使用。
 */
public class MainApplication extends ContextUtil {

	private long mLoginHandle;
	private Object mDeviceInfo;
	private String mDevName;

	@Override
	public void onCreate() {
		super.onCreate();
		// 环信SDK只在应用启动时初始化一次
		HXSDKManager.getInstance().onInit(this);
	}

	public void setLoginHandle(long loginHandle) {
		mLoginHandle = loginHandle;
	}

	public void setDeviceInfo(Object deviceInfo) {
		mDeviceInfo = deviceInfo;
	}

	public void setDevName(String devName) {
		mDevName = devName;
	}

	/**
	 * 删除应用的全部数据库
	 */
	public static void cleanDatabases(Context context) {
		for (String name : context.databaseList()) {
			context.deleteDatabase(name);
		}
	}

	/**
	 * 清除应用的内部和外部缓存目录
	 */
	public static void cleanAllCache(Context context) {
		deleteFiles(context.getCacheDir());
		// getExternalCacheDir can return null when external storage is unavailable; deleteFiles
		// returns early on null.
		deleteFiles(context.getExternalCacheDir());
	}

	private static void deleteFiles(File dir) {
		if (dir == null || !dir.exists()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					deleteFiles(file);
				}
				// A directory is emptied first because File.delete fails on a non-empty one; the
				// result of each delete is ignored.
				file.delete();
			}
		}
	}
}
