/*
 * Stand-in for the host's cross-plug-in event bus (com.ke.eventbus.PluginEventBusIPC): the host and
 * the plug-in share one process here, so registerBinder has nothing to do and every other call hands
 * on to the default greenrobot EventBus.
 */
package com.ke.eventbus;

import org.greenrobot.eventbus.EventBus;

public class PluginEventBusIPC {

    /** Makes the plug-in reachable by events posted from other processes: nothing to do in one process. */
    public static void registerBinder(String pluginName) {
    }

    public static void register(String pluginName, Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(String pluginName, Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /** Delivers the event to current subscribers and to those that register later. */
    public static void postOnRegister(String pluginName, Object event) {
        EventBus.getDefault().postSticky(event);
    }
}
