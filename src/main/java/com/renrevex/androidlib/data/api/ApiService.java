/*
 * Process-wide holder for the snap-search call. initInstance must run once with a Context before
 * getInstance returns anything but null. snapSearch then hands that stored Context and its own
 * arguments to NetServices for a POST.
 */
package com.renrevex.androidlib.data.api;

import android.content.Context;

import com.renrevex.androidlib.data.NetServices;
import com.renrevex.androidlib.data.bean.SnapSearchResult;

import java.util.Map;

public class ApiService implements IApiService {

    private static ApiService mApiService = null;
    private Context mContext = null;

    public ApiService(Context context) {
        this.mContext = context;
    }

    public static ApiService getInstance() {
        return mApiService;
    }

    /**
     * Creation is double-checked, so later calls, even with another Context, keep the first
     * instance.
     */
    public static void initInstance(Context cotnext) {
        if (mApiService == null) {
            synchronized (ApiService.class) {
                if (mApiService == null) {
                    mApiService = new ApiService(cotnext);
                }
            }
        }
    }

    @Override
    public SnapSearchResult snapSearch(String strURL, Map<String, String> requestParamsMap, String baseShort) {
        return NetServices.executeHttpPostSnapSearch(mContext, strURL, requestParamsMap, baseShort);
    }
}
