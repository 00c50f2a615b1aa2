/*
 * Keeps one lazily created Gson with default settings and exposes it through static fromJson and
 * toJson overloads, so callers share that instance. newInstance builds separate Gson objects that
 * are not cached.
 */
package com.renrevio.walletsdk.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class BKJFWalletConvert {

    private static Gson sGson;

    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        // Gson returns null for null or empty input rather than throwing, while malformed JSON
        // throws JsonSyntaxException.
        return gson().fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return gson().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JsonReader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return gson().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException,
            JsonIOException {
        return gson().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException,
            JsonSyntaxException {
        return gson().fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        return gson().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return gson().toJson(src, typeOfSrc);
    }

    public static Gson gson() {
        // The instance is created on first use. The check is not synchronized, so racing first
        // calls may each build one, all configured alike.
        if (sGson == null) {
            sGson = newInstance();
        }
        return sGson;
    }

    public static Gson newInstance() {
        return newInstance(new GsonBuilder());
    }

    public static Gson newInstance(GsonBuilder builder) {
        // Builds a new Gson from the given builder without storing it in sGson.
        return builder.create();
    }
}
