/*
 * Converts JSON object text into nested maps and lists: objects become HashMaps and arrays
 * ArrayLists, recursively. JSON null becomes null and every other value becomes its text, so
 * {"n":1,"ok":true} gives "1" and "true". Invalid or non-object text logs the error and returns
 * null.
 */
package com.renrevio.walletsdk.common.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * JSON 对象转 Map：嵌套对象为 Map，数组为 List，其余值为其文本（字符串、数字、布尔都成字符串）。
 */
public class BKJFWalletJsonToMap {

    /** Returns null when the text is not a JSON object. */
    @SuppressWarnings("unchecked")
    public static <V> Map<String, V> jsonToMap(String json) {
        try {
            // The unchecked cast lets callers choose V. The values are really String, Map, List or
            // null, so a wrong V fails only when an entry is read.
            return (Map<String, V>) toMap(new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Map<String, Object> toMap(JSONObject object) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.opt(key)));
        }
        return map;
    }

    private static Object toValue(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.opt(i)));
            }
            return list;
        } else if (value == null || value == JSONObject.NULL) {
            return null;
        }
        return value.toString();
    }
}
