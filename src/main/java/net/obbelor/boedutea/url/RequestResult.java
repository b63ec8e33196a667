package net.obbelor.boedutea.url;

import java.util.List;
import java.util.Map;

/**
 * One answer of a plain HTTP request: the HTTP status, the status code as text (null when the
 * request failed), the body and the headers.
 */
public class RequestResult {

    /**
     * errorCode is the status as text when a helper sets it; responseText and responseHeader are
     * null when the status was not 200.
     */
    private int statusCode;
    private String errorCode;
    private String responseText;
    private Map<String, List<String>> responseHeader;

    /**
     * On a non-200 status, RequestHelper sets errorCode to the status text, while
     * RequestHelperRepair leaves it null.
     */
    public RequestResult(int statusCode, String errorCode, String responseText,
                         Map<String, List<String>> responseHeader) {
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.responseText = responseText;
        this.responseHeader = responseHeader;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getResponseText() {
        return responseText;
    }

    public Map<String, List<String>> getResponseHeader() {
        return responseHeader;
    }
}
