/*
 * Converts data passed from JavaScript into JSONObject and Bundle form, and a Bundle back into a
 * Map. toJson does the recursive walk from Maps and Collections to JSON types, json2Bundle turns
 * JSON values into typed Bundle entries, and the public helpers chain the two. toBundle and
 * mapToBundle return an empty Bundle rather than null when input is missing or conversion fails.
 */
package com.telderix.bolt.rn;

import android.os.Bundle;

import com.facebook.react.bridge.ReadableMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JavaScript 传来的数据与 Bundle、JSON、Map 之间的转换
 */
public class ReactCommon {

    /**
     * JavaScript 的对象在这里是 Map，数组是 List
     */
    public static JSONObject convertReadableToJsonObject(ReadableMap map) {
        if (map == null) {
            return null;
        }
        // Null input or a JSONException during conversion gives null instead of throwing.
        try {
            return (JSONObject) toJson(map);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Recursive converter: Maps become JSONObjects with keys made strings by String.valueOf,
     * Collections become JSONArrays, null becomes JSONObject.NULL, and any other value is returned
     * unchanged. For example the map {a=[1, null]} becomes {"a":[1,null]}. JSONObject.put rejects
     * NaN and infinite numbers inside a map with a JSONException, which goes to the caller.
     */
    private static Object toJson(Object value) throws JSONException {
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
            }
            return object;
        } else if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        return value == null ? JSONObject.NULL : value;
    }

    public static Bundle toBundle(ReadableMap map) {
        JSONObject json = convertReadableToJsonObject(map);
        return json == null ? new Bundle() : json2Bundle(json);
    }

    /**
     * Copies keys into a Bundle by runtime type, recursing into nested JSONObjects. JSONArrays and
     * other types fall through to putString with their toString text, and JSONObject.NULL drops
     * the key, so {"n":3,"tags":["a"],"x":null} gives int n=3, string tags="[\"a\"]" and no x.
     * json must not be null.
     */
    public static Bundle json2Bundle(JSONObject json) {
        Bundle bundle = new Bundle();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof JSONObject) {
                bundle.putBundle(key, json2Bundle((JSONObject) value));
            } else if (value != null && value != JSONObject.NULL) {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }

    public static Bundle mapToBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        if (map != null) {
            try {
                bundle = json2Bundle((JSONObject) toJson(map));
            } catch (JSONException e) {
                // The assignment in the try never happened, so a failure returns the empty Bundle.
                return bundle;
            }
        }
        return bundle;
    }

    /**
     * Reverse direction: nested Bundles become nested Maps, and every other value, arrays
     * included, is stored as it is. A list that went through json2Bundle comes back as its JSON
     * string, not as a List.
     */
    public static Map<String, Object> bundleToMap(Bundle bundle) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                map.put(key, value instanceof Bundle ? bundleToMap((Bundle) value) : value);
            }
        }
        return map;
    }
}
