/*
 * Lists four distribution channels, each with a name, a request header value and a UserAgent
 * prefix. LINK is the only one with a different prefix.
 */
package com.cydetec.common.util.channel;

/**
 * 渠道：名称、请求头标识、UserAgent前缀
 */
public enum  PackageChannel {
    A_PLUS("a_plus", "aplus", "ALLIANCE/"),

    CENTURY_21("century21", "century21", "ALLIANCE/"),

    CADESK("cadesk", "ca_desk", "ALLIANCE/"),

    LINK("link", "link", "LINK/");

    private String mName;
    private String mHeader;
    private String mUserAgent;

    PackageChannel(String name, String header, String userAgent) {
        mName = name;
        mHeader = header;
        mUserAgent = userAgent;
    }

    public String getName() {
        return mName;
    }

    public String getHeader() {
        return mHeader;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    /**
     * Returns true only for A_PLUS, the constant whose name is "a_plus".
     */
    public boolean isCurrentChannel() {
        return mName.equals("a_plus");
    }
}
