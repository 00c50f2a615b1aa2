/*
 * Header names map to values, kept in insertion order for BasicRequest.
 */
package com.renrevio.walletsdk.basicnetwork.header;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求头集合
 */
public class HttpHeaders {
    public final Map<String, String> headersMap = new LinkedHashMap<>();
}
