/*
 * Thin static wrappers over PluginEventBusIPC that tie binder registration, subscriber
 * registration and postOnRegister to the wallet plugin key from ConstantUtil.
 */
package com.cydetec.common.util;

import com.ke.eventbus.PluginEventBusIPC;

/**
 * 插件化事件传输的工具类
 */
public class PluginEventBusUtil {

    public static void registerBinder() {
        PluginEventBusIPC.registerBinder(ConstantUtil.PLUGIN_BKJF_WALLET);
    }

    public static void register(Object object) {
        PluginEventBusIPC.register(ConstantUtil.PLUGIN_BKJF_WALLET, object);
    }

    public static void unregister(Object object) {
        PluginEventBusIPC.unregister(ConstantUtil.PLUGIN_BKJF_WALLET, object);
    }

    /**
     * Unlike the other calls, this one passes no plugin key.
     */
    public static void post(Object object) {
        PluginEventBusIPC.post(object);
    }

    public static void postOnRegister(Object object) {
        PluginEventBusIPC.postOnRegister(ConstantUtil.PLUGIN_BKJF_WALLET, object);
    }
}
