/*
 * Typed wrappers over MethodRouterUtil.call: each sends a fixed MethodRouterUri to the router and
 * casts the untyped result, falling back to a default when the type does not match. A null result
 * fails every instanceof check, so callers get false, an empty string, -1 or null rather than an
 * exception.
 */
package com.cydetec.common.bus;

import com.cydetec.common.base.model.AgentInfoVo;
import com.cydetec.common.util.GsonUtils;

public class CommonMethodRouterUtil {

    public static boolean isLogin() {
        Object returnObject = MethodRouterUtil.call(MethodRouterUri.Login.IS_LOGIN);
        if (returnObject instanceof Boolean) {
            // The Boolean is unboxed only after the instanceof check, so this cast cannot throw.
            return (boolean) returnObject;
        }
        return false;
    }

    public static boolean isLogEnv() {
        Object returnObject = MethodRouterUtil.call(MethodRouterUri.Main.IS_LOG_ENABLE);
        if (returnObject instanceof Boolean) {
            return (boolean) returnObject;
        }
        return false;
    }

    public static String getGitVersion() {
        Object returnObject = MethodRouterUtil.call(MethodRouterUri.Main.GET_GIT_VERSION);
        if (returnObject instanceof String) {
            return returnObject.toString();
        }
        return "";
    }

    public static int getEnvType() {
        Object returnObject = MethodRouterUtil.call(MethodRouterUri.Main.GET_ENV_TYPE);
        if (returnObject instanceof Integer) {
            return (int) returnObject;
        }
        // Returned for a null or non-Integer result.
        return -1;
    }

    public static String getPackageChannel() {

        Object returnObject = MethodRouterUtil.call(MethodRouterUri.Main.GET_PACKAGE_CHANNEL);
        if (returnObject instanceof String) {
            return returnObject.toString();
        }
        return "";
    }

    public static String getBaseUrl() {
        Object returnObject = MethodRouterUtil.call(MethodRouterUri.Main.GET_BASE_URL);
        if (returnObject instanceof String) {
            return (String) returnObject;
        }
        return "";
    }

    /**
     * 启动前台服务
     */
    public static void startForegroundService() {
        // The router's return value is discarded, so callers cannot tell whether a handler ran.
        MethodRouterUtil.call(MethodRouterUri.Main.START_FOREGROUND_SERVICE);
    }

    public static String getToken() {
        Object returnObject = MethodRouterUtil.call(MethodRouterUri.Login.GET_TOKEN);
        if (returnObject instanceof String) {
            return (String) returnObject;
        }
        return "";
    }

    public static AgentInfoVo getAgentInfo() {
        Object returnObject = MethodRouterUtil.call(MethodRouterUri.Login.GET_AGENT_INFO);
        if (returnObject instanceof String) {
            // Gson maps the returned JSON text onto AgentInfoVo fields; a non-String result yields
            // null instead.
            return GsonUtils.getInstance().fromJson((String) returnObject, AgentInfoVo.class);
        }
        return null;
    }
}
