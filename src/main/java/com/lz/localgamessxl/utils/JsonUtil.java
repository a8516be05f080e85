/*
 * Parses JSON text with org.json and reads typed fields from a JSONObject without throwing. The
 * parse methods return null on failure. Each getter returns its default (or null for the array and
 * object getters) when the object is null, the name is empty, the key is absent, or the value
 * cannot be read as the requested type.
 */
package com.lz.localgamessxl.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Json工具类
 */
public class JsonUtil {

    /**
     * Returns null when the text fails to parse or is not a JSON object.
     */
    public static JSONObject JsonStringFormat(String str) {
        // nextValue reads only the first value in the text, so any content after a complete object
        // is not checked.
        JSONTokener jsonParser = new JSONTokener(str);
        JSONObject object = null;
        try {
            Object value = jsonParser.nextValue();
            if (value instanceof JSONObject)
                object = (JSONObject) value;
        } catch (JSONException e) {
        }
        return object;
    }

    /**
     * Unlike JsonStringFormat, prints the stack trace on bad input before returning null.
     */
    public static JSONArray JsonListFormat(String str) {
        JSONArray array = null;
        try {
            array = new JSONArray(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    public static int getIntInJson(JSONObject jsonObject, String name, int defaultValue) {
        int returnValue = defaultValue;
        if (jsonObject == null || TextUtils.isEmpty(name))
            return returnValue;
        // Checking has first lets a missing key keep the default; a value that cannot be converted
        // to int also keeps it, because the exception is swallowed.
        if (jsonObject.has(name)) {
            try {
                returnValue = jsonObject.getInt(name);
            } catch (Exception e) {
            }
        }
        return returnValue;
    }

    public static boolean getBooleanInJson(JSONObject jsonObject, String name, boolean defaultValue) {
        boolean returnValue = defaultValue;
        if (jsonObject == null || TextUtils.isEmpty(name))
            return returnValue;
        if (jsonObject.has(name)) {
            try {
                returnValue = jsonObject.getBoolean(name);
            } catch (Exception e) {
            }
        }
        return returnValue;
    }

    /**
     * getString turns a non-string value, such as a number, into its text, so only a missing or
     * null-valued key keeps the default.
     */
    public static String getStringInJson(JSONObject jsonObject, String name, String defaultValue) {
        String returnValue = defaultValue;
        if (jsonObject == null || TextUtils.isEmpty(name))
            return returnValue;
        if (jsonObject.has(name)) {
            try {
                returnValue = jsonObject.getString(name);
            } catch (Exception e) {
            }
        }
        return returnValue;
    }

    public static JSONArray getJSONArrayInJson(JSONObject jsonObject, String name) {
        JSONArray returnValue = null;
        if (jsonObject == null || TextUtils.isEmpty(name))
            return returnValue;
        // A value of another type under this name leaves the result null.
        if (jsonObject.has(name)) {
            try {
                returnValue = jsonObject.getJSONArray(name);
            } catch (Exception e) {
            }
        }
        return returnValue;
    }

    public static JSONObject getJsonInJson(JSONObject jsonObject, String name) {
        JSONObject returnValue = null;
        if (jsonObject == null || TextUtils.isEmpty(name))
            return returnValue;
        // A value that is not a JSON object under this name leaves the result null.
        if (jsonObject.has(name)) {
            try {
                returnValue = jsonObject.getJSONObject(name);
            } catch (Exception e) {
            }
        }
        return returnValue;
    }
}
