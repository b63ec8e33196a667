package miky.android.common.entity;

/**
 * A SOAP endpoint: URL, namespace, method name and the name of the parameter carrying the request.
 */
public class WebServiceEntity {
	private String serviceUrl;
	/**
	 * The namespace and method name must match the service exactly to address the SOAP operation.
	 */
	private String nameSpace;
	private String methodName;
	/**
	 * The request is passed under this parameter name.
	 */
	private String methodKey;

	public String getServiceUrl() {
		return serviceUrl;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	public String getNameSpace() {
		return nameSpace;
	}

	public void setNameSpace(String nameSpace) {
		this.nameSpace = nameSpace;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getMethodKey() {
		return methodKey;
	}

	public void setMethodKey(String methodKey) {
		this.methodKey = methodKey;
	}
}
