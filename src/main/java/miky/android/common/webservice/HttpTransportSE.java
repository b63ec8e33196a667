package miky.android.common.webservice;

import java.io.IOException;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

/**
 * SOAP transport BaseWebService calls. The ksoap2 library it stood on is not served (only a
 * stand-in is in stubs/), so no SOAP call can be made: call always fails with an IOException,
 * which BaseWebService reports as a failed request.
 */
public class HttpTransportSE {

	public boolean debug;

	private final String mUrl;
	private final int mTimeout;

	public HttpTransportSE(String url, int timeout) {
		this.mUrl = url;
		this.mTimeout = timeout;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
		// The message names the URL and timeout, so the failure shows which endpoint was meant.
		throw new IOException("no SOAP transport for " + mUrl + " (timeout " + mTimeout + " ms)");
	}
}
