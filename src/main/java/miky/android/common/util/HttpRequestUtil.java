/*
 * Fetches a URL's body as text with a blocking HTTP GET. It returns null for any status other than
 * 200 and for any exception. requestHttp first stores the debug flag and log tag on the shared
 * instance, and getWebContent reads them to decide whether to log which kind of failure occurred.
 */
package miky.android.common.util;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpRequestUtil {

	private static HttpRequestUtil mUtil = null;
	private boolean mIsDebug = false;
	/**
	 * Overwritten on every requestHttp call, so the last caller's tag stays in place for later
	 * calls.
	 */
	private String TAG = HttpRequestUtil.class.getSimpleName();

	public static HttpRequestUtil getInstance() {
		if (mUtil == null) {
			mUtil = new HttpRequestUtil();
		}
		return mUtil;
	}

	private HttpRequestUtil() {

	}

	private void isDebug(boolean isDebug, String tag) {
		this.mIsDebug = isDebug;
		this.TAG = tag;
	}

	public final String requestHttp(boolean isDebug, String tag, String url) {
		isDebug(isDebug, tag);
		return getWebContent(url);
	}

	private String getWebContent(String url) {
		String resposeStr = null;
		HttpGet request = new HttpGet(url);
		// A fresh client is built for every request, and the finally block shuts down its
		// connection manager on both success and failure.
		HttpClient httpClient = new DefaultHttpClient();
		// Both the read timeout and the connect timeout are 10000 ms.
		httpClient.getParams()
				.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 10000);
		httpClient.getParams().setIntParameter(
				HttpConnectionParams.CONNECTION_TIMEOUT, 10000);
		try {
			HttpResponse response = httpClient.execute(request);
			// Only a 200 response reads the body; any other status leaves the result null.
			if (response.getStatusLine().getStatusCode() == 200) {
				resposeStr = EntityUtils.toString(response.getEntity());
			}
		} catch (ConnectTimeoutException e) {
			if (mIsDebug) {
				LogUtil.log_E(TAG, "Time out");
			}
			return null;
		} catch (ClientProtocolException e) {
			if (mIsDebug) {
				LogUtil.log_E(TAG, "Protocol Exception");
			}
			return null;
		} catch (IOException e) {
			if (mIsDebug) {
				LogUtil.log_E(TAG, "IOException");
			}
			return null;
		} catch (Exception e) {
			if (mIsDebug) {
				LogUtil.log_E(TAG, "Other Exception");
			}
			return null;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return resposeStr;
	}

}
