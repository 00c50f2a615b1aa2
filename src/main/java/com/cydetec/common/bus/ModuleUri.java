/*
 * Page URIs for cross-module navigation, passed to the router's navigate path as NewCommonBusUtil
 * does, rather than to MethodRouterUtil.call.
 */
package com.cydetec.common.bus;

/**
 * module模块相互调用，
 * com.cydetec.router2.Router 中的router url
 */

public interface ModuleUri {
    /**
     * SCHEME_TAG is the scheme name without "://", unlike SCHEME_FULL.
     */
    String SCHEME_TAG = "lianjiaalliance";
    String SCHEME_FULL = "lianjiaalliance://";
    String SCHEME_LINKALLIANCE = "linkalliance://";
    class Login {
        private static final String URL_PREFIX = SCHEME_FULL+"login";
        public static final String URL_LOGIN = URL_PREFIX+"/login";
    }

    class Wallet {
        private static final String URL_PREFIX = SCHEME_FULL+"bkjfwallet";
        public static final String HOME_PAGE = URL_PREFIX+"/home";
        public static final String HOME_PAGE_FOR_LINKALLIANCE = SCHEME_LINKALLIANCE+"bkjfwallet/home";
    }

    class Platform {
        private static final String URL_PREFIX = SCHEME_FULL+"platform";
        public static final String URL_COMMON_WEBVIEW = URL_PREFIX+"/commonWebview";
    }
}
