package com.renrevio.walletsdk.common.uus.jwt;

/**
 * JWT 拆分：header.payload.signature（各段仍为 Base64URL 编码）
 */
public class JWT {

    private final String header;
    private final String payload;
    private final String signature;

    private JWT(String header, String payload, String signature) {
        this.header = header;
        this.payload = payload;
        this.signature = signature;
    }

    /** Throws IllegalArgumentException unless the token has three parts. */
    public static JWT decode(String token) {
        if (token == null) {
            throw new IllegalArgumentException("token is null");
        }
        String[] parts = token.trim().split("\\.", -1);
        if (parts.length != 3) {
            throw new IllegalArgumentException("token must have 3 parts, has " + parts.length);
        }
        return new JWT(parts[0], parts[1], parts[2]);
    }

    public String getHeader() {
        return header;
    }

    public String getPayload() {
        return payload;
    }

    public String getSignature() {
        return signature;
    }
}
