/*
 * Holds the wallet SDK's settings, built through Builder and read by the manager, base activity,
 * logger and toast helper. Every field is fixed at build time except the city name, which
 * setCityName can change later. The environment enum supplies the server base URL, and a system
 * property can override it.
 */
package com.renrevio.walletsdk.common.config;

import android.content.Context;

/**
 * 钱包SDK配置：环境、日志、WebView调试、状态栏、微信支付AppId、城市
 */
public class BKJFWalletConfig {

    /**
     * Server environments. The system property "bkjf.wallet.server" (a base URL) replaces the
     * environment's own server, so runs and tests can point the wallet at this machine.
     */
    public enum ENVIRONMENT {
        TEST("https://wallet-test-api.example"),
        PRODUCT("https://wallet-api.example");

        private final String serverUrl;

        ENVIRONMENT(String serverUrl) {
            this.serverUrl = serverUrl;
        }

        public String getServerUrl() {
            // When the property is set it wins for either environment. One trailing slash is
            // trimmed so that relative paths starting with "/" join cleanly: a value such as base/
            // becomes base.
            String url = System.getProperty("bkjf.wallet.server", serverUrl);
            return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        }
    }

    private final Context context;
    private final boolean newContainer;
    private final boolean showLog;
    private final boolean webViewDebug;
    private final ENVIRONMENT env;
    /**
     * Zero means no colour was chosen, and the base activity then leaves the status bar colour
     * alone.
     */
    private final int statusBarColor;
    private final boolean statusBarWhiteColor;
    private final String weChatPayAppId;
    /**
     * The only mutable field; it is not taken from the Builder and stays null until setCityName is
     * called.
     */
    private String cityName;

    private BKJFWalletConfig(Builder builder) {
        context = builder.context;
        newContainer = builder.newContainer;
        showLog = builder.showLog;
        webViewDebug = builder.webViewDebug;
        env = builder.env;
        statusBarColor = builder.statusBarColor;
        statusBarWhiteColor = builder.statusBarWhiteColor;
        weChatPayAppId = builder.weChatPayAppId;
    }

    public Context getContext() {
        return context;
    }

    public ENVIRONMENT getEnv() {
        return env;
    }

    public boolean isNewContainer() {
        return newContainer;
    }

    public boolean isShowLog() {
        return showLog;
    }

    public boolean isWebViewDebug() {
        return webViewDebug;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public boolean isStatusBarWhiteColor() {
        return statusBarWhiteColor;
    }

    public String getWeChatPayAppId() {
        return weChatPayAppId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public static class Builder {
        private final Context context;
        private final boolean newContainer;
        private boolean showLog;
        private boolean webViewDebug;
        /**
         * Stays PRODUCT when chooseEnv is never called.
         */
        private ENVIRONMENT env = ENVIRONMENT.PRODUCT;
        private int statusBarColor;
        private boolean statusBarWhiteColor;
        private String weChatPayAppId;

        /**
         * @param isNewContainer whether wallet pages open in the new web container
         */
        public Builder(boolean isNewContainer, Context context) {
            // The container flag and the context are required. Every other setting keeps its Java
            // default (false, 0 or null) unless a builder method sets it.
            this.newContainer = isNewContainer;
            this.context = context;
        }

        public Builder enableShowLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public Builder enableWebViewDebug(boolean webViewDebug) {
            this.webViewDebug = webViewDebug;
            return this;
        }

        public Builder chooseEnv(ENVIRONMENT env) {
            this.env = env;
            return this;
        }

        public Builder statusBarColor(int color) {
            this.statusBarColor = color;
            return this;
        }

        /** Dark status-bar icons on a white status bar. */
        public Builder statusBarWhiteColor() {
            this.statusBarWhiteColor = true;
            return this;
        }

        public Builder setWeChatPayAppId(String appId) {
            this.weChatPayAppId = appId;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so the same builder can
         * build again.
         */
        public BKJFWalletConfig build() {
            return new BKJFWalletConfig(this);
        }
    }
}
