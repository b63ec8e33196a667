/*
 * Contract for posting search parameters to a URL and getting a SnapSearchResult back.
 */
package com.renrevex.androidlib.data.api;

import com.renrevex.androidlib.data.bean.SnapSearchResult;

import java.util.Map;

public interface IApiService {

    public SnapSearchResult snapSearch(String strURL, Map<String, String> requestParamsMap, String baseShort);
}
