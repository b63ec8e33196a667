package miky.android.common.entity;

/**
 * An HTTP request: the URL and the service method (the JSON key the reply is read under).
 */
public class HttpServiceEntity {
	/**
	 * Both fields stay null until set; nothing here checks or validates them.
	 */
	private String serviceUrl;
	private String serviceMethod;

	public String getServiceUrl() {
		return serviceUrl;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	public String getServiceMethod() {
		return serviceMethod;
	}

	public void setServiceMethod(String serviceMethod) {
		this.serviceMethod = serviceMethod;
	}
}
