/*
 * String constants naming methods that other modules expose through the router. Each value is the
 * shared scheme, a module host and a "/method" segment, then a method name; MethodRouterUtil.call
 * takes one of these strings and returns whatever the handler for it yields. Login and Main group
 * the names by host, and their prefixes are private, so only the finished URIs are visible
 * outside.
 */
package com.cydetec.common.bus;

public interface MethodRouterUri {
    /**
     * Implicitly public static final as an interface field; both nested prefixes build on it, so
     * changing it moves every URI below.
     */
    String SCHEME_FULL = "lianjiaalliance://";

    /**
     * Nested classes in an interface are implicitly public and static, so callers write
     * MethodRouterUri.Login.IS_LOGIN without an instance.
     */
    class Login {
        private static final String URL_PREFIX = SCHEME_FULL+"login/method";
        public static final String IS_LOGIN = URL_PREFIX + "/isLogin";
        public static final String GET_TOKEN = URL_PREFIX + "/getToken";
        public static final String IS_MANAGER = URL_PREFIX + "/isManager";
        public static final String GET_USER_CODE = URL_PREFIX + "/getUserCode";
        public static final String SET_USER_AVATOR = URL_PREFIX + "/setUserAvator";
        public static final String GET_CONFIG_INFO_VO = URL_PREFIX + "/getConfigInfoVo";
        public static final String GET_INDEX_CONFIG_INFO_VO = URL_PREFIX + "/getIndexConfigVo";
        public static final String GET_MAINPAGE_CONFIG_INFO_VO = URL_PREFIX + "/getMainPageConfigVo";
        public static final String SET_CONFIG_INFO_VO = URL_PREFIX + "/setIndexConfigVo";
        public static final String SET_INDEX_CONFIG_INFO_VO = URL_PREFIX + "/setIndexConfigVo";
        public static final String SET_MAINPAGE_CONFIG_INFO_VO = URL_PREFIX + "/setMainPageConfigVo";
        public static final String GET_CITY_CODE = URL_PREFIX + "/getCityCode";
        public static final String GET_SWITCH_VALUE = URL_PREFIX + "/getSwitchValue";
        public static final String GET_UPGRADE_TYPE = URL_PREFIX + "/getUpgradeType";
        public static final String HAS_NEW_HOUSE_HOUSE_DYNAMIC = URL_PREFIX + "/hasNewhouseHouseDynamic";
        public static final String GET_APK_URL = URL_PREFIX + "/getApkUrl";
        public static final String GET_TAB = URL_PREFIX + "/getTab";
        public static final String GET_SPLASH_SCREEN_ACTIVITY_CLASS = URL_PREFIX + "/getSplashScreenActivityClass";
        public static final String GET_IMG_FILE = URL_PREFIX + "/getImgFile";
        // 获取当前节日模板url
        public static final String GET_CURRENT_FESTIVAL_TEMPLATE = URL_PREFIX + "/getCurrentFestivalTemplate";
        // 节日模板列表
        public static final String SET_FESTIVAL_LIST_CONFIG = URL_PREFIX + "/setFestivalListConfig";
        public static final String GET_FESTIVAL_LIST_CONFIG = URL_PREFIX + "/getFestivalListConfig";
        /**
         * CommonMethodRouterUtil.getAgentInfo expects the result for this URI to be a JSON string.
         */
        public static final String GET_AGENT_INFO = URL_PREFIX + "/getAgentInfo";
        public static final String SET_AGENT_INFO = URL_PREFIX + "/setAgentInfo";
        /**
         * These values are constant expressions, so the compiler copies them into calling classes;
         * changing one requires recompiling its callers.
         */
        public static final String LOG_OUT = URL_PREFIX + "/logout";
    }

    class Main {
        private static final String URL_PREFIX = SCHEME_FULL+"main/method";
        public static final String IS_LOG_ENABLE = URL_PREFIX + "/isLogEnv";
        public static final String GET_GIT_VERSION = URL_PREFIX + "/getGitVersion";
        public static final String GET_ENV_TYPE = URL_PREFIX + "/getEnvType";
        public static final String GET_PACKAGE_CHANNEL = URL_PREFIX + "/getPackageChannel";
        public static final String GET_BASE_URL = URL_PREFIX+"/getBaseUrl";
        /**
         * CommonMethodRouterUtil.startForegroundService calls this URI and ignores its result.
         */
        public static final String START_FOREGROUND_SERVICE = URL_PREFIX+"/startForegroundService";
        public static final String STOP_FOREGROUND_SERVICE = URL_PREFIX+"/stopForegroundService";
        /**
         * Built on the Main method prefix, so it resolves as a Main method URI, separate from the
         * ModuleUri.Wallet page URIs.
         */
        public static final String URL_SCHEME_GOTO_BKJF_WALLET = URL_PREFIX+"/gotoWalletMainPage";
        public static final String OPEN_IM = URL_PREFIX+"/openIm";
        public static final String GO_TO_CHAT = URL_PREFIX+"/goToChat";
        public static final String GO_TO_CHAT_WITH_BOOKSHOWCARD = URL_PREFIX+"/goToChatWithBookShowCard";
        public static final String GO_TO_CHAT_WITH_UCID = URL_PREFIX+"/goToChatWithUcid";
        public static final String GO_TO_CHAT_WITH_TEXT = URL_PREFIX+"/goToChatWithText";
        public static final String GO_TO_CHAT_WITH_IMAGE = URL_PREFIX+"/goToChatWithImage";
        public static final String GO_SCHEME_ACTION = URL_PREFIX+"/goSchemeAction";
        public static final String GO_TO_CHOOSE_CHAT_USER_ACTIVITY = URL_PREFIX+"/goToChooseChatUserActivity";
        public static final String CLEAR_CONV_UNREAD_COUNT = URL_PREFIX+"/clearConvUnreadCount";
        public static final String UPDATE_PLUGIN = URL_PREFIX+"/updatePlugin";
        //底部是否有房源按钮
        public static final String HAS_HOUSE_TAB = URL_PREFIX+"/hasHouseTab";
        public static final String OPEN_MAPPING = URL_PREFIX+"/openMapping";
        public static final String SEND_MSG_DIRECTLY = URL_PREFIX+"/sendMsgDirectly";
        public static final String GET_LOADED_PLUGIN_INFO = URL_PREFIX+"/getLoadedPluginInfo";
        public static final String GET_DOMAIN = URL_PREFIX+"/getDomain";
        public static final String GET_SESSION = URL_PREFIX+"/getSession";
        public static final String CLEAR_ANALYTICS_DATA = URL_PREFIX+"/clearAnalyticsData";
        public static final String GET_VSCK = URL_PREFIX+"/getVsck";
        public static final String SET_VSCK = URL_PREFIX+"/setVsck";
        public static final String GET_TEMPLATE_ICON_PATH = URL_PREFIX+"/getTemplateIconPath";
        public static final String GET_CLIENT_INFO = URL_PREFIX+"/getClientInfo";

    }

}
