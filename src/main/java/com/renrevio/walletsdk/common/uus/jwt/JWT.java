/*
 * Splits a dot-separated token and keeps only its middle segment, still encoded, for getPayload.
 */
package com.renrevio.walletsdk.common.uus.jwt;

/**
 * JWT 拆分：header.payload.signature（各段仍为 Base64URL 编码）
 */
public class JWT {

    private final String payload;

    private JWT(String payload) {
        this.payload = payload;
    }

    /** Throws IllegalArgumentException unless the token has three parts. */
    public static JWT decode(String token) {
        if (token == null) {
            throw new IllegalArgumentException("token is null");
        }
        // The -1 limit keeps trailing empty parts, so "a.b." gives three parts and "a.b.c." gives
        // four and is rejected.
        String[] parts = token.trim().split("\\.", -1);
        if (parts.length != 3) {
            throw new IllegalArgumentException("token must have 3 parts, has " + parts.length);
        }
        return new JWT(parts[1]);
    }

    public String getPayload() {
        return payload;
    }
}
