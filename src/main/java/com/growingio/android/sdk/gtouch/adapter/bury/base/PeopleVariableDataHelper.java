/*
 * Stores one JSON object of people variables as a string under a single key in a private
 * SharedPreferences file and reads it back. init must run before any other method, because the
 * others use sSharedPreferences directly and would hit a null reference otherwise.
 */
package com.growingio.android.sdk.gtouch.adapter.bury.base;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户变量数据SharedPreferences存储/读取
 */
public final class PeopleVariableDataHelper {

    private static final String SP_PEOPLE_VAR_NAME = "growing_touch_people_variable_data";
    private static final String GROWING_PEOPLE_VARIABLE = "growing_people_variable";
    /**
     * Set only by init; shared by all static methods.
     */
    private static SharedPreferences sSharedPreferences;
    private static final String TAG = "PeopleVariableDataHelper";

    public static void init(Context context) {
        sSharedPreferences = context.getSharedPreferences(SP_PEOPLE_VAR_NAME, Context.MODE_PRIVATE);
    }

    public static void savePeopleVariable(JSONObject jsonObject) {
        // A null object writes a null string, which SharedPreferences treats the same as removing
        // the key.
        sSharedPreferences.edit().putString(
                GROWING_PEOPLE_VARIABLE, jsonObject == null ? null : jsonObject.toString()).apply();
    }

    public static void removePeopleVariable() {
        // The contains check skips opening an editor when nothing is stored.
        if (sSharedPreferences.contains(GROWING_PEOPLE_VARIABLE)) {
            sSharedPreferences.edit().remove(GROWING_PEOPLE_VARIABLE).apply();
        }
    }

    public static JSONObject getPeopleVariable() {
        try {
            String variable = sSharedPreferences.getString(GROWING_PEOPLE_VARIABLE, null);
            // An absent key gives null; otherwise the stored text is parsed again, so each call
            // returns a new object.
            return (variable != null) ? new JSONObject(variable) : null;
        } catch (JSONException ignore) {
            // do nothing.
        }
        // Stored text that is not valid JSON also ends here, so callers get null for both missing
        // and unreadable data.
        return null;
    }
}
