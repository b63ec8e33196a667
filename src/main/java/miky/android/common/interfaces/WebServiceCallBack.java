package miky.android.common.interfaces;

import java.util.List;

/**
 * Sends a JSON request and returns the service's reply: one string, or a list of strings.
 */
public interface WebServiceCallBack {
	String requestService(String json);

	/**
	 * The list form is for replies carrying several strings.
	 */
	List<String> requestServiceList(String json);
}
