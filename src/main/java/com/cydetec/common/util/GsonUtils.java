/*
 * Gson helpers built around one shared, lazily created Gson. They cover lenient parsing of a
 * string, reading an asset file as UTF-8, turning an array into a list, and converting a list
 * element by element. Most helpers log or print a failure and return null; jsonToList lets parse
 * errors propagate to the caller.
 */
package com.cydetec.common.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.cydetec.common.LibConfig;
import com.cydetec.common.utils.base.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GsonUtils {

    public static final String TAG = "GsonUtils";

    /**
     * Created on first use by getInstance and then reused, since one Gson can serve many threads.
     */
    private static Gson sInstance;

    public static Gson getInstance() {
        if (sInstance == null) {
            synchronized (GsonUtils.class) {
                if (sInstance == null) {
                    sInstance = new Gson();
                }
            }
        }
        return sInstance;
    }

    /**
     * Any exception, including malformed input, is logged and gives null.
     */
    public static <T> T getData(String jsonString, Class<T> cls) {
        T t = null;
        try {
            JsonReader jsonReader = new JsonReader(new StringReader(StringUtil.trim(jsonString)));
            // Lenient mode also accepts non-standard JSON such as unquoted names or single-quoted
            // strings.
            jsonReader.setLenient(true);
            t = getInstance().fromJson(jsonReader, cls);
        } catch (Exception e) {
            LogUtil.e("getData error msg is " + e.getMessage());
        }

        return t;
    }

    public static String toJson(Object object) {
        return getInstance().toJson(object);
    }

    public static <T> T getObjectFromAssets(Class<T> cls, String fileName) {
        Gson gson = getInstance();
        T t = null;

        // Try-with-resources closes both the reader and the stream. Only IOException is caught, so
        // a parse error still reaches the caller.
        try (InputStream is = LibConfig.getResources().getAssets().open(fileName);
             JsonReader jsonReader = new JsonReader(new InputStreamReader(is, "UTF-8"))) {
            t = gson.fromJson(jsonReader, cls);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return t;
    }


    /**
     * The result is a fixed-size list backed by the parsed array, so add and remove throw.
     */
    public static <T> List<T> jsonToList(String jsonString, Class<T[]> cls) {
        T[] array = getInstance().fromJson(jsonString, cls);
        return Arrays.asList(array);
    }

    /**
     * The string is first read as a list of JsonObject, and each one is then mapped to cls. For
     * example, "[{\"a\":1}]" gives a list of one item, while "[]" gives null rather than an empty
     * list.
     */
    public static <T> ArrayList<T> getListData(String listData, Class<T> cls) {
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonObjects;
        ArrayList<T> arrayList = null;

        try {
            jsonObjects = getInstance().fromJson(listData, type);

            if (jsonObjects != null && jsonObjects.size() > 0) {

                arrayList = new ArrayList<>();
                for (JsonObject jsonObject : jsonObjects) {
                    arrayList.add(getInstance().fromJson(jsonObject, cls));
                }
            }
        } catch (JsonSyntaxException e) {
            LogUtil.e(Log.getStackTraceString(e));
            // Malformed input also gives null, so callers cannot tell it apart from an empty
            // array.
            return null;
        }

        return arrayList;
    }

}
