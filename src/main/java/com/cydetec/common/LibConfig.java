/*
 * Static accessors that forward runtime settings to CommonMethodRouterUtil and resolve the context
 * and resources from the plugin runtime, so library code does not need its own Context.
 */
package com.cydetec.common;

import android.content.Context;
import android.content.res.Resources;

import com.ke.ljplugin.LjPlugin;
import com.cydetec.common.bus.CommonMethodRouterUtil;

/**
 * <p>
 * CommonLib设置类: 设置获取各种运行时参数
 * </p>
 */
public class LibConfig {

    /**
     * 是否是log环境
     */
    public static boolean isLogEnv() {
        return CommonMethodRouterUtil.isLogEnv();
    }

    /**
     * 获取指定环境的Context
     *
     * @return context
     */
    public static Context getContext() {
        return LjPlugin.getPluginContext();
    }

    /**
     * 获取指定环境的资源文件
     */
    public static Resources getResources() {
        // Resources come from the plugin context, so lookups use the plugin's own resources.
        return getContext().getResources();
    }

    /**
     * 获取当前库的git版本号
     *
     * @return git版本号
     */
    public static String getGitVersion() {
        return CommonMethodRouterUtil.getGitVersion();
    }

    /**
     * 获取当前环境类型
     */
    public static int getEnvType() {
        return CommonMethodRouterUtil.getEnvType();
    }
}
