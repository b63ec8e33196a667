/*
 * Sends GET and POST requests through one shared loopj AsyncHttpClient, with results delivered to
 * the caller's handler asynchronously. Overloads that take RequestParams first set UTF-8 content
 * encoding and turn off JSON streaming, so parameters go as ordinary form fields. Overloads
 * without params pass the URL straight to the client.
 */
package miky.android.common.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

public class AsyncHttpClientUtils {
	private static AsyncHttpClientUtils mClientUtils = null;
	/**
	 * Created in getInstance together with the wrapper, and every request method here goes through
	 * this one client.
	 */
	private static AsyncHttpClient mAsyncHttpClient = null;
	private final String ENCODING = "UTF-8";

	/**
	 * Unsynchronized lazy creation of both the wrapper and the client.
	 */
	public static AsyncHttpClientUtils getInstance() {
		if (mClientUtils == null) {
			mClientUtils = new AsyncHttpClientUtils();
		}
		if (mAsyncHttpClient == null) {
			mAsyncHttpClient = new AsyncHttpClient();
		}
		return mClientUtils;
	}

	private AsyncHttpClientUtils() {

	}

	/**
	 * Behaves exactly like post with params; anything to upload has to be placed in params by the
	 * caller.
	 */
	public void upLoadFile(String url, RequestParams params,
			ResponseHandlerInterface responseHandler) {
		params.setContentEncoding(ENCODING);
		params.setUseJsonStreamer(false);
		mAsyncHttpClient.post(url, params, responseHandler);
	}

	public void post(String url, RequestParams params,
			ResponseHandlerInterface responseHandler) {
		params.setContentEncoding(ENCODING);
		params.setUseJsonStreamer(false);
		mAsyncHttpClient.post(url, params, responseHandler);
	}

	public void post(String url, ResponseHandlerInterface responseHandler) {
		mAsyncHttpClient.post(url, responseHandler);
	}

	/**
	 * Resolves to the BinaryHttpResponseHandler overload of get, so the response body reaches the
	 * handler as raw bytes.
	 */
	public void downloadFile(String url, BinaryHttpResponseHandler binaryHandler) {
		get(url, binaryHandler);
	}

	public void get(String urlString, AsyncHttpResponseHandler res) {
		mAsyncHttpClient.get(urlString, res);
	}

	public void get(String urlString, RequestParams params,
			AsyncHttpResponseHandler res) {
		params.setContentEncoding(ENCODING);
		params.setUseJsonStreamer(false);
		mAsyncHttpClient.get(urlString, params, res);
	}

	public void get(String urlString, JsonHttpResponseHandler res) {
		mAsyncHttpClient.get(urlString, res);
	}

	public void get(String urlString, RequestParams params,
			JsonHttpResponseHandler res) {
		params.setContentEncoding(ENCODING);
		params.setUseJsonStreamer(false);
		mAsyncHttpClient.get(urlString, params, res);
	}

	public void get(String uString, BinaryHttpResponseHandler bHandler) {
		mAsyncHttpClient.get(uString, bHandler);
	}
}
