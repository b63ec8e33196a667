/*
 * Reports whether the device has a network connection, overall or for the Wi-Fi, Ethernet or
 * mobile type, by asking the system ConnectivityManager obtained from the Context the caller
 * passes in. The static methods are independent and share no state. Each treats CONNECTED and
 * CONNECTING alike as connected, and the three per-type checks return false when the platform has
 * no info for the requested type.
 */
package miky.android.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 功能：网络工具类
 */
public class NetUtil {

	/**
	 * 获取网络连接状态
	 * 
	 * @return false 网络未连接 true 网络已连接
	 */
	public static boolean checkConnection(Context mContext) {

		boolean b = true;

		ConnectivityManager mConnectivity = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo mNetWorkInfo = mConnectivity.getActiveNetworkInfo();

		// A null active network means there is no network at all; a network that is still
		// connecting is reported as connected.
		if (mNetWorkInfo == null || !mNetWorkInfo.isConnectedOrConnecting()) {

			b = false;
		}

		return b;
	}

	/**
	 * wifi status
	 * 
	 * @return true/false
	 */
	public static boolean isWifiConnection(Context mContext) {

		boolean b = true;

		ConnectivityManager connectivity = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// null when the device has no such network type
		NetworkInfo info = connectivity.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI);

		// Turns the missing-type case into a null state, so the single branch below reports it as
		// not connected.
		NetworkInfo.State network = info == null ? null : info.getState();

		if (network != null) {

			// Any other state, such as DISCONNECTED or SUSPENDED, makes the result false.
			if (network != NetworkInfo.State.CONNECTED
					&& network != NetworkInfo.State.CONNECTING) {

				b = false;
			}
		} else {

			b = false;
		}

		return b;
	}

	/**
	 * ethernet status
	 * 
	 * @return true/false
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2) 
	public static boolean isEthernetConnection(Context mContext) {

		boolean b = true;

		// The annotation marks this method for the API level that introduced TYPE_ETHERNET; the
		// checks below match the Wi-Fi method.
		ConnectivityManager connectivity = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// null when the device has no such network type
		NetworkInfo info = connectivity.getNetworkInfo(
				ConnectivityManager.TYPE_ETHERNET);

		NetworkInfo.State network = info == null ? null : info.getState();

		if (network != null) {

			if (network != NetworkInfo.State.CONNECTED
					&& network != NetworkInfo.State.CONNECTING) {

				b = false;
			}
		} else {

			b = false;
		}

		return b;
	}

	/**
	 * Mobile status
	 * 
	 * @return true/false
	 */
	public static boolean isMobileConnection(Context mContext) {

		boolean b = true;

		ConnectivityManager connectivity = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// null when the device has no such network type
		NetworkInfo info = connectivity.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE);

		// The same rules apply to the mobile type: a null info or null state, or any state other
		// than CONNECTED or CONNECTING, gives false.
		NetworkInfo.State network = info == null ? null : info.getState();

		if (network != null) {

			if (network != NetworkInfo.State.CONNECTED
					&& network != NetworkInfo.State.CONNECTING) {

				b = false;
			}
		} else {

			b = false;
		}

		return b;
	}
}
