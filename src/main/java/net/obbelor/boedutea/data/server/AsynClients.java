/*
 * Lazily created singleton wrapping one loopj AsyncHttpClient, so every request shares its
 * 50-second timeout and redirect setting. Post and get overloads that take RequestParams first set
 * UTF-8 encoding and turn off the JSON streamer, then hand the call to the client; the response
 * handler passed in receives the result.
 */
package net.obbelor.boedutea.data.server;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

public class AsynClients {
	private static AsynClients mAsynHttpClients;
	private AsyncHttpClient mAsyncHttpClient;
	/**
	 * Milliseconds, as setTimeout takes them: 50 * 1000 = 50000, fifty seconds.
	 */
	public final static int TIME = 50 * 1000;

	private AsynClients() {
		if (mAsyncHttpClient == null) {
			mAsyncHttpClient = new AsyncHttpClient();
			mAsyncHttpClient.setTimeout(TIME);
			// Lets a redirect chain revisit an address instead of failing with a circular redirect
			// error.
			mAsyncHttpClient.getHttpClient().getParams()
					.setParameter("http.protocol.allow-circular-redirects", true);
		}
	}

	public static AsynClients getInstance() {
		if (mAsynHttpClients == null) {
			mAsynHttpClients = new AsynClients();
		}
		return mAsynHttpClients;
	}

	public void upLoadFile(String url, RequestParams params,
			ResponseHandlerInterface httpHandler) {

		setRequestParams(params);
		mAsyncHttpClient.post(url, params, httpHandler);
	}

	public void post(String url, RequestParams params,
			ResponseHandlerInterface httpHandler) {
		setRequestParams(params);
		// With null params the request goes out with no body fields, through the url-only
		// overload.
		if (params != null) {
			mAsyncHttpClient.post(url, params, httpHandler);
			// params carry the user token, so only the url is printed
			System.out.println("======== " + url);
		} else {
			mAsyncHttpClient.post(url, httpHandler);
		}
	}

	private void setRequestParams(RequestParams params) {
		if (params != null) {
			params.setContentEncoding("UTF-8");
			// With the streamer off, params are sent form-encoded, or multipart when files are
			// attached, rather than as a JSON body.
			params.setUseJsonStreamer(false);
		}
	}

	public void post(String url, ResponseHandlerInterface httpHandler) {
		mAsyncHttpClient.post(url, httpHandler);
	}

	/**
	 * Overload resolution picks get(String, BinaryHttpResponseHandler), the most specific match,
	 * so the bytes reach the binary handler.
	 */
	public void downloadFile(String url, BinaryHttpResponseHandler responseHandler) {
		get(url, responseHandler);
	}

	public void get(String url, AsyncHttpResponseHandler httpHandler) {
		mAsyncHttpClient.get(url, httpHandler);
	}

	public void get(String url, RequestParams params, AsyncHttpResponseHandler httpHandler) {
		setRequestParams(params);
		mAsyncHttpClient.get(url, params, httpHandler);

	}

	public void get(String url, JsonHttpResponseHandler httpHandler) {
		mAsyncHttpClient.get(url, httpHandler);
	}

	public void get(String url, RequestParams params, JsonHttpResponseHandler responseHandler) {
		setRequestParams(params);
		mAsyncHttpClient.get(url, params, responseHandler);
	}

	public void get(String url, BinaryHttpResponseHandler binaryHttpResponseHandler) {
		mAsyncHttpClient.get(url, binaryHttpResponseHandler);
	}
}
