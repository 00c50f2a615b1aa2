package com.cydetec.common.util;

import com.ke.eventbus.PluginEventBusIPC;

/**
 * 插件化事件传输的工具类
 */
public class PluginEventBusUtil {

    /**
     * register, unregister and postOnRegister share the "bkjfwallet" key, so changing it means
     * changing all three together.
     */
    public static void registerBinder() {
        PluginEventBusIPC.registerBinder("bkjfwallet");
    }

    public static void register(Object object) {
        PluginEventBusIPC.register("bkjfwallet", object);
    }

    public static void unregister(Object object) {
        PluginEventBusIPC.unregister("bkjfwallet", object);
    }

    public static void post(Object object) {
        PluginEventBusIPC.post(object);
    }

    public static void postOnRegister(Object object) {
        PluginEventBusIPC.postOnRegister("bkjfwallet", object);
    }
}
