/*
 * Mutable holder of the six request-level values. Each may stay null, and DigHomeSendApiClient
 * then leaves out the matching query parameter, or the User-Agent header for userAgent.
 */
package com.cydetec.common.dig;

/**
 * Request-level values sent with every batch of records.
 */
public class DigParams {
    /**
     * Sent as the udid query parameter; uuid, ssid, token and pkgName map to uuid, ssid, token and
     * pkg_name in the same way.
     */
    private String udid;
    private String uuid;
    private String ssid;
    private String token;
    private String userAgent;
    private String pkgName;

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getUdid() {
        return udid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getSsid() {
        return ssid;
    }

    public String getToken() {
        return token;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getPkgName() {
        return pkgName;
    }
}
