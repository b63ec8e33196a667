package com.renrevex.androidlib.data;

import android.content.Context;

import com.renrevex.androidlib.data.bean.SnapSearchResult;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetServices {

    /**
     * Posts the parameters as a form to strURL, with the key built from the picture (baseShort) as
     * "key", and returns the body with its content type. A failed request gives an empty result.
     */
    public static SnapSearchResult executeHttpPostSnapSearch(Context context, String strURL,
                                                             Map<String, String> requestParamsMap, String baseShort) {
        SnapSearchResult result = new SnapSearchResult();
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : requestParamsMap.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        // "key" is added after the caller's parameters; when the map also holds "key", both are
        // sent.
        form.add("key", baseShort);
        try {
            // A blocking call with a new client each time: this must run off the main thread.
            Response response = new OkHttpClient().newCall(new Request.Builder().url(strURL).post(form.build()).build()).execute();
            // A missing header stays "", which the setter ensures.
            result.setContentType(response.header("Content-Type"));
            result.setResult(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
