/*
 * Converts one JSON entry into a banner parameter with a name, display name, type and untyped
 * value; invalid input yields null.
 */
package com.growingio.android.sdk.gtouch.widget.banner;

import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转换类
 */
public class BannerItemDataParam implements Serializable {
    private static final String TAG = "BannerItemDataParam";

    private String param;
    private String displayName;
    private String paramType;
    // 原样保存 JSON 中的 value 字段
    private Object value;

    public String getParam() {
        return param;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getParamType() {
        return paramType;
    }

    public Object getValue() {
        return value;
    }

    public static BannerItemDataParam fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        try {
            BannerItemDataParam param = new BannerItemDataParam();
            // param, displayName and paramType are required: a missing key throws JSONException,
            // which is logged and turns the result into null.
            param.param = jsonObject.getString("param");
            param.displayName = jsonObject.getString("displayName");
            param.paramType = jsonObject.getString("paramType");
            // value is optional and is kept as whatever JSON type it holds, or null when the key
            // is absent.
            param.value = jsonObject.opt("value");
            // An empty param name rejects the whole entry.
            if (TextUtils.isEmpty(param.param)) {
                return null;
            }
            return param;
        } catch (JSONException e) {
            Logger.e(TAG, e);
        }
        return null;
    }

    @Override
    public String toString() {
        return "BannerItemDataParam{" +
                "param=" + param +
                ", displayName=" + displayName +
                ", paramType='" + paramType +
                ", value='" + value +
                "}";
    }
}
